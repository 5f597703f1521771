/*
 * Renders the category tab labels and reports taps by position to an OnTabClickListener.
 * selectPosition makes one position the only selected one and rebinds every row; onBindViewHolder
 * then styles each tab bold white on one background when selected and grey on another when not.
 * The first tab also gets extra left padding.
 */
package com.vr9.cv62.tvl.hotofficial.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;

import common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    public Context context;
    public List<String> tabs = new ArrayList<>();
    public OnTabClickListener listener;
    /**
     * Empty at first, so no tab looks selected until selectPosition runs; positions never put read
     * as false.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public TabAdapter(Context context, List<String> tabs, OnTabClickListener listener) {
        this.context = context;
        this.tabs = tabs;
        this.listener = listener;
    }

    /**
     * A fresh array drops the old selection, e.g. selectPosition(2) after selectPosition(0) leaves
     * only 2 true; the full rebind then restyles both tabs.
     */
    public void selectPosition(int position) {
        selectedPositions = new SparseBooleanArray();
        selectedPositions.put(position, true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public TabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_official_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the full bind below runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.get(0) instanceof Integer) {
                int flag = (int) payloads.get(0);
                if (flag != 101) {
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TabAdapter.ViewHolder holder, int position) {
        String tabName = tabs.get(position);
        holder.tv_tab.setText(tabName);

        // Recycled holders may carry the first tab's 8dp padding, so other positions reset it to
        // zero.
        if (position == 0) {
            holder.rtl_main.setPadding(DensityUtil.dpToPx(8.0F),0,0,0);
        } else {
            holder.rtl_main.setPadding(0,0,0,0);
        }

        // 根据选中状态设置样式
        if (selectedPositions.get(position)) {
            // Both branches set typeface, color and background, so a recycled holder never keeps
            // another tab's look.
            holder.tv_tab.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_tab.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.white,context.getTheme()));
            holder.tv_tab.setBackgroundResource(R.drawable.bg_ff5d37_12);
        } else {
            holder.tv_tab.setTypeface(Typeface.DEFAULT);
            holder.tv_tab.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.color_b2b2b2_100,context.getTheme()));
            holder.tv_tab.setBackgroundResource(R.drawable.bg_f7f7f7_12);
        }

        // 设置点击监听
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is -1 when the holder is no longer bound, and such taps are
            // ignored; the listener gets the position captured at bind time.
            if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= tabs.size()) {
                return;
            }
            if (listener != null) {
                listener.onTabClick(position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tab)
        public TextView tv_tab;
        @BindView(R.id.rtl_main)
        public RelativeLayout rtl_main;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tv_tab and rtl_main through TabAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
