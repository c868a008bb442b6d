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
import android.support.constraint.ConstraintLayout;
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

public class CutpasteActivity extends BaseActivity
        implements View.OnClickListener, AccountUtil.PermissionCallback {

    private static final String TAG = CutpasteActivity.class.getName();

    // --- Views ---
    PosterFragment canvasFragment;
    private ImageView tabFilter, tabBackground, tabSticker, tabText;
    private ImageView saveButton, backButton;

    // --- Panel Fragments ---
    public FilterPickerFragment filterFragment;
    ActionButtonsFragment backgroundFragment;
    TemplateListFragment templateFragment;
    private PosterCategoryFragment posterListFragment;
    private AlbumPickerFragment photoPickFragment;
    private StickerFragment stickerFragment;
    private StickerStoreFragment stickerLibFragment;
    private RewardUnlockFragment editFragment;

    // --- Data ---
    private String picPath;
    private String templatePath;
    private PosterBean poster;

    // --- State ---
    private int selectedTab = -1;
    private boolean isVip = false;
    private AdDialog exitAdDialog;
    ExitDialogFragment exitDialog;
    ExitDialogFragment.ExitDialogListener exitDialogListener;
    boolean firstFilterSelection = true;
    FilterData filterData;
    FilterInfo selectedFilterInfo;

    private FilterPickerFragment.FilterPickerListener filterListener;
    private RewardUnlockFragment.RewardCallback editFragmentListener;
    private boolean isBackgroundMode = false;

    // --- HD Service ---
    private final Messenger messenger = new Messenger(new IncomingHandler(this));
    private ServiceConnection hdServiceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("HdService", "HdService onServiceConnected");
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            Log.e("HdService", "HdService onServiceDisconnected");
            // When the service goes away mid-save, no result message will arrive. The UI is reset
            // here, on the main thread, so the save button does not stay disabled.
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
     * Starts the editor with the image path and the preselected filter as extras, using the custom
     * enter and exit animations.
     */
    public static void start(Activity activity, String imagePath, FilterBean selectedFilter) {
        Intent intent = new Intent(activity, CutpasteActivity.class);
        intent.putExtra("picPath", imagePath);
        intent.putExtra("selectedFilter", selectedFilter);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.a5, R.anim.ab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When there is no saved state the path is not checked. After a re-creation the extra path
        // must still be valid, or the screen finishes without building its views.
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
            setContentView(R.layout.a0);
            initViews();
            initData();
        }
    }

    @Override
    protected final void initViews() {
        backButton = (ImageView) findViewById(R.id.b4);
        saveButton = (ImageView) findViewById(R.id.b9);
        tabFilter = (ImageView) findViewById(R.id.dz);
        tabBackground = (ImageView) findViewById(R.id.dy);
        tabSticker = (ImageView) findViewById(R.id.dv);
        tabText = (ImageView) findViewById(R.id.e5);

        setTabIcon(tabFilter, R.drawable.en, R.drawable.eo);
        setTabIcon(tabBackground, R.drawable.ev, R.drawable.ew);
        setTabIcon(tabSticker, R.drawable.ep, R.drawable.eq);
        setTabIcon(tabText, R.drawable.et, R.drawable.eu);

        // A dialog kept across a re-creation loses its listener, so the listener is attached again
        // here.
        if (exitDialog != null) {
            exitDialog.listener = createExitListener();
        }

        posterListFragment = (PosterCategoryFragment) findFragmentByTag(PosterCategoryFragment.class.getName());
        if (posterListFragment != null) {
            // The same fragment is looked up a second time. The listener goes on the restored
            // instance, because listeners do not survive re-creation.
            PosterCategoryFragment posterCategoryFragment = (PosterCategoryFragment) findFragmentByTag(PosterCategoryFragment.class.getName());
            if (posterCategoryFragment != null) {
                posterCategoryFragment.listener = new PosterCategoryFragment.PosterListener() {
                    @Override
                    public final void onBackClick() {
                        showPosterList(false);
                    }

                    @Override
                    public final void onPosterClick(PosterBean posterBean) {
                        showPosterList(false);
                        if (templateFragment != null) {
                            TemplateListFragment templateListFragment = templateFragment;
                            // The URL value is read but not passed on. The template list refreshes
                            // on its own state.
                            posterBean.getUrl();
                            templateListFragment.refreshTemplates();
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
    }

    /**
     * Builds a selector in which the selected state shows the second icon. The wildcard entry has
     * to be added last, because StateListDrawable uses the first state that matches, and the
     * wildcard matches every state.
     */
    private void setTabIcon(ImageView tabView, int normalIconRes, int selectedIconRes) {
        DrawableHelper.DrawableState drawableState = new DrawableHelper.DrawableState();
        Drawable selectedIcon = getResources().getDrawable(selectedIconRes);
        drawableState.stateRanges.add(new int[]{android.R.attr.state_selected});
        drawableState.drawableList.add(selectedIcon);
        drawableState.drawable = getResources().getDrawable(normalIconRes);
        StateListDrawable stateListDrawable = new StateListDrawable();
        int stateListSize = drawableState.drawableList.size();
        for (int i = 0; i < stateListSize; i++) {
            stateListDrawable.addState(drawableState.stateRanges.get(i), drawableState.drawableList.get(i));
        }
        stateListDrawable.addState(StateSet.WILD_CARD, drawableState.drawable);
        tabView.setImageDrawable(stateListDrawable);
    }

    /**
     * A tab that is already selected is ignored. Otherwise all four tabs are cleared first, so
     * that exactly one is ever marked selected. A position outside 0 to 3 leaves all four cleared.
     */
    private void selectTab(int position) {
        if (selectedTab != position) {
            selectedTab = position;
            tabFilter.setSelected(false);
            tabBackground.setSelected(false);
            tabSticker.setSelected(false);
            tabText.setSelected(false);
            switch (position) {
                case 0:
                    tabFilter.setSelected(true);
                    break;
                case 1:
                    tabBackground.setSelected(true);
                    break;
                case 2:
                    tabSticker.setSelected(true);
                    break;
                case 3:
                    tabText.setSelected(true);
                    break;
            }
        }
    }

    @Override
    protected final void initData() {
        picPath = getIntent().getStringExtra("picPath");
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        tabFilter.setOnClickListener(this);
        tabBackground.setOnClickListener(this);
        tabSticker.setOnClickListener(this);
        tabText.setOnClickListener(this);
        String posterPath = picPath;
        PosterBean posterBean = poster;
        String posterFragmentTag = PosterFragment.class.getName();
        canvasFragment = (PosterFragment) findFragmentByTag(posterFragmentTag);
        if (canvasFragment == null) {
            canvasFragment = PosterFragment.newInstance(posterPath, posterBean);
            showFragment(canvasFragment, R.id.cs, 0, 0, posterFragmentTag, true);
        }
        if (canvasFragment != null) {
            // The third action button, which enters background mode, is shown and clickable only
            // while the canvas reports a selection. Visibility 0 is VISIBLE and 4 is INVISIBLE, so
            // the layout keeps its space.
            canvasFragment.listener = new PosterFragment.EditListener() {
                @Override
                public final void onEditChanged(boolean isSelected) {
                    if (backgroundFragment != null) {
                        ActionButtonsFragment actionButtonsFragment = backgroundFragment;
                        if (isSelected) {
                            actionButtonsFragment.thirdButton.setVisibility(0);
                            actionButtonsFragment.thirdButton.setClickable(true);
                        } else {
                            actionButtonsFragment.thirdButton.setVisibility(4);
                            actionButtonsFragment.thirdButton.setClickable(false);
                        }
                    }
                }
            };
        }
        initTextPanel();
        initBackgroundPanel();
        initTemplatePanel(null);
        initFilterPanel();
        initStickerPanel();
        // This fragment is created hidden the first time and is switched in without animation when
        // it is restored.
        String editFragmentTag = RewardUnlockFragment.class.getName();
        editFragment = (RewardUnlockFragment) findFragmentByTag(editFragmentTag);
        if (editFragment == null) {
            editFragment = RewardUnlockFragment.newInstance();
            showFragment(editFragment, R.id.d4, R.anim.q, R.anim.r, editFragmentTag, false);
        } else {
            switchFragmentWithAnim(editFragment, 0, 0, false);
        }
        editFragmentListener = new RewardUnlockFragment.RewardCallback() {};
        editFragment.callback = editFragmentListener;
        // The background tab and panel 1, the template list, are what open first.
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
                saveButton.setEnabled(false);
                showLoading();
                HdService.bind(this, hdServiceConnection);
                HdCanvas hdCanvas;
                PosterFragment posterFragment = canvasFragment;
                // Only a poster that has been loaded and laid out can be exported. Without both,
                // hdCanvas stays null, nothing is sent to the service and the save ends at once.
                if (posterFragment.currentPoster != null && posterFragment.container != null) {
                    // Resolves the poster path lazily from the bean when no explicit path was set.
                    // When both are null the path stays null and the save event below is skipped.
                    if (!((posterFragment.posterPath != null) || (posterFragment.posterBean == null))) {
                        posterFragment.posterPath = posterFragment.resolvePosterPath(posterFragment.posterBean);
                    }
                    if (!((posterFragment.posterPath == null) || TextUtils.isEmpty(posterFragment.posterPath))) {
                        int lastIndexOf = posterFragment.posterPath.lastIndexOf("/");
                        int indexOf = posterFragment.posterPath.indexOf("_");
                        // The file name used for tracking is the text between the last slash and
                        // the first underscore. For "a/b/poster_12.svg" that gives "poster". The
                        // indexOf call searches from the start of the string, so an underscore in
                        // a directory name comes before the last slash, and the name is then
                        // skipped.
                        if (lastIndexOf >= 0 && lastIndexOf < posterFragment.posterPath.length() && indexOf >= 0 && indexOf < posterFragment.posterPath.length()) {
                            if (lastIndexOf + 1 < indexOf) {
                                String fileName = posterFragment.posterPath.substring(lastIndexOf + 1, indexOf);
                                EventTracker.onEvent(posterFragment.getHostContext(), "edit_save_pic", fileName);
                            }
                        }
                    }
                    // Editing controls are hidden before the child views are read, so that handles
                    // and selection frames do not end up as layers in the exported image.
                    posterFragment.hideControls();
                    hdCanvas = new HdCanvas();
                    hdCanvas.setMargins(new Rect(0, 0, 0, 0));
                    // The export is capped at 2000 pixels on the long side when the quality
                    // setting is 1, and at 1000 otherwise. The on-screen container size below only
                    // fixes the aspect ratio and the layer positions.
                    hdCanvas.setMaxDimension(UserSettings.getImageQuality(posterFragment.getHostContext()) == 1 ? 2000 : 1000);
                    int width = posterFragment.container.getWidth();
                    int height = posterFragment.container.getHeight();
                    hdCanvas.setWidth(width);
                    hdCanvas.setHeight(height);
                    // The output name is the current time in milliseconds. Two saves started in
                    // the same millisecond would write to the same file.
                    hdCanvas.setOutputPath(StorageDirs.getOutputRoot(BelribexApplication.instance) + "/DCIM/" + System.currentTimeMillis() + ".jpg");
                    List<SubHdCanvas> subCanvasList = new ArrayList<SubHdCanvas>();
                    // The base layer always comes first and covers the whole container. It fills
                    // the background with the poster's gradient, or with plain white when there is
                    // none, so the later layers are drawn over an opaque ground.
                    SubHdCanvas baseCanvas = new SubHdCanvas();
                    baseCanvas.setCanvasLTRB(new Rect(0, 0, width, height));
                    baseCanvas.setCanvasPaddings(new Rect(0, 0, 0, 0));
                    baseCanvas.setImageLTRB(new RectF(0.0f, 0.0f, (float) width, (float) height));
                    baseCanvas.setImageAngle(0.0f);
                    baseCanvas.setImageAlpha(1.0f);
                    baseCanvas.setPostProcess(0);
                    baseCanvas.setFullHdCanvas(true);
                    if (posterFragment.gradientColors != null) {
                        baseCanvas.setImageBgColor(posterFragment.gradientColors);
                        // colorStyle 1 is a left-to-right linear gradient, 2 is top-to-bottom, and
                        // 3 is radial. Any other value falls back to top-to-bottom linear, the
                        // same as 2.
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
                        baseCanvas.setImageBgColor(new int[]{Color.parseColor("#ffffff")});
                    }
                    subCanvasList.add(baseCanvas);
                    ImageView watermarkView = null;
                    List<BorderViewGroup> borderGroups = new ArrayList<>();
                    List<ImageView> imageLayers = new ArrayList<>();
                    // The container's children are sorted into the watermark, border groups
                    // (masked photo slots) and plain image layers. The background view is skipped
                    // because the base layer already stands for it. Image views with no drawable
                    // are dropped.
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
                    // List order is draw order. Masked slots come first, then plain image layers,
                    // then text, then the watermark, then stickers, so stickers always end up on
                    // top in the export no matter where they sit in the view tree.
                    for (int i2 = 0; i2 < borderGroups.size(); i2++) {
                        BorderViewGroup borderViewGroup = borderGroups.get(i2);
                        if (borderViewGroup != null) {
                            for (int i3 = 0; i3 < borderViewGroup.getChildCount(); i3++) {
                                View layerChild = borderViewGroup.getChildAt(i3);
                                if (layerChild != null) {
                                    // A TransformImageView inside a border group is a photo
                                    // clipped by the group's SVG outline. Only visible views that
                                    // have a drawable are exported. Any other child is treated as
                                    // a solid colour mask for the same outline.
                                    if (layerChild instanceof TransformImageView) {
                                        TransformImageView transformImageView = (TransformImageView) layerChild;
                                        if (transformImageView.getDrawable() != null && transformImageView.getVisibility() == 0) {
                                            // The view's tag holds the source image path. A
                                            // blurred variant, when one applies, replaces it
                                            // below.
                                            String imagePath = (String) transformImageView.getTag();
                                            String outputPath = hdCanvas.getOutputPath();
                                            int bitmapBlurType = transformImageView.getBitmapBlurType();
                                            String blurPath;
                                            // Blur type 1 uses the blurred original bitmap and
                                            // blur type 2 uses the blurred scaled bitmap. Each is
                                            // written once to a PNG and its path is cached in
                                            // cachedPathA or cachedPathB. A cached path is reused
                                            // only while it still passes the path check. If the
                                            // write fails, the unblurred source path is kept.
                                            if (bitmapBlurType == 1 && posterFragment.blurredBitmap != null) {
                                                if (posterFragment.cachedPathA == null || !FileValidator.isValidFile(posterFragment.getHostContext(), posterFragment.cachedPathA, false)) {
                                                    // The PNGs go in a session directory keyed by the
                                                    // MD5 of the output path. IncomingHandler clears the
                                                    // directory found from the MD5 of the path that the
                                                    // service returns, so the two match only when that
                                                    // returned path equals the output path set here.
                                                    File sessionTemplateDir = SessionDirs.getSessionTemplateDir(posterFragment.getHostContext(), CipherUtil.md5(outputPath.getBytes()));
                                                    blurPath = sessionTemplateDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
                                                    if (BitmapUtils.saveAsPng(posterFragment.blurredBitmap, blurPath)) {
                                                        posterFragment.cachedPathA = blurPath;
                                                    } else {
                                                        blurPath = null;
                                                    }
                                                } else {
                                                    blurPath = posterFragment.cachedPathA;
                                                }
                                            } else if (bitmapBlurType == 2 && posterFragment.scaledBlurredBitmap != null) {
                                                if (posterFragment.cachedPathB == null || !FileValidator.isValidFile(posterFragment.getHostContext(), posterFragment.cachedPathB, false)) {
                                                    File sessionTemplateDir2 = SessionDirs.getSessionTemplateDir(posterFragment.getHostContext(), CipherUtil.md5(outputPath.getBytes()));
                                                    blurPath = sessionTemplateDir2.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
                                                    if (BitmapUtils.saveAsPng(posterFragment.scaledBlurredBitmap, blurPath)) {
                                                        posterFragment.cachedPathB = blurPath;
                                                    } else {
                                                        blurPath = null;
                                                    }
                                                } else {
                                                    blurPath = posterFragment.cachedPathB;
                                                }
                                            } else {
                                                blurPath = null;
                                            }
                                            if (blurPath != null) {
                                                imagePath = blurPath;
                                            }
                                            SubHdCanvas subHdCanvas = new SubHdCanvas();
                                            subHdCanvas.setCanvasLTRB(new Rect(borderViewGroup.getLeft(), borderViewGroup.getTop(), borderViewGroup.getRight(), borderViewGroup.getBottom()));
                                            subHdCanvas.setCanvasPaddings(new Rect(borderViewGroup.getPaddingLeft(), borderViewGroup.getPaddingTop(), borderViewGroup.getPaddingRight(), borderViewGroup.getPaddingBottom()));
                                            subHdCanvas.setImageLTRB(SubHdCanvas.getImageRect(transformImageView));
                                            subHdCanvas.setImageAngle(SubHdCanvas.getImageAngle(transformImageView));
                                            subHdCanvas.setImageAlpha(transformImageView.getAlpha());
                                            subHdCanvas.setImagePath(imagePath);
                                            // Post-process 1 is set only for masked photo slots.
                                            // These are the layers that may receive the selected
                                            // filter, while every other layer uses 0.
                                            subHdCanvas.setPostProcess(1);
                                            subHdCanvas.setSvgString((String) borderViewGroup.getTag());
                                            // The SVG outline covers the whole container, and it
                                            // is scaled from the poster's own canvas width and
                                            // height. DST_IN keeps the image only where the
                                            // outline is opaque.
                                            subHdCanvas.setSvgLTRB(new RectF(0.0f, 0.0f, (float) width, (float) height));
                                            subHdCanvas.setSvgCanvasWidth(posterFragment.currentPoster.getCanvas_width());
                                            subHdCanvas.setSvgCanvasHeight(posterFragment.currentPoster.getCanvas_height());
                                            subHdCanvas.setPorterDuffMode(PorterDuff.Mode.DST_IN);
                                            subCanvasList.add(subHdCanvas);
                                        }
                                    } else {
                                        SubHdCanvas subHdCanvas2 = new SubHdCanvas();
                                        subHdCanvas2.setCanvasLTRB(new Rect(borderViewGroup.getLeft(), borderViewGroup.getTop(), borderViewGroup.getRight(), borderViewGroup.getBottom()));
                                        subHdCanvas2.setCanvasPaddings(new Rect(borderViewGroup.getPaddingLeft(), borderViewGroup.getPaddingTop(), borderViewGroup.getPaddingRight(), borderViewGroup.getPaddingBottom()));
                                        subHdCanvas2.setSvgString((String) borderViewGroup.getTag());
                                        subHdCanvas2.setSvgLTRB(new RectF(0.0f, 0.0f, (float) width, (float) height));
                                        subHdCanvas2.setSvgCanvasWidth(posterFragment.currentPoster.getCanvas_width());
                                        subHdCanvas2.setSvgCanvasHeight(posterFragment.currentPoster.getCanvas_height());
                                        // The padding is set a second time and overrides the
                                        // group's padding set just above, so this colour mask is
                                        // placed by the group's bounds alone.
                                        subHdCanvas2.setCanvasPaddings(new Rect(0, 0, 0, 0));
                                        subHdCanvas2.setImageLTRB(new RectF(0.0f, 0.0f, 0.0f, 0.0f));
                                        subHdCanvas2.setImageAngle(0.0f);
                                        subHdCanvas2.setImageAlpha(1.0f);
                                        subHdCanvas2.setPostProcess(0);
                                        // For these children the tag is expected to be an Integer
                                        // colour. Any other tag type throws a ClassCastException
                                        // here and aborts the save.
                                        subHdCanvas2.setImageMaskColor((Integer) layerChild.getTag());
                                        subHdCanvas2.setPorterDuffMode(PorterDuff.Mode.DST_IN);
                                        subCanvasList.add(subHdCanvas2);
                                    }
                                }
                            }
                        }
                    }
                    for (int i5 = 0; i5 < imageLayers.size(); i5++) {
                        ImageView layerView = imageLayers.get(i5);
                        if (layerView != null) {
                            SubHdCanvas subHdCanvas3 = new SubHdCanvas();
                            subHdCanvas3.setCanvasLTRB(new Rect(layerView.getLeft(), layerView.getTop(), layerView.getRight(), layerView.getBottom()));
                            subHdCanvas3.setCanvasPaddings(new Rect(layerView.getPaddingLeft(), layerView.getPaddingTop(), layerView.getPaddingRight(), layerView.getPaddingBottom()));
                            subHdCanvas3.setImageLTRB(SubHdCanvas.getImageRect(layerView));
                            subHdCanvas3.setImageAngle(0.0f);
                            subHdCanvas3.setImageAlpha(1.0f);
                            // The tag of a plain image layer is expected to be its Bitmap. That
                            // bitmap is written to a file, and the service receives the file path.
                            subHdCanvas3.setImagePath(posterFragment.saveBitmapToFile((Bitmap) layerView.getTag()));
                            subHdCanvas3.setPostProcess(0);
                            subCanvasList.add(subHdCanvas3);
                        }
                    }
                    // Text is added as a single layer only when there is at least one text item.
                    // This layer is sized to the poster's canvas width and height, not to the
                    // on-screen container.
                    if (!(posterFragment.textLayer == null || posterFragment.textLayer.getTextBeanList() == null || posterFragment.textLayer.getTextBeanList().isEmpty())) {
                        SubHdCanvas subHdCanvas4 = new SubHdCanvas();
                        subHdCanvas4.setCanvasLTRB(new Rect(0, 0, (int) posterFragment.currentPoster.getCanvas_width()
                                , (int) posterFragment.currentPoster.getCanvas_height()));
                        subHdCanvas4.setCanvasPaddings(new Rect(0, 0, 0, 0));
                        subHdCanvas4.setImageLTRB(new RectF(0.0f, 0.0f, 0.0f, 0.0f));
                        subHdCanvas4.setImageAngle(0.0f);
                        subHdCanvas4.setImageAlpha(1.0f);
                        subHdCanvas4.setPostProcess(0);
                        subHdCanvas4.setHdTextInfos(PosterTextRenderer.buildTextInfos(posterFragment.textLayer.getTextBeanList()));
                        subCanvasList.add(subHdCanvas4);
                    }
                    if (watermarkView != null) {
                        Bitmap bitmap = (Bitmap) watermarkView.getTag();
                        if (bitmap != null) {
                            SubHdCanvas subHdCanvas5 = new SubHdCanvas();
                            subHdCanvas5.setCanvasLTRB(new Rect(watermarkView.getLeft(), watermarkView.getTop(), watermarkView.getRight(), watermarkView.getBottom()));
                            subHdCanvas5.setCanvasPaddings(new Rect(watermarkView.getPaddingLeft(), watermarkView.getPaddingTop(), watermarkView.getPaddingRight(), watermarkView.getPaddingBottom()));
                            subHdCanvas5.setImageLTRB(new RectF(0.0f, 0.0f, (float) watermarkView.getWidth(), (float) watermarkView.getHeight()));
                            subHdCanvas5.setImageAngle(0.0f);
                            subHdCanvas5.setImageAlpha(1.0f);
                            // The watermark is passed inline as PNG bytes instead of a file path.
                            // It is added only when its tag holds a bitmap.
                            subHdCanvas5.setImageByte(PosterFragment.compressToPng(bitmap));
                            subHdCanvas5.setPostProcess(0);
                            subCanvasList.add(subHdCanvas5);
                        }
                    }
                    List<StickerLayer> stickerLayers;
                    if (posterFragment.stickerPanel != null) {
                        stickerLayers = posterFragment.stickerPanel.getStickerLayers();
                    } else {
                        stickerLayers = new ArrayList<>();
                    }
                    for (int i6 = 0; i6 < stickerLayers.size(); i6++) {
                        StickerLayer rotatableOverlayView = stickerLayers.get(i6);
                        SubHdCanvas subHdCanvas6 = new SubHdCanvas();
                        // The sticker view includes corner handles. Half a handle is added to the
                        // view's left and top to find where the content frame starts. For example,
                        // a 40-pixel handle on a view at left 100 puts the frame at x 120, and a
                        // frameWidth of 200 then ends it at 320. The sticker panel spans the whole
                        // canvas area, so the poster container's offset in it is taken off.
                        int startX = (rotatableOverlayView.handleTopLeft.getWidth() / 2) + rotatableOverlayView.getLeft() - posterFragment.container.getLeft();
                        int startY = (rotatableOverlayView.handleTopLeft.getHeight() / 2) + rotatableOverlayView.getTop() - posterFragment.container.getTop();
                        int endX = rotatableOverlayView.frameWidth + startX;
                        int endY = rotatableOverlayView.frameHeight + startY;
                        subHdCanvas6.setCanvasLTRB(new Rect(startX, startY, endX, endY));
                        subHdCanvas6.setCanvasPaddings(new Rect(0, 0, 0, 0));
                        // The visible sticker image is centred inside its frame. A frameWidth of
                        // 200 with an image 150 wide gives left 25 and right 175.
                        float left1 = (rotatableOverlayView.frameWidth - rotatableOverlayView.getReallyViewWith()) / 2.0f;
                        float top = (rotatableOverlayView.frameHeight - rotatableOverlayView.getReallyViewHight()) / 2.0f;
                        float right = left1 + rotatableOverlayView.getReallyViewWith();
                        float bottom = top + rotatableOverlayView.getReallyViewHight();
                        subHdCanvas6.setImageLTRB(new RectF(left1, top, right, bottom));
                        // The integer division happens before the float conversion, so an odd
                        // frame size loses half a pixel. A frameWidth of 201 gives 100.0, not
                        // 100.5.
                        float frameWidth = rotatableOverlayView.frameWidth / 2;
                        float frameHeight = rotatableOverlayView.frameHeight / 2;
                        subHdCanvas6.setRotationPoint(new PointF(frameWidth, frameHeight));
                        subHdCanvas6.setImageAngle(rotatableOverlayView.rotation);
                        // The alpha is stored as a percentage from 0 to 100 and converted to the 0
                        // to 1 range used by the renderer.
                        subHdCanvas6.setImageAlpha(rotatableOverlayView.alphaPercent / 100.0f);
                        subHdCanvas6.setImagePath(rotatableOverlayView.label);
                        if (rotatableOverlayView.flipped) {
                            subHdCanvas6.setMirror(true);
                        }
                        subHdCanvas6.setPostProcess(0);
                        CrashReportHelper.logWarning("stickerZip", "sticker : " + subHdCanvas6.getCanvasLTRB().toString() + ", " + subHdCanvas6.getImageLTRB().toString());
                        subCanvasList.add(subHdCanvas6);
                    }

                    hdCanvas.setSubHdList(subCanvasList);
                } else {
                    hdCanvas = null;
                    dismissLoading();
                    saveButton.setEnabled(true);
                }
                // The service is bound before the request is built. Binding and processing are
                // separate calls, so the bind does not wait for anything here.
                ConstraintLayout constraintLayout = canvasFragment.container;
                if (hdCanvas != null) {
                    // A copy of the filter is sent, so that changing the LUT and blend references
                    // for the service does not affect the live preview filter kept in
                    // this.filterData. If copying fails, the export goes without any filter.
                    FilterData filterData = null;
                    if (this.filterData != null) {
                        try {
                            filterData = this.filterData.copy();
                        } catch (CloneNotSupportedException e) {
                            filterData = null;
                        }
                        // The in-memory LUT and blend images are replaced with asset paths of the
                        // form "filters/files/<name without extension>.wf". For "warm.png" this
                        // gives "filters/files/warm.wf". The service then loads the images itself
                        // and no bitmap is carried across. This happens only when both the filter
                        // info and the loaded data include the image.
                        String lutImage = selectedFilterInfo.getLutImage();
                        if (!TextUtils.isEmpty(lutImage) && this.filterData.getLutImage() != null) {
                            String str6 = "filters/files/" + FileUtil.stripExtension(lutImage) + ".wf";
                            if (filterData != null) {
                                filterData.setLutImage(null);
                                filterData.setLutImagePath(str6);
                            }
                        }
                        String str7 = selectedFilterInfo.getBlendImage();
                        if (!TextUtils.isEmpty(str7) && this.filterData.getBlendImage() != null) {
                            String str = "filters/files/" + FileUtil.stripExtension(str7) + ".wf";
                            if (filterData != null) {
                                filterData.setBlendImage(null);
                                filterData.setBlendImagePath(str);
                            }
                        }
                        // The id -1 is not tracked as a used filter.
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
     * Tab indices and panel indices do not match one to one. Tab 0 shows the background panel, tab
     * 1 shows the templates, tab 2 shows the filters and tab 3 shows the stickers.
     */
    private void showPanel(int tabIndex) {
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

    /**
     * Back first closes whichever overlay panel is open, in a fixed priority order. Only when none
     * is open does it reach the exit prompt.
     */
    @Override
    public void onBackPressed() {
        if (isFragmentShown(photoPickFragment)) {
            showTextPanel(false);
        } else if (isFragmentShown(stickerLibFragment)) {
            switchFragment(stickerLibFragment);
        } else if (isFragmentShown(editFragment)) {
            switchFragment(editFragment);
        } else {
            PosterDownloadFragment posterDownloadFragment = (PosterDownloadFragment) findFragmentByTag(PosterDownloadFragment.class.getName());
            if (isFragmentShown(posterDownloadFragment)) {
                switchFragment(posterDownloadFragment);
            } else if (isFragmentShown(posterListFragment)) {
                showPosterList(false);
            } else {
                if (filterFragment != null) {
                    FilterPickerFragment filterPickerFragment = filterFragment;
                    boolean isSubPanelShown = filterPickerFragment.subPanel == null ? false :
                            FilterPickerFragment.isSubPanelShown(filterPickerFragment.subPanel);
                    if (isSubPanelShown) {
                        filterFragment.showFilterPanel(false);
                        return;
                    }
                }
                // The VIP flag is refreshed from the login state each time. Users who are not
                // logged in and are online see an ad dialog instead of the confirmation dialog.
                boolean isLoggedIn = AccountUtil.isLoggedIn(this);
                if (isVip != isLoggedIn) {
                    isVip = isLoggedIn;
                }
                if (!isVip && BelribexApplication.isOnline()) {
                    if (exitAdDialog == null) {
                        AdDialog adDialog = new AdDialog(this, getResources().getString(R.string.a9),
                                getResources().getString(R.string.b3), 1);
                        adDialog.clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CutpasteActivity.super.onBackPressed();
                            }
                        };
                        exitAdDialog = adDialog;
                    }
                    exitAdDialog.show();
                    EventTracker.onEvent(this, "edit_exit_pop_up", "AD");
                    return;
                }
                EventTracker.onEvent(this, "edit_exit_pop_up", "无广告弹窗");
                String confirmDialogFragmentTag = ExitDialogFragment.class.getName();
                // An existing dialog is looked up by tag, so that after a configuration change the
                // restored instance is reused rather than a second one being stacked on top. Its
                // listener is set again because listeners are not restored.
                exitDialog = (ExitDialogFragment) getSupportFragmentManager().findFragmentByTag(confirmDialogFragmentTag);
                if (exitDialog == null) {
                    exitDialog = ExitDialogFragment.newInstance(getString(R.string.db), getString(R.string.dc), getString(R.string.d_));
                }
                exitDialog.listener = createExitListener();
                if (!exitDialog.isAdded()) {
                    exitDialog.show(getSupportFragmentManager(), confirmDialogFragmentTag);
                }
            }
        }
    }

    /**
     * Confirming exit deletes the working sticker directory before leaving. Logging and deletion
     * errors are swallowed so that the exit always goes ahead.
     */
    private ExitDialogFragment.ExitDialogListener createExitListener() {
        exitDialogListener = new ExitDialogFragment.ExitDialogListener() {
            @Override
            public final void onAffirm() {
                CutpasteActivity cutpasteActivity = CutpasteActivity.this;
                try {
                    EventTracker.onEvent(cutpasteActivity, "edit_exit");
                } catch (Exception e) {
                }
                String str = StorageDirs.getStorageDir(CutpasteActivity.this).getAbsolutePath() + "/sticker";
                try {
                    FileUtil.deleteRecursively(str);
                } catch (IOException iOException) {
                }
                CutpasteActivity.super.onBackPressed();
            }

            @Override
            public final void onCancel() {
                exitDialog.dismiss();
            }
        };
        return exitDialogListener;
    }

    private void initTextPanel() {
        String albumTag = AlbumPickerFragment.class.getName();
        photoPickFragment = (AlbumPickerFragment) findFragmentByTag(albumTag);
        if (photoPickFragment == null) {
            photoPickFragment = new AlbumPickerFragment();
            showFragment(photoPickFragment, R.id.d5, 0, 0, albumTag, false);
        }
        if (photoPickFragment != null) {
            photoPickFragment.listener = new AlbumPickerFragment.OnPickerEventListener() {};
            photoPickFragment.photoListener = new AlbumPickerFragment.OnPhotoSelectedListener() {
                // The picker is closed before validating, so it also closes when an invalid path
                // is chosen. In background mode the picked photo replaces the filtered or
                // background image, and its cached blur is dropped. Otherwise it replaces the main
                // photo and the filter thumbnails are refreshed.
                @Override
                public final void onPathSelected(String photoPath) {
                    showTextPanel(false);
                    if (!FileValidator.isValidFile(CutpasteActivity.this, photoPath, true)) {
                        return;
                    }
                    if (canvasFragment == null) {
                        return;
                    }
                    if (isBackgroundMode) {
                        PosterFragment posterFragment = canvasFragment;
                        posterFragment.scaledBitmap = null;
                        posterFragment.scaledBlurredBitmap = null;
                        posterFragment.cachedPathB = null;
                        posterFragment.filteredImagePath = photoPath;
                        // The layout is rebuilt only once both the original and the background
                        // image are known. Until then the new path is only stored.
                        if (posterFragment.originalImagePath != null && posterFragment.filteredImagePath != null) {
                            posterFragment.clearStickers();
                            posterFragment.loadPosterLayout();
                            return;
                        }
                        return;
                    }
                    PosterFragment posterFragment = canvasFragment;
                    posterFragment.originalBitmap = null;
                    posterFragment.blurredBitmap = null;
                    posterFragment.cachedPathA = null;
                    posterFragment.originalImagePath = photoPath;
                    if (posterFragment.originalImagePath != null) {
                        posterFragment.clearStickers();
                        posterFragment.loadPosterLayout();
                    }
                    if (filterFragment != null) {
                        filterFragment.refreshPhoto(photoPath);
                        filterFragment.selectFilterById();
                    }
                }
            };
        }
    }

    private void showTextPanel(boolean isSelected) {
        if (photoPickFragment == null) {
            initTextPanel();
        } else if (isSelected) {
            switchFragmentWithAnim(photoPickFragment, R.anim.u, 0, true);
        } else {
            switchFragmentWithAnim(photoPickFragment, 0, R.anim.a1, false);
        }
    }

    private void initBackgroundPanel() {
        String panelTag = ActionButtonsFragment.class.getName();
        backgroundFragment = (ActionButtonsFragment) findFragmentByTag(panelTag);
        if (backgroundFragment == null) {
            backgroundFragment = new ActionButtonsFragment();
            showFragment(backgroundFragment, R.id.d8, 0, 0, panelTag, false);
        }
        if (backgroundFragment != null) {
            backgroundFragment.listener = new ActionButtonsFragment.ActionListener() {
                @Override
                public final void onFirstClick() {
                    if (canvasFragment != null) {
                        PosterFragment posterFragment = canvasFragment;
                        posterFragment.originalBitmap = null;
                        posterFragment.blurredBitmap = null;
                        posterFragment.cachedPathA = null;
                        posterFragment.scaledBitmap = null;
                        posterFragment.scaledBlurredBitmap = null;
                        posterFragment.cachedPathB = null;
                        posterFragment.originalImagePath = posterFragment.imagePath;
                        posterFragment.filteredImagePath = null;
                        posterFragment.clearStickers();
                        posterFragment.loadPosterLayout();
                        String posterPath = CutpasteActivity.this.canvasFragment.imagePath;
                        if (posterPath != null && CutpasteActivity.this.filterFragment != null) {
                            CutpasteActivity.this.filterFragment.refreshPhoto(posterPath);
                            CutpasteActivity.this.filterFragment.selectFilterById();
                        }
                    }
                }

                @Override
                public final void onSecondClick() {
                    isBackgroundMode = false;
                    showTextPanel(true);
                }

                @Override
                public final void onThirdClick() {
                    isBackgroundMode = true;
                    showTextPanel(true);
                }
            };
        }
    }

    private void showBackgroundPanel(boolean isSelected) {
        if (backgroundFragment == null) {
            initBackgroundPanel();
        } else {
            switchFragmentWithAnim(backgroundFragment, 0, 0, isSelected);
        }
    }

    private void initTemplatePanel(PosterBean posterBean) {
        String templateTag = TemplateListFragment.class.getName();
        templateFragment = (TemplateListFragment) findFragmentByTag(templateTag);
        if (templateFragment == null) {
            templateFragment = TemplateListFragment.newInstance(posterBean != null ? posterBean.getUrl() : "");
            showFragment(templateFragment, R.id.d6, 0, 0, templateTag, false);
        }
        templateFragment.listener = new TemplateListFragment.TemplateSelectListener() {
            @Override
            public final void onTemplateSelected(String templatePath) {
                // Selecting a template reloads the layout, which drops the current stickers. The
                // current filter is applied again afterwards, because reloading loses it.
                CutpasteActivity.this.templatePath = templatePath;
                if (canvasFragment != null) {
                    PosterFragment posterFragment = canvasFragment;
                    posterFragment.posterPath = templatePath;
                    if (templatePath != null) {
                        posterFragment.clearStickers();
                        posterFragment.loadPosterLayout();
                        if (posterFragment.currentFilter != null) {
                            posterFragment.applyFilter(posterFragment.currentFilter);
                        }
                    }
                }
            }

            @Override
            public final void onBack() {
                CutpasteActivity cutpasteActivity = CutpasteActivity.this;
                try {
                    EventTracker.onEvent(cutpasteActivity,
                            "edit_select_more_template");
                } catch (Exception e) {
                }
                showPosterList(true);
            }
        };
    }

    private void showTemplatePanel(boolean isSelected) {
        if (templateFragment == null) {
            initTemplatePanel(poster);
        } else {
            switchFragmentWithAnim(templateFragment, 0, 0, isSelected);
        }
    }

    /**
     * The first call only creates or restores the fragment and attaches its listener, so the
     * isSelected argument is not used on that call. Later calls show or hide it with the slide
     * animations.
     */
    final void showPosterList(boolean isSelected) {
        if (posterListFragment == null) {
            String tag = PosterCategoryFragment.class.getName();
            posterListFragment = (PosterCategoryFragment) findFragmentByTag(tag);
            if (posterListFragment == null) {
                posterListFragment = new PosterCategoryFragment();
                showFragment(posterListFragment, R.id.d7, R.anim.u, 0, tag, true);
            }
            if (posterListFragment != null) {
                posterListFragment.listener = new PosterCategoryFragment.PosterListener() {
                    @Override
                    public final void onBackClick() {
                        CutpasteActivity.this.showPosterList(false);
                    }

                    @Override
                    public final void onPosterClick(PosterBean posterBean) {
                        CutpasteActivity.this.showPosterList(false);
                        if (CutpasteActivity.this.templateFragment != null) {
                            TemplateListFragment templateListFragment = CutpasteActivity.this.templateFragment;
                            posterBean.getUrl();
                            templateListFragment.refreshTemplates();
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
        if (isSelected) {
            switchFragmentWithAnim(posterListFragment, R.anim.u, 0, true);
        } else {
            switchFragmentWithAnim(posterListFragment, 0, R.anim.a1, false);
        }
    }

    private void initFilterPanel() {
        String tag = FilterPickerFragment.class.getName();
        filterFragment = (FilterPickerFragment) findFragmentByTag(tag);
        if (filterFragment == null) {
            filterFragment = FilterPickerFragment.newInstance(picPath);
            showFragment(filterFragment, R.id.d3, 0, 0, tag, true);
        }
        filterListener = new FilterPickerFragment.FilterPickerListener() {
            @Override
            public final void onSeekStop(SeekBar seekBar) {
                // The seek bar runs from 0 to 100 and maps onto a 0 to 1 intensity. The same value
                // is applied to both the LUT and the blend when they exist.
                float intensity = ((float) seekBar.getProgress()) / 100.0f;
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
                    filterData = FilterLoader.loadFilterData(CutpasteActivity.this,
                            selectedFilterInfo.getFilterPath());
                    // A zero intensity on one part of the filter is filled in from the other part,
                    // so that a filter that sets only one value still shows. The seek bar then
                    // follows the LUT first and the blend second, so 0.75 shows as 75.
                    if (filterData.getLutImage() != null && filterData.getLutIntensity() == 0.0f) {
                        filterData.setLutIntensity(filterData.getBlendIntensity());
                    }
                    if (filterData.getBlendImage() != null && filterData.getBlendIntensity() == 0.0f) {
                        filterData.setBlendIntensity(filterData.getLutIntensity());
                    }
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
                // Cancelling clears both the filter and its info. This prevents a save from later
                // pairing stale info with a null filter.
                filterData = null;
                selectedFilterInfo = null;
                if (canvasFragment != null) {
                    canvasFragment.applyFilter((FilterData) null);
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
        stickerFragment = (StickerFragment) findFragmentByTag(stickerTag);
        if (stickerFragment == null) {
            stickerFragment = new StickerFragment();
            showFragment(stickerFragment, R.id.d9, 0, 0, stickerTag, false);
        }
        stickerFragment.listener = new StickerFragment.StickerListener() {
            @Override
            public final void onClose() {
                CutpasteActivity cutpasteActivity = CutpasteActivity.this;
                try {
                    EventTracker.onEvent(cutpasteActivity, "edit_select_more_sticker");
                } catch (Exception e) {
                }
                // The sticker library is created on first use and added with slide animations.
                // After that it is only toggled.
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
        // Request 1011 is the login flow. On success every adapter is refreshed so that VIP-only
        // items unlock. On failure the login is requested again.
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

    /**
     * Each adapter is redrawn only when its VIP state differs from the login state. The whole
     * refresh is wrapped so that a panel that is not ready cannot crash the screen.
     */
    @Override
    public final void refreshAdapters() {
        try {
            if (filterFragment != null) {
                FilterPickerFragment filterPickerFragment = filterFragment;
                EditorFilterAdapter filterAdapter = filterPickerFragment.adapter;
                if (filterAdapter != null) {
                    boolean isLoggedIn = AccountUtil.isLoggedIn(filterAdapter.context);
                    if (filterAdapter.proUnlocked != isLoggedIn) {
                        filterAdapter.proUnlocked = isLoggedIn;
                        filterAdapter.notifyDataSetChanged();
                    }
                    filterPickerFragment.adapter.notifyDataSetChanged();
                }
                if (filterPickerFragment.subPanel != null) {
                    FilterGridAdapter filterGridAdapter = filterPickerFragment.subPanel.gridAdapter;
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
                templateFragment.adapter.refreshVip();
            }
            if (posterListFragment != null) {
                PosterCategoryFragment posterCategoryFragment = posterListFragment;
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
     * The handler holds the activity only weakly, so a late reply from the service does not keep a
     * destroyed screen in memory. Replies that arrive after the activity is gone or finishing are
     * dropped.
     */
    static final class IncomingHandler extends Handler {
        private final WeakReference<CutpasteActivity> activityRef;

        IncomingHandler(CutpasteActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            CutpasteActivity cutpasteActivity = this.activityRef.get();
            if (cutpasteActivity != null && !cutpasteActivity.isFinishing()) {
                // The reply carries the saved file's path under the key "path". A reply without it
                // is a save that failed, for example on a canvas that was not laid out yet.
                String string = msg.getData().getString("path");
                if (cutpasteActivity.canvasFragment != null) {
                    PosterFragment posterFragment = cutpasteActivity.canvasFragment;
                    try {
                        // Temporary poster files are deleted on a best-effort basis after each
                        // save. Failures are ignored so that they cannot block moving on to the
                        // save screen.
                        FileUtil.deleteRecursively(StorageDirs.getStorageDir(posterFragment.getHostContext()).getAbsolutePath() + "/poster");
                    } catch (Exception ignored) {
                    }
                }
                if (string == null) {
                    cutpasteActivity.dismissLoading();
                    cutpasteActivity.saveButton.setEnabled(true);
                    return;
                }
                BitmapSaver.clearDir(SessionDirs.getSessionTemplateDir(cutpasteActivity,
                        CipherUtil.md5(string.getBytes())));
                // The new file is given to the media scanner so that it shows up in gallery apps
                // right away.
                MediaScanUtil.scanFile(cutpasteActivity, string);
                cutpasteActivity.dismissLoading();
                SaveActivity.start(cutpasteActivity, string);
                // The button is enabled again after the next screen has been started. That way a
                // second tap during the transition cannot start another export.
                cutpasteActivity.saveButton.setEnabled(true);
            }
        }
    }
}
