/*
 * Lets another RecyclerView adapter be shown through this one: item count, view types, holders and
 * binding all come from the wrapped adapter. An observer registered in the constructor turns each
 * change the wrapped adapter reports into a full refresh of this adapter, so the RecyclerView sees
 * the change through the wrapper.
 */
package com.belribex.anycam;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Passes every call on to the wrapped adapter, and its data changes back to the RecyclerView.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every call goes to this adapter; the wrapper holds no items of its own.
     */
    private final RecyclerView.Adapter adapter;

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Registered once per wrapper; nothing here unregisters it, so it stays on the wrapped
        // adapter as long as that adapter lives.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Ranges are not passed on as ranges: a change to even one item rebinds every
                // visible row.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Lets the wrapped adapter see the RecyclerView it is actually shown in.
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked because the wrapped adapter is a raw type; the holder must be one the wrapped
        // adapter made in onCreateViewHolder.
        adapter.onBindViewHolder(holder, position);
    }
}
