package com.belribex.anycam;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belribex.anycam.entity.FilterListResult;
import com.belribex.anycam.entity.FilterResult;
import com.belribex.anycam.entity.FilterTagBean;
import com.belribex.entity.FilterInfo;
import com.cameras.postercam.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The filter sub-panel over the editor's filter strip: the online filter store (category tags
 * above groups of filters to download) and "my filters", the strip's own list in its order, which
 * a drag on a row's handle changes. Hiding it tells changeListener when the list changed.
 */
public class FilterFragment extends BaseFragment {

    /**
     * Told when the panel is hidden after the filter list changed.
     */
    public interface OnChangeListener {
        void onChanged();
    }

    public OnChangeListener changeListener;
    public FilterGridAdapter gridAdapter;
    /**
     * Set once the panel's view exists; showing it before that would come before its add.
     */
    public boolean animateIn;
    private FilterTagAdapter tagAdapter;
    private MyFilterAdapter myFilterAdapter;
    private RecyclerView storeList;
    private RecyclerView myFilterList;
    private List<FilterTagBean> tags = new ArrayList<>();
    private List<FilterInfo> myFilters;
    private boolean changed;

    public static FilterFragment newInstance(String photoPath) {
        FilterFragment f = new FilterFragment();
        Bundle args = new Bundle();
        args.putString("photoPath", photoPath);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.filter_panel, container, false);
        initViews(root);
        initData();
        animateIn = true;
        return root;
    }

    @Override
    protected void initViews(View view) {
        storeList = (RecyclerView) view.findViewById(R.id.filter_store_list);
        myFilterList = (RecyclerView) view.findViewById(R.id.filter_my_list);
        RecyclerView tagList = (RecyclerView) view.findViewById(R.id.filter_tag_list);
        tagList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tagAdapter = new FilterTagAdapter(getActivity(), DisplayUtil.dpToPx(getActivity(), 72));
        tagList.setAdapter(tagAdapter);
        tagAdapter.itemClickListener = new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tagAdapter.setSelectedPosition(position);
                loadGroups(position);
            }
        };
        storeList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        gridAdapter = new FilterGridAdapter(getActivity());
        storeList.setAdapter(gridAdapter);
        gridAdapter.listener = new FilterGridAdapter.FilterListClickListener() {
            @Override
            public void onFilterListClick(FilterListResult result) {
                download(result);
            }
        };
        myFilterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        myFilterAdapter = new MyFilterAdapter(getActivity());
        myFilterList.setAdapter(myFilterAdapter);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                moveFilter(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(myFilterList);
        myFilterAdapter.dragListener = new MyFilterAdapter.DragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {
                touchHelper.startDrag(holder);
            }
        };
        view.findViewById(R.id.filter_tab_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStore(true);
            }
        });
        view.findViewById(R.id.filter_tab_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStore(false);
            }
        });
        view.findViewById(R.id.filter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity) getActivity()).switchFragmentWithAnim(FilterFragment.this, 0, R.anim.x, false);
            }
        });
    }

    @Override
    protected void initData() {
        HttpUtils.get().url(ServerConfig.getBaseUrl(getActivity()) + "filter/tags.json").build().execute(new HttpCallback() {
            @Override
            public void onError(IOException e) {
            }

            @Override
            public void onSuccess(int code, Object data) {
                List<FilterTagBean> list = new Gson().fromJson((String) data, new TypeToken<List<FilterTagBean>>() {
                }.getType());
                // Row 0 is the "all" tag, which has no bean.
                tags = new ArrayList<>();
                tags.add(null);
                tags.addAll(list);
                tagAdapter.setData(tags, true);
            }
        });
        loadGroups(0);
        showStore(true);
    }

    /**
     * Groups of tag row position: filter/list/<position>.json on the server, 0 for all tags.
     */
    final void loadGroups(int position) {
        HttpUtils.get().url(ServerConfig.getBaseUrl(getActivity()) + "filter/list/" + position + ".json").build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(IOException e) {
                    }

                    @Override
                    public void onSuccess(int code, Object data) {
                        List<FilterListResult> groups = new Gson().fromJson((String) data,
                                new TypeToken<List<FilterListResult>>() {
                                }.getType());
                        gridAdapter.setData(groups, true);
                    }
                });
    }

    final void showStore(boolean store) {
        storeList.setVisibility(store ? View.VISIBLE : View.GONE);
        myFilterList.setVisibility(store ? View.GONE : View.VISIBLE);
        if (!store) {
            loadMyFilters();
        }
    }

    /**
     * My filters render their previews of the photo with a processor of their own.
     */
    final void loadMyFilters() {
        if (myFilterAdapter.processor == null) {
            String photoPath = arguments.getString("photoPath");
            BitmapFactory.Options options = BitmapDecodeUtil.decodeBounds(photoPath);
            options.inSampleSize = BitmapDecodeUtil.calculateSampleSize(options, DisplayUtil.dpToPx(getActivity(), 48), false);
            options.inJustDecodeBounds = false;
            myFilterAdapter.processor = new FilterProcessor(getActivity(), BitmapFactory.decodeFile(photoPath, options),
                    "filter|beauty");
            myFilterAdapter.processor.onResume();
        }
        myFilters = FilterLoader.getFilterList(getActivity());
        myFilterAdapter.setData(myFilters, true);
    }

    final void moveFilter(int from, int to) {
        Collections.swap(myFilters, from, to);
        myFilterAdapter.notifyItemMoved(from, to);
        FilterLoader.saveFilterList(getActivity(), myFilters);
        changed = true;
    }

    /**
     * Downloads each filter of the group not yet downloaded to <filter folder>/<md5>.wf, from the
     * server's filter/files/<md5>.wf, and adds it to the filter list.
     */
    final void download(FilterListResult result) {
        String dir = StorageDirs.getFilterDir(getActivity()).getPath();
        for (FilterResult filter : result.getFilter()) {
            if (FilterLoader.isFilterDownloaded(getActivity(), filter.getMd5())) {
                continue;
            }
            String url = ServerConfig.getBaseUrl(getActivity()) + "filter/files/" + filter.getMd5() + ".wf";
            DownloadClient.getInstance().newTask(url).build().setCallback(new DownloadCallback(dir, filter.getMd5() + ".wf") {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(float progress) {
                }

                @Override
                public void onFinish(Object obj) {
                    FilterLoader.addFilterPath(BelribexApplication.instance, ((File) obj).getPath());
                    changed = true;
                    gridAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (myFilterAdapter.processor != null) {
            myFilterAdapter.processor.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && changed && changeListener != null) {
            changed = false;
            changeListener.onChanged();
        }
    }
}
