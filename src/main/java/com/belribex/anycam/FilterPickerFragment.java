/*
 * Shows a horizontal list of photo filters with an intensity seek bar, and reports picks, seek
 * stops and cancels to a FilterPickerListener. onCreateView calls initViews and then initData.
 * initData starts a background PhotoLoadTask, which calls loadPhoto to decode a small preview
 * bitmap and attach a new FilterProcessor to the adapter. That task then builds the filter list
 * and posts FilterListPoster back to the main thread. The adapter's processor is paused, resumed
 * and destroyed along with this fragment. The "more" button opens a FilterFragment sub-panel, and
 * its change listener rebuilds the list.
 */
package com.belribex.anycam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.cameras.postercam.R;
import com.belribex.anycam.entity.FilterBean;
import com.belribex.entity.FilterInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * 滤镜选择
 */
public class FilterPickerFragment extends BaseFragment {

    FilterPickerListener listener;

    // 图片路径
    private String photoPath;
    private boolean isCameraFilter;

    private SeekBarBubble seekBarHelper;
    private RecyclerView filterList;
    SeekBar seekBar;
    EditorFilterAdapter adapter;
    List<FilterInfo> filterInfos;
    Handler handler = new Handler();
    
    /**
     * Intent extra key that FilterListPoster checks on the host activity's intent.
     */
    public static String CAMERA_TAB_KEY = "cameraTab";

    public FilterPickerFragment() {
    }

    //创建一个新的实例
    public static FilterPickerFragment newInstance(String photoPath) {
        FilterPickerFragment f = new FilterPickerFragment();
        // newInstance always stores is_camera_filter as false. initData reads both arguments back,
        // and loadPhoto copies the flag to adapter.inCamera.
        Bundle args = new Bundle();
        args.putString("photoPath", photoPath);
        args.putBoolean("is_camera_filter", false);
        f.setArguments(args);
        return f;
    }

    public interface FilterPickerListener {
        /**
         * 选择滤镜
         * @param filterInfo 滤镜
         */
        void onFilterPicked(FilterInfo filterInfo);
        
        /**
         * 完成调节
         * @param seekBar 调节条
         */
        void onSeekStop(SeekBar seekBar);

        /**
         * 取消
         */
        void onCancel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // initViews must run before initData, because initData uses seekBar and filterList,
        // which initViews looks up.
        View root = inflater.inflate(R.layout.b_, container, false);
        initViews(root);
        initData();
        return root;
    }

    @Override
    public final void onResumed() {
        super.onResumed();
        // The processor is created on the background thread in loadPhoto, so it may not exist yet
        // when the fragment resumes; this null check covers that window.
        if (adapter != null && adapter.processor != null) {
            adapter.processor.onResume();
        }
    }

    @Override
    public final void onPause() {
        // The processor is paused before super.onPause, while the fragment still counts as
        // resumed.
        if (adapter != null && adapter.processor != null) {
            adapter.processor.onPause();
        }
        super.onPause();
    }


    @Override
    public final void onDestroy() {
        if (adapter != null && adapter.processor != null) {
            // The processor lives as long as the fragment: onPause and onResume pause and resume
            // it, and loadPhoto replaces it for a new photo.
            adapter.processor.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 布局中的id控件
     *
     * @param view 根视图
     */
    @Override
    public final void initViews(View view) {
        //滤镜图片列表
        filterList = (RecyclerView) view.findViewById(R.id.gy);
        //设置滤镜图片的列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(linearLayoutManager);
        seekBar = (SeekBar) view.findViewById(R.id.i0);
        seekBarHelper = new SeekBarBubble();
        View btnMore = view.findViewById(R.id.kr);
        // The "more" button gets 4dp rounded corners and a left-to-right gradient between the two
        // colours given.
        DrawableHelper.builder().setCornerRadius(getActivity(), 4.0f).
                setGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                        android.graphics.Color.argb(255, 255, 140, 136),
                        android.graphics.Color.argb(255, 255, 110, 168))
                .applyTo(btnMore);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure in event tracking is swallowed, so the click still opens the
                // sub-panel.
                try {
                    EventTracker.onEvent(getActivity(), "edit_select_more_filter");
                } catch (Exception e) {
                }
                showFilterPanel(true);
            }
        });
    }

    @Override
    public final void initData() {

        // photoPath must be non-null, because loadPhoto calls startsWith on it.
        photoPath = arguments.getString("photoPath");
        isCameraFilter = arguments.getBoolean("is_camera_filter");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("NewApi")
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress,
                                                boolean fromTouch) {
                // The bubble follows the thumb on every progress change; the host is notified only
                // when tracking stops.
                seekBarHelper.updateProgress(seekBar, progress);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                seekBarHelper.show(seekBar);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // The listener is optional; with none set, a seek stop only dismisses the bubble.
                if (listener != null) {
                    listener.onSeekStop(seekBar);
                }
                seekBarHelper.dismiss();
            }
        });


        adapter = new EditorFilterAdapter(this, getActivity());
        filterList.setAdapter(adapter);
        //设置滤镜图片列表中间图片的距离
        int padding = DisplayUtil.dpToPx(getActivity(), 6.5f);
        int space = DisplayUtil.dpToPx(getActivity(), 5);
        filterList.addItemDecoration(new SpacingItemDecoration(space, 0, space, 0, padding, padding, 0));
        //加载图片
        new Thread(new PhotoLoadTask(this, photoPath)).start();
    }
    
    /**
     * 加载图片
     * @param photoPath 图片路径
     */
    void loadPhoto(String photoPath) {
        boolean isInAssets = !(photoPath.startsWith("file://") || photoPath.startsWith("/"));
        Bitmap bitmap;
        if (isInAssets) {
            bitmap = loadAssetBitmap(getActivity(), photoPath);
        } else {
            // The first pass reads only the image bounds. The sample size then scales the decode
            // towards 67dp, and inJustDecodeBounds is cleared so the second decode returns pixels.
            BitmapFactory.Options options = BitmapDecodeUtil.decodeBounds(photoPath);
            options.inSampleSize = BitmapDecodeUtil.calculateSampleSize(options,
                    // 实时渲染的图片不需要太大也不需要太小
                    DisplayUtil.dpToPx(getActivity(), 67), false);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(photoPath, options);
        }
        EditorFilterAdapter filterAdapter = adapter;
        // bitmap is null when the asset cannot be opened or decoded, and it is still handed to the
        // adapter and processor.
        filterAdapter.placeholderBitmap = bitmap;
        filterAdapter.inCamera = isCameraFilter;
        // The previous processor is destroyed before it is replaced, so each refreshPhoto does not
        // leave an old one running.
        if (filterAdapter.processor != null) {
            filterAdapter.processor.onDestroy();
        }
        filterAdapter.processor = new FilterProcessor(filterAdapter.context, bitmap, "filter|beauty");
        // The processor is resumed right away, because loadPhoto can finish after the fragment's
        // onResumed has already run and found no processor.
        filterAdapter.processor.onResume();
    }

    /**
     * 刷新图片
     * @param newPath 新图片路径
     */
    public final void refreshPhoto(String newPath) {
        // Unlike initData, this decodes the photo on the calling thread. Clearing the cache makes
        // every item render its preview again from the new bitmap.
        loadPhoto(newPath);
        if (adapter.bitmapCache != null) {
            adapter.bitmapCache.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 从assets加载图片
     * @param context 上下文
     * @param path 图片路径
     * @return 图片，读取失败时为null
     */
    private static Bitmap loadAssetBitmap(Context context, String path) {
        Bitmap bitmap = null;
        InputStream in = null;
        // Any IOException leaves bitmap as null, which is what the method returns.
        try {
            in = context.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
        } finally {
            // The stream is closed in finally whether or not decoding succeeded, and a failure to
            // close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    public final void selectFilterById() {
        if (adapter != null) {
            // The filter is chosen from the "selectedFilter" extra on the host intent. A missing
            // extra, or an id that converts to "0", selects position 0 with a null filter. For
            // example, an id of 12 matched at index 5 calls clickFilter(5, info); an id with no
            // match falls back to clickFilter(0, null).
            FilterBean selectedFilter = getActivity().getIntent().getParcelableExtra("selectedFilter");
            String filterId = selectedFilter == null ? null : "" + selectedFilter.getId();
            if (!TextUtils.isEmpty(filterId) && !"0".equals(filterId)) {
                List<FilterInfo> list = adapter.filterList;
                for (int i = 0; i < list.size(); i++) {
                    FilterInfo info = list.get(i);
                    // Entries whose id is 0 are skipped, so they never count as a match.
                    if (info != null && info.getId() != 0 && filterId.equals("" + info.getId())) {
                        adapter.clickFilter(i, info);
                        return;
                    }
                }
                adapter.clickFilter(0, null);
                return;
            }
            adapter.clickFilter(0, null);
        }
    }
    
    public final void hideSeekBar() {
        seekBar.setVisibility(View.GONE);
    }

    public final void toggleSeekBar() {
        // This flips visibility between GONE and VISIBLE. RewardUnlockFragment calls it when a
        // filter that is already selected gets unlocked.
        if (seekBar.getVisibility() == View.GONE) {
            seekBar.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * The adapter and RewardUnlockFragment call these notify helpers; with no listener set, they
     * do nothing.
     */
    public final void notifyFilterPicked(FilterInfo filterInfo) {
        if (listener != null) {
            listener.onFilterPicked(filterInfo);
        }
    }
    
    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** Shows the reward unlock for a locked filter; the host added it hidden. */
    final void showRewardDialog(RewardUnlockFragment fragment) {
        ((BaseFragmentActivity) getActivity()).switchFragmentWithAnim(fragment, R.anim.q, R.anim.r, true);
    }

    /**
     * The sub-panel counts as shown only when it is both added and not hidden.
     */
    public static boolean isSubPanelShown(FilterFragment subPanel) {
        return subPanel.isAdded() && !subPanel.isHidden();
    }
    
    @Override
    public final void setLocale(Locale locale) {
        super.setLocale(locale);
        // The bound items are rebound so that they pick up the new locale.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    public FilterFragment subPanel;
    
    public final void showFilterPanel(boolean animate) {
        // On the first call, a panel already registered under the class-name tag is reused;
        // otherwise a new one is added into R.id.d4. The close listener is attached in both cases.
        // On later calls, the panel is shown only when animate is true and the panel has animateIn
        // set, and it is hidden when animate is false. animate true with animateIn false changes
        // nothing.
        if (subPanel == null) {
            Class<FilterFragment> key = FilterFragment.class;
            subPanel = (FilterFragment) findFragmentByTag(key.getName());
            if(subPanel == null) {
                subPanel = FilterFragment.newInstance(photoPath);
                addFragment(subPanel, R.id.d4, R.anim.u, R.anim.x, key.getName());
            }
            subPanel.changeListener = new SubPanelCloseListener(this);
        } else {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            if (subPanel.isAdded()) {
                if (subPanel.animateIn && animate) {
                    manager.beginTransaction().setCustomAnimations(0, 0).show(subPanel).commit();
                } else if (!animate) {
                    manager.beginTransaction().setCustomAnimations(0, 0).hide(subPanel).commit();
                }
                try {
                    // This applies the transaction at once. An IllegalStateException, which is
                    // thrown when transactions are already executing, is ignored.
                    manager.executePendingTransactions();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }
}
