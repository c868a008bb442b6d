package com.belribex.anycam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: a subclass names its row layouts in getItemTypes, picks one per row in
 * getItemViewType and fills the inflated row in bindView. A tap on a row goes to itemClickListener.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A view type and the layout that rows of that type inflate.
     */
    public static class ItemType {
        public final int viewType;
        public final int layoutRes;

        public ItemType(int viewType, int layoutRes) {
            this.viewType = viewType;
            this.layoutRes = layoutRes;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View contentView;
        public final int viewType;

        public ItemViewHolder(View contentView, int viewType) {
            super(contentView);
            this.contentView = contentView;
            this.viewType = viewType;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final LayoutInflater inflater;
    /**
     * Never null; setData keeps the list it is given itself, so later changes to it show after a
     * notify.
     */
    private List<T> data = new ArrayList<T>();
    public OnItemClickListener itemClickListener;

    public RecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract ItemType[] getItemTypes();

    public abstract void bindView(int position, View view, int viewType, T item);

    /**
     * One type, 0, by default; getItemTypes must then list type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the rows with the given list (null empties it); refresh redraws the list at once.
     */
    public void setData(List<T> data, boolean refresh) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Without refresh, the caller has to notify the adapter.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type not listed in getItemTypes throws.
        for (ItemType type : getItemTypes()) {
            if (type.viewType == viewType) {
                return new ItemViewHolder(inflater.inflate(type.layoutRes, parent, false), viewType);
            }
        }
        throw new IllegalArgumentException("no layout for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The position is read at click time, so moves since the bind are counted, and a row being
        // removed reports nothing.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // After the row click, so a row's own click set in bindView is kept.
        bindView(position, holder.contentView, holder.viewType, getItem(position));
    }
}
