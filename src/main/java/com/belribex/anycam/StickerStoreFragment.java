/*
 * Fetches a JSON list of sticker packs from the configured server and shows them in a four-column
 * grid, where a tap records the pack's id as selected in the adapter. initViews creates the
 * adapter before initData starts the request, because the success callback writes into it. A
 * failed request or an unparsable body leaves the grid empty.
 */
package com.belribex.anycam;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belribex.anycam.entity.StickerZipResult;
import com.cameras.postercam.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * The sticker store overlay (CutpasteActivity's R.id.d4): lists the sticker packs that the app's
 * server gives at "sticker/packs.json"; a tap marks the pack.
 */
public class StickerStoreFragment extends BaseFragment {
    /**
     * Assigned in initViews; the click listener and the request callback both reach the adapter
     * through this field.
     */
    StickerListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.sticker_store, container, false);
        initViews(view);
        initData();
        return view;
    }

    @Override
    protected void initViews(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.sticker_store_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new StickerListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast relies on the adapter holding the StickerZipResult list that onSuccess
                // passes to setData.
                adapter.setSelectedStsId(((StickerZipResult) adapter.getItem(position)).getStsId());
            }
        };
    }

    @Override
    protected void initData() {
        // The base URL is joined directly to the path, so it must end with a slash. The request
        // carries no parameters.
        ApiSigner.sendGet(ServerConfig.getBaseUrl(getContext()) + "sticker/packs.json", new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onError(IOException e) {
            }

            @Override
            public void onSuccess(int code, Object data) {
                List<StickerZipResult> packs;
                try {
                    // The anonymous TypeToken keeps the generic List type for Gson. Malformed
                    // JSON, or data that is not a String, throws a RuntimeException that is caught
                    // below.
                    packs = new Gson().fromJson((String) data, new TypeToken<List<StickerZipResult>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    packs = null;
                }
                // Skips the update once the fragment is no longer added, and also when parsing
                // failed or gave null.
                if (isAdded() && packs != null) {
                    // true calls notifyDataSetChanged so the grid redraws at once.
                    adapter.setData(packs, true);
                }
            }
        });
    }
}
