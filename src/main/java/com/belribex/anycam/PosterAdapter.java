/*
 * Shows posters in a staggered grid whose cells are half the screen wide less a 5 dp margin. Each
 * cell's height follows the poster's scale string. Glide loads the cover from the image URL. The
 * download state comes from the poster's progress and downloading flag, and from isDownloaded.
 * isDownloaded looks for a file named after the URL's last path segment in the poster directory
 * and compares its MD5 with the poster's. A cover click opens a downloaded poster or asks the
 * listener to download one that is not already downloading.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cameras.postercam.R;
import com.belribex.anycam.entity.PosterBean;
import com.belribex.anycam.widget.LoadingMask;
import com.belribex.anycam.widget.RoundFrameLayout;

import java.io.File;
import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = PosterAdapter.class.getSimpleName();

    public Context context;

    private List<PosterBean> posters;

    private int screenWidth;

    /**
     * Read once at construction; it only hides the download icon and does not change what a click
     * does.
     */
    public boolean isVip;

    public OnPosterClickListener listener;

    public PosterAdapter(Context context, List<PosterBean> posters) {
        this.context = context;
        this.posters = posters;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.isVip = AccountUtil.isVip(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PosterViewHolder(LayoutInflater.from(context).inflate(R.layout.br, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // An out-of-range position or a null poster leaves the recycled view as it was.
        if (posters == null || posters.size() <= position) {
            return;
        }
        final PosterBean bean = posters.get(position);
        if (bean == null) {
            return;
        }
        String scale = bean.getScale();
        // A missing or unparsable scale falls back to 1, which gives a cell about as tall as it is
        // wide.
        float scaleF = 1;
        if (scale != null) {
            try {
                scaleF = Float.parseFloat(scale);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int realMargin = DisplayUtil.dpToPx(context, 5);
        // For example, a screen width of 1080 and a 15 px margin give a width of 525. A scale of
        // 1.5 then gives a height of (int) 787.5 - 15 = 772.
        int itemWidth = screenWidth / 2 - realMargin;
        int itemHeight = (int) (itemWidth * scaleF) - realMargin;

        // The cast requires the list to use StaggeredGridLayoutManager; any other layout manager's
        // params fail here.
        StaggeredGridLayoutManager.LayoutParams containerParams = (StaggeredGridLayoutManager.LayoutParams) ((PosterViewHolder) holder).container.getLayoutParams();

        containerParams.width = itemWidth;
        containerParams.height = itemHeight;
        ((PosterViewHolder) holder).container.setLayoutParams(containerParams);

        // The frame and the cover get the same size as the container.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) ((PosterViewHolder) holder).frame.getLayoutParams();
        frameParams.width = itemWidth;
        frameParams.height = itemHeight;
        ((PosterViewHolder) holder).frame.setLayoutParams(frameParams);

        FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) ((PosterViewHolder) holder).cover.getLayoutParams();
        coverParams.width = itemWidth;
        coverParams.height = itemHeight;
        ((PosterViewHolder) holder).cover.setLayoutParams(coverParams);

        String imgUrl = bean.getImage();
        if (imgUrl != null) {
            Glide.with(context).load(imgUrl).centerCrop().dontAnimate()
                   .placeholder(new ColorDrawable(0xFFdae4f2))
                   .into(((PosterViewHolder) holder).cover);
        }
        int progress = bean.getProgress();
        // Progress below 100 shows the mask at that value; 100 or more hides it.
        if (progress < 100) {
            ((PosterViewHolder) holder).progressMask.setVisibility(View.VISIBLE);
            ((PosterViewHolder) holder).progressMask.setProgress(progress);
        } else {
            ((PosterViewHolder) holder).progressMask.setVisibility(View.GONE);
        }

        // When no download is running, the mask is hidden whatever the progress is. The download
        // icon is updated only in this case.
        if (!bean.isDownloading()) {
            ((PosterViewHolder) holder).progressMask.setVisibility(View.GONE);
            // isDownloaded reads the whole file to compute its MD5, on every bind.
            if (isDownloaded(bean) || isVip) {
                ((PosterViewHolder) holder).downloadIcon.setVisibility(View.GONE);
            } else {
                ((PosterViewHolder) holder).downloadIcon.setVisibility(View.VISIBLE);
            }
        }

        ((PosterViewHolder) holder).cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener means clicks do nothing. A poster that is downloading but not yet
                // verified ignores clicks.
                if (listener != null) {
                    if (isDownloaded(bean)) {
                        listener.onPosterClick(bean);
                    } else {
                        if (!bean.isDownloading()) {
                            listener.onPosterDownload(bean);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return posters == null ? 0 : posters.size();
    }

    public interface OnPosterClickListener {
        void onPosterClick(PosterBean posterBean);

        void onPosterDownload(PosterBean posterBean);
    }

    final class PosterViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        RoundFrameLayout frame;
        ImageView cover;
        ImageView downloadIcon;
        LoadingMask progressMask;

        PosterViewHolder(View view) {
            super(view);
            container = (FrameLayout) view.findViewById(R.id.fk);
            frame = (RoundFrameLayout) view.findViewById(R.id.fc);
            cover = (ImageView) view.findViewById(R.id.eu);
            downloadIcon = (ImageView) view.findViewById(R.id.em);
            progressMask = (LoadingMask) view.findViewById(R.id.g1);
        }
    }

    /**
     * Returns true only if the local file exists and its MD5 string equals the poster's md5
     * exactly. The comparison is case-sensitive.
     */
    boolean isDownloaded(PosterBean poster) {
        String url = poster.getUrl();
        String md5 = poster.getMd5();
        if (url == null || md5 == null) {
            return false;
        }
        // A URL with no slash, or with a slash only at index 0, is treated as not downloaded.
        int slashIndex = url.lastIndexOf("/");
        if (slashIndex <= 0 || slashIndex >= url.length()) {
            return false;
        }
        // The name keeps its leading slash: a URL ending in "/p.zip" maps to posterDir + "/p.zip".
        String tempName = url.substring(slashIndex, url.length());
        String dirPath = StorageDirs.getPosterDir(context).getAbsolutePath();
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            // Creates the poster directory as a side effect. If it cannot be created, the poster
            // counts as not downloaded.
            if (!fileDir.mkdirs()) {
                return false;
            }
        }
        String targetPath = dirPath + tempName;
        File targetFile = new File(targetPath);
        if (targetFile.exists()) {
            String realMd5 = CipherUtil.md5File(targetFile);
            if (realMd5 != null && realMd5.equals(md5)) {
                return true;
            }
        }
        return false;
    }
}
