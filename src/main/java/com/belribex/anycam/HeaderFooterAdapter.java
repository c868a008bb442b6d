/*
 * Wraps an adapter to show an optional header view before its items and an optional footer view
 * after them. Positions and counts shift by one when a header is set, and header and footer get
 * the reserved view types -1 and -2. Grid and staggered-grid layouts are made to give them a full
 * row. The layout manager is read once, at attach time, so it must already be set on the
 * RecyclerView by then.
 */
package com.belribex.anycam;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public final class HeaderFooterAdapter extends WrapperAdapter {
    
    public View footerView;
    
    public View headerView;
    
    /**
     * Captured in onAttachedToRecyclerView and used later by onCreateViewHolder to decide on
     * staggered-grid full-span params.
     */
    private RecyclerView.LayoutManager layoutManager;
    
    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
    
    final boolean hasHeader() {
        return this.headerView != null;
    }
    
    final boolean hasFooter() {
        return this.footerView != null;
    }
    
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.layoutManager = recyclerView.getLayoutManager();
        if (this.layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) this.layoutManager;
            // Header and footer span the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public final int getSpanSize(int position) {
                    // With a header, 3 items and a footer, positions 0 and 4 return the full span
                    // count and positions 1 to 3 return 1.
                    return position == 0 && hasHeader()
                            || position == getItemCount() - 1 && hasFooter() ? gridLayoutManager.getSpanCount()
                            : 1;
                }
            });
        }
    }
    
    public final int getItemCount() {
        return super.getItemCount() + (this.hasHeader() ? 1 : 0) + (this.hasFooter() ? 1 : 0);
    }
    
    public final int getItemViewType(int position) {
        if (this.hasHeader() && position == 0) {
            return -1;
        }
        if (this.hasFooter() && position == this.getItemCount() - 1) {
            return -2;
        }
        // The superclass gets positions without the header, so with a header, position 2 becomes
        // 1.
        return super.getItemViewType(this.hasHeader() ? position - 1 : position);
    }
    
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == -1) {
            view = this.headerView;
        } else if (viewType == -2) {
            view = this.footerView;
        }
        if (view != null) {
            // Staggered grids have no span lookup, so full width is set through the view's own
            // layout params, keeping its existing width and height when it has any.
            if (this.layoutManager instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams layoutParams;
                if (params != null) {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(params.width, params.height);
                } else {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }
    
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are supplied ready-made and are not bound; other positions are
        // shifted past the header.
        if (this.getItemViewType(position) != -1 && this.getItemViewType(position) != -2) {
            super.onBindViewHolder(holder, this.hasHeader() ? position - 1 : position);
        }
    }
}
