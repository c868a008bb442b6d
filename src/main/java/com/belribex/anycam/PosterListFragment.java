/*
 * Holds the category in its arguments and the number of the last loaded page in page. posters is
 * the adapter's own list and is changed in place before each notify. Every request runs between
 * the parent's loadStarted and loadFinished, and the parent must be a PosterCategoryFragment,
 * because it is cast to one both for loading and for click handling.
 */
package com.belribex.anycam;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belribex.anycam.entity.PinsPosterResult;
import com.belribex.anycam.entity.PosterBean;
import com.belribex.commons.refresh.RefreshLayout;
import com.cameras.postercam.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One category's posters in a two-column staggered grid, read page by page from
 * poster/<category>/<page>.json (page 1 first). Pull to refresh reads page 1 again; reaching the
 * bottom reads the next page, and a missing next page ends the list.
 */
public class PosterListFragment extends BaseFragment {
    private static final String CATEGORY_KEY = "category";

    public PosterAdapter adapter;
    private final List<PosterBean> posters = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Last page that loaded successfully, 0 before the first load. After pages 1 and 2 it is 2, so
     * load more asks for 3.
     */
    private int page;

    /**
     * The category goes into the arguments so the fragment can be rebuilt with it.
     */
    static PosterListFragment newInstance(String category) {
        PosterListFragment fragment = new PosterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_KEY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.poster_list, container, false);
        initViews(view);
        initData();
        return view;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.poster_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.poster_recycler);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PosterAdapter(getActivity(), posters);
        // The parent receives clicks and download requests from the grid.
        adapter.listener = (PosterCategoryFragment) getParentFragment();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                load(page + 1);
            }
        });
        load(1);
    }

    private void load(final int next) {
        final PosterCategoryFragment parent = (PosterCategoryFragment) getParentFragment();
        final String baseUrl = ServerConfig.getBaseUrl(getActivity());
        parent.loadStarted();
        // Uri.encode keeps the category one path segment. For example, "New Year" becomes
        // "New%20Year", giving poster/New%20Year/2.json for page 2.
        ApiSigner.sendGet(baseUrl + "poster/" + Uri.encode(arguments.getString(CATEGORY_KEY)) + "/" + next + ".json",
                new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onError(IOException e) {
                // Both spinners stop whatever the outcome.
                done();
                // Page 1 must be there; a missing later page is the end of the list.
                if (next > 1) {
                    refreshLayout.setLoadMoreEnabled(false);
                }
                // Only a failed page 1 counts as failed and shows the parent's toast.
                parent.loadFinished(next == 1);
            }

            @Override
            public void onSuccess(int code, Object data) {
                List<PosterBean> list;
                try {
                    // A null or malformed body, or a null list, raises a RuntimeException here,
                    // including the null-list case in the loop below.
                    list = new Gson().fromJson((String) data, PinsPosterResult.class).getList();
                    // url and image may be given relative to the server's base URL.
                    URI base = URI.create(baseUrl);
                    for (PosterBean poster : list) {
                        poster.setUrl(base.resolve(poster.getUrl()).toString());
                        poster.setImage(base.resolve(poster.getImage()).toString());
                    }
                } catch (RuntimeException e) {
                    // A page that cannot be read is handled as a missing one, so for a later page
                    // it ends the list.
                    onError(new IOException(e));
                    return;
                }
                done();
                // Page 1 replaces the list and turns load more back on after an earlier end of
                // list.
                if (next == 1) {
                    posters.clear();
                    refreshLayout.setLoadMoreEnabled(true);
                }
                posters.addAll(list);
                // page advances only on success.
                page = next;
                adapter.notifyDataSetChanged();
                parent.loadFinished(false);
            }
        });
    }

    private void done() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }
}
