/*
 * Builds an editable poster on top of the user's photo. After the container's first layout it
 * reads the fragment arguments, finds the cached poster file by URL name and MD5, reads its JSON
 * chunk and scales the canvas to fit. It then adds the background, the shape layers holding the
 * photo, the image assets, one text layer and a watermark in that order, so later layers stack
 * above earlier ones. Shape views and the bitmaps list are kept by shape index, so setPoster and
 * applyFilter can reuse them. The listener classes share selectedSticker, focusedSticker,
 * alphaValue and the handle views to edit stickers coming from StickerPanel.
 */
package com.belribex.anycam;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cameras.postercam.R;
import com.google.gson.Gson;
import com.belribex.anycam.entity.Poster;
import com.belribex.anycam.entity.PosterBean;
import com.belribex.entity.FilterData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 海报编辑Fragment
 */
public class PosterFragment extends BaseFragment
{
  /**
   * Argument key for the photo path, read in the first layout pass set up by initData.
   */
  public static final   String KEY_IMAGE      = "img";
  /**
   * Argument key for the parcelable PosterBean, read together with KEY_IMAGE.
   */
  public static final   String KEY_DATA       = "data";
  private static final  String LOG_TAG        = PosterFragment.class.getSimpleName();
  /**
   * Ratio from poster canvas units to container pixels, set by loadPosterLayout; every point in
   * the poster JSON is multiplied by it.
   */
  private               float  posterScale    = 1;
  /**
   * Radius of a radial background (color_style 3); it is reset to 0 for every other style.
   */
  private               float  gradientRadius = 0;
  /**
   * Holds all poster layers; loadPosterLayout resizes it to the poster's aspect ratio and centers
   * it horizontally.
   */
  ConstraintLayout container;

  /**
   * imagePath and originalImagePath both come from the KEY_IMAGE argument; shapes decode their
   * photo from originalImagePath or filteredImagePath.
   */
  String              imagePath;
  String              originalImagePath;
  /**
   * Non-editable shapes use this path when it is set and fall back to originalImagePath when it is
   * null; onResume checks it like the other paths.
   */
  String              filteredImagePath;
  /**
   * Local poster file found by resolvePosterPath; it stays null, and nothing is loaded, when no
   * cached file with a matching MD5 exists.
   */
  String              posterPath;
  /** 原图解码结果，按需解码 */
  Bitmap              originalBitmap         = null;
  /** 滤镜图解码结果 */
  Bitmap              filteredBitmap         = null;
  /** originalBitmap 的模糊图 */
  Bitmap              blurredBitmap          = null;
  /** filteredBitmap 的模糊图 */
  Bitmap              filteredBlurredBitmap  = null;
  String              blurredBitmapPath      = null;
  String              filteredBlurredBitmapPath = null;
  PosterBean          posterBean;
  /**
   * Last parsed poster; it is set even when Gson yields null.
   */
  Poster              currentPoster          = null;
  /**
   * Last filter passed to applyFilter, or null when none has been applied.
   */
  FilterData          currentFilter          = null;
  /** 是否有不可编辑的形状 */
  private boolean usesFilteredImage = false;
  /**
   * Display bitmap of each shape's photo view, at the same index as imageViews; null slots mark
   * indices without a photo. applyFilter reads this list as its unfiltered source.
   */
  private List<Bitmap>               bitmaps;
  /**
   * Encoded bytes of each poster image asset, keyed by its view and kept beside the sampled
   * bitmap; loadPosterLayout resets the map to null at each load.
   */
  private HashMap<ImageView, byte[]> rawBytesByView;
  /**
   * TransformImageViews of the shapes, reused by index across loads.
   */
  private List<View>                 imageViews;
  /**
   * BorderViewGroups of the shapes, kept parallel to imageViews; clearStickers leaves them in the
   * container so they can be reused.
   */
  private List<View>                 perspectiveViews;
  /**
   * Mirror of the container's constraints; it is re-cloned after new views are added and applied
   * when reused shape layers move.
   */
  private ConstraintSet              constraintHelper;
  /**
   * Background style from the poster: 1 horizontal gradient, 2 vertical, 3 radial, and 0 for a
   * flat color.
   */
  int colorStyle;
  /**
   * Parsed background colors: one entry for a flat color, and null when the poster has none.
   */
  int[] gradientColors;
  EditListener           listener;
  /**
   * Opacity percent being edited, floored at 10 by AlphaSeekListener; hideEditPanel commits it to
   * the sticker.
   */
  int                    alphaValue        = 100;
  StickerPanel           stickerPanel;
  /**
   * Sticker around which the strips and icons are drawn, set by StickerCallback.onStickerMoved;
   * the delete, flip and rotate listeners act on it.
   */
  StickerLayer           focusedSticker;
  /**
   * Sticker whose opacity the color panel edits; it is null while the panel is closed.
   */
  StickerLayer           selectedSticker;
  FrameLayout            stickerFrame;
  RelativeLayout         editLayout;
  ImageView              deleteIcon;
  ImageView              flipIcon;
  ImageView              rotateIcon;
  ImageView              moveIcon;
  /**
   * Four thin strips that onStickerMoved lays out around the focused sticker; they are colored
   * R.color.cn here and recolored by the panel show and hide callbacks.
   */
  View                   cornerTopLeft;
  View                   cornerTopRight;
  View                   cornerBottomLeft;
  View                   cornerBottomRight;
  /**
   * Gap in pixels, 5dp, between a sticker box and its strips and icons.
   */
  int                    borderMargin;
  /**
   * Limits for placing the sticker icons: the screen width, and the screen height minus the 195dp
   * side panel.
   */
  double                 rightEdge         = 0;
  double                 bottomEdge        = 0;
  ImageView              backgroundView;
  PosterTextView              textLayer;
  ImageView              watermarkView;
  LinearLayout           colorPanel;
  SeekBar                alphaSeekBar;
  private TextView       titleView;
  private ImageView      cancelButton;
  private ImageView      confirmButton;
  private ImageView      lightColorButton;
  private ImageView      darkColorButton;
  /**
   * 195dp in pixels, subtracted from the screen height to get bottomEdge.
   */
  private int            sidePanelHeight   = 0;
  private FrameLayout posterFrame;
  /**
   * Container size at its first layout, before loadPosterLayout resizes it; it is used to fit the
   * canvas, to subsample photo decodes and to size the radial gradient.
   */
  private int            containerWidth;
  private int            containerHeight;

  public PosterFragment()
  {
  }

  /**
   * Stores the photo path and the poster bean as arguments; they are read only once the container
   * has been laid out.
   */
  public static PosterFragment newInstance(String imgPath, PosterBean posterBean)
  {
    PosterFragment fragment = new PosterFragment();
    Bundle         args     = new Bundle();
    args.putString(KEY_IMAGE, imgPath);
    args.putParcelable(KEY_DATA, posterBean);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Decodes the file when path is set, otherwise the byte array, subsampled by calcSampleSize; it
   * returns null when both are null or the decode fails.
   */
  private static Bitmap decodeScaled(String path, byte[] bytes, float maxDim) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inSampleSize = calcSampleSize(path, bytes, maxDim);

    Bitmap bitmap = null;
    if (path != null) {
      bitmap = BitmapFactory.decodeFile(path, opts);
    } else if (bytes != null) {
      bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }
    return bitmap;
  }

  /**
   * Reads only the bounds, then divides the longer side by maxDim and truncates: 3000x2000 with
   * maxDim 540 gives 5. BitmapFactory rounds this down to a power of two (4) and treats 0, which
   * small images produce, as 1.
   */
  private static int calcSampleSize(String path, byte[] bytes, float maxDim) {
    int sampleSize = 1;
    BitmapFactory.Options opts = null;
    try {
      opts = new BitmapFactory.Options();
    } catch (OutOfMemoryError | Exception ignored) {
    }
    if (opts == null) return 1;
    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
    opts.inJustDecodeBounds = true;
    if (path != null) {
      BitmapFactory.decodeFile(path, opts);
    } else if (bytes != null) {
      BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }
    int w = opts.outWidth, h = opts.outHeight;
    if (w >= h) {
      sampleSize = (int) ((w / maxDim));
    } else {
      sampleSize = (int) ((h / maxDim));
    }
    return sampleSize;
  }

  /**
   * 将 Bitmap 压缩为 PNG 格式字节数组。
   */
  static byte[] compressToPng(Bitmap bmp) {
    // PNG is lossless, so the quality argument 100 has no effect.
    java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
    return baos.toByteArray();
  }

  /**
   * 将 Bitmap 保存到文件
   */
  final String saveBitmapToFile(Bitmap bmp) {
    // Files go to a poster subfolder of the app storage directory, which is created if it is
    // missing.
    String dir = StorageDirs.getStorageDir(getContext()).getAbsolutePath() + "/poster";
    new File(dir).mkdirs();
    // The name comes from the bitmap's hashCode, so saving the same instance twice writes to one
    // file.
    String path = dir + "/" + bmp.hashCode() + ".png";
    try (FileOutputStream out = new FileOutputStream(path)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException ignored) {
    }
    // The path is returned even when the write threw an IOException.
    return path;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container)
  {
    // initViews must run before initData, because initData attaches listeners to the views that
    // initViews finds.
    View contentView = inflater.inflate(R.layout.bf, container, false);
    initViews(contentView);
    initData();
    return contentView;
  }

  @Override
  public void onResume()
  {
    super.onResume();

    // Any of the three paths that no longer passes FileValidator.isValidFile closes the host.
    if (imagePath != null && !FileValidator.isValidFile(getContext(), imagePath, false))
    {
      closeHost();
    }

    if (originalImagePath != null && !FileValidator.isValidFile(getContext(), originalImagePath, false))
    {
      closeHost();
    }

    if (filteredImagePath != null && !FileValidator.isValidFile(getContext(), filteredImagePath, false))
    {
      closeHost();
    }
  }

  @Override
  protected final void initViews(View contentView)
  {
    // posterFrame and the container later receive the same resized layout params from
    // loadPosterLayout.
    posterFrame = (FrameLayout) contentView.findViewById(R.id.fk);
    container = (ConstraintLayout) contentView.findViewById(R.id.fi);

    // 背景底图
    backgroundView = new ImageView(getContext());
    // ConstraintSet needs an id on every child of the container.
    backgroundView.setId(IdGenerator.nextId());
    // The background view is added first, so it starts as the lowest layer.
    ConstraintLayout.LayoutParams bgParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    container.addView(backgroundView, bgParams);

    constraintHelper = new ConstraintSet();
    // The clone is taken after the background is added, so the set includes it.
    constraintHelper.clone(container);

    // 初始化贴纸相关
    stickerFrame = (FrameLayout) contentView.findViewById(R.id.cx);
    editLayout = (RelativeLayout) contentView.findViewById(R.id.h5);

    // These four strips and the four icons are created here but are attached to editLayout only by
    // StickerCallback.onStickerMoved.
    cornerTopLeft = new View(getContext());
    cornerTopLeft.setBackgroundColor(getContext().getResources().getColor(R.color.cn));
    cornerTopRight = new View(getContext());
    cornerTopRight.setBackgroundColor(getContext().getResources().getColor(R.color.cn));
    cornerBottomLeft = new View(getContext());
    cornerBottomLeft.setBackgroundColor(getContext().getResources().getColor(R.color.cn));
    cornerBottomRight = new View(getContext());
    cornerBottomRight.setBackgroundColor(getContext().getResources().getColor(R.color.cn));

    deleteIcon = new ImageView(getContext());
    deleteIcon.setBackgroundResource(R.drawable.f_);
    flipIcon = new ImageView(getContext());
    flipIcon.setBackgroundResource(R.drawable.fd);
    rotateIcon = new ImageView(getContext());
    rotateIcon.setBackgroundResource(R.drawable.fc);
    moveIcon = new ImageView(getContext());
    moveIcon.setBackgroundResource(R.drawable.fe);

    // 颜色面板
    titleView = (TextView) contentView.findViewById(R.id.k5);
    colorPanel = (LinearLayout) contentView.findViewById(R.id.ap);
    cancelButton = (ImageView) contentView.findViewById(R.id.c0);
    confirmButton = (ImageView) contentView.findViewById(R.id.c1);
    lightColorButton = (ImageView) contentView.findViewById(R.id.ao);
    darkColorButton = (ImageView) contentView.findViewById(R.id.aq);
    // Gives the two color buttons rounded fills.
    setBorderColor(lightColorButton, "#d5d2d2");
    setBorderColor(darkColorButton, "#3f4140");
    alphaSeekBar = (SeekBar) contentView.findViewById(R.id.ar);

    // Any touch down on the poster hides the sticker controls and the alpha panel; returning false
    // leaves the event unconsumed.
    container.setOnTouchListener
        (
            new View.OnTouchListener()
            {
              @Override
              public final boolean onTouch(View view, MotionEvent event)
              {
                switch (event.getAction())
                {
                  case MotionEvent.ACTION_DOWN:
                    hideControls();
                    break;
                  default:
                    break;
                }

                return false;
              }
            }
        );
  }

  @Override
  protected final void initData()
  {
    // The sticker directory is emptied on each view creation, before StickerPanel is given the
    // same path; a failed delete is ignored.
    String stickerPath = StorageDirs.getStorageDir(getContext()).getAbsolutePath() + "/sticker";
    try
    {
      FileUtil.deleteRecursively(stickerPath);
    } catch (IOException e)
    {
    }
    // 初始化贴纸面板
    String tag = StickerPanel.class.getName();
    // An existing panel is reused after recreation; the listener is attached to either.
    stickerPanel = (StickerPanel) findFragmentByTag(tag);
    if (stickerPanel == null) {
      stickerPanel = StickerPanel.newInstance(
          StorageDirs.getStorageDir(getContext()).getAbsolutePath() + "/sticker");
      addFragment(stickerPanel, R.id.dd, 0, 0, tag);
    }
    stickerPanel.listener = new StickerCallback(this);

    imageViews = new ArrayList<>();
    perspectiveViews = new ArrayList<>();
    bitmaps = new ArrayList<>();
    // Loading waits for the first global layout because the poster is scaled to the container's
    // measured size; the listener removes itself, so this runs once.
    container.getViewTreeObserver().addOnGlobalLayoutListener
        (
            new ViewTreeObserver.OnGlobalLayoutListener()
            {
              @Override
              public final void onGlobalLayout()
              {
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                containerWidth = container.getWidth();
                containerHeight = container.getHeight();

                Bundle arguments = getArguments();

                // Nothing loads when the arguments, the photo path or the bean are missing.
                if (arguments != null)
                {
                  imagePath = arguments.getString(KEY_IMAGE);
                  originalImagePath = imagePath;

                  posterBean = arguments.getParcelable(KEY_DATA);

                  if (originalImagePath != null && posterBean != null)
                  {
                    // posterPath stays null, and loading is skipped, unless the cached file's MD5
                    // matches the bean.
                    posterPath = resolvePosterPath(posterBean);
                    if (posterPath != null)
                    {
                      loadPosterLayout();
                    }
                  }
                }
              }
            }
        );

    // 初始化贴纸相关
    sidePanelHeight = DisplayUtil.dpToPx(getContext(), 195f);
    // screenWidth and screenHeight are inherited fields; these two values bound where the sticker
    // icons may be placed.
    rightEdge = screenWidth;
    bottomEdge = screenHeight - sidePanelHeight;
    borderMargin = DisplayUtil.dpToPx(getContext(), 5f);
    cancelButton.setOnClickListener(new CancelClickListener(this));
    confirmButton.setOnClickListener(new ConfirmClickListener(this));
    alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener());

  }

  /**
   * Switches to another poster. It needs the photo path from the first layout pass, and it clears
   * the current layers before loading, so only the shape layers are reused.
   */
  public final void setPoster(PosterBean posterBean)
  {
    this.posterBean = posterBean;

    if (originalImagePath != null && posterBean != null)
    {
      posterPath = resolvePosterPath(posterBean);
      if (posterPath != null)
      {
        clearStickers();
        loadPosterLayout();
      }
    }
  }

  /** 根据 URL 中的文件名和 MD5 解析本地缓存海报文件路径 */
  final String resolvePosterPath(PosterBean bean)
  {
    // Example: a url ending in /a/p1.wf yields /p1.wf, slash included, which is appended to the
    // poster directory.
    String url = bean.getUrl();
    String md5 = bean.getMd5();
    if (url == null || md5 == null) return null;
    int idx = url.lastIndexOf("/");
    // idx <= 0 rejects urls with no slash or with only a leading one.
    if (idx <= 0 || idx >= url.length()) return null;
    String subStr = url.substring(idx, url.length());
    String dirPath = StorageDirs.getPosterDir(getContext()).getAbsolutePath();
    String fullPath = dirPath + subStr;
    File f = new File(fullPath);
    if (f.exists()) {
      // The comparison uses String.equals, so it is exact and case-sensitive; both hashes must use
      // the same letter case.
      String fileMd5 = CipherUtil.md5File(f);
      // 只有MD5匹配时才使用该文件
      if (fileMd5 != null && fileMd5.equals(md5)) {
        return fullPath;
      }
    }

    return null;
  }

  /**
   * Shape layers (BorderViewGroup) are kept so addShapes can reuse them by index; every other
   * child, including the background, is removed.
   */
  final void clearStickers()
  {
    // Emptying bitmaps here keeps applyFilter from using stale shape bitmaps until addShapes
    // refills them.
    if (bitmaps != null)
    {
      bitmaps.clear();
    }

    if (rawBytesByView != null)
    {
      rawBytesByView.clear();
    }

    container.removeView(textLayer);
    textLayer = null;

    container.removeView(watermarkView);
    watermarkView = null;

    // Children are copied first, because removing while walking getChildAt would skip views as the
    // indices shift.
    List<View> stickerViews = new ArrayList<>();

    for (int i = 0; i < container.getChildCount(); i++)
    {
      stickerViews.add(container.getChildAt(i));
    }

    for (int i = 0; i < stickerViews.size(); i++)
    {
      View stickerView = stickerViews.get(i);

      if (stickerView != null)
      {
        if (!(stickerView instanceof BorderViewGroup))
        {
          container.removeView(stickerView);
        }
      }
    }

    // 背景视图被移除后重新加回容器
    if (backgroundView.getParent() == null)
    {
      // The background is re-added last, which puts it above the kept shape layers; addShapes then
      // calls bringToFront on each reused layer to move it back above.
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      container.addView(backgroundView, params);
    }
    // The background resource is cleared; applyBackground sets the poster background on the
    // container itself.
    backgroundView.setBackgroundResource(0);
  }

  /**
   * Parses the poster JSON from chunk 1 of posterPath, fits the canvas into the container, then
   * adds the layers in drawing order. An IOException stops the load, keeping whatever layers were
   * already added.
   */
  final void loadPosterLayout()
  {
    // Reset so that rawBytesByView holds only the assets of this poster.
    this.rawBytesByView = null;

    try
    {
      WfReader.Chunk result = WfReader.readWfChunk(getContext(), posterPath, 1, 1);

      if (result != null && result.data != null)
      {
        String json = new String(result.data);
        // An empty watermark array is turned into an empty object so that Gson can read it into
        // PosterWatermarkBean.
        json = json.replace("poster_watermark\":[]", "poster_watermark\":{}");
        // A 0 is put in front of every color_style string, so an empty value reads as 0 and "2"
        // becomes "02", which still parses to 2.
        json = json.replace("color_style\":\"", "color_style\":\"0");

        Poster poster = new Gson().fromJson(json, Poster.class);

        currentPoster = poster;

        if (poster != null)
        {
          float posterWidth = poster.getCanvas_width();
          float posterHeight = poster.getCanvas_height();

          float canvasWidth;
          float canvasHeight;
          // Fit inside, where the smaller ratio wins. For a 1080x1500 container and a 750x1334
          // poster, 1500/1334 = 1.124 is below 1080/750 = 1.44, so the height is 1500 and the
          // width is (int)(1500/1.7787) = 843.
          float scale = containerHeight / posterHeight;

          // For a 1000x1000 poster in a 1080x1500 container, 1.08 < 1.5, so the canvas is
          // 1080x1080 and scale becomes 1.08.
          if (containerWidth / posterWidth < scale)
          {
            canvasWidth = containerWidth;
            canvasHeight = (int) (canvasWidth * (posterHeight / posterWidth));
            scale = containerWidth / posterWidth;
          } else
          {
            canvasHeight = containerHeight;
            canvasWidth = (int) (canvasHeight / (posterHeight / posterWidth));
          }

          // 根据poster的宽高比重设container的宽高
          float canvasLeftMargin = (containerWidth - canvasWidth) / 2f;
          // The container's own params object is resized and set on both posterFrame and the
          // container, so both share one size. leftMargin centers the canvas: 118 in the 843-wide
          // example.
          FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();

          params.width = (int) canvasWidth;
          params.height = (int) canvasHeight;
          params.leftMargin = (int) canvasLeftMargin;
          posterFrame.setLayoutParams(params);
          container.setLayoutParams(params);

          posterScale = scale;

          /* 背景 */
          applyBackground(poster);

          /* 形状 */
          addShapes(poster, posterScale);
          /* 图片 */
          addImages(poster, posterScale);
          /* 文字 */
          addTexts(poster, posterScale);

          Poster.PosterWatermarkBean posterWatermark = poster.getPoster_watermark();
          if (posterWatermark != null) {
            List<Poster.PosterWatermarkBean.PointsBean> points = posterWatermark.getPoints();
            if (points != null && points.size() >= 2) {
              Poster.PosterWatermarkBean.PointsBean point1 = points.get(0), point2 = points.get(1);
              if (point1 != null && point2 != null) {
                int posterAssetsId = posterWatermark.getData_id();
                // Chunk 3 with the watermark's data_id holds the watermark's image bytes.
                WfReader.Chunk posterAssetsResult = WfReader.readWfChunk(getContext(), posterPath, 3, posterAssetsId);

                if (posterAssetsResult != null && posterAssetsResult.data != null)
                {
                  byte[] fileBytes = posterAssetsResult.data;
                  // Points are the top-left and bottom-right in poster units: (100,200) and
                  // (300,260) at scale 1.08 give margins 108 and 216 and a size of 216x64.
                  int x = (int) (point1.getX() * posterScale);
                  int y = (int) (point1.getY() * posterScale);
                  int x1 = (int) (point2.getX() * posterScale);
                  int y1 = (int) (point2.getY() * posterScale);
                  int width = x1 - x;
                  int height = y1 - y;

                  watermarkView = new ImageView(getContext());
                  ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(width, height);
                  params1.leftToLeft = container.getId();
                  params1.topToTop = container.getId();
                  params1.leftMargin = x;
                  params1.topMargin = y;
                  container.addView(watermarkView, params1);

                  // Decoded at full size, unlike the sampled poster images; the bitmap is also
                  // stored as the view's tag.
                  Bitmap bitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.length);

                  watermarkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                  watermarkView.setTag(bitmap);
                  watermarkView.setImageBitmap(bitmap);
                }
              }
            }
          }
        }
      }
    } catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /** 应用背景样式（纯色/渐变） */
  private void applyBackground(Poster poster) {
      // 清空旧数据
      gradientColors = null;
      // Reset first, so a poster without background colors keeps no style values from the previous
      // poster.
      colorStyle = 0;
      gradientRadius = 0;
    List<String> backgroundColor = poster.getBackground_color();

    if (backgroundColor != null && backgroundColor.size() > 0)
    {
      /* 渐变或纯色 */
      if (backgroundColor.size() >= 2)
      {
        // An unparsable color throws IllegalArgumentException out of loadPosterLayout, which
        // catches only IOException.
        int[] colors = new int[backgroundColor.size()];

        for (int i = 0; i < backgroundColor.size(); i++)
        {
          colors[i] = Color.parseColor(backgroundColor.get(i));
        }

        gradientColors = colors;
        colorStyle = poster.getColor_style();

        if (colorStyle == 1)
        {
          // 横向（左到右）
          GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
          container.setBackgroundDrawable(gradientDrawable);
        } else if (colorStyle == 2)
        {
          // 竖向（上到下）
          GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
          container.setBackgroundDrawable(gradientDrawable);
        } else if (colorStyle == 3)
        {
          // 径向（中心往四周）
          float radius;

          if (containerHeight > containerWidth)
          {
            // Half the larger container side: 1080x1500 gives 750. Integer division truncates odd
            // sizes.
            radius = containerHeight / 2;
          } else
          {
            radius = containerWidth / 2;
          }

          gradientRadius = radius;

          GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
          gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
          gradientDrawable.setGradientRadius(radius);
          container.setBackgroundDrawable(gradientDrawable);
        } else
        {
          // 其他样式按纯色处理
          container.setBackgroundColor(colors[0]);
          // Any other style draws the first color flat and is stored as 0.
          colorStyle = 0;
        }
      } else
      {
        /* 纯色 */
        String backgroundColorStr = backgroundColor.get(0);

        if (backgroundColorStr != null)
        {
          container.setBackgroundColor(Color.parseColor(backgroundColorStr));
          gradientColors = new int[]{Color.parseColor(backgroundColorStr)};
        }
      }
    }
  }

  /**
   * ImageViews and BorderViewGroups are reused by shape index across reloads. Shapes that are
   * skipped do not add views, so later shapes can end up at a different index than their view.
   */
  private void addShapes(Poster poster, float scale) {
    // 重新计算 usesFilteredImage
    this.usesFilteredImage = false;
    List<Poster.PosterShapesBean> posterShapes = poster.getPoster_shapes();
    if (posterShapes == null || posterShapes.size() <= 0) return;

    // 保留旧的 perspectiveViews 用于复用
    int oldCount = perspectiveViews != null ? perspectiveViews.size() : 0;
    // Counts the shapes that got a layer this time; it is compared with oldCount to drop layers
    // left over from a poster with more shapes.
    int resultCount = 0;

    for (int i = 0; i < posterShapes.size(); i++) {
      Poster.PosterShapesBean posterShape = posterShapes.get(i);
      if (posterShape == null) continue;
      List<Poster.PosterShapesBean.PointsBean> points = posterShape.getPoints();
      if (points == null || points.size() < 2) continue;
      Poster.PosterShapesBean.PointsBean p1 = points.get(0), p2 = points.get(1);
      if (p1 == null || p2 == null) continue;

      String svg = posterShape.getSvg();
      if (svg == null) continue;

      // The parsed svg path becomes the layer's path; the shape's box comes from its first two
      // points, scaled as for the watermark.
      Path path = SvgParser.parsePath(svg);
      int posterShapeX = (int) (p1.getX() * scale);
      int posterShapeY = (int) (p1.getY() * scale);
      int posterShapeX1 = (int) (p2.getX() * scale);
      int posterShapeY1 = (int) (p2.getY() * scale);
      int posterShapeWidth = posterShapeX1 - posterShapeX;
      int posterShapeHeight = posterShapeY1 - posterShapeY;

      // 获取或创建 ImageView（底层图片）
      TransformImageView imageView = null;
      // The view at index i from an earlier load is reused, otherwise a new one is appended; a
      // touch down on it also hides the sticker controls.
      if (imageViews != null && imageViews.size() > i) {
        imageView = (TransformImageView) imageViews.get(i);
      }
      if (imageView == null) {
        imageView = new TransformImageView(getContext());
        imageView.setMotionEventListener(new TransformImageView.MotionEventListener() {
          @Override public void onActionDown() { hideControls(); }
        });
        imageViews.add(imageView);
      }

      imageView.setVisibility(View.VISIBLE);
      imageView.setScaleType(ImageView.ScaleType.MATRIX);
      imageView.setBackgroundColor(Color.parseColor("#00ffffff"));
      imageView.setNeedBitmapTrans(true);
      // Only editable, non-perspective shapes let the user transform the photo.
      imageView.setEditable(posterShape.isEditable() && !posterShape.isPerspective());

      // ===== 确定图片源 =====
      String imagePath = null;

      // Perspective shapes get no photo. Non-editable shapes use the filtered photo when it exists
      // and set usesFilteredImage; editable shapes use the original.
      if (!posterShape.isPerspective()) {
        // 只有非透视形状才需要解码图片
        if (!posterShape.isEditable())

        // 非编辑图片 -> 滤镜图
        {
          usesFilteredImage = true;
          imagePath = (filteredImagePath != null) ? filteredImagePath : originalImagePath;
        } else {
          // 编辑图片 -> 原图
          imagePath = originalImagePath;
        }
      }

      if (imagePath != null && !posterShape.isPerspective()) {
        boolean posterShapeBlur = posterShape.isBlur();
        int posterShapeBlurRadius = posterShape.getBlur_radius();

        Bitmap displayBitmap;

        // Once usesFilteredImage is true it stays true for later shapes. An editable shape still
        // takes the original branch, because its path is originalImagePath, unless the two paths
        // are equal.
        if (usesFilteredImage && filteredImagePath != null && imagePath.equals(filteredImagePath)) {
          // 滤镜图
          if (filteredBitmap == null) {
            // Decoded once, subsampled against half the container width, and shared by every shape
            // and every later load.
            filteredBitmap = decodeScaled(imagePath, null, containerWidth / 2f);
          }
          if (posterShapeBlur && posterShapeBlurRadius > 0) {
            if (filteredBlurredBitmap == null) {
              float blurScale = calcBlurScale(filteredBitmap);
              // The blurred copy is built once, with the first radius met, and reused for later
              // shapes whatever radius they give. Blur type 2 marks the filtered blur, 1 the
              // original blur and 0 no blur.
              filteredBlurredBitmap = BlurUtils.blur(getContext(), filteredBitmap, posterShapeBlurRadius, blurScale);
            }
            displayBitmap = filteredBlurredBitmap;
            imageView.setBitmapBlurType(2);
          } else {
            displayBitmap = filteredBitmap;
            imageView.setBitmapBlurType(0);
          }
        } else {
          // 原图：模糊在原图上进行
          if (originalBitmap == null) {
            originalBitmap = decodeScaled(imagePath, null, containerWidth / 2f);
          }
          if (posterShapeBlur && posterShapeBlurRadius > 0) {
            if (blurredBitmap == null) {
              float blurScale = calcBlurScale(originalBitmap);
              blurredBitmap = BlurUtils.blur(getContext(), originalBitmap, posterShapeBlurRadius, blurScale);
            }
            displayBitmap = blurredBitmap;
            imageView.setBitmapBlurType(1);
          } else {
            displayBitmap = originalBitmap;
            imageView.setBitmapBlurType(0);
          }
        }

        int viewIndex = imageViews.indexOf(imageView);
        while (bitmaps.size() <= viewIndex) bitmaps.add(null);
        // Slots are padded with nulls so that the bitmap sits at its view's index, which the loop
        // in applyFilter relies on.
        bitmaps.set(viewIndex, displayBitmap);
        // The tag records the source path; applyFilter only updates views tagged with
        // originalImagePath or filteredImagePath.
        imageView.setTag(imagePath);

        // 设置图片
        if (displayBitmap != null) {
          if (imageView.getParent() == null) {
            // 新视图：重置矩阵，再设置图片和监听
            if (imageView.bgImageMatrix != null) imageView.bgImageMatrix.reset();
            // A view not yet inside a layer starts from a reset matrix and gets its touch listener
            // here; TransformImageView.MatrixRestorer is posted 100 ms later.
            imageView.setBitmap(displayBitmap);
            imageView.setupTouchListener();
            if (imageView.needBitmapTrans)
              new Handler().postDelayed(new TransformImageView.MatrixRestorer(imageView), 100);
            imageView.saveViewSizeDelayed();
          } else {
            // 已附加的视图：只更新图片
            imageView.setInitLayout(true);
            // An attached view keeps its listener and only receives the new bitmap.
            imageView.initWithBitmap(displayBitmap);
          }
          // 按当前尺寸通知尺寸变化
          imageView.dispatchSizeChanged(imageView.getWidth(), imageView.getHeight(),
              imageView.getWidth(), imageView.getHeight());
        }
      }

      // ===== 获取或创建 BorderViewGroup（核心容器） =====
      BorderViewGroup perspectiveLayout = null;
      if (perspectiveViews != null && perspectiveViews.size() > i) {
        perspectiveLayout = (BorderViewGroup) perspectiveViews.get(i);
      }

      if (perspectiveLayout == null) {
        perspectiveLayout = new BorderViewGroup(getContext());
        perspectiveLayout.setId(IdGenerator.nextId());
        perspectiveViews.add(perspectiveLayout);
      }

      perspectiveLayout.setPerspective(posterShape.isPerspective());
      perspectiveLayout.setPath(path);
      perspectiveLayout.setTag(svg);

      // ===== 将 ImageView 添加到 BorderViewGroup =====
      if (imageView.getParent() == null && !posterShape.isPerspective()) {
        // Photo views are added once, at full size, inside their layer.
        perspectiveLayout.addView(imageView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      } else if (imageView.getParent() != null && posterShape.isPerspective()) {
        // A reused view under a shape that is now perspective is hidden instead of being detached.
        imageView.setVisibility(View.INVISIBLE);
      }

      // ===== 清理 BorderViewGroup 中的旧覆盖层 View =====
      for (int j = perspectiveLayout.getChildCount() - 1; j >= 0; j--) {
        // Scanning backwards keeps the indices valid while removing. Every non-ImageView child,
        // the color overlay from an earlier load, is dropped so overlays do not pile up.
        View child = perspectiveLayout.getChildAt(j);
        if (child != null && !(child instanceof ImageView)) {
          perspectiveLayout.removeView(child);
        }
      }

      // ===== 添加透明度/颜色覆盖层（View） =====
      String shapeColor = posterShape.getColor();
      if (shapeColor != null && !TextUtils.isEmpty(shapeColor)) {
        try {
          // Alpha is a 0 to 1 fraction: 0.5 gives (int)127.5 = 127. A bad color string is caught,
          // and the shape then gets no overlay.
          int alpha = (int) (posterShape.getAlpha() * 255);
          int posterShapeColor = Color.argb(alpha,
                                            Color.red(Color.parseColor(shapeColor)),
                                            Color.green(Color.parseColor(shapeColor)),
                                            Color.blue(Color.parseColor(shapeColor)));
          View colorView = new View(getContext());
          colorView.setBackgroundColor(posterShapeColor);
          colorView.setTag(posterShapeColor);
          perspectiveLayout.addView(colorView, new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // ===== 将 BorderViewGroup 添加到 container =====
      if (perspectiveLayout.getParent() == null) {
        // 新容器：添加 View 并复制约束
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
            posterShapeWidth, posterShapeHeight);
        // A new layer is placed with explicit params at its scaled top-left, then the set is
        // re-cloned so later updates start from the current state.
        params.leftToLeft = container.getId();
        params.topToTop = container.getId();
        params.leftMargin = posterShapeX;
        params.topMargin = posterShapeY;
        container.addView(perspectiveLayout, params);
        constraintHelper.clone(container);
      } else {
        // 已有容器：只更新尺寸和位置
        perspectiveLayout.bringToFront();
        // A reused layer is moved and resized through constraintHelper and applyTo; bringToFront
        // has already put it above the re-added background and the layers before it.
        LayoutUtils.clearConstraints(container);
        constraintHelper.constrainWidth(perspectiveLayout.getId(), posterShapeWidth);
        constraintHelper.constrainHeight(perspectiveLayout.getId(), posterShapeHeight);
        constraintHelper.setMargin(perspectiveLayout.getId(),
            ConstraintSet.START, posterShapeX);
        constraintHelper.setMargin(perspectiveLayout.getId(),
            ConstraintSet.TOP, posterShapeY);
        constraintHelper.applyTo(container);
      }

      resultCount++;
    }

    // 移除多余的 BorderViewGroup
    if (oldCount > resultCount && perspectiveViews != null && perspectiveViews.size() >= oldCount) {
      // Example: three shapes before and two now removes layer 2 from the container and trims both
      // lists to two entries.
      for (int i = resultCount; i < oldCount; i++) {
        View v = perspectiveViews.get(i);
        container.removeView(v);
      }
      perspectiveViews.subList(resultCount, oldCount).clear();
      // Their photo views go too: kept, they would be reused still inside the removed layouts.
      imageViews.subList(resultCount, oldCount).clear();
      constraintHelper.applyTo(container);
    }

    // Reports whether any shape shows the filtered photo.
    if (this.listener != null)
      this.listener.onEditChanged(usesFilteredImage);
  }

  /**
   * Largest side allowed before blurring: 500 px, or 1000 when the image quality setting is 1. A
   * 2000x1500 bitmap with a 500 limit gives min(0.25, 0.333) = 0.25; a bitmap within the limit
   * blurs at 1.0.
   */
  private float calcBlurScale(Bitmap bmp) {
    float maxBlur = 500f;
    int iq = UserSettings.getImageQuality(getContext());
    if (iq == 1) maxBlur = 1000f;
    int w = bmp.getWidth(), h = bmp.getHeight();
    if (w <= maxBlur && h <= maxBlur) return 1.0f;
    float ratioW = maxBlur / w, ratioH = maxBlur / h;
    return Math.min(ratioW, ratioH);
  }

  /**
   * Each image asset is read from chunk 3 by its data_id and added as a plain ImageView above the
   * shapes; an IOException from a read ends the loop and reaches loadPosterLayout.
   */
  private void addImages(Poster poster, float scale) throws IOException
  {
    List<Poster.PosterImageBean> posterImages = poster.getPoster_image();

    if (posterImages != null && posterImages.size() > 0)
    {
      for (int i = 0; i < posterImages.size(); i++)
      {
        Poster.PosterImageBean posterImage = posterImages.get(i);

        if (posterImage != null)
        {
          List<Poster.PosterImageBean.PointsBean> points = posterImage.getPoints();

          if (points != null && points.size() >= 2)
          {
            Poster.PosterImageBean.PointsBean point1 = points.get(0), point2 = points.get(1);

            if (point1 != null && point2 != null)
            {
              int posterImageId = posterImage.getData_id();
              WfReader.Chunk posterImageResult = WfReader.readWfChunk(getContext(), posterPath, 3, posterImageId);

              if (posterImageResult != null && posterImageResult.data != null)
              {
                byte[] fileBytes = posterImageResult.data;
                int x = (int) (point1.getX() * scale);
                int y = (int) (point1.getY() * scale);
                int x1 = (int) (point2.getX() * scale);
                int y1 = (int) (point2.getY() * scale);
                int width = x1 - x;
                int height = y1 - y;

                ImageView imageView = new ImageView(getContext());
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
                params.leftToLeft = container.getId();
                params.topToTop = container.getId();
                params.leftMargin = x;
                params.topMargin = y;
                container.addView(imageView, params);

                // Subsampled against the box width in pixels.
                Bitmap bitmap = decodeScaled(null, fileBytes, width);
                if (rawBytesByView == null) rawBytesByView = new HashMap<>();
                rawBytesByView.put(imageView, fileBytes);
                imageView.setTag(bitmap);
                imageView.setImageBitmap(bitmap);
              }
            }
          }
        }
      }
    }
  }

  private void addTexts(Poster poster, float scale)
  {
    List<Poster.PosterTextBean> posterTexts = poster.getPoster_text();

    if (posterTexts != null && posterTexts.size() > 0)
    {
      // One PosterTextView draws all texts; an entry without two points or without text is skipped.
      textLayer = new PosterTextView(getContext());
      // The view covers the whole canvas and is created even when no entry qualifies; it is added
      // after the shapes and images, so text sits above them and below the watermark.
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams
          (
              ConstraintLayout.LayoutParams.MATCH_PARENT,
              ConstraintLayout.LayoutParams.MATCH_PARENT
          );
      container.addView(textLayer, params);
      textLayer.setScale(scale);

      for (Poster.PosterTextBean posterText : posterTexts)
      {
        List<Poster.PosterTextBean.PointsBean> points = posterText.getPoints();

        if (points != null && points.size() >= 2)
        {
          Poster.PosterTextBean.PointsBean point1 = points.get(0), point2 = points.get(1);

          if (point1 != null && point2 != null)
          {
            if (posterText.getText() != null)
            {
              // textBeans is created lazily, so it stays null when no entry has two points and a
              // text.
              if (textLayer.textBeans == null)
              {
                textLayer.textBeans = new ArrayList<>();
              }

              textLayer.textBeans.add(posterText);
            }
          }
        }
      }
    }
  }

  /**
   * Runs the filter over the stored shape bitmaps and puts the results back by index; a null
   * filter puts the unfiltered bitmaps back. The filter is remembered even when bitmaps is null.
   */
  public final void applyFilter(FilterData filter)
  {
    this.currentFilter = filter;
    if (bitmaps == null) return;

    // 1. 准备输入图片列表
    List<Bitmap> sourceBitmaps = new ArrayList<>();
    // A new list is passed, so FilterUtils cannot change which bitmaps stay stored as the source
    // for the next call.
    sourceBitmaps.addAll(bitmaps);

    // 2. 应用滤镜
    List<Bitmap> resultBitmaps;
    if (filter != null) {
      resultBitmaps = FilterUtils.applyFilters(getContext(), filter, sourceBitmaps, "filter|beauty");
    } else {
      resultBitmaps = sourceBitmaps;
    }

    // 3. 将处理好的图片应用到 View
    for (int i = 0; i < imageViews.size(); i++) {
      // Results are matched to views by index. Views past the end of the result list are skipped,
      // and null results, including padded slots, leave a view unchanged.
      if (resultBitmaps.size() <= i) continue;

      TransformImageView imageView = (TransformImageView) imageViews.get(i);
      String imgPath = (String) imageView.getTag();

      if (imgPath != null && (imgPath.equals(originalImagePath) || imgPath.equals(filteredImagePath))) {
        Bitmap resultBitmap = resultBitmaps.get(i);
        if (resultBitmap != null) {
          imageView.initWithBitmap(resultBitmap);
        }
      }
    }
  }

  final void hideControls()
  {
    // Called on any touch down on the container or a shape photo: it commits and closes the alpha
    // panel, then hides the four strips and the four icons.
    hideEditPanel();

    try
    {
      if (deleteIcon != null)
        deleteIcon.setVisibility(View.GONE);
      if (flipIcon != null)
        flipIcon.setVisibility(View.GONE);
      if (rotateIcon != null)
        rotateIcon.setVisibility(View.GONE);
      if (moveIcon != null)
        moveIcon.setVisibility(View.GONE);
      if (cornerTopLeft != null)
        cornerTopLeft.setVisibility(View.GONE);
      if (cornerTopRight != null)
        cornerTopRight.setVisibility(View.GONE);
      if (cornerBottomLeft != null)
        cornerBottomLeft.setVisibility(View.GONE);
      if (cornerBottomRight != null)
        cornerBottomRight.setVisibility(View.GONE);
    }

    catch (Exception e)
    {
    }
  }

  @SuppressLint("NewApi")
  public final void hideEditPanel()
  {
    colorPanel.setVisibility(View.GONE);

    if (selectedSticker != null)
    {
      // Committing alphaValue into alphaPercent makes the next selection of this sticker start
      // from this value; CancelClickListener skips this step and restores the old value.
      selectedSticker.alphaPercent = alphaValue;

      try
      {
        selectedSticker.setViewAlpht(alphaValue);
      } catch (Exception e)
      {
      }
    }

    selectedSticker = null;
  }

  private void setBorderColor(View view, String color)
  {
    // A 60dp corner radius with a zero-width stroke gives a rounded fill and no visible border.
    int borderRadius = DisplayUtil.dpToPx(getContext(), 60f);
    int borderColor = Color.parseColor("#00000000");
    int fillColor = Color.parseColor(color);
    GradientDrawable bg = new GradientDrawable();
    bg.setColor(fillColor);
    bg.setCornerRadius(borderRadius);
    bg.setStroke(0, borderColor);
    view.setBackgroundDrawable(bg);
  }

  /**
   * Notified after each addShapes pass whether any shape shows the filtered photo.
   */
  public interface EditListener
  {
    void onEditChanged(boolean usesFilteredImage);
  }

  /**
   * Previews opacity on the selected sticker while the bar moves; nothing is applied when no
   * sticker is selected.
   */
  final class AlphaSeekListener
      implements SeekBar.OnSeekBarChangeListener
  {
    @SuppressLint("NewApi")
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
      if (selectedSticker != null)
      {
        // Progress is floored at 10: a progress of 4 keeps alphaValue at 10 and alpha at 0.1, so
        // the slider cannot make a sticker fully transparent.
        if (progress < 10)
          alphaValue = 10;
        else
          alphaValue = progress;

        try
        {
          selectedSticker.setAlpha(alphaValue / 100f);
        } catch (Exception e)
        {
        }
      }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
      // After a drag below 10, the bar snaps to 10 to match the floored value.
      if (alphaValue == 10)
        alphaSeekBar.setProgress(10);
    }
  }
}
