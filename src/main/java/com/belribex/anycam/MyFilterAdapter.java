package com.belribex.anycam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cameras.postercam.R;
import com.belribex.anycam.widget.RoundImageView;
import com.belribex.entity.FilterData;
import com.belribex.entity.FilterInfo;

import java.util.List;

/**
 * 滤镜列表Adapter
 */
public final class MyFilterAdapter extends RecyclerAdapter {

    /**
     * Preview bitmaps keyed by filter index, plus 100 for type 0 rows.
     */
    private SparseArray<Bitmap> bitmapCache;
    public DragListener dragListener;
    public FilterProcessor processor;

    public Context context;


    public MyFilterAdapter(Context context) {
        super(context);
        this.context = context;
        bitmapCache = new SparseArray<>();
    }

    @Override
    public void setData(final List data, final boolean refresh) {
        // Data passed while processor is not resumed is dropped, not queued.
        if (processor.resumed) {
            super.setData(data, refresh);

        }
    }

    @Override
    public ItemType[] getItemTypes() {
        // Both types share layout b5; they differ only in how onBindViewHolder colours and caches
        // them.
        return new ItemType[]{new ItemType(0, R.layout.b5), new ItemType(1, R.layout.b5)};
    }

    @Override
    public void bindView(final int position, final View view, final int viewType, final Object item) {

    }


    @Override
    public int getItemViewType(int position) {
        final FilterInfo info = (FilterInfo) getItem(position);
        final String path = info.getFilterPath();
        if (path.startsWith("file://") || path.startsWith("/"))
            return 1;
        else return 0;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position, final List payloads) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;

        // The base bind runs first; this method then sets the handle, text and cover on top of it.
        super.onBindViewHolder(holder, position, payloads);

        final ImageView dragHandle = (ImageView) ViewHolder.findView(holder.contentView, R.id.du);
        dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (dragListener != null) {
                            dragListener.onStartDrag(holder);
                        }
                        break;
                }
                // Returning false lets the touch continue to other handlers.
                return false;
            }
        });
        final RoundImageView cover = (RoundImageView) ViewHolder.findView(holder.contentView, R.id.e6);
        final TextView text = (TextView) ViewHolder.findView(holder.contentView, R.id.kl);
        // The dark colour is reset on every bind so recycled rows lose the grey; type 0 overrides
        // it below.
        text.setTextColor(Color.parseColor("#252527"));

        final FilterInfo info = (FilterInfo) getItem(position);
        final String filterPath = info.getFilterPath();

        final FilterData filter = FilterLoader.loadFilterData(context, filterPath);


        if (filter != null) {
            text.setText(filter.getName());
            int filterIndex = filter.getIndex();
            if (holder.viewType == 0) {
                text.setTextColor(Color.parseColor("#C9CDD2"));
                text.setText(filter.getName());

                // e.g. index 3 of a type 0 row is cached under 103.
                filterIndex += 100;
            }
            Bitmap cacheBitmap = bitmapCache.get(filterIndex);
            if (cacheBitmap == null) {
                // Rendered the first time a key is seen; later binds reuse the cached bitmap.
                cacheBitmap = processor.process(filter, null);
                bitmapCache.put(filterIndex, cacheBitmap);
            }
            cover.setImageBitmap(cacheBitmap);

        }
    }

    public interface DragListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }
}
