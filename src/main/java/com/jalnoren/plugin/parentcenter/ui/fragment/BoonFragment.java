/*
 * Shows a pull-to-refresh list of benefit items, merges server ads into that list, and chooses one
 * popup ad to show over it. The presenter reports back through showResultSuccess or
 * showResultFail. On success the shared list is rebuilt and ads are inserted at their positions. A
 * popup ad is then chosen: the server one first, otherwise a stored media ad, which may first be
 * resolved through a third-party request. showPop then waits until the hosting
 * ParentCenterActivity reports this tab as current, and shows either the guide window or the ad
 * dialog.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.bo.BBAdSystemBo;
import com.jalnoren.bo.PayBo;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.adapter.BoonAdapter;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.babybusad.bean.ADMediaBean;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.dialog.AdCommonDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdMediaDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdVideoDialog;
import com.jalnoren.plugin.parentcenter.dialog.GuidePopupWindow;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.BoonPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.util.JsonHelper;
import com.jalnoren.plugin.parentcenter.widget.HeaderAndFooterWrapper;
import com.jalnoren.plugin.parentcenter.widget.RefreshView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 福利界面
 */
public class BoonFragment extends BaseFragment<BoonView, BoonPresenter> implements BoonView {
    /**
     * Shared with BoonAdapter, so it is cleared and refilled in place rather than reassigned; a
     * new list object would leave the adapter showing stale data.
     */
    private List<ActivityBoonBean> list = new ArrayList<ActivityBoonBean>();
    private TwinklingRefreshLayout refresh;
    private RecyclerView rv_list;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Preference key read by stateOpen; only the value "1" lets the stored media ad be shown.
     */
    private final static String BOONSTATE = "infix_state";
    private boolean isgetAD = false;
    /**
     * Limits the exposure analytics in showResultSuccess to the first successful load, so
     * pull-to-refresh reloads do not count again.
     */
    private boolean isFirst = true;
    /**
     * First server ad with ad_type "2". Because it is only set while null, a popup ad chosen on an
     * earlier load survives later refreshes.
     */
    private AdBean adBean;
    /**
     * Fallback popup ad, consulted by showAdPop only when adBean is null and stateOpen is true.
     */
    private ADMediaBean adMediaBean;
    private GuidePopupWindow guidePopuWindow;
    /**
     * Runs the delayed popup checks; onDestroy removes all its callbacks, which stops the polling
     * started by showPop.
     */
    private Handler handler = new Handler();
    /**
     * Assigned when an ad dialog is shown and never reset to null in this class, so each fragment
     * instance shows at most one ad dialog.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        initializationData();
    }

    @Override
    public BoonPresenter initPresenter() {
        return new BoonPresenter(this);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // Needed for onEventMainThread to receive AdVideoCompletionEvent; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        rv_list = (RecyclerView) findView(R.id.rv_list);
        refresh = (TwinklingRefreshLayout) findView(R.id.refresh);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh.setHeaderView(new RefreshView(getActivity()));
        refresh.setEnableRefresh(true);
        // Only pull-down refresh is used; every load replaces the whole list.
        refresh.setEnableLoadmore(false);
        initHeaderAndFooter();
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request is made even when offline; the toast only informs the user, and the
                // presenter's result still ends the refresh animation.
                if (!CommonUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.toastShort("当前网络不可用");
                }
                presenter.getActivityBoon();
            }

        });
    }

    private void initHeaderAndFooter() {
        BoonAdapter adapter = new BoonAdapter(getActivity(), list);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        // The header exists only when the pay plugin is present. It shifts every item's adapter
        // position, which is why onEventMainThread adds getHeadersCount.
        if (PayBo.hasPayPlugin()) {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_ad, rv_list, false);
            ImageView iv_ad = (ImageView) header.findViewById(R.id.iv_ad);
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BBUmengAnalytics.get().sendEvent("2E2B6185599C53B3AB0A18BE65972E3A", "点击");
                    PayBo.showPayActivity("家长中心导量");
                }
            });
            headerAndFooterWrapper.addHeaderView(header);
        }
        rv_list.setAdapter(headerAndFooterWrapper);
    }

    @Override
    protected void reload() {
        super.reload();
        showGlobalLoadingFrame();
        getActivityList();
    }

    private void getActivityList() {
        presenter.getActivityBoon();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载错误后的重试事件
     */
    @Override
    public void onGlobalTryButtonClick() {
        super.onGlobalTryButtonClick();
        reload();
    }

    @Override
    public void onBtuClick() {
        super.onBtuClick();
        // Retries only when the network is back and the error frame is actually showing, so a
        // click during normal display does nothing.
        if (CommonUtil.isNetworkAvailable(getActivity()) && globalErrorFrame.getVisibility() == View.VISIBLE) {
            reload();
        }
    }

    @Override
    public void onGlobalNoDataClick() {
    }

    @Override
    public void showLoding() {
        showGlobalLoadingFrame();
    }

    @Override
    public void showResultSuccess(List<ActivityBoonBean> list, List<AdBean> adlist) {
        this.list.clear();
        this.list.addAll(list);
        //首次进入埋点
        if (isFirst) {
            isFirst = false;
            //曝光（只有PayPlugin激活了）
            if (PayBo.hasPayPlugin()) {
                BBUmengAnalytics.get().sendEvent("2E2B6185599C53B3AB0A18BE65972E3A", "曝光");
            }
            //循环发送曝光埋点
            for (ActivityBoonBean activityBoonBean : list) {
                BBUmengAnalytics.get().sendEvent("57c5a9ecc1f746b39fcc148c07d45a0e", activityBoonBean.getId());
                BBUmengAnalytics.get().sendEvent("FD0E8C46C042542DE9E6ADDB7EE61C89", activityBoonBean.getId());
            }
        }
        if (adlist != null && adlist.size() > 0) {
            for (AdBean adBean : adlist) {
                //非类型需要过滤
                if (!("2".equals(adBean.getType()) || "4".equals(adBean.getType()))) {
                    continue;
                }
                //记录曝光数量
                SynInfoHelper.exposure(adBean.getAd_id());
                //福利页广告
                if ("1".equals(adBean.getAd_type())) {
                    // With 3 items in the list, position "2" inserts at index 1, while position
                    // "5" or an unparseable value leaves the ad appended as the fourth item.
                    int pos = 0;
                    try {
                        pos = Integer.parseInt(adBean.getPosition());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ActivityBoonBean bean = new ActivityBoonBean();
                    bean.setId(adBean.getAd_id());
                    bean.setType(adBean.getType());
                    bean.setBegin_date(adBean.getBegin_date());
                    bean.setEnd_date(adBean.getEnd_date());
                    bean.setTitle(adBean.getTitle());
                    bean.setImg(adBean.getImg());
                    bean.setUrl(adBean.getUrl());
                    bean.setVideo_time(adBean.getVideo_time());
                    bean.setAd_type(adBean.getAd_type());
                    bean.setVideo_type(adBean.getVideo_type());
                    try {
                        // Positions past the current list end, and a missing or unreadable one
                        // (0), append instead of inserting. The bound grows as earlier ads are
                        // inserted, so the order of adlist affects where later ads land.
                        if (pos > 0 && pos <= this.list.size()) {
                            // The type-specific analytics are sent only for ads inserted at a
                            // position, not for appended ones.
                            if ("2".equals(bean.getType())) {
                                BBUmengAnalytics.get().sendEventWithMap("97058BFC46DEF3C74EF1B226DD65D131", "web链接", adBean.getAd_id());
                                BBUmengAnalytics.get().sendEventWithMap("E360DB7709456DE52313529E27A61BC2", "web链接", adBean.getAd_id());
                            } else if ("4".equals(bean.getType())) {
                                BBUmengAnalytics.get().sendEventWithMap("97058BFC46DEF3C74EF1B226DD65D131", "视频链接", adBean.getAd_id());
                                BBUmengAnalytics.get().sendEventWithMap("E360DB7709456DE52313529E27A61BC2", "视频链接", adBean.getAd_id());
                            }
                            // A parsed position is 1-based: position 1 inserts at index 0.
                            this.list.add(pos - 1, bean);
                        } else {
                            this.list.add(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //弹窗广告
                else if ("2".equals(adBean.getAd_type())) {
                    // The first popup ad in adlist wins; later ones with ad_type "2" are ignored.
                    if (this.adBean == null) {
                        this.adBean = adBean;
                    }
                }
            }
        }

        // Refers to the field, since the loop variable is out of scope here. The stored media ad
        // is consulted only when no server popup ad has ever been chosen.
        if (adBean == null) {
            // Loads the stored ad JSON for key 3 from BBAdSystemBo; a null result from parsing
            // leaves adMediaBean null.
            String str = BBAdSystemBo.getADData(3);
            LogUtil.e("str = " + str);
            ADMediaBean storedAd = (ADMediaBean) JsonHelper.fromJson(str, new TypeToken<ADMediaBean>() {
            }.getType());
            if (storedAd != null && ADUtil.isThirdAd(storedAd.getAdType())) {
                BBUmengAnalytics.get().sendEvent("84B49546678E341BAB8D2177BEA44BBE", "插屏");
                //三方广告
                PCManage.get().requestThirtyPartyAd(storedAd.getAppImagePath()).enqueue(new Callback<ThirdPartyADBean>() {
                    @Override
                    public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                        BBUmengAnalytics.get().sendEvent("9DEEF4D26F8EEFB6BD5819E27CD59277", "插屏");
                        try {
                            ThirdPartyADBean body = response.body();
                            if (null != body) {
                                adMediaBean = new ADMediaBean();
                                adMediaBean.setAdType("thirdad");
                                adMediaBean.setAppImagePath(body.getImg().get(0));
                                adMediaBean.setPm(body.getPm());
                                adMediaBean.setCm(body.getCm());
                                adMediaBean.setAppLink(body.getLp());
                                showPop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ThirdPartyADBean> call, Throwable t) {
                    }
                });
            } else {
                // A stored ad that is not a third-party ad, including null, replaces any earlier media
                // ad.
                this.adMediaBean = storedAd;
            }
        }
        // A single full refresh after all inserts, since insert positions shift as ads are added.
        headerAndFooterWrapper.notifyDataSetChanged();
        showContentFrame();
        // Keeps the refresh header visible for 700 ms after content appears before closing it.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        }, 700);

        // Runs even while the third-party request is pending. If that request later calls showPop
        // again, the dialog guard in showAdPop stops a second dialog.
        showPop();
    }
    /**
     * Waits 300 ms, then polls every 100 ms until the activity reports this tab as current. The
     * guide window takes priority when its flag is set and it has not been created in this
     * instance.
     */
    private void showPop(){
        if (getActivity() == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because the fragment may have detached during the delay.
                if (getActivity() == null) {
                    return;
                }
                if (((ParentCenterActivity) getActivity()).isBoonFragment()) {
                    // A guide window is created at most once per instance; its dismiss listener
                    // calls showAdPop, so the ad follows the guide.
                    if (CommonUtil.getShowguide() && guidePopuWindow == null) {
                        showGuidePopupWindow();
                    } else {
                        showAdPop();
                    }
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }, 300);
    }
    /**
     * The server popup ad takes precedence over the media ad. Nothing is shown while the guide
     * window is visible, or once a dialog has been created.
     */
    private void showAdPop() {
        if (getActivity() == null) {
            return;
        }
        if (null != adBean) {
            // Left empty on purpose in effect: the guide's dismiss listener calls showAdPop again
            // once the guide closes.
            if (guidePopuWindow != null && guidePopuWindow.isShowing()) {

            } else if (dialog == null && ((ParentCenterActivity) getActivity()).isBoonFragment()) {
                // An ad type other than "2" or "4" creates no dialog, so dialog stays null and a
                // later call may still show one.
                if ("2".equals(adBean.getType())) {
                    BBUmengAnalytics.get().sendEventWithMap("07A76ABB2EA284EC7E3ABFD4054DE139", "web链接", adBean.getAd_id());
                    dialog = new AdCommonDialog(getActivity(), adBean);
                    dialog.show();
                } else if ("4".equals(adBean.getType())) {
                    BBUmengAnalytics.get().sendEventWithMap("07A76ABB2EA284EC7E3ABFD4054DE139", "视频链接", adBean.getAd_id());
                    dialog = new AdVideoDialog(getActivity(), adBean);
                    dialog.show();
                }
            }
        } else if (null != adMediaBean && stateOpen()) {
            if (guidePopuWindow != null && guidePopuWindow.isShowing()) {

            } else if (dialog == null && ((ParentCenterActivity) getActivity()).isBoonFragment()) {
                dialog = new AdMediaDialog(getActivity(), adMediaBean);
                dialog.show();
            }
        }
    }

    private boolean stateOpen() {
        // When nothing is stored under the key, the default state from ADUtil decides whether the
        // media ad may show.
        return "1".equals(SpUtil.getString(BOONSTATE, ADUtil.getDefaultState()));
    }


    /**
     * EventBus calls this on the main thread, by the method-name convention. Every item whose id
     * matches is marked played. The header count is added to the index, so with one header, list
     * index 2 refreshes adapter position 3.
     */
    public void onEventMainThread(AdVideoCompletionEvent event) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (event.ad_id.equals(list.get(i).getId())) {
                list.get(i).setPlaytype(1);
                headerAndFooterWrapper.notifyItemChanged(headerAndFooterWrapper.getHeadersCount() + i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the pending showPop runnable, so it cannot reach a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (guidePopuWindow != null) {
            // The listener is cleared before dismissing, so teardown neither clears the guide flag
            // nor calls showAdPop on a destroyed fragment.
            guidePopuWindow.setOnDismissListener(null);
            guidePopuWindow.dismiss();
        }
        //发送剩余广告统计信息
        SynInfoHelper.postAdCount();
    }


    private void showGuidePopupWindow() {
        //设置背景颜色
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Resets window alpha to fully opaque before the guide appears.
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);

        guidePopuWindow = new GuidePopupWindow(getActivity());
        // 显示窗口
        guidePopuWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        guidePopuWindow.update();
        guidePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the flag so getShowguide returns false, and then gives the waiting ad its
                // turn.
                CommonUtil.setShowguide(false);
                showAdPop();
            }
        });
    }

    @Override
    public void showResultFail(String msg) {
        // Closes the refresh header after 1000 ms, a little later than on success.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        }, 1000);
        BBUmengAnalytics.get().sendEvent("28A3DD6964FBDB6E72142B3723C31D60");
        // The error frame appears only when nothing was loaded before; otherwise the earlier list
        // stays visible.
        if (list.size() == 0) {
            showGlobalErrorFrame();
        } else {
            showContentFrame();
        }
    }


}
