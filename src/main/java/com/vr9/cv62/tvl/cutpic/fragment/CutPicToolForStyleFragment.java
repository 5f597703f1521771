/*
 * Fills a horizontal list of styles once the view exists, pairing a horizontal LinearLayoutManager
 * with a StyleAdapter built from the fragment's context. No field keeps the adapter, so it is
 * reachable only through rl_style.
 */
package com.vr9.cv62.tvl.cutpic.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.cut.adapter.StyleAdapter;

public class CutPicToolForStyleFragment extends BaseFragment {

    @BindView(R.id.rl_style)
    public RecyclerView rl_style;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_pic_tool_for_style;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {

        // requireContext throws if the fragment is detached, so this must run while the fragment
        // is hosted.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rl_style.setLayoutManager(linearLayoutManager);
        StyleAdapter styleAdapter = new StyleAdapter(requireContext());
        rl_style.setAdapter(styleAdapter);

    }

}
