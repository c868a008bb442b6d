/*
 * An Android screen for editing a poster built around a chosen photo. It hosts a canvas fragment,
 * four tabbed panels (background, templates, filters, stickers) and overlay fragments such as the
 * album picker, poster category list and sticker store. Each fragment is looked up by its
 * class-name tag or created, and its listener is attached again on every call because listeners do
 * not survive re-creation. Panel callbacks change the canvas fragment's image paths, cached
 * bitmaps or filter and then reload its layout. Saving turns the canvas container's child views
 * into a layered HdCanvas description and sends it, with a copy of the current filter, to
 * HdService through a Messenger. IncomingHandler handles the reply by deleting temporary files and
 * opening the result screen.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cameras.postercam.R;
import com.belribex.anycam.entity.FilterBean;
import com.belribex.anycam.entity.PosterBean;
import com.belribex.entity.FilterData;
import com.belribex.entity.FilterInfo;
import com.belribex.entity.HdCanvas;
import com.belribex.entity.SubHdCanvas;
import com.belribex.hd.HdService;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The back button, the save button and the four tab buttons all register this activity as their
 * click listener, so onClick routes on the view id.
 */
public class CutpasteActivity extends BaseActivity
        implements View.OnClickListener, AccountUtil.PermissionCallback {

    private static final String TAG = CutpasteActivity.class.getName();

    // --- Views ---
    PosterFragment canvasFragment;
    /**
     * Each tab gets a state-list icon from setTabIcon, so the selected flag that selectTab sets is
     * what swaps the picture.
     */
    private ImageView tabPhoto, tabTemplate, tabFilter, tabSticker;
    private ImageView saveButton, backButton;

    // --- Panel Fragments ---
    public FilterPickerFragment filterFragment;
    /**
     * Panel for tab 0. Its third button, which starts background mode, is shown or hidden by the
     * canvas EditListener wired in initData.
     */
    ActionButtonsFragment backgroundFragment;
    /**
     * Panel for tab 1. The poster category callbacks call refreshTemplates on it when a poster
     * load starts or finishes and when a poster is picked.
     */
    TemplateListFragment templateFragment;
    /**
     * Either restored in initViews or created on demand in showPosterList. Once it is non-null,
     * showPosterList only switches it in or out.
     */
    private PosterCategoryFragment posterCategoryFragment;
    private AlbumPickerFragment photoPickFragment;
    private StickerFragment stickerFragment;
    /**
     * Created the first time the sticker panel's onClose fires, in container R.id.d4, which the
     * reward fragment also uses.
     */
    private StickerStoreFragment stickerLibFragment;
    private RewardUnlockFragment rewardUnlockFragment;

    // --- Data ---
    private String picPath;
    /**
     * The last path passed to onTemplateSelected; the canvas fragment receives the same value as
     * its posterPath.
     */
    private String templatePath;
    /**
     * Passed to PosterFragment.newInstance and to initTemplatePanel when the template panel has to
     * be built lazily; when it is null the template list gets an empty URL.
     */
    private PosterBean poster;

    // --- State ---
    private int selectedTab = -1;
    /**
     * A cache of the login state, read again from AccountUtil.isLoggedIn on every exit attempt; it
     * decides whether the ad dialog or the plain exit dialog appears.
     */
    private boolean isVip = false;
    /**
     * Built on the first qualifying back press and reused afterwards, so its click listener is set
     * only once.
     */
    private AdDialog exitAdDialog;
    /**
     * Looked up by tag in onBackPressed so that a dialog kept by the fragment manager across
     * re-creation is reused instead of duplicated.
     */
    ExitDialogFragment exitDialog;
    ExitDialogFragment.ExitDialogListener exitDialogListener;
    /**
     * Starts true and is only ever set to false, on the first non-null filter pick.
     */
    boolean firstFilterSelection = true;
    /**
     * The filter currently applied to the canvas. The seek bar changes its intensities in place,
     * and onClick sends a copy of it to the service.
     */
    FilterData filterData;
    /**
     * Set together with filterData in onFilterPicked and cleared together with it in onCancel.
     * onClick reads its LUT and blend names whenever filterData is non-null.
     */
    FilterInfo selectedFilterInfo;

    private FilterPickerFragment.FilterPickerListener filterListener;
    private RewardUnlockFragment.RewardCallback rewardCallback;
    /**
     * Set by the second (false) and third (true) action buttons just before the photo picker
     * opens; onPathSelected reads it to decide whether the picked photo replaces the original or
     * the filtered image.
     */
    private boolean isBackgroundMode = false;

    // --- HD Service ---
    private final Messenger messenger = new Messenger(new IncomingHandler(this));
    /**
     * Binding only keeps the service connected; the export itself is sent with HdService.process,
     * and the result arrives through messenger rather than through this connection.
     */
    private ServiceConnection hdServiceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("HdService", "HdService onServiceConnected");
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            Log.e("HdService", "HdService onServiceDisconnected");
            // The view calls are posted through runOnUiThread so they happen on the UI thread. A
            // lost service otherwise never replies, so the loading indicator would stay up and
            // save would stay disabled.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    dismissLoading();
                    saveButton.setEnabled(true);
                }
            });
        }
    };

    /**
     * Launches this screen with the photo path under "picPath" and the filter under
     * "selectedFilter". Only "picPath" is read back in this class.
     */
    public static void start(Activity activity, String imagePath, FilterBean selectedFilter) {
        Intent intent = new Intent(activity, CutpasteActivity.class);
        intent.putExtra("picPath", imagePath);
        intent.putExtra("selectedFilter", selectedFilter);
        activity.startActivity(intent);
        // overridePendingTransition is called right after startActivity so that the custom
        // animation applies to this launch.
        activity.overridePendingTransition(R.anim.a5, R.anim.ab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fresh launch is accepted without checking the path. When the activity is re-created
        // from saved state, the "picPath" extra must be non-empty and pass
        // FileValidator.isValidFile, or the activity finishes before any view is set up.
        boolean pathValid = false;
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            pathValid = true;
        } else {
            String extraPicPath = getIntent().getStringExtra("picPath");
            if (!TextUtils.isEmpty(extraPicPath)) {
                pathValid = FileValidator.isValidFile(this, extraPicPath, false);
            }
        }
        if (!pathValid) {
            finish();
        } else {
            // initViews must run before initData, because initData attaches click listeners to the
            // views that initViews finds.
            setContentView(R.layout.a0);
            initViews();
            initData();
        }
    }

    @Override
    protected final void initViews() {
        backButton = (ImageView) findViewById(R.id.b4);
        saveButton = (ImageView) findViewById(R.id.b9);
        tabPhoto = (ImageView) findViewById(R.id.dz);
        tabTemplate = (ImageView) findViewById(R.id.dy);
        tabFilter = (ImageView) findViewById(R.id.dv);
        tabSticker = (ImageView) findViewById(R.id.e5);

        // The first resource is the normal icon and the second is the icon for the selected state.
        setTabIcon(tabPhoto, R.drawable.en, R.drawable.eo);
        setTabIcon(tabTemplate, R.drawable.ev, R.drawable.ew);
        setTabIcon(tabFilter, R.drawable.ep, R.drawable.eq);
        setTabIcon(tabSticker, R.drawable.et, R.drawable.eu);

        if (exitDialog != null) {
            exitDialog.listener = createExitListener();
        }

        // After re-creation the fragment manager may already hold the category list, so it is
        // looked up here to give the field a value before showPosterList needs it.
        posterCategoryFragment = (PosterCategoryFragment) findFragmentByTag(PosterCategoryFragment.class.getName());
        if (posterCategoryFragment != null) {
            // The listener goes on the restored instance, because listeners do not survive
            // re-creation.
            posterCategoryFragment.listener = new PosterCategoryFragment.PosterListener() {
                @Override
                public final void onBackClick() {
                    showPosterList(false);
                }

                @Override
                public final void onPosterClick(PosterBean posterBean) {
                    showPosterList(false);
                    if (templateFragment != null) {
                        // The template list refreshes on its own state.
                        templateFragment.refreshTemplates();
                    }
                    if (canvasFragment != null) {
                        canvasFragment.setPoster(posterBean);
                    }
                }

                @Override
                public final void onLoadStart() {
                    if (templateFragment != null) {
                        templateFragment.refreshTemplates();
                    }
                }

                @Override
                public final void onLoadFinish() {
                    if (templateFragment != null) {
                        templateFragment.refreshTemplates();
                    }
                }
            };
        }
    }

    /**
     * Builds a two-state icon: the selected drawable for state_selected and the normal drawable as
     * the fallback. DrawableState only gathers the pieces before they are copied into the
     * StateListDrawable.
     */
    private void setTabIcon(ImageView tabView, int normalIconRes, int selectedIconRes) {
        DrawableHelper.DrawableState drawableState = new DrawableHelper.DrawableState();
        Drawable selectedIcon = getResources().getDrawable(selectedIconRes);
        drawableState.stateRanges.add(new int[]{android.R.attr.state_selected});
        drawableState.drawableList.add(selectedIcon);
        drawableState.drawable = getResources().getDrawable(normalIconRes);
        StateListDrawable stateListDrawable = new StateListDrawable();
        int stateListSize = drawableState.drawableList.size();
        // StateListDrawable picks the first state set that matches, so the specific states are
        // added before the wildcard.
        for (int i = 0; i < stateListSize; i++) {
            stateListDrawable.addState(drawableState.stateRanges.get(i), drawableState.drawableList.get(i));
        }
        // The wildcard matches every state, so it has to be added last or it would hide the
        // selected icon.
        stateListDrawable.addState(StateSet.WILD_CARD, drawableState.drawable);
        tabView.setImageDrawable(stateListDrawable);
    }

    private void selectTab(int position) {
        // Selecting the tab that is already selected does nothing. The initial -1 lets the first
        // call with any index from 0 to 3 take effect.
        if (selectedTab != position) {
            selectedTab = position;
            // All four flags are cleared first, so at most one tab looks selected. An index
            // outside 0 to 3 leaves all of them cleared.
            tabPhoto.setSelected(false);
            tabTemplate.setSelected(false);
            tabFilter.setSelected(false);
            tabSticker.setSelected(false);
            switch (position) {
                case 0:
                    tabPhoto.setSelected(true);
                    break;
                case 1:
                    tabTemplate.setSelected(true);
                    break;
                case 2:
                    tabFilter.setSelected(true);
                    break;
                case 3:
                    tabSticker.setSelected(true);
                    break;
            }
        }
    }

    @Override
    protected final void initData() {
        // The photo to edit, read from the launch intent. It seeds both the canvas fragment and
        // the filter panel.
        picPath = getIntent().getStringExtra("picPath");
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        tabPhoto.setOnClickListener(this);
        tabTemplate.setOnClickListener(this);
        tabFilter.setOnClickListener(this);
        tabSticker.setOnClickListener(this);
        String posterFragmentTag = PosterFragment.class.getName();
        // A canvas fragment kept by the fragment manager after re-creation is reused; a new one is
        // created only when none is found.
        canvasFragment = (PosterFragment) findFragmentByTag(posterFragmentTag);
        if (canvasFragment == null) {
            canvasFragment = PosterFragment.newInstance(picPath, poster);
            showFragment(canvasFragment, R.id.cs, 0, 0, posterFragmentTag, true);
        }
        if (canvasFragment != null) {
            // The third action button, which enters background mode, is shown and clickable only
            // while the canvas has a shape for the filtered image. It is made INVISIBLE rather
            // than GONE, so the layout keeps its space.
            canvasFragment.listener = new PosterFragment.EditListener() {
                @Override
                public final void onEditChanged(boolean usesFilteredImage) {
                    if (backgroundFragment != null) {
                        if (usesFilteredImage) {
                            backgroundFragment.thirdButton.setVisibility(View.VISIBLE);
                            backgroundFragment.thirdButton.setClickable(true);
                        } else {
                            backgroundFragment.thirdButton.setVisibility(View.INVISIBLE);
                            backgroundFragment.thirdButton.setClickable(false);
                        }
                    }
                }
            };
        }
        // Each init method finds or creates its fragment and attaches a fresh listener, so
        // re-creation gives restored fragments working callbacks.
        initPhotoPicker();
        initBackgroundPanel();
        initTemplatePanel(null);
        initFilterPanel();
        initStickerPanel();
        String rewardUnlockTag = RewardUnlockFragment.class.getName();
        // A new reward fragment is added to R.id.d4 with enter and exit animations, while a
        // restored one goes through switchFragmentWithAnim without animation. Both calls pass
        // false as the last argument.
        rewardUnlockFragment = (RewardUnlockFragment) findFragmentByTag(rewardUnlockTag);
        if (rewardUnlockFragment == null) {
            rewardUnlockFragment = RewardUnlockFragment.newInstance();
            showFragment(rewardUnlockFragment, R.id.d4, R.anim.q, R.anim.r, rewardUnlockTag, false);
        } else {
            switchFragmentWithAnim(rewardUnlockFragment, 0, 0, false);
        }
        rewardCallback = new RewardUnlockFragment.RewardCallback() {};
        rewardUnlockFragment.callback = rewardCallback;
        // The template tab and panel 1, the template list, are what open first.
        selectTab(1);
        showPanel(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b4:
                onBackPressed();
                break;
            case R.id.b9:
                // Disabling save blocks a second tap while an export is running. Every later path
                // puts it back: the layout check below, the disconnect callback, or
                // IncomingHandler.
                saveButton.setEnabled(false);
                showLoading();
                // The service is bound before the canvas is built, and it is bound even when the
                // layout check below fails.
                HdService.bind(this, hdServiceConnection);
                HdCanvas hdCanvas;
                PosterFragment posterFragment = canvasFragment;
                // Only a poster that has been loaded and laid out can be exported. Without both,
                // hdCanvas stays null, nothing is sent to the service and the save ends at once.
                if (posterFragment.currentPoster != null && posterFragment.container != null) {
                    // The path is filled in from posterBean only when posterPath is still null and
                    // a posterBean exists. An existing posterPath is never replaced here.
                    if (!((posterFragment.posterPath != null) || (posterFragment.posterBean == null))) {
                        posterFragment.posterPath = posterFragment.resolvePosterPath(posterFragment.posterBean);
                    }
                    if (!((posterFragment.posterPath == null) || TextUtils.isEmpty(posterFragment.posterPath))) {
                        // The text between the last slash and the first underscore is logged as
                        // the template name. For "templates/summer_01", the slash is at 9 and the
                        // underscore at 16, which gives "summer". An underscore that appears only
                        // before the last slash fails the check, and no event is sent.
                        int lastIndexOf = posterFragment.posterPath.lastIndexOf("/");
                        int indexOf = posterFragment.posterPath.indexOf("_");
                        if (lastIndexOf >= 0 && lastIndexOf < posterFragment.posterPath.length() && indexOf >= 0 && indexOf < posterFragment.posterPath.length()) {
                            if (lastIndexOf + 1 < indexOf) {
                                String fileName = posterFragment.posterPath.substring(lastIndexOf + 1, indexOf);
                                EventTracker.onEvent(posterFragment.getHostContext(), "edit_save_pic", fileName);
                            }
                        }
                    }
                    // Editing controls are hidden before the views are measured, so they do not
                    // show up in the export.
                    posterFragment.hideControls();
                    hdCanvas = new HdCanvas();
                    hdCanvas.setMargins(new Rect(0, 0, 0, 0));
                    // A quality setting of 1 allows up to 2000 pixels; any other value allows
                    // 1000.
                    hdCanvas.setMaxDimension(UserSettings.getImageQuality(posterFragment.getHostContext()) == 1 ? 2000 : 1000);
                    // Every layer is positioned in the container's on-screen pixel size. The
                    // service gets that size and the maximum dimension, and scales from the one to
                    // the other.
                    int width = posterFragment.container.getWidth();
                    int height = posterFragment.container.getHeight();
                    hdCanvas.setWidth(width);
                    hdCanvas.setHeight(height);
                    // The file name is the current time in milliseconds, so two saves within the
                    // same millisecond would share a path.
                    hdCanvas.setOutputPath(StorageDirs.getOutputRoot(BelribexApplication.instance) + "/DCIM/" + System.currentTimeMillis() + ".jpg");
                    List<SubHdCanvas> subCanvasList = new ArrayList<SubHdCanvas>();
                    // The first layer fills the whole canvas with the background color or
                    // gradient. Layers go into the list in this order: background, shaped images
                    // and masks, plain images, text, watermark, stickers.
                    SubHdCanvas baseCanvas = new SubHdCanvas();
                    baseCanvas.setCanvasLTRB(new Rect(0, 0, width, height));
                    baseCanvas.setCanvasPaddings(new Rect(0, 0, 0, 0));
                    baseCanvas.setImageLTRB(new RectF(0.0f, 0.0f, width, height));
                    baseCanvas.setImageAngle(0.0f);
                    baseCanvas.setImageAlpha(1.0f);
                    baseCanvas.setPostProcess(0);
                    baseCanvas.setFullHdCanvas(true);
                    // The colorStyle values give: 1 a left-to-right linear gradient, 2 a
                    // top-to-bottom linear gradient, 3 a radial gradient. Any other value falls
                    // back to a top-to-bottom linear gradient.
                    if (posterFragment.gradientColors != null) {
                        baseCanvas.setImageBgColor(posterFragment.gradientColors);
                        if (posterFragment.colorStyle == 1) {
                            baseCanvas.setGradientMode(SubHdCanvas.GradientMode.LINEAR_GRADIENT);
                            baseCanvas.setOrientation(SubHdCanvas.Orientation.LEFT_RIGHT);
                        } else if (posterFragment.colorStyle == 2) {
                            baseCanvas.setGradientMode(SubHdCanvas.GradientMode.LINEAR_GRADIENT);
                            baseCanvas.setOrientation(SubHdCanvas.Orientation.TOP_BOTTOM);
                        } else if (posterFragment.colorStyle == 3) {
                            baseCanvas.setGradientMode(SubHdCanvas.GradientMode.RADIAL_GRADIENT);
                        } else {
                            baseCanvas.setGradientMode(SubHdCanvas.GradientMode.LINEAR_GRADIENT);
                            baseCanvas.setOrientation(SubHdCanvas.Orientation.TOP_BOTTOM);
                        }
                    } else {
                        // Without gradient colors, the background is a single solid white.
                        baseCanvas.setImageBgColor(new int[]{Color.parseColor("#ffffff")});
                    }
                    subCanvasList.add(baseCanvas);
                    // The container's children are sorted into three groups. The watermark is held
                    // back so it can be added after the text, wherever it sits in the container.
                    // The background view is skipped because the base layer already covers it.
                    // Children that are neither BorderViewGroup nor an ImageView with a drawable
                    // are ignored.
                    ImageView watermarkView = null;
                    List<BorderViewGroup> borderGroups = new ArrayList<>();
                    List<ImageView> imageLayers = new ArrayList<>();
                    if (posterFragment.container.getChildCount() != 0) {
                        for (int i = 0; i < posterFragment.container.getChildCount(); i++) {
                            View childAt = posterFragment.container.getChildAt(i);
                            if (childAt != null) {
                                if (posterFragment.watermarkView != null && childAt.equals(posterFragment.watermarkView)) {
                                    watermarkView = posterFragment.watermarkView;
                                } else if (posterFragment.backgroundView == null || !childAt.equals(posterFragment.backgroundView)) {
                                    if (childAt instanceof BorderViewGroup) {
                                        borderGroups.add((BorderViewGroup) childAt);
                                    } else if (childAt instanceof ImageView) {
                                        ImageView imageView = (ImageView) childAt;
                                        if (imageView.getDrawable() != null) {
                                            imageLayers.add(imageView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Each BorderViewGroup is a shaped slot. Its tag holds the SVG outline, and
                    // each child inside becomes its own layer clipped to that outline.
                    for (int i = 0; i < borderGroups.size(); i++) {
                        BorderViewGroup borderViewGroup = borderGroups.get(i);
                        if (borderViewGroup != null) {
                            for (int j = 0; j < borderViewGroup.getChildCount(); j++) {
                                View layerChild = borderViewGroup.getChildAt(j);
                                if (layerChild != null) {
                                    if (layerChild instanceof TransformImageView) {
                                        TransformImageView transformImageView = (TransformImageView) layerChild;
                                        // Hidden or empty image views inside a slot are left out
                                        // of the export.
                                        if (transformImageView.getDrawable() != null && transformImageView.getVisibility() == View.VISIBLE) {
                                            // The image view's tag holds the path of its source
                                            // image. Blur handling below may replace that path.
                                            String imagePath = (String) transformImageView.getTag();
                                            String outputPath = hdCanvas.getOutputPath();
                                            int bitmapBlurType = transformImageView.getBitmapBlurType();
                                            String blurPath;
                                            // Blur type 1 uses the blurred original bitmap and
                                            // blur type 2 uses the blurred filtered bitmap. Each
                                            // is written once to a PNG and its path is cached in
                                            // blurredBitmapPath or filteredBlurredBitmapPath. A
                                            // cached path is reused only while it still passes the
                                            // path check. If the write fails, the unblurred source
                                            // path is kept.
                                            if (bitmapBlurType == 1 && posterFragment.blurredBitmap != null) {
                                                if (posterFragment.blurredBitmapPath == null || !FileValidator.isValidFile(posterFragment.getHostContext(), posterFragment.blurredBitmapPath, false)) {
                                                    // The PNG goes into a session directory keyed by the
                                                    // MD5 of this save's output path. IncomingHandler
                                                    // clears the directory keyed by the MD5 of the path
                                                    // that comes back from the service.
                                                    File sessionTemplateDir = SessionDirs.getSessionTemplateDir(posterFragment.getHostContext(), CipherUtil.md5(outputPath.getBytes()));
                                                    blurPath = sessionTemplateDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
                                                    if (BitmapUtils.saveAsPng(posterFragment.blurredBitmap, blurPath)) {
                                                        posterFragment.blurredBitmapPath = blurPath;
                                                    } else {
                                                        blurPath = null;
                                                    }
                                                } else {
                                                    blurPath = posterFragment.blurredBitmapPath;
                                                }
                                            } else if (bitmapBlurType == 2 && posterFragment.filteredBlurredBitmap != null) {
                                                if (posterFragment.filteredBlurredBitmapPath == null || !FileValidator.isValidFile(posterFragment.getHostContext(), posterFragment.filteredBlurredBitmapPath, false)) {
                                                    File sessionTemplateDir2 = SessionDirs.getSessionTemplateDir(posterFragment.getHostContext(), CipherUtil.md5(outputPath.getBytes()));
                                                    blurPath = sessionTemplateDir2.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
                                                    if (BitmapUtils.saveAsPng(posterFragment.filteredBlurredBitmap, blurPath)) {
                                                        posterFragment.filteredBlurredBitmapPath = blurPath;
                                                    } else {
                                                        blurPath = null;
                                                    }
                                                } else {
                                                    blurPath = posterFragment.filteredBlurredBitmapPath;
                                                }
                                            } else {
                                                blurPath = null;
                                            }
                                            if (blurPath != null) {
                                                imagePath = blurPath;
                                            }
                                            SubHdCanvas subHdCanvas = new SubHdCanvas();
                                            // The slot's bounds and paddings place the layer, and
                                            // the TransformImageView's own rectangle and angle
                                            // capture how the user moved or rotated the photo
                                            // inside the slot.
                                            subHdCanvas.setCanvasLTRB(new Rect(borderViewGroup.getLeft(), borderViewGroup.getTop(), borderViewGroup.getRight(), borderViewGroup.getBottom()));
                                            subHdCanvas.setCanvasPaddings(new Rect(borderViewGroup.getPaddingLeft(), borderViewGroup.getPaddingTop(), borderViewGroup.getPaddingRight(), borderViewGroup.getPaddingBottom()));
                                            subHdCanvas.setImageLTRB(SubHdCanvas.getImageRect(transformImageView));
                                            subHdCanvas.setImageAngle(SubHdCanvas.getImageAngle(transformImageView));
                                            subHdCanvas.setImageAlpha(transformImageView.getAlpha());
                                            subHdCanvas.setImagePath(imagePath);
                                            subHdCanvas.setPostProcess(1);
                                            // The SVG is scaled from the poster's design size
                                            // (canvas width and height) to the full container,
                                            // which is why the SVG bounds span the whole canvas
                                            // and not just the slot.
                                            subHdCanvas.setSvgString((String) borderViewGroup.getTag());
                                            subHdCanvas.setSvgLTRB(new RectF(0.0f, 0.0f, width, height));
                                            subHdCanvas.setSvgCanvasWidth(posterFragment.currentPoster.getCanvas_width());
                                            subHdCanvas.setSvgCanvasHeight(posterFragment.currentPoster.getCanvas_height());
                                            // DST_IN keeps the image only where the SVG shape is
                                            // drawn, which cuts the photo to the slot's outline.
                                            subHdCanvas.setPorterDuffMode(PorterDuff.Mode.DST_IN);
                                            subCanvasList.add(subHdCanvas);
                                        }
                                    } else {
                                        // A child of the slot that is not a TransformImageView
                                        // becomes a solid fill in the slot's shape. Its tag must
                                        // hold an Integer color.
                                        SubHdCanvas maskCanvas = new SubHdCanvas();
                                        maskCanvas.setCanvasLTRB(new Rect(borderViewGroup.getLeft(), borderViewGroup.getTop(), borderViewGroup.getRight(), borderViewGroup.getBottom()));
                                        maskCanvas.setCanvasPaddings(new Rect(borderViewGroup.getPaddingLeft(), borderViewGroup.getPaddingTop(), borderViewGroup.getPaddingRight(), borderViewGroup.getPaddingBottom()));
                                        maskCanvas.setSvgString((String) borderViewGroup.getTag());
                                        maskCanvas.setSvgLTRB(new RectF(0.0f, 0.0f, width, height));
                                        maskCanvas.setSvgCanvasWidth(posterFragment.currentPoster.getCanvas_width());
                                        maskCanvas.setSvgCanvasHeight(posterFragment.currentPoster.getCanvas_height());
                                        maskCanvas.setCanvasPaddings(new Rect(0, 0, 0, 0));
                                        maskCanvas.setImageLTRB(new RectF(0.0f, 0.0f, 0.0f, 0.0f));
                                        maskCanvas.setImageAngle(0.0f);
                                        maskCanvas.setImageAlpha(1.0f);
                                        maskCanvas.setPostProcess(0);
                                        maskCanvas.setImageMaskColor((Integer) layerChild.getTag());
                                        maskCanvas.setPorterDuffMode(PorterDuff.Mode.DST_IN);
                                        subCanvasList.add(maskCanvas);
                                    }
                                }
                            }
                        }
                    }
                    // Plain image layers carry a Bitmap in their tag. saveBitmapToFile supplies
                    // the path that the service reads.
                    for (int i = 0; i < imageLayers.size(); i++) {
                        ImageView layerView = imageLayers.get(i);
                        if (layerView != null) {
                            SubHdCanvas imageCanvas = new SubHdCanvas();
                            imageCanvas.setCanvasLTRB(new Rect(layerView.getLeft(), layerView.getTop(), layerView.getRight(), layerView.getBottom()));
                            imageCanvas.setCanvasPaddings(new Rect(layerView.getPaddingLeft(), layerView.getPaddingTop(), layerView.getPaddingRight(), layerView.getPaddingBottom()));
                            imageCanvas.setImageLTRB(SubHdCanvas.getImageRect(layerView));
                            imageCanvas.setImageAngle(0.0f);
                            imageCanvas.setImageAlpha(1.0f);
                            imageCanvas.setImagePath(posterFragment.saveBitmapToFile((Bitmap) layerView.getTag()));
                            imageCanvas.setPostProcess(0);
                            subCanvasList.add(imageCanvas);
                        }
                    }
                    // The text layer is added only when there is at least one text item. Its
                    // bounds use the poster's design width and height rather than the container
                    // size.
                    if (!(posterFragment.textLayer == null || posterFragment.textLayer.getTextBeanList() == null || posterFragment.textLayer.getTextBeanList().isEmpty())) {
                        SubHdCanvas textCanvas = new SubHdCanvas();
                        textCanvas.setCanvasLTRB(new Rect(0, 0, (int) posterFragment.currentPoster.getCanvas_width()
                                , (int) posterFragment.currentPoster.getCanvas_height()));
                        textCanvas.setCanvasPaddings(new Rect(0, 0, 0, 0));
                        textCanvas.setImageLTRB(new RectF(0.0f, 0.0f, 0.0f, 0.0f));
                        textCanvas.setImageAngle(0.0f);
                        textCanvas.setImageAlpha(1.0f);
                        textCanvas.setPostProcess(0);
                        textCanvas.setHdTextInfos(PosterTextRenderer.buildTextInfos(posterFragment.textLayer.getTextBeanList()));
                        subCanvasList.add(textCanvas);
                    }
                    // The watermark's tagged bitmap is sent inline as PNG bytes instead of as a
                    // file path, and it is added after the text layer.
                    if (watermarkView != null) {
                        Bitmap bitmap = (Bitmap) watermarkView.getTag();
                        if (bitmap != null) {
                            SubHdCanvas watermarkCanvas = new SubHdCanvas();
                            watermarkCanvas.setCanvasLTRB(new Rect(watermarkView.getLeft(), watermarkView.getTop(), watermarkView.getRight(), watermarkView.getBottom()));
                            watermarkCanvas.setCanvasPaddings(new Rect(watermarkView.getPaddingLeft(), watermarkView.getPaddingTop(), watermarkView.getPaddingRight(), watermarkView.getPaddingBottom()));
                            watermarkCanvas.setImageLTRB(new RectF(0.0f, 0.0f, watermarkView.getWidth(), watermarkView.getHeight()));
                            watermarkCanvas.setImageAngle(0.0f);
                            watermarkCanvas.setImageAlpha(1.0f);
                            watermarkCanvas.setImageByte(PosterFragment.compressToPng(bitmap));
                            watermarkCanvas.setPostProcess(0);
                            subCanvasList.add(watermarkCanvas);
                        }
                    }
                    // Without a sticker panel the loop runs over an empty list, so no sticker
                    // layers are added.
                    List<StickerLayer> stickerLayers;
                    if (posterFragment.stickerPanel != null) {
                        stickerLayers = posterFragment.stickerPanel.getStickerLayers();
                    } else {
                        stickerLayers = new ArrayList<>();
                    }
                    for (int i = 0; i < stickerLayers.size(); i++) {
                        StickerLayer stickerLayer = stickerLayers.get(i);
                        SubHdCanvas stickerCanvas = new SubHdCanvas();
                        // The sticker view includes corner handles. Half a handle is added to the
                        // view's left and top to find where the content frame starts. For example,
                        // a 40-pixel handle on a view at left 100 puts the frame at x 120, and a
                        // frameWidth of 200 then ends it at 320. The sticker panel spans the whole
                        // canvas area, so the poster container's offset in it is taken off.
                        int startX = (stickerLayer.handleTopLeft.getWidth() / 2) + stickerLayer.getLeft() - posterFragment.container.getLeft();
                        int startY = (stickerLayer.handleTopLeft.getHeight() / 2) + stickerLayer.getTop() - posterFragment.container.getTop();
                        int endX = stickerLayer.frameWidth + startX;
                        int endY = stickerLayer.frameHeight + startY;
                        stickerCanvas.setCanvasLTRB(new Rect(startX, startY, endX, endY));
                        stickerCanvas.setCanvasPaddings(new Rect(0, 0, 0, 0));
                        // The sticker image is centered in its frame. For a 200-pixel frame
                        // holding a 150-pixel image, left is 25 and right is 175.
                        float left = (stickerLayer.frameWidth - stickerLayer.getReallyViewWith()) / 2.0f;
                        float top = (stickerLayer.frameHeight - stickerLayer.getReallyViewHight()) / 2.0f;
                        float right = left + stickerLayer.getReallyViewWith();
                        float bottom = top + stickerLayer.getReallyViewHight();
                        stickerCanvas.setImageLTRB(new RectF(left, top, right, bottom));
                        // frameWidth is an integral type, so this is integer division: an odd
                        // width of 201 puts the pivot at 100.
                        float rotationCenterX = stickerLayer.frameWidth / 2;
                        float rotationCenterY = stickerLayer.frameHeight / 2;
                        stickerCanvas.setRotationPoint(new PointF(rotationCenterX, rotationCenterY));
                        stickerCanvas.setImageAngle(stickerLayer.rotation);
                        // The panel keeps opacity as a percentage, so 80 becomes 0.8.
                        stickerCanvas.setImageAlpha(stickerLayer.alphaPercent / 100.0f);
                        // The sticker's label is used as its image path.
                        stickerCanvas.setImagePath(stickerLayer.label);
                        if (stickerLayer.flipped) {
                            stickerCanvas.setMirror(true);
                        }
                        stickerCanvas.setPostProcess(0);
                        CrashReportHelper.logWarning("stickerZip", "sticker : " + stickerCanvas.getCanvasLTRB().toString() + ", " + stickerCanvas.getImageLTRB().toString());
                        subCanvasList.add(stickerCanvas);
                    }

                    // The finished layer list is attached here, after every layer is added, so the
                    // service gets the layers in the order they were built.
                    hdCanvas.setSubHdList(subCanvasList);
                } else {
                    // Reached when the poster is not loaded or not laid out. The loading indicator
                    // and the save button are restored at once, since no reply will come.
                    hdCanvas = null;
                    dismissLoading();
                    saveButton.setEnabled(true);
                }
                if (hdCanvas != null) {
                    // The filter stays null when none is chosen or the copy fails, and the service
                    // is then called without a filter.
                    FilterData filterData = null;
                    if (this.filterData != null) {
                        try {
                            // A copy is sent so that swapping images for paths below does not
                            // change the live filter that the canvas still uses.
                            filterData = this.filterData.copy();
                        } catch (CloneNotSupportedException e) {
                            filterData = null;
                        }
                        String lutImage = selectedFilterInfo.getLutImage();
                        if (!TextUtils.isEmpty(lutImage) && this.filterData.getLutImage() != null) {
                            // When the filter has an in-memory LUT, the copy sends a relative path
                            // instead: "filters/files/" plus the name from FileUtil.stripExtension
                            // plus ".wf". The blend image below gets the same treatment.
                            String lutImagePath = "filters/files/" + FileUtil.stripExtension(lutImage) + ".wf";
                            if (filterData != null) {
                                filterData.setLutImage(null);
                                filterData.setLutImagePath(lutImagePath);
                            }
                        }
                        String blendImage = selectedFilterInfo.getBlendImage();
                        if (!TextUtils.isEmpty(blendImage) && this.filterData.getBlendImage() != null) {
                            String blendImagePath = "filters/files/" + FileUtil.stripExtension(blendImage) + ".wf";
                            if (filterData != null) {
                                filterData.setBlendImage(null);
                                filterData.setBlendImagePath(blendImagePath);
                            }
                        }
                        // An id of -1 is not reported as a used filter.
                        if (filterData != null && filterData.getId() != -1) {
                            EventTracker.onEvent(this, "edit_save_filter_used", filterData.getName());
                        }
                    }
                    // The result comes back through the messenger to IncomingHandler. That handler
                    // is what hides the loading indicator and turns the save button back on after
                    // the save, whether it succeeded or failed.
                    HdService.process(this, messenger, hdCanvas, filterData, "filter|beauty");
                }
                break;
            // The tab ids map to indices this way: dz is 0 (background), dy is 1 (templates), dv
            // is 2 (filters) and e5 is 3 (stickers). The same index is passed to selectTab and
            // showPanel.
            case R.id.dv:
                selectTab(2);
                showPanel(2);
                break;
            case R.id.dy:
                selectTab(1);
                showPanel(1);
                break;
            case R.id.dz:
                selectTab(0);
                showPanel(0);
                break;
            case R.id.e5:
                selectTab(3);
                showPanel(3);
                break;
        }
    }

    /**
     * Tab 0 shows the background panel, tab 1 shows the templates, tab 2 shows the filters and tab
     * 3 shows the stickers.
     */
    private void showPanel(int tabIndex) {
        // Each case asks for one panel to be shown and the other three hidden. An index outside 0
        // to 3 changes nothing.
        switch (tabIndex) {
            case 0:
                showBackgroundPanel(true);
                showTemplatePanel(false);
                showFilterPanel(false);
                showStickerPanel(false);
                break;
            case 1:
                showBackgroundPanel(false);
                showTemplatePanel(true);
                showFilterPanel(false);
                showStickerPanel(false);
                break;
            case 2:
                showBackgroundPanel(false);
                showTemplatePanel(false);
                showFilterPanel(true);
                showStickerPanel(false);
                break;
            case 3:
                showBackgroundPanel(false);
                showTemplatePanel(false);
                showFilterPanel(false);
                showStickerPanel(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost overlay first, in this order: photo picker, sticker store,
        // reward screen, poster download, poster categories, then the filter sub-panel. Only when
        // none of these is showing does the exit flow start.
        if (isFragmentShown(photoPickFragment)) {
            showPhotoPicker(false);
        } else if (isFragmentShown(stickerLibFragment)) {
            switchFragment(stickerLibFragment);
        } else if (isFragmentShown(rewardUnlockFragment)) {
            switchFragment(rewardUnlockFragment);
        } else {
            // The download fragment has no field, so it is looked up by tag on each back press.
            PosterDownloadFragment posterDownloadFragment = (PosterDownloadFragment) findFragmentByTag(PosterDownloadFragment.class.getName());
            if (isFragmentShown(posterDownloadFragment)) {
                switchFragment(posterDownloadFragment);
            } else if (isFragmentShown(posterCategoryFragment)) {
                showPosterList(false);
            } else {
                if (filterFragment != null) {
                    boolean isSubPanelShown = filterFragment.subPanel == null ? false :
                            FilterPickerFragment.isSubPanelShown(filterFragment.subPanel);
                    // An open filter sub-panel takes one back press to close, and the return stops
                    // the exit flow from also starting.
                    if (isSubPanelShown) {
                        filterFragment.showFilterPanel(false);
                        return;
                    }
                }
                boolean isLoggedIn = AccountUtil.isLoggedIn(this);
                if (isVip != isLoggedIn) {
                    isVip = isLoggedIn;
                }
                // Only users who are not logged in and are online get the ad dialog. Logged-in or
                // offline users go to the plain exit confirmation.
                if (!isVip && BelribexApplication.isOnline()) {
                    if (exitAdDialog == null) {
                        AdDialog adDialog = new AdDialog(this, getResources().getString(R.string.a9),
                                getResources().getString(R.string.b3), 1);
                        adDialog.clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming calls the superclass back handling directly, so this
                                // override's overlay checks are not run again.
                                CutpasteActivity.super.onBackPressed();
                            }
                        };
                        exitAdDialog = adDialog;
                    }
                    exitAdDialog.show();
                    EventTracker.onEvent(this, "edit_exit_pop_up", "AD");
                    return;
                }
                // The same event name is used as in the ad branch above, with a different label
                // for the branch without an ad.
                EventTracker.onEvent(this, "edit_exit_pop_up", "无广告弹窗");
                String confirmDialogFragmentTag = ExitDialogFragment.class.getName();
                exitDialog = (ExitDialogFragment) getSupportFragmentManager().findFragmentByTag(confirmDialogFragmentTag);
                if (exitDialog == null) {
                    exitDialog = ExitDialogFragment.newInstance(getString(R.string.db), getString(R.string.dc), getString(R.string.d_));
                }
                // The listener is attached again even on a reused dialog, because a dialog
                // restored by the fragment manager comes back without one.
                exitDialog.listener = createExitListener();
                // Showing a dialog that is already added would add it twice, so it is shown only
                // when not yet added.
                if (!exitDialog.isAdded()) {
                    exitDialog.show(getSupportFragmentManager(), confirmDialogFragmentTag);
                }
            }
        }
    }

    private ExitDialogFragment.ExitDialogListener createExitListener() {
        // Besides returning the listener, this keeps it in exitDialogListener.
        exitDialogListener = new ExitDialogFragment.ExitDialogListener() {
            @Override
            public final void onAffirm() {
                // A failure to log the event is ignored so that it cannot block the exit.
                try {
                    EventTracker.onEvent(CutpasteActivity.this, "edit_exit");
                } catch (Exception e) {
                }
                // The sticker folder under app storage is deleted on exit. A delete failure is
                // ignored and the screen still closes.
                String stickerDir = StorageDirs.getStorageDir(CutpasteActivity.this).getAbsolutePath() + "/sticker";
                try {
                    FileUtil.deleteRecursively(stickerDir);
                } catch (IOException iOException) {
                }
                CutpasteActivity.super.onBackPressed();
            }

            @Override
            public final void onCancel() {
                // Cancel only dismisses the dialog and leaves the editor as it was.
                exitDialog.dismiss();
            }
        };
        return exitDialogListener;
    }

    private void initPhotoPicker() {
        String albumTag = AlbumPickerFragment.class.getName();
        // A restored picker is reused; a new one is added to R.id.d5.
        photoPickFragment = (AlbumPickerFragment) findFragmentByTag(albumTag);
        if (photoPickFragment == null) {
            photoPickFragment = new AlbumPickerFragment();
            showFragment(photoPickFragment, R.id.d5, 0, 0, albumTag, false);
        }
        if (photoPickFragment != null) {
            photoPickFragment.listener = new AlbumPickerFragment.OnPickerEventListener() {};
            photoPickFragment.photoListener = new AlbumPickerFragment.OnPhotoSelectedListener() {
                @Override
                public final void onPathSelected(String photoPath) {
                    // The picker is closed before validation, so an invalid photo closes it
                    // without any change.
                    showPhotoPicker(false);
                    if (!FileValidator.isValidFile(CutpasteActivity.this, photoPath, true)) {
                        return;
                    }
                    if (canvasFragment == null) {
                        return;
                    }
                    // In background mode the picked photo becomes the filtered image. Its cached
                    // bitmap, blurred bitmap and blurred PNG path are cleared, so the next save
                    // writes a new PNG instead of reusing the one for the old photo.
                    if (isBackgroundMode) {
                        PosterFragment posterFragment = canvasFragment;
                        posterFragment.filteredBitmap = null;
                        posterFragment.filteredBlurredBitmap = null;
                        posterFragment.filteredBlurredBitmapPath = null;
                        posterFragment.filteredImagePath = photoPath;
                        // The layout is reloaded only when an original image is also set.
                        // Otherwise only the path is stored.
                        if (posterFragment.originalImagePath != null && posterFragment.filteredImagePath != null) {
                            posterFragment.clearStickers();
                            posterFragment.loadPosterLayout();
                            return;
                        }
                        return;
                    }
                    // Otherwise the photo replaces the original image, and the original's cached
                    // bitmap, blurred bitmap and blurred PNG path are reset for the same reason.
                    PosterFragment posterFragment = canvasFragment;
                    posterFragment.originalBitmap = null;
                    posterFragment.blurredBitmap = null;
                    posterFragment.blurredBitmapPath = null;
                    posterFragment.originalImagePath = photoPath;
                    if (posterFragment.originalImagePath != null) {
                        posterFragment.clearStickers();
                        posterFragment.loadPosterLayout();
                    }
                    // The filter panel's previews are rebuilt from the new photo and its selection
                    // is restored, so the thumbnails match what the canvas shows.
                    if (filterFragment != null) {
                        filterFragment.refreshPhoto(photoPath);
                        filterFragment.selectFilterById();
                    }
                }
            };
        }
    }

    /**
     * When the picker was never built, this call only builds it; isSelected is applied on a later
     * call.
     */
    private void showPhotoPicker(boolean isSelected) {
        if (photoPickFragment == null) {
            initPhotoPicker();
        } else if (isSelected) {
            // Opening plays enter animation u and closing plays exit animation a1, matching
            // showPosterList.
            switchFragmentWithAnim(photoPickFragment, R.anim.u, 0, true);
        } else {
            switchFragmentWithAnim(photoPickFragment, 0, R.anim.a1, false);
        }
    }

    private void initBackgroundPanel() {
        String panelTag = ActionButtonsFragment.class.getName();
        // A restored action panel is reused; a new one is added to R.id.d8.
        backgroundFragment = (ActionButtonsFragment) findFragmentByTag(panelTag);
        if (backgroundFragment == null) {
            backgroundFragment = new ActionButtonsFragment();
            showFragment(backgroundFragment, R.id.d8, 0, 0, panelTag, false);
        }
        if (backgroundFragment != null) {
            backgroundFragment.listener = new ActionButtonsFragment.ActionListener() {
                @Override
                public final void onFirstClick() {
                    // The first button goes back to the photo the editor started with. Every
                    // cached bitmap and blurred PNG path for both images is dropped, the filtered
                    // image is removed, stickers are cleared and the layout is rebuilt.
                    if (canvasFragment != null) {
                        PosterFragment posterFragment = canvasFragment;
                        posterFragment.originalBitmap = null;
                        posterFragment.blurredBitmap = null;
                        posterFragment.blurredBitmapPath = null;
                        posterFragment.filteredBitmap = null;
                        posterFragment.filteredBlurredBitmap = null;
                        posterFragment.filteredBlurredBitmapPath = null;
                        posterFragment.originalImagePath = posterFragment.imagePath;
                        posterFragment.filteredImagePath = null;
                        posterFragment.clearStickers();
                        posterFragment.loadPosterLayout();
                        // imagePath is read again from canvasFragment to refresh the filter panel,
                        // and nothing happens when it is null.
                        String posterPath = CutpasteActivity.this.canvasFragment.imagePath;
                        if (posterPath != null && CutpasteActivity.this.filterFragment != null) {
                            CutpasteActivity.this.filterFragment.refreshPhoto(posterPath);
                            CutpasteActivity.this.filterFragment.selectFilterById();
                        }
                    }
                }

                @Override
                public final void onSecondClick() {
                    // The mode flag is set before the picker opens because onPathSelected reads it
                    // only when a photo is chosen.
                    isBackgroundMode = false;
                    showPhotoPicker(true);
                }

                @Override
                public final void onThirdClick() {
                    isBackgroundMode = true;
                    showPhotoPicker(true);
                }
            };
        }
    }

    private void showBackgroundPanel(boolean isSelected) {
        // As with the other panels, a missing fragment is only built here and is not switched in
        // or out on this call.
        if (backgroundFragment == null) {
            initBackgroundPanel();
        } else {
            switchFragmentWithAnim(backgroundFragment, 0, 0, isSelected);
        }
    }

    private void initTemplatePanel(PosterBean posterBean) {
        String templateTag = TemplateListFragment.class.getName();
        // A restored template list is reused; a new one is added to R.id.d6.
        templateFragment = (TemplateListFragment) findFragmentByTag(templateTag);
        if (templateFragment == null) {
            // The poster's URL seeds the new template list. Without a poster, an empty string is
            // passed.
            templateFragment = TemplateListFragment.newInstance(posterBean != null ? posterBean.getUrl() : "");
            showFragment(templateFragment, R.id.d6, 0, 0, templateTag, false);
        }
        // The listener is attached on every call, whether the list was restored or created.
        templateFragment.listener = new TemplateListFragment.TemplateSelectListener() {
            @Override
            public final void onTemplateSelected(String templatePath) {
                CutpasteActivity.this.templatePath = templatePath;
                if (canvasFragment != null) {
                    PosterFragment posterFragment = canvasFragment;
                    // The chosen template becomes the canvas's posterPath, which onClick also uses
                    // for the template name in its save event.
                    posterFragment.posterPath = templatePath;
                    if (templatePath != null) {
                        posterFragment.clearStickers();
                        posterFragment.loadPosterLayout();
                        // Reloading the layout drops the applied look, so the current filter is
                        // applied again afterwards.
                        if (posterFragment.currentFilter != null) {
                            posterFragment.applyFilter(posterFragment.currentFilter);
                        }
                    }
                }
            }

            @Override
            public final void onBack() {
                try {
                    EventTracker.onEvent(CutpasteActivity.this,
                            "edit_select_more_template");
                } catch (Exception e) {
                }
                // The "more templates" action opens the poster category list on top of the panels.
                showPosterList(true);
            }
        };
    }

    private void showTemplatePanel(boolean isSelected) {
        // A missing template panel is built using the poster field.
        if (templateFragment == null) {
            initTemplatePanel(poster);
        } else {
            switchFragmentWithAnim(templateFragment, 0, 0, isSelected);
        }
    }

    final void showPosterList(boolean isSelected) {
        // When the field is null, this call finds or creates the category fragment and attaches
        // its listener, then returns without applying isSelected. A newly created one is added
        // with the enter animation; a restored one keeps whatever visibility it had.
        if (posterCategoryFragment == null) {
            String tag = PosterCategoryFragment.class.getName();
            posterCategoryFragment = (PosterCategoryFragment) findFragmentByTag(tag);
            if (posterCategoryFragment == null) {
                posterCategoryFragment = new PosterCategoryFragment();
                showFragment(posterCategoryFragment, R.id.d7, R.anim.u, 0, tag, true);
            }
            if (posterCategoryFragment != null) {
                // These callbacks match the ones initViews gives a restored category fragment:
                // picking a poster closes the list, refreshes the templates and loads the poster
                // on the canvas.
                posterCategoryFragment.listener = new PosterCategoryFragment.PosterListener() {
                    @Override
                    public final void onBackClick() {
                        CutpasteActivity.this.showPosterList(false);
                    }

                    @Override
                    public final void onPosterClick(PosterBean posterBean) {
                        CutpasteActivity.this.showPosterList(false);
                        if (CutpasteActivity.this.templateFragment != null) {
                            CutpasteActivity.this.templateFragment.refreshTemplates();
                        }
                        if (CutpasteActivity.this.canvasFragment != null) {
                            CutpasteActivity.this.canvasFragment.setPoster(posterBean);
                        }
                    }

                    @Override
                    public final void onLoadStart() {
                        if (CutpasteActivity.this.templateFragment != null) {
                            CutpasteActivity.this.templateFragment.refreshTemplates();
                        }
                    }

                    @Override
                    public final void onLoadFinish() {
                        if (CutpasteActivity.this.templateFragment != null) {
                            CutpasteActivity.this.templateFragment.refreshTemplates();
                        }
                    }
                };
            }
            return;
        }
        // Once the fragment exists, the call only switches it in or out, with the same animations
        // as the photo picker.
        if (isSelected) {
            switchFragmentWithAnim(posterCategoryFragment, R.anim.u, 0, true);
        } else {
            switchFragmentWithAnim(posterCategoryFragment, 0, R.anim.a1, false);
        }
    }

    private void initFilterPanel() {
        String tag = FilterPickerFragment.class.getName();
        // A restored filter panel is reused; a new one is built from picPath and added to R.id.d3.
        filterFragment = (FilterPickerFragment) findFragmentByTag(tag);
        if (filterFragment == null) {
            filterFragment = FilterPickerFragment.newInstance(picPath);
            showFragment(filterFragment, R.id.d3, 0, 0, tag, true);
        }
        filterListener = new FilterPickerFragment.FilterPickerListener() {
            @Override
            public final void onSeekStop(SeekBar seekBar) {
                // The seek bar runs from 0 to 100. A progress of 75 sets intensity 0.75 on
                // whichever of the LUT and blend images the filter has, and then the filter is
                // applied to the canvas again.
                float intensity = seekBar.getProgress() / 100.0f;
                if (filterData != null) {
                    if (filterData.getLutImage() != null) {
                        filterData.setLutIntensity(intensity);
                    }
                    if (filterData.getBlendImage() != null) {
                        filterData.setBlendIntensity(intensity);
                    }
                    if (canvasFragment != null) {
                        canvasFragment.applyFilter(filterData);
                    }
                }
            }

            @Override
            public final void onFilterPicked(FilterInfo selectedFilter) {
                if (selectedFilter != null) {
                    if (firstFilterSelection) {
                        firstFilterSelection = false;
                    }
                    selectedFilterInfo = selectedFilter;
                    // The filter definition is loaded fresh from the picked filter's path, so
                    // adjustments made to an earlier pick are discarded.
                    filterData = FilterLoader.loadFilterData(CutpasteActivity.this,
                            selectedFilterInfo.getFilterPath());
                    // A zero intensity is taken from the other channel. For example, a LUT at 0
                    // with blend at 0.6 becomes 0.6 for both, so a filter that only sets one value
                    // still shows up.
                    if (filterData.getLutImage() != null && filterData.getLutIntensity() == 0.0f) {
                        filterData.setLutIntensity(filterData.getBlendIntensity());
                    }
                    if (filterData.getBlendImage() != null && filterData.getBlendIntensity() == 0.0f) {
                        filterData.setBlendIntensity(filterData.getLutIntensity());
                    }
                    // The slider shows the LUT intensity when there is a LUT, otherwise the blend
                    // intensity, and 0 when there is neither. The cast truncates, so 0.755 gives
                    // 75.
                    int progress = 0;
                    if (filterData.getLutImage() != null) {
                        progress = (int) (filterData.getLutIntensity() * 100.0f);
                    } else if (filterData.getBlendImage() != null) {
                        progress = (int) (filterData.getBlendIntensity() * 100.0f);
                    }
                    filterFragment.seekBar.setProgress(progress);
                    if (canvasFragment != null) {
                        canvasFragment.applyFilter(filterData);
                    }
                }
            }

            @Override
            public final void onCancel() {
                // Cancelling clears both the filter and its info, so the next save sends no
                // filter, and the canvas is shown without one.
                filterData = null;
                selectedFilterInfo = null;
                if (canvasFragment != null) {
                    canvasFragment.applyFilter(null);
                }
            }
        };
        filterFragment.listener = filterListener;
    }

    private void showFilterPanel(boolean isSelected) {
        if (filterFragment == null) {
            initFilterPanel();
        } else {
            switchFragmentWithAnim(filterFragment, 0, 0, isSelected);
        }
    }

    private void initStickerPanel() {
        String stickerTag = StickerFragment.class.getName();
        // A restored sticker panel is reused; a new one is added to R.id.d9.
        stickerFragment = (StickerFragment) findFragmentByTag(stickerTag);
        if (stickerFragment == null) {
            stickerFragment = new StickerFragment();
            showFragment(stickerFragment, R.id.d9, 0, 0, stickerTag, false);
        }
        stickerFragment.listener = new StickerFragment.StickerListener() {
            @Override
            public final void onClose() {
                try {
                    EventTracker.onEvent(CutpasteActivity.this, "edit_select_more_sticker");
                } catch (Exception e) {
                }
                // The first request builds the sticker store, or finds it by tag, and adds a new
                // one with enter animation u and exit animation x. Later requests only call
                // switchFragment on it.
                if (stickerLibFragment == null) {
                    String stickerLibFragmentTag = StickerStoreFragment.class.getName();
                    stickerLibFragment = (StickerStoreFragment) findFragmentByTag(stickerLibFragmentTag);
                    if (stickerLibFragment == null) {
                        stickerLibFragment = new StickerStoreFragment();
                        showFragment(stickerLibFragment, R.id.d4, R.anim.u,
                                R.anim.x, stickerLibFragmentTag, true);
                    }
                } else {
                    switchFragment(stickerLibFragment);
                }
            }
        };
    }

    private void showStickerPanel(boolean isSelected) {
        if (stickerFragment == null) {
            initStickerPanel();
        } else {
            switchFragmentWithAnim(stickerFragment, 0, 0, isSelected);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1011 is handled. A successful result updates the stored login state
        // and refreshes the locked or unlocked state in every list. Any other result asks for
        // login again, and a failure of that request is ignored.
        if (requestCode == 1011) {
            if (resultCode == RESULT_OK) {
                AccountUtil.updateLoginState(this);
                refreshAdapters();
                return;
            }
            try {
                AccountUtil.requestLogin(this, 0, this);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void refreshAdapters() {
        // Any exception while refreshing is swallowed, so a panel that is not ready cannot crash
        // the return from login.
        try {
            if (filterFragment != null) {
                EditorFilterAdapter filterAdapter = filterFragment.adapter;
                if (filterAdapter != null) {
                    boolean isLoggedIn = AccountUtil.isLoggedIn(filterAdapter.context);
                    // Each adapter compares its cached login flag with the current state and
                    // redraws only on a change. The main filter adapter is also redrawn once more
                    // without a check.
                    if (filterAdapter.proUnlocked != isLoggedIn) {
                        filterAdapter.proUnlocked = isLoggedIn;
                        filterAdapter.notifyDataSetChanged();
                    }
                    filterFragment.adapter.notifyDataSetChanged();
                }
                if (filterFragment.subPanel != null) {
                    FilterGridAdapter filterGridAdapter = filterFragment.subPanel.gridAdapter;
                    if (filterGridAdapter != null) {
                        boolean isLoggedIn = AccountUtil.isLoggedIn(filterGridAdapter.context);
                        if (filterGridAdapter.isLoggedIn != isLoggedIn) {
                            filterGridAdapter.isLoggedIn = isLoggedIn;
                            filterGridAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            if (templateFragment != null) {
                // The template list refreshes its VIP marks through its adapter. This assumes the
                // adapter already exists once the fragment does.
                templateFragment.adapter.refreshVip();
            }
            if (posterCategoryFragment != null) {
                // Every page of the category list is treated as a PosterListFragment and redrawn,
                // skipping null pages and pages without an adapter.
                for (int i = 0; i < posterCategoryFragment.fragments.size(); i++) {
                    if (posterCategoryFragment.fragments.get(
                            i) != null) {
                        PosterListFragment posterListFragment = (PosterListFragment)
                                posterCategoryFragment.fragments.get(i);
                        if (posterListFragment.adapter != null) {
                            posterListFragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Static, and holding the activity only through a WeakReference, so a reply still queued after
     * the screen closes does not keep the activity in memory.
     */
    static final class IncomingHandler extends Handler {
        private final WeakReference<CutpasteActivity> activityRef;

        IncomingHandler(CutpasteActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            CutpasteActivity cutpasteActivity = this.activityRef.get();
            // Replies that arrive after the activity is gone or finishing are dropped, so no views
            // of a closing screen are touched.
            if (cutpasteActivity != null && !cutpasteActivity.isFinishing()) {
                // The reply carries the saved file's path under the key "path". A reply without it
                // is a save that failed, for example on a canvas that was not laid out yet.
                String path = msg.getData().getString("path");
                if (cutpasteActivity.canvasFragment != null) {
                    try {
                        // The "/poster" folder under app storage is deleted on every reply,
                        // success or failure. Errors from the delete are ignored.
                        FileUtil.deleteRecursively(StorageDirs.getStorageDir(cutpasteActivity.canvasFragment.getHostContext()).getAbsolutePath() + "/poster");
                    } catch (Exception ignored) {
                    }
                }
                // A failed save only restores the loading indicator and the save button, and the
                // user stays in the editor.
                if (path == null) {
                    cutpasteActivity.dismissLoading();
                    cutpasteActivity.saveButton.setEnabled(true);
                    return;
                }
                // The session directory keyed by the MD5 of the returned path is cleared. onClick
                // wrote the blurred PNGs under the MD5 of its output path, so when the service
                // returns that same path, this removes them.
                BitmapSaver.clearDir(SessionDirs.getSessionTemplateDir(cutpasteActivity,
                        CipherUtil.md5(path.getBytes())));
                // The new file is passed to MediaScanUtil.scanFile before the result screen opens.
                MediaScanUtil.scanFile(cutpasteActivity, path);
                cutpasteActivity.dismissLoading();
                // The result screen gets the saved path. The save button is turned back on
                // afterwards so that it works if the user comes back to the editor.
                SaveActivity.start(cutpasteActivity, path);
                cutpasteActivity.saveButton.setEnabled(true);
            }
        }
    }
}
