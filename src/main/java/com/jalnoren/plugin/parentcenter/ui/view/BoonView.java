package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;

import java.util.List;

/**
 * The Boon screen as its presenter sees it.
 */
public interface BoonView {

    void showLoding();

    /**
     * @param adlist the ads; null when they could not be had
     */
    void showResultSuccess(List<ActivityBoonBean> list, List<AdBean> adlist);

    /**
     * The failure counterpart of showResultSuccess; msg is the text to show.
     */
    void showResultFail(String msg);
}
