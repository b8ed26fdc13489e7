/*
 * Retrofit interface for the ad plugin's network calls. Each method takes the full address through
 * @Url, so callers build the URL, and each returns a Call that runs only when executed or
 * enqueued.
 */
package com.jalnoren.plugin.babybusad.dl;

import com.jalnoren.plugin.babybusad.bean.ThirdPartyADBean;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * postADList sends its three values as form-encoded fields named data, token and aeskey.
 */
public interface BBADService {
    /**
     * 获取第三方广告
     *
     * @return
     */
    @GET
    Call<ThirdPartyADBean> requestThirtyPartyAd(@Url String url);

    /**
     * post uploead ad list
     *
     * @param baseUrl
     * @return
     */
    @POST
    @FormUrlEncoded
    Call<String> postADList(@Url String baseUrl, @Field("data") String data, @Field("token") String token, @Field("aeskey") String aeskey);

    /**
     * 获取统计
     *
     * @return
     */
    @GET
    Call<String> getStatistics(@Url String url);


    /**
     * 福利大厅上传更新时间
     *
     * @param url
     * @return
     */
    @GET
    Call<WelfareAdBean> welfareUpdateTime(@Url String url);


}
