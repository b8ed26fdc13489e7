/*
 * Rows are recycled: onCreateViewHolder inflates item_boon, and the holder looks up its three
 * views once. onBindViewHolder fills them for each position and sets a fresh click listener each
 * time, so a reused row opens its current entry's url.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;

import java.util.List;

/**
 * The Boon list: each entry's picture and title, "已观看" on a watched video; a touch opens its
 * page in the in-app web view.
 */
public class BoonAdapter extends RecyclerView.Adapter<BoonAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference: changes to the list show only after the caller notifies the adapter, and
     * getItemCount reads its current size.
     */
    private final List<ActivityBoonBean> list;

    public BoonAdapter(Context context, List<ActivityBoonBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it; the RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_boon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ActivityBoonBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        // Both branches are set because rows are reused; GONE rather than INVISIBLE means an
        // unwatched row keeps no space for the label.
        holder.tv_played.setVisibility(bean.getPlaytype() == 1 ? View.VISIBLE : View.GONE);
        Glide.with(context).load(bean.getImg()).into(holder.iv_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The key must match the extra that WebViewActivity reads.
                intent.putExtra("web_activity", bean.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_img;
        final TextView tv_title;
        final TextView tv_played;

        ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_played = (TextView) itemView.findViewById(R.id.tv_played);
        }
    }
}
