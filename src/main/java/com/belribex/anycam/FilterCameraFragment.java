/*
 * Runs a camera screen with live LUT filters. It sizes the preview to a fixed 720x1280 buffer and
 * loads a sorted filter list from a bundled JSON asset into a horizontal list. Picking a filter
 * builds filterData, and the intensity bar changes its strength; both are pushed to CameraPreview
 * together with adjustmentData. onResume reopens the camera and reapplies the filter, and onPause
 * clears it; CameraController reports readiness through startCamera and stopCamera, which gate
 * flash changes. The shutter installs a frame callback on the preview, which saves the frame to a
 * capture folder and opens CutpasteActivity. onCreateView must run initViews before initData,
 * because initData reads the views it finds.
 */
package com.belribex.anycam;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cameras.postercam.R;
import com.belribex.anycam.entity.FilterBean;
import com.belribex.camera.CameraPreview;
import com.belribex.entity.AdjustmentData;
import com.belribex.entity.FilterData;
import com.belribex.entity.FilterInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * The suppression covers the deprecated android.hardware.Camera API used for focus callbacks and
 * parameters; CameraController calls back through startCamera and stopCamera.
 */
@SuppressWarnings("deprecation")
public class FilterCameraFragment extends BaseFragment
    implements View.OnClickListener, CameraController.CameraListener {

  private CircleImageView albumButton;
  private ImageView filterToggleButton;
  private ImageView shutterButton;
  private ImageView flashButton;
  private ImageView switchCameraButton;
  /**
   * previewHeight and previewWidth are filled in startCamera from the preview's laid-out size,
   * falling back to the screen size while that is still zero.
   */
  private int previewHeight;
  private int previewWidth;

  /**
   * Set by startCamera and cleared by stopCamera; flash taps and setFlashMode do nothing while it
   * is false.
   */
  private boolean cameraReady;
  /**
   * Time in milliseconds of the last accepted shutter tap, used for the two-second debounce.
   */
  private long lastShotTime;
  /**
   * Zero means flash off (button level 0); the flash button toggles between 0 and 3, and any
   * nonzero mode shows level 1.
   */
  private int flashMode;
  /**
   * Path returned by CameraPreview.saveFrame; onPause passes whether it is still null to
   * setPaused.
   */
  String capturePath;
  CaptureListener captureListener;
  private TemplateListFragment templateFragment;
  private RecyclerView filterRecycler;
  CameraPreview cameraPreview;
  private View intensityContainer;
  private SeekBar intensitySeekBar;
  private View filterPanel;
  FilterAdapter filterAdapter;
  private SeekBarBubble intensityController;
  private View adjustPanel;
  /**
   * Parsed from the filter asset and sorted; its first entry is the initial currentFilter.
   */
  private List<FilterBean> filters;
  FilterBean currentFilter;
  private Drawable thumbOn;
  private Drawable thumbOff;
  private DisplayMetrics displayMetrics;
  boolean frontCamera;
  /**
   * Created in initData with a beauty intensity of 20 and passed alongside filterData on every
   * setFilter call.
   */
  private AdjustmentData adjustmentData;
  /**
   * Null means no filter; it is rebuilt on each selection in the list and reapplied in onResume.
   */
  private FilterData filterData;

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.b7, container, false);
    // displayMetrics has to be set before initViews, which sizes the focus touch zone from its
    // width.
    displayMetrics = getResources().getDisplayMetrics();
    initViews(view);
    initData();
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    setKeepScreenOn(true);
    if (cameraPreview != null) {
      cameraPreview.onResume();
      // The filter is reapplied on every resume because onPause clears it with setFilter(null,
      // null); a cameraId of -1 falls back to camera 0.
      cameraPreview.setFilter(filterData, adjustmentData);
      cameraPreview.openCamera(cameraPreview.cameraId == -1 ? 0 : cameraPreview.cameraId, this);
    }
  }

  @Override public void onPause() {
    super.onPause();
    setKeepScreenOn(false);
    if (cameraPreview != null) {
      cameraPreview.onPause();
      cameraPreview.setFilter(null, null);
      cameraPreview.setPaused(capturePath == null);
    }
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    if (cameraPreview != null) {
      cameraPreview.release();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bc://focus
        // A tap on the focus zone triggers an autofocus whose result is ignored.
        CameraController.autoFocus(new Camera.AutoFocusCallback() {
          @Override public final void onAutoFocus(
              boolean success, Camera camera) {
          }
        });
        break;
      case R.id.ba://shutter
        // Taps within 2000 ms of the last shot are dropped; a shot at 3500 ms followed by a tap at
        // 5000 ms gives 1500 < 2000, so that tap is ignored.
        if (System.currentTimeMillis() - lastShotTime < 2000) {
          return;
        }
        lastShotTime = System.currentTimeMillis();
        // Nothing is captured here; the preview calls this callback later with a frame bitmap.
        cameraPreview.frameCallback = new CameraPreview.FrameCallback() {
          @Override public final void onFrameCaptured(Bitmap bitmap) {
            // The frame arrives asynchronously, so the host may be gone by now; the check stops
            // the folder lookup, activity launch and tracking calls from running on a dead activity.
            if (getHostActivity() == null || getHostActivity().isFinishing()) return;
            String albumName = "/capture";
            String dir = StorageDirs.getStorageDir(getHostActivity()).getAbsolutePath() + albumName;
            try {
              // FileUtil.deleteRecursively is called on the capture folder before each save; an
              // IOException from it is swallowed so the save still runs.
              FileUtil.deleteRecursively(dir);
            } catch (IOException e) {
              // ignore
            }
            // Only non-square frames are cropped; for example, 720x1280 becomes 720x960, while a
            // square frame is saved unchanged.
            Bitmap frame = bitmap.getWidth() != bitmap.getHeight() ? cropTopThreeQuarters(bitmap) : bitmap;
            capturePath = CameraPreview.saveFrame(dir, frame);
            // The editor is opened and events are logged only when no captureListener is set.
            if (captureListener == null) {
              // filterId is -1 when there is no current filter, so the filter-used event is sent
              // only for a filter with a real id; the first event's label depends on frontCamera.
              int filterId = currentFilter != null ? currentFilter.getId() : -1;
              CutpasteActivity.start(getHostActivity(), capturePath, currentFilter);
              EventTracker.onEvent(getHostActivity(), "camera_pic_finish", frontCamera ? "前置拍照" : "后置拍照");
              if (currentFilter != null && filterId != -1) {
                EventTracker.onEvent(getHostActivity(), "camera_finish_filter_used", currentFilter.getName());
              }
            }
          }
        };
        break;
      case R.id.ep:
      case R.id.bd: //album
        if (getHostActivity() != null) {
          // The cast requires the host to be MainActivity. The camera fragment is reused if
          // cached, looked up by tag, or else created and added; the list fragment is then shown
          // or created.
          MainActivity hostActivity = (MainActivity) getHostActivity();
          if (hostActivity.cameraFragment == null) {
            String tag = FilterCameraFragment.class.getName();
            hostActivity.cameraFragment = (FilterCameraFragment) hostActivity.findFragmentByTag(tag);
            if (hostActivity.cameraFragment == null) {
              hostActivity.cameraFragment = new FilterCameraFragment();
              hostActivity.addFragment(hostActivity.cameraFragment, R.id.d2, 0, 0, tag, true);
            }
          } else {
            hostActivity.showFragment(hostActivity.cameraFragment);
          }
          if (hostActivity.listFragment == null) {
            hostActivity.showListFragment();
          } else {
            hostActivity.showFragment(hostActivity.listFragment);
          }
        }
        break;
      case R.id.bb://flash
        if (!cameraReady) return;
        // Toggles between 0 and 3; setFlashMode updates the button level to match.
        setFlashMode(flashMode == 0 ? 3 : 0);
        break;
      case R.id.bf: {
        // Switching needs an open camera and at least two cameras; the switch itself is posted to
        // the preview's camera handler rather than run on the UI thread.
        if (cameraPreview.camera == null) {
          Log.e("CameraEngine", "Plz call startPreview(int, CameraEngineListener) before switching camera.");
        } else if (CameraController.getCameraCount() <= 0) {
          Log.e("CameraEngine", "Fail to switch preview because there is no camera.");
        } else if (CameraController.getCameraCount() == 1) {
          Log.e("CameraEngine", "Fail to switch preview because there is only one camera.");
        } else {
          cameraPreview.cameraHandler.post(new CameraGLSurfaceView.CameraSwitchRunnable(cameraPreview));
        }
        break;
      }
      case R.id.en:
        // The toggle's drawable level serves as its state: level 0 shows the adjust panel and
        // moves to level 1, and any other level hides the panel and the intensity bar.
        int level = filterToggleButton.getDrawable().getLevel();
        filterToggleButton.setImageLevel(level == 0 ? 1 : 0);
        if (level == 0) {
          adjustPanel.setVisibility(View.VISIBLE);
        } else {
          adjustPanel.setVisibility(View.INVISIBLE);
          setIntensityVisible(false);
        }
        break;
      case R.id.f6:
        SettingActivity.start(getHostActivity());
        break;
      default:
    }
  }

  private void setFlashMode(int mode) {
    if (!cameraReady) return;
    flashMode = mode;
    CameraController.setFlashMode(flashMode);
    if (flashMode == 0) {
      flashButton.setImageLevel(0);
    } else {
      flashButton.setImageLevel(1);
    }
  }

  @Override public final void startCamera(boolean front) {
    // The flag is set before the early return, so it is true even when the view is already gone.
    cameraReady = true;
    if (getHostActivity() == null || rootView == null) {
      return;
    }
    // Orientation, parameters, flash and focus mode are set first; the preview texture is attached
    // and the preview started last.
    CameraController.setDisplayOrientation(getHostActivity());
    CameraController.configure();
    CameraController.setFlashMode(CameraController.getFlashMode());
    CameraController.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    frontCamera = front;
    // Front cameras hide the flash button, and every start resets the flash to off through
    // setFlashMode(0).
    if (frontCamera) {
      flashButton.setVisibility(View.GONE);
    } else {
      flashButton.setVisibility(View.VISIBLE);
    }
    setFlashMode(0);
    CameraController.setPreviewTexture(cameraPreview.previewSurface);
    CameraController.startPreview();

    previewHeight = cameraPreview.getHeight();
    // Before layout the preview reports 0, so the screenHeight and screenWidth values are used
    // instead.
    if (previewHeight == 0) previewHeight = screenHeight;
    previewWidth = cameraPreview.getWidth();
    if (previewWidth == 0) previewWidth = screenWidth;
  }

  @Override public final void stopCamera() {
    cameraReady = false;
  }

  private void setKeepScreenOn(boolean on) {
    if (on) {
      // Assumes a host activity is attached; both branches dereference it.
      getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Override protected final void initViews(View view) {
    int previewWidth = displayMetrics.widthPixels;
    // The touch zone spans the screen width at a 720:1280 height; a 1080-pixel-wide screen gives
    // 1080 * 1280 / 720 = 1920.
    int previewHeight = displayMetrics.widthPixels * 1280 / 720;

    cameraPreview = (CameraPreview) view.findViewById(R.id.be);
    // The surface buffer is fixed at 720x1280, and the ratio fields are rewritten and a layout
    // requested only when they differ from that.
    this.cameraPreview.getHolder().setFixedSize(720, 1280);
    if (cameraPreview.ratioWidth != 720 || cameraPreview.ratioHeight != 1280) {
      cameraPreview.ratioWidth = 720;
      cameraPreview.ratioHeight = 1280;
      cameraPreview.requestLayout();
    }
    View touchZone = view.findViewById(R.id.bc);
    touchZone.setOnClickListener(this);
    ViewGroup.LayoutParams params = touchZone.getLayoutParams();
    params.width = previewWidth;
    params.height = previewHeight;
    touchZone.setLayoutParams(params);
    switchCameraButton = (ImageView) view.findViewById(R.id.bf);
    switchCameraButton.setOnClickListener(this);
    flashButton = (ImageView) view.findViewById(R.id.bb);
    flashButton.setOnClickListener(this);
    DrawableHelper.DrawableListBuilder flashLevels = new DrawableHelper.DrawableListBuilder()
        .addDrawable(getContext(), R.drawable.d3)
        .addDrawable(getContext(), R.drawable.d4);
    // The builder's parallel lists (indices, ids, drawables) become the level ranges of one
    // LevelListDrawable, which setFlashMode switches between levels 0 and 1.
    LevelListDrawable flashDrawable = new LevelListDrawable();
    int count = flashLevels.drawables.size();
    for (int index = 0; index < count; index++) {
      flashDrawable.addLevel(flashLevels.indices.get(index), flashLevels.ids.get(index),
          flashLevels.drawables.get(index));
    }
    flashButton.setImageDrawable(flashDrawable);

    view.findViewById(R.id.f6).setOnClickListener(this);

    shutterButton = (ImageView) view.findViewById(R.id.ba);
    // The shutter is drawn as a white oval with a thin dark stroke.
    DrawableHelper.GradientBuilder shutterShape = DrawableHelper.builder();
    shutterShape.shape = GradientDrawable.OVAL;
    shutterShape
        .setSolidColorHex("#ffffff")
        .setStrokeHex(getHostActivity(), .95f, "#3c3c3d")
        .applyTo(shutterButton);
    shutterButton.setOnClickListener(this);

    filterToggleButton = (ImageView) view.findViewById(R.id.en);
    filterToggleButton.setOnClickListener(this);

    albumButton = (CircleImageView) view.findViewById(R.id.bd);
    albumButton.setOnClickListener(this);

    view.findViewById(R.id.ep).setOnClickListener(this);

    adjustPanel = view.findViewById(R.id.fd);

    filterRecycler = (RecyclerView) view.findViewById(R.id.h_);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    filterRecycler.setLayoutManager(layoutManager);
    // Items are spaced 12 dp apart, and item animations are turned off.
    filterRecycler.addItemDecoration(new GridSpacingDecoration(DisplayUtil.dpToPx(getHostActivity(), 12f)));
    filterRecycler.setItemAnimator(null);

    filterPanel = view.findViewById(R.id.kx);
    intensityContainer = view.findViewById(R.id.kz);
    intensitySeekBar = (SeekBar) view.findViewById(R.id.hz);
    intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bubble follows only user drags; the thumb switches to thumbOff whenever progress is
        // 0.
        if (fromUser) intensityController.updateProgress(seekBar, progress);
        if (progress == 0) {
          intensitySeekBar.setThumb(thumbOff);
        } else {
          intensitySeekBar.setThumb(thumbOn);
        }
        if (currentFilter != null) {
          // Progress 0..100 maps to intensity 0..1; for example, 65 becomes 0.65, which is stored
          // in the bean and restored when the filter is selected again.
          float intensity = seekBar.getProgress() / 100f;
          currentFilter.setIntensity(intensity);
          // The preview is updated only for user drags with a filter loaded; setProgress calls
          // from code only update the bean.
          if (fromUser && filterData != null) {
            if (cameraPreview.filterData != null) {
              cameraPreview.filterData.setLutIntensity(intensity);
              cameraPreview.filterData.setBlendIntensity(intensity);
              // Render updates are queued only once the GL surface exists; before that, the new
              // value waits in filterData.
              if (cameraPreview.surfaceReady) {
                if (intensity < 0.0F || intensity > 1.0F) {
                  throw new IllegalArgumentException("intensity should be >-= 0.0 && <= 1.0");
                }
                // One value drives both the LUT and blend strength; it is queued onto the GL
                // thread, then a redraw is requested.
                cameraPreview.queueEvent(new FilterRenderer.IntensityRunnable(cameraPreview.renderer, intensity, intensity));
                cameraPreview.requestRender();
              }
            }
          }
        }
      }

      @Override public final void onStartTrackingTouch(SeekBar seekBar) {
        intensityController.show(seekBar);
      }

      @Override public final void onStopTrackingTouch(SeekBar seekBar) {
        intensityController.dismiss();
      }
    });
    intensityController = new SeekBarBubble();
  }

  @Override protected final void initData() {
    // The asset bytes are decoded with the default charset and parsed as a JSON list of
    // FilterBean.
    byte[] bytes = AssetUtil.readAsset(getHostActivity(), "filters/filters.wf");
    String json = bytes == null ? "" : new String(bytes);
    Type typeList = new TypeToken<List<FilterBean>>() {}.getType();
    filters = new Gson().fromJson(json, typeList);
    Collections.sort(filters, new FilterComparator());
    currentFilter = filters.get(0);

    adjustmentData = new AdjustmentData();
    adjustmentData.setBeatifyIntensity(20f);
    // filterData is still null here, so the preview starts with only the adjustment data.
    cameraPreview.setFilter(filterData, adjustmentData);

    filterAdapter = new FilterAdapter(getHostActivity());
    filterAdapter.listener = new FilterAdapter.FilterItemListener() {
      @Override public final void onFilterSelected(FilterBean filter, int position) {
        // Position 0 or an id of -1 means no filter, so filterData becomes null.
        if (position == 0 || filter.getId() == -1) {
          filterData = null;
        } else {
          // The bean's fields are copied into a FilterInfo, and CameraUtil loads the matching data
          // from the "filters" asset folder.
          FilterInfo filterInfo = new FilterInfo();
          filterInfo.setId(filter.getId());
          filterInfo.setIndex(filter.getIndex());
          filterInfo.setName(filter.getName());
          filterInfo.setFree(filter.isFree());
          filterInfo.setLutImage(filter.getLutImage());
          filterInfo.setLutIntensity(filter.getIntensity());
          filterData = CameraUtil.loadFilterData(getHostActivity(), "filters", filterInfo);
        }
        cameraPreview.setFilter(filterData, adjustmentData);
        currentFilter = filter;
        // The bar shows the stored strength; an intensity of 0.8 gives 80. This call is not from
        // the user, so it does not re-push to the renderer.
        intensitySeekBar.setProgress((int) (filter.getIntensity() * 100));
        // The bar is hidden after every new selection and reappears only through onFilterRepeated.
        setIntensityVisible(false);
      }

      @Override public final void onFilterRepeated(FilterBean filter, int count) {
        // The intensity bar is shown only for even tap counts on a filter with a real id; all
        // other taps hide it.
        if (count % 2 == 0 && filter.getId() != -1) {
          setIntensityVisible(true);
        } else {
          setIntensityVisible(false);
        }
      }
    };
    filterRecycler.setAdapter(filterAdapter);
    // Items are assigned after setAdapter, so notifyDataSetChanged is what fills the list.
    filterAdapter.items = filters;
    filterAdapter.notifyDataSetChanged();

    thumbOn = ContextCompat.getDrawable(getHostActivity(), R.drawable.cz);
    // Both thumbs get bounds at their intrinsic size before the listener swaps them in.
    thumbOn.setBounds(new Rect(0, 0, thumbOn.getIntrinsicWidth(), thumbOn.getIntrinsicHeight()));
    thumbOff = ContextCompat.getDrawable(getHostActivity(), R.drawable.cy);
    thumbOff.setBounds(new Rect(0, 0, thumbOff.getIntrinsicWidth(), thumbOff.getIntrinsicHeight()));

    String tag = TemplateListFragment.class.getSimpleName();
    // An existing template fragment with this tag is reused; otherwise a new one is added. Its
    // listener is replaced each time with empty handlers.
    templateFragment = (TemplateListFragment) findFragmentByTag(tag);
    if (templateFragment == null) {
      templateFragment = TemplateListFragment.newInstance("");
      addFragment(templateFragment, R.id.d6, 0, 0, tag);
    }
    templateFragment.listener = new TemplateListFragment.TemplateSelectListener() {
      @Override public final void onTemplateSelected(String texturePath) {
      }

      @Override public final void onBack() {
      }
    };
  }

  private void setIntensityVisible(boolean visible) {
    if (visible) {
      intensitySeekBar.setVisibility(View.VISIBLE);
      intensityContainer.setVisibility(View.VISIBLE);
    } else {
      // Hiding makes the bar INVISIBLE but the container GONE, so the container stops taking
      // layout space.
      intensitySeekBar.setVisibility(View.INVISIBLE);
      intensityContainer.setVisibility(View.GONE);
    }
  }

  // Keeps the top three quarters of the frame.
  private static Bitmap cropTopThreeQuarters(Bitmap bitmap) {
    Bitmap cropped = null;
    int cropWidth = bitmap.getWidth();
    // For a 720x1280 frame, cropWidth is 720 and cropHeight is 1280 * 3 / 4 = 960, with top and
    // left at 0, so rows 0 to 959 are kept.
    int cropHeight = bitmap.getHeight() * 3 / 4;
    if (bitmap != null) {
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      int top;
      int left;
      if (bitmapWidth != cropWidth) {
        float scale = (float) bitmapWidth / cropWidth;
        top = (int) (0.0F * scale);
        cropWidth = (int) (cropWidth * scale);
        cropHeight = (int) (cropHeight * scale);
        left = top;
      } else {
        top = 0;
        left = 0;
      }
      // The crop is clamped to the bitmap: if it overruns, it is shifted back or shrunk to the
      // bitmap size, and the same is done vertically below.
      if (left + cropWidth > bitmapWidth) {
        if (bitmapWidth > cropWidth) {
          left = bitmapWidth - cropWidth;
        } else {
          cropWidth = bitmapWidth;
          left = 0;
        }
      }
      if (top + cropHeight > bitmapHeight) {
        if (bitmapHeight > cropHeight) {
          top = bitmapHeight - cropHeight;
        } else {
          cropHeight = bitmapHeight;
          top = 0;
        }
      }
      // A null matrix and no filtering give a plain sub-region copy of the source pixels.
      cropped = Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight, null, false);
    }
    return cropped;
  }

  /**
   * Declares no methods; a non-null captureListener only stops the shutter callback from opening
   * the editor and logging events.
   */
  public interface CaptureListener {
  }
}
