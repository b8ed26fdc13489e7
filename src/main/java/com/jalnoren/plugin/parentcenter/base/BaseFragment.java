package com.jalnoren.plugin.parentcenter.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.plugin.parentcenter.R;

/**
 * Base of the parent centre's screens: a loading frame, an error frame whose button tries again
 * (onGlobalTryButtonClick) and the content frame that setContentView fills, one of them shown at a
 * time; the presenter that initPresenter makes. initializationData sets up the views and loads the
 * data (reload).
 */
public abstract class BaseFragment<V, P> extends Fragment {
    protected P presenter;
    private View globalLoadingFrame;
    protected View globalErrorFrame;
    private ViewGroup contentFrame;
    private View root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the root is inflated, so initPresenter must not use findView or the
        // frames.
        presenter = initPresenter();
        // Inflated here rather than in onCreateView, so findView works before the view is
        // attached; the null parent is because there is no container yet.
        root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base, null);
        globalLoadingFrame = root.findViewById(R.id.global_loading_frame);
        globalErrorFrame = root.findViewById(R.id.global_error_frame);
        contentFrame = (ViewGroup) root.findViewById(R.id.content_frame);
        root.findViewById(R.id.btn_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGlobalTryButtonClick();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the same root each time.
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first; a screen that should load once must guard this
        // itself.
        lazyLoad();
    }

    public abstract P initPresenter();

    protected abstract void initViews();

    /**
     * Loads what the screen shows once it is on screen; screens that load at creation leave it empty.
     */
    protected abstract void lazyLoad();

    /**
     * Views are set up before reload, so loading can switch frames and fill the views.
     */
    protected void initializationData() {
        initViews();
        reload();
    }

    /**
     * Loads the screen's data; the screens do it.
     */
    protected void reload() {
    }

    /**
     * The error frame's button; the screens try again.
     */
    public void onGlobalTryButtonClick() {
    }

    /**
     * A click on the screen's button in a host's tab bar (ParentCenterActivity shows one screen
     * and has none).
     */
    public void onBtuClick() {
    }

    /**
     * A click on a "no data" view (these frames have none).
     */
    public void onGlobalNoDataClick() {
    }

    protected void setContentView(int layoutResID) {
        // attachToRoot is true, so the layout is added inside contentFrame after any earlier
        // content.
        LayoutInflater.from(getActivity()).inflate(layoutResID, contentFrame, true);
    }

    protected View findView(int id) {
        return root.findViewById(id);
    }

    protected void showGlobalLoadingFrame() {
        showFrame(globalLoadingFrame);
    }

    protected void showGlobalErrorFrame() {
        showFrame(globalErrorFrame);
    }

    protected void showContentFrame() {
        showFrame(contentFrame);
    }

    /**
     * Exactly one of the three frames is VISIBLE; the other two are GONE.
     */
    private void showFrame(View frame) {
        globalLoadingFrame.setVisibility(frame == globalLoadingFrame ? View.VISIBLE : View.GONE);
        globalErrorFrame.setVisibility(frame == globalErrorFrame ? View.VISIBLE : View.GONE);
        contentFrame.setVisibility(frame == contentFrame ? View.VISIBLE : View.GONE);
    }
}
