/*
 * Shows one category of text templates in a single-column list and lets the user share or copy a
 * template's text. finishCreateView reads the tab name from the arguments, builds the RecyclerView
 * and its adapter, then calls TemplateManager.init; only the tab named like the first category
 * loads at once. Every other tab loads when it first becomes visible through setUserVisibleHint,
 * and dataLoaded stops repeat loads. loadTemplates maps the tab name to a category index, takes
 * that list from the shared TemplateAllDataBean instance and hands it to the adapter, so
 * setupRecyclerView must run before any load.
 */
package com.vr9.cv62.tvl.hotofficial;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.hotofficial.bean.TemplateAllDataBean;
import com.vr9.cv62.tvl.hotofficial.bean.TemplateBean;

import app.template.TemplateManager;
import app.template.list.TemplateAdapter;
import app.main.core.common.share.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class OfficialTemplateItemFragment extends BaseFragment {
    @BindView(R.id.image_recyclerview)
    public RecyclerView image_recyclerview;

    public OfficialTemplateItemFragment() {
        String[] needs = new String[] {
                // 存储
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    /**
     * Set only after the shared instance is found, so a load that returned early can still be
     * retried on a later visibility change.
     */
    public boolean dataLoaded = false; // 标记数据是否已加载


    /**
     * Replaced in finishCreateView by the "name" argument.
     */
    public String tabName="全部";
    /**
     * Starts empty so the adapter built in setupRecyclerView has a list before any load;
     * loadTemplates then points it at the list object held by the shared instance.
     */
    public List<TemplateBean> templateBeans=new ArrayList<>();

    public TemplateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_official_template_item;
    }


    public final void initTemplateData() {
        // 初始化TemplateManager
        TemplateManager.init(requireContext());
    }

    public final void loadTemplates(){

        // With no shared data yet, nothing is marked as loaded and the adapter keeps its current
        // list.
        if (TemplateAllDataBean.getInstance() == null){
            return;
        }
        dataLoaded = true;
        // Names map to 0..6 in the order of the getters, e.g. "生财" gives 3 and so
        // getTemplateBeanThree; an unmatched name leaves -1, no case below runs, and the previous
        // list is passed to the adapter again.
        int tabIndex = -1;
        switch (tabName) {
            case "全部":
                tabIndex = 0;
                break;
            case "早晚安问候":
                tabIndex = 1;
                break;
            case "生活百科":
                tabIndex = 2;
                break;
            case "生财":
                tabIndex = 3;
                break;
            case "二十四节气":
                tabIndex = 4;
                break;
            case "励志正能量":
                tabIndex = 5;
                break;
            case "节日祝福":
                tabIndex = 6;
                break;
        }

        switch (tabIndex) {
            case 0:
                templateBeans = TemplateAllDataBean.getInstance().getTemplateBeanAll();
                break;
            case 1:
                templateBeans = TemplateAllDataBean.getInstance().getTemplateBeanOne();
                break;
            case 2:
                templateBeans = TemplateAllDataBean.getInstance().getTemplateBeanTwo();
                break;
            case 3:
                templateBeans = TemplateAllDataBean.getInstance().getTemplateBeanThree();
                break;
            case 4:
                templateBeans = TemplateAllDataBean.getInstance().getTemplateBeanFour();
                break;
            case 5:
                templateBeans = TemplateAllDataBean.getInstance().getTemplateBeanFive();
                break;
            case 6:
                templateBeans = TemplateAllDataBean.getInstance().getTemplateBeanSix();
                break;
        }

        // Needs the adapter created in setupRecyclerView to be non-null.
        adapter.setTemplates(templateBeans);

    }

    // 滚动到顶部
    public void scrollToTop() {
        // Skipped while the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        image_recyclerview.scrollToPosition(0);
    }

    // 确保数据只加载一次
    public void loadTemplatesOnce() {
        if (dataLoaded) {
            return;
        }
        loadTemplates();
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        // The arguments must hold "name"; a null value would throw at the equals check below.
        tabName=getArguments().getString("name");

        setupRecyclerView();
        initTemplateData();

        // Only this tab loads here; setUserVisibleHint excludes it, so it is never loaded a second
        // time that way.
        if (tabName.equals(TemplateManager.categoryNames[0])){
            loadTemplates();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs on each visibility change; loadTemplatesOnce lets only the first successful load
        // happen.
        if (isVisibleToUser && !tabName.equals(TemplateManager.categoryNames[0])) {
            loadTemplatesOnce();
        }
    }

    public final void setupRecyclerView() {
        // A span count of 1 gives a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 1);
        image_recyclerview.setLayoutManager(gridLayoutManager);

        adapter = new TemplateAdapter(requireContext(), templateBeans, new TemplateAdapter.TemplateClickListener() {
            @Override
            public void onFriendClick(TemplateBean template) {
                // When BaseFragment's isFastClick() returns true the tap is dropped, so rapid
                // repeat taps do nothing.
                if (isFastClick()) {
                    return;
                }
                ShareUtils.open(requireContext(), template.getContent());
            }

            @Override
            public void onFriendCircleClick(TemplateBean template) {
                if (isFastClick()) {
                    return;
                }
                // Copy the content to the clipboard
                copyToClipboard(template.getContent());
            }
        });

        image_recyclerview.setAdapter(adapter);
    }


    public final void copyToClipboard(String content) {
        // getSystemService may return null; in that case the text is not copied and a failure
        // toast is shown instead.
        ClipboardManager clipboardManager = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setText(content);
            Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireActivity(), "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

}
