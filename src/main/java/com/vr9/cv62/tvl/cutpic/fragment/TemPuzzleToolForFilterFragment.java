/*
 * Handles filter choice and strength. Tapping a filter in the horizontal list posts its index with
 * strength 90 on the EventBus. Moving the seekbar posts the current index with the new strength.
 * Both paths update the shared filterIndex and progress, and refreshView renders them into the
 * label, the slider visibility and the adapter's selected row.
 */
package com.vr9.cv62.tvl.cutpic.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.cutpic.range.RangeSeekBar;

import app.cut.adapter.FilterAdapter;
import app.pic.edit.tool.cut.listener.RangeChangeListener;
import app.main.core.shared.util.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class TemPuzzleToolForFilterFragment extends BaseFragment {

    @BindView(R.id.rl_filter)
    public RecyclerView rl_filter;
    @BindView(R.id.seekbar)
    public RangeSeekBar seekbar;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    public FilterAdapter adapter;
    @BindView(R.id.ll_seekbar)
    public LinearLayout ll_seekbar;
    public int progress;
    /**
     * Holds -1 when unused. Any other value replaces filterIndex on the next refreshView and is
     * then reset, so it applies once. For example, pendingIndex 3 with filterIndex 0 makes
     * refreshView select row 3 and show the slider.
     */
    public int pendingIndex = -1;
    public int filterIndex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tem_puzzle_tool_for_filter;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        filterIndex = 0;
        // Starts on row 0 with strength 50, so the first refreshView hides the slider while tv_num
        // reads 50.
        progress = 50;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rl_filter.setLayoutManager(linearLayoutManager);
        adapter = new FilterAdapter(requireContext(), index -> {
            int defaultProgress = 90;
            // Event 9 carries "filterIndex,progress"
            EventBus.getDefault().post(new MessageEvent(9, index + "," + defaultProgress));
            // filterIndex is set before setProgress, so if the bar's range listener fires, it
            // posts the new index rather than the old one.
            filterIndex = index;
            progress = defaultProgress;
            seekbar.setProgress(progress);
            refreshView();
        });
        rl_filter.setAdapter(adapter);

        // The adapter is assigned above, before this listener or refreshView can run, because
        // refreshView dereferences it.
        seekbar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Truncates the thumb value (49.8 becomes 49) and pairs it with the current
                // filterIndex in the posted text.
                progress = (int) min;
                EventBus.getDefault().post(new MessageEvent(9, filterIndex + "," + progress));
                refreshView();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        seekbar.setProgress(progress);
        refreshView();
    }

    @SuppressLint("SetTextI18n")
    public void refreshView() {
        if (pendingIndex != -1) {
            filterIndex = pendingIndex;
            pendingIndex = -1;
        }
        tv_num.setText(progress + "");
        // The strength slider is hidden for the "no filter" entry
        ll_seekbar.setVisibility(filterIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        adapter.selectedIndex = filterIndex;
        adapter.notifyDataSetChanged();
    }

}
