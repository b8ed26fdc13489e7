package com.jalnoren.plugin.parentcenter.common;

import com.google.gson.Gson;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告曝光计数: counts the exposures of each ad and posts the counts to the server
 * (Activity/get_ad_count, JSON {"ad_id": count}).
 */
public class SynInfoHelper {

    private static final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

    /**
     * The first exposure of an id stores 1; three calls for "a" give {"a":3}.
     */
    public static synchronized void exposure(String adId) {
        Integer count = counts.get(adId);
        counts.put(adId, count == null ? 1 : count + 1);
    }

    /**
     * Posts the counts not yet sent, and starts counting afresh.
     */
    public static synchronized void postAdCount() {
        // With nothing counted, no request is made.
        if (counts.isEmpty()) {
            return;
        }
        // The whole map goes as one JSON string.
        PCManage.get().getAdCount(new Gson().toJson(counts)).enqueue(new Callback<BaseRespBean>() {
            @Override
            public void onResponse(Call<BaseRespBean> call, Response<BaseRespBean> response) {
            }

            @Override
            public void onFailure(Call<BaseRespBean> call, Throwable t) {
            }
        });
        // Cleared once the request is queued, not when it succeeds; the callbacks ignore the
        // answer.
        counts.clear();
    }
}
