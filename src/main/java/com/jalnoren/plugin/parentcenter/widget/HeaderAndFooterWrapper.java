/*
 * Wraps another RecyclerView adapter and places a list of header views before its items. Positions
 * below the header count are headers, and every later position is shifted down by that count and
 * handed to the inner adapter. Each header gets its own view type from ITEM_TYPE_HEADER upward, so
 * onCreateViewHolder can find the header view from the type alone. addHeaderView sends no change
 * notice, so headers go in before the list is shown.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list's adapter and puts header views above its items.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_HEADER = 100000;
    private final List<View> headerViews = new ArrayList<View>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            // Header 2 gets type 100002, so the inner adapter's own view types must stay below
            // 100000 or they would be read as headers.
            return ITEM_TYPE_HEADER + position;
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= ITEM_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType - ITEM_TYPE_HEADER)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders already carry their view and need no binding. With one header, position 5
        // binds inner item 4.
        if (position >= getHeadersCount()) {
            innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + innerAdapter.getItemCount();
    }
}
