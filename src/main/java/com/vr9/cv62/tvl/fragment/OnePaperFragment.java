/*
 * Shows a two-column grid of screenshot templates for the category stored under the chooseType
 * preference, and opens the editor for the one tapped. finishCreateView reads the category, loads
 * its template drawable ids into pictureList and then builds the adapter. A tap first passes a
 * fast-click check. If no head image path is saved, it then goes through HomeListActivity's
 * set-head dialog. Finally launchEditor logs the category event and starts EditActivity.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.EditActivity;
import com.vr9.cv62.tvl.HomeListActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.adapter.HomeListAdapter;
import app.main.core.common.util.TemplateUtils;
import com.app.core.common.util.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class OnePaperFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_paper;
    }

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Null until setupAdapter runs; launchEditor returns without doing anything while it is null.
     */
    public HomeListAdapter adapter;
    public List<Integer> pictureList = new ArrayList<>();
    /**
     * Category read from preferences, defaulting to 0. Values 0 to 4 each map to an analytics
     * label, and any other value logs nothing.
     */
    public int chooseType;

    // 打开所选模板的编辑页
    public final void launchEditor(int templateRes) {
        if (adapter == null) return;
        trackTemplateChoice();
        Intent intent = new Intent(requireContext(), EditActivity.class);
        // The extra carries the tapped template's drawable id, not its list position.
        intent.putExtra("pictureSrc", templateRes);
        startActivity(intent);
    }

    public final void setupAdapter() {
        adapter = new HomeListAdapter(requireContext(), pictureList, new HomeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int templateRes) {
                // Rapid repeated taps are dropped before any dialog or navigation happens.
                if (isFastClick()) return;
                // An empty saved head path means the user must set a head image first, so the
                // editor opens only from the dialog's success callback. The context is cast to
                // HomeListActivity, so hosting this fragment anywhere else throws
                // ClassCastException.
                if (PreferenceUtil.getString("headPath", "").equals("")) {
                    ((HomeListActivity) requireContext()).showSetHeadDialog(new HomeListActivity.SuccessListener() {
                        @Override
                        public void success() {
                            launchEditor(templateRes);
                        }
                    });
                } else {
                    launchEditor(templateRes);
                }
            }
        });
        // Two template cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public final void trackTemplateChoice() {
        // For example, chooseType 2 logs the snack-template label; the event id and key are the
        // same for every category.
        if (chooseType == 0) {
            EventUtil.onEvent("008-1.30600.0-new4", "type", "选择彩妆香水模板下单截图");
        } else if (chooseType == 1) {
            EventUtil.onEvent("008-1.30600.0-new4", "type", "选择美容护肤模板截图");
        } else if (chooseType == 2) {
            EventUtil.onEvent("008-1.30600.0-new4", "type", "选择馋嘴零食模板截图");
        } else if (chooseType == 3) {
            EventUtil.onEvent("008-1.30600.0-new4", "type", "选择生鲜特产模板截图");
        } else if (chooseType == 4) {
            EventUtil.onEvent("008-1.30600.0-new4", "type", "选择代理加盟模板截图");
        }
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        chooseType = PreferenceUtil.getInt("chooseType", 0);
        // pictureList is replaced here, so the adapter must be built afterwards to receive the new
        // list.
        pictureList = TemplateUtils.getOnePaperTemplates(chooseType);
        setupAdapter();
    }

}
