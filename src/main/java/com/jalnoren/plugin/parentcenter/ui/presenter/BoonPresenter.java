/*
 * Two requests run in sequence. getActivityBoon shows loading and posts the package name; only a
 * status "1" reply with data goes on to getAd with the list. Every path of getAd ends in
 * showResultSuccess, so each getActivityBoon call ends in one result for the view: showResultFail,
 * or showResultSuccess with ads that may be null.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the Boon screen: the activity list of this app, then the ads of the Boon position. The
 * list failing fails the screen; the ads failing leaves the list without them.
 */
public class BoonPresenter {

    /**
     * Sent as getAd's first argument to name the Boon position.
     */
    private static final String POS_NAME = "boon";

    private final BoonView view;

    public BoonPresenter(BoonView view) {
        this.view = view;
    }

    public void getActivityBoon() {
        view.showLoding();
        PCManage.get().postActivityBoon(App.get().getPackageName()).enqueue(new Callback<BaseRespBean<List<ActivityBoonBean>>>() {
            @Override
            public void onResponse(Call<BaseRespBean<List<ActivityBoonBean>>> call, Response<BaseRespBean<List<ActivityBoonBean>>> response) {
                BaseRespBean<List<ActivityBoonBean>> body = response.body();
                if (body != null && "1".equals(body.getStatus()) && body.getData() != null) {
                    getAd(body.getData());
                } else {
                    // Prefers the server's info; when there is no parsed body, as on an HTTP 500,
                    // the text is the code and message, e.g. "500 Internal Server Error".
                    view.showResultFail(body != null ? body.getInfo() : response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseRespBean<List<ActivityBoonBean>>> call, Throwable t) {
                view.showResultFail(t.getMessage());
            }
        });
    }

    private void getAd(final List<ActivityBoonBean> list) {
        PCManage.get().getAd(POS_NAME, App.get().getPackageName()).enqueue(new Callback<BaseRespBean<List<AdBean>>>() {
            @Override
            public void onResponse(Call<BaseRespBean<List<AdBean>>> call, Response<BaseRespBean<List<AdBean>>> response) {
                BaseRespBean<List<AdBean>> body = response.body();
                // A reply whose status is not "1" passes null ads, the same as a failure; a status
                // "1" reply may still carry null data.
                view.showResultSuccess(list, body != null && "1".equals(body.getStatus()) ? body.getData() : null);
            }

            @Override
            public void onFailure(Call<BaseRespBean<List<AdBean>>> call, Throwable t) {
                view.showResultSuccess(list, null);
            }
        });
    }
}
