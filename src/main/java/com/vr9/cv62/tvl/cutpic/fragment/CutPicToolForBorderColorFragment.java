/*
 * Shows a horizontally scrolling list of border colours. Once the view is ready, it gives the
 * RecyclerView a horizontal LinearLayoutManager and a BorderColorAdapter built from the fragment's
 * context.
 */
package com.vr9.cv62.tvl.cutpic.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.cut.adapter.BorderColorAdapter;

public class CutPicToolForBorderColorFragment extends BaseFragment {

    @BindView(R.id.rv_color)
    public RecyclerView rv_color;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_pic_tool_for_border_color;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so this setup can only run while
        // the fragment is hosted.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_color.setLayoutManager(linearLayoutManager);
        BorderColorAdapter borderColorAdapter = new BorderColorAdapter(requireContext());
        rv_color.setAdapter(borderColorAdapter);
    }
}
