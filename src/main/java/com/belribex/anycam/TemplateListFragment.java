/*
 * Lists the .wf files in the assets "template" folder and shows them in a horizontal RecyclerView.
 * The names are ordered by the number after their first underscore. The back button and item
 * clicks are forwarded to TemplateSelectListener. The list of paths is created once and shared
 * with the adapter, and refreshTemplates refills it in place. When more than one template is
 * found, the first one is selected and reported after a short delay.
 */
package com.belribex.anycam;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cameras.postercam.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 模板列表的页面
 */

public class TemplateListFragment extends BaseFragment {

    private static final String TAG2 = TemplateListFragment.class.getSimpleName();

    private int layoutNum = 0;
    private List<String> templatePaths;
    TemplateAdapter adapter;
    TemplateSelectListener listener;

    public static TemplateListFragment newInstance(String url) {
        TemplateListFragment fragment = new TemplateListFragment();
        Bundle args = new Bundle();
        // This factory always sets layoutNum to 1, which refreshTemplates passes to the adapter as
        // maxWidth.
        args.putInt("layoutNum", 1);
        args.putString("wfUrl", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // initViews has to run before initData, because refreshTemplates uses the list and adapter
        // created there.
        View view = inflater.inflate(R.layout.bh, container, false);
        initViews(view);
        initData();
        return view;
    }

    @Override
    protected void initViews(View view) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.he);
        View backTv = view.findViewById(R.id.kr);
        DrawableHelper.builder()
                .setCornerRadius(getActivity(), 4)
                .setGradient(GradientDrawable.Orientation.LEFT_RIGHT, 0xFFFF8C88, 0xFFFF6EA8)
                .applyTo(backTv);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        // The adapter holds this same list, which is why refreshTemplates clears and refills it
        // rather than replacing it.
        templatePaths = new ArrayList<>();
        adapter = new TemplateAdapter(getActivity(), templatePaths, this);
        adapter.listener = new TemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String templatePath) {
                // Null paths from the adapter are ignored.
                if (templatePath != null) {
                    if (listener != null) {
                        listener.onTemplateSelected(templatePath);
                    }
                }
            }
        };
        // With no item animator, the notifyItemChanged call on selection redraws the item without
        // the default change animation.
        list.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false);
        list.setLayoutManager(layoutManager);
        // Spacing values are in dp and converted to pixels: 5 dp before the first and after the
        // last item, 6.5 dp between items.
        int gap = DisplayUtil.dpToPx(getActivity(), 6.5f);
        int edge = DisplayUtil.dpToPx(getActivity(), 5);
        list.addItemDecoration(new SpacingItemDecoration(edge, 0, edge, 0, gap, gap, LinearLayoutManager.HORIZONTAL));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            layoutNum = bundle.getInt("layoutNum");
            refreshTemplates();
            // Auto-selection runs only with more than one template, so a single template is never
            // preselected; the 500 ms delay gives the list time to lay out before item 0 is
            // highlighted and reported, and the host time to set the listener. A list that has
            // left its host by then (the editor closed or recreated) reports nothing.
            if (templatePaths != null && templatePaths.size() > 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && isAdded()) {
                            adapter.selectedIndex = 0;
                            adapter.notifyItemChanged(0);
                            listener.onTemplateSelected(templatePaths.get(0));
                        }
                    }
                }, 500);
            }
        }
    }

    public void refreshTemplates() {
        if (templatePaths.size() > 0) {
            templatePaths.clear();
        }
        List<String> paths = listTemplates();
        // A null result, from an empty folder or an exception, leaves the list empty.
        if (paths != null && paths.size() > 0) {
            templatePaths.addAll(paths);
        }
        adapter.maxWidth = layoutNum;
        // The value -1 means no item is highlighted until the delayed auto-selection or a click.
        adapter.selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }


    private List<String> listTemplates() {
        List<String> templatePaths = null;
        try {
            String[] templates = getContext().getAssets().list("template");
            if (templates.length > 0) {
                // The comparator orders names by the integer in their second underscore-separated
                // field, so "t_2_a.wf" sorts before "t_10_a.wf" (2 - 10 < 0). If either name lacks
                // that field or it is not a number, the shorter name comes first. Names of equal
                // length are compared as strings, so "b.wf" precedes "ab.wf".
                Arrays.sort(templates, new Comparator() {
                    @Override
                    public int compare(Object object1, Object object2) {
                        return compareTemplates((String) object1, (String) object2);
                    }

                    private int compareTemplates(String file1, String file2) {
                        try {
                            String[] fields1 = file1.split("_");
                            String[] fields2 = file2.split("_");
                            int order1 = Integer.parseInt(fields1[1]);
                            int order2 = Integer.parseInt(fields2[1]);
                            return order1 - order2;
                        } catch (Exception e) {
                            return file1.length() != file2.length() ? file1.length() - file2.length() : file1.compareTo(file2);
                        }
                    }

                });
                // Filtering happens after sorting. Only names ending in ".wf" are kept, each
                // prefixed with "template/", such as "template/t_2_a.wf".
                templatePaths = new ArrayList<>();
                for (String path : templates) {
                    if (!TextUtils.isEmpty(path) && path.endsWith(".wf")) {
                        templatePaths.add("template" + "/" + path);
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown before the list is built makes the method return null.
            e.printStackTrace();
        }
        return templatePaths;
    }

    /** Shows the reward unlock for a locked template; the host added it hidden. */
    final void showRewardDialog(RewardUnlockFragment fragment) {
        ((BaseFragmentActivity) getActivity()).switchFragmentWithAnim(fragment, R.anim.q, R.anim.r, true);
    }

    /**
     * Implemented by the host to receive the back press and the chosen asset path.
     */
    public interface TemplateSelectListener {
        void onBack();

        void onTemplateSelected(String tmplPath);
    }

}
