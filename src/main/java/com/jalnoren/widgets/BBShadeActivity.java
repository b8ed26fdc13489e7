/*
 * Base activity that shows a subclass's content over a semi-transparent dark background. onCreate
 * reads data first, then builds the view, paints its background and sets it as content.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 遮罩Activity：在游戏上方的半透明暗色背景上显示子类构建的内容
 */
public abstract class BBShadeActivity extends Activity {

    private static final int SHADE_COLOR = 0x99000000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that initContentView can use what it read.
        initData();
        View contentView = initContentView();
        // Alpha 0x99 (153 of 255) leaves what lies beneath partly visible. The color replaces any
        // background the built view had.
        contentView.setBackgroundColor(SHADE_COLOR);
        setContentView(contentView);
    }

    /**
     * 读取数据（如 intent 的参数），在 initContentView 之前调用
     */
    protected void initData() {
    }

    protected abstract View initContentView();
}
