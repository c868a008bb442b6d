/*
 * Renders an export on a background thread. process stores the FilterData in a static map under
 * the output path and starts the service with the canvas, the reply Messenger and the spec;
 * onStartCommand takes the filter back out and queues the job on a single worker thread, so jobs
 * run one after another in arrival order. render scales the on-screen canvas so its long side
 * matches the maximum dimension, draws each layer in list order through drawLayer, and writes a
 * JPEG at quality 90. The reply Message is also sent after an IOException or RuntimeException,
 * then without "path", and the service stops itself for that start id.
 */
package com.belribex.hd;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.belribex.anycam.FilterUtils;
import com.belribex.anycam.PosterTextRenderer;
import com.belribex.anycam.SvgParser;
import com.belribex.entity.FilterData;
import com.belribex.entity.HdCanvas;
import com.belribex.entity.SubHdCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws an HdCanvas's layers in order into one picture of the canvas's shape, its long side at
 * the canvas's maximum dimension, writes it as a JPEG to the output path and replies with the
 * path under "path".
 */
public class HdService extends Service {
    private static final String TAG = "HdService";
    /** FilterData is not Parcelable: it is handed over in this process, keyed by output path. */
    private static final Map<String, FilterData> FILTERS = Collections.synchronizedMap(new HashMap<String, FilterData>());

    /**
     * Uses a single thread, so renders never run in parallel and a second export waits for the
     * first. The executor is shut down in onDestroy.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Binding only creates the service. onBind returns a bare Binder with no methods, so work goes
     * through process instead.
     */
    public static void bind(Context context, ServiceConnection connection) {
        context.bindService(new Intent(context, HdService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static void process(Context context, Messenger replyTo, HdCanvas hdCanvas, FilterData filterData, String spec) {
        // The filter is stored before startService so that onStartCommand, which removes it, can
        // find it. Without filter data nothing is stored and the job renders its layers
        // unfiltered.
        if (filterData != null) {
            FILTERS.put(hdCanvas.getOutputPath(), filterData);
        }
        context.startService(new Intent(context, HdService.class)
                .putExtra("canvas", hdCanvas)
                .putExtra("replyTo", replyTo)
                .putExtra("spec", spec));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final HdCanvas hdCanvas = intent.getParcelableExtra("canvas");
        final Messenger replyTo = intent.getParcelableExtra("replyTo");
        final String spec = intent.getStringExtra("spec");
        // Removing the entry means each handed-over filter serves one job and the static map does
        // not keep it. The result is null when process got no filter.
        final FilterData filterData = FILTERS.remove(hdCanvas.getOutputPath());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // A fresh Message starts with an empty data bundle, so a failed render replies
                // with no "path" key.
                Message message = Message.obtain();
                try {
                    message.getData().putString("path", render(hdCanvas, filterData, spec));
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "save failed", e);
                }
                try {
                    replyTo.send(message);
                } catch (RemoteException e) {
                    Log.e(TAG, "reply failed", e);
                }
                // stopSelf with this job's startId stops the service only if no later start has
                // arrived, so jobs still queued go on running.
                stopSelf(startId);
            }
        });
        // If the process is killed, the job is not redelivered, and the FILTERS map is lost with
        // the process.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    private String render(HdCanvas hdCanvas, FilterData filterData, String spec) throws IOException {
        // Example: a 1080 by 720 canvas with maxDimension 2160 gives a scale of 2.0 and a 2160 by
        // 1440 result; a maxDimension below the long side gives a scale under 1.
        float scale = (float) hdCanvas.getMaxDimension() / Math.max(hdCanvas.getWidth(), hdCanvas.getHeight());
        int width = Math.round(hdCanvas.getWidth() * scale);
        int height = Math.round(hdCanvas.getHeight() * scale);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (SubHdCanvas layer : hdCanvas.getSubHdList()) {
            drawLayer(canvas, layer, scale, filterData, spec);
        }
        File output = new File(hdCanvas.getOutputPath());
        // Creates the parent folders first, because FileOutputStream does not create them.
        output.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(output)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Frees the full-size bitmap's pixels straight away rather than leaving them to garbage
        // collection.
        result.recycle();
        return hdCanvas.getOutputPath();
    }

    private void drawLayer(Canvas canvas, SubHdCanvas layer, float scale, FilterData filterData, String spec) {
        Rect bounds = layer.getCanvasLTRB();
        Rect paddings = layer.getCanvasPaddings() == null ? new Rect() : layer.getCanvasPaddings();
        // Each layer draws into its own offscreen layer so that the clip, the transforms and the
        // outline's Porter-Duff compositing affect only this layer's pixels before they merge onto
        // earlier layers. restoreToCount(save) undoes all of it in one step, including the
        // outline's second saveLayer.
        int save = canvas.saveLayer(null, null);
        if (layer.getHdTextInfos() != null) {
            // Texts are laid out on the poster's own canvas, which the layer's bounds give.
            float textScale = canvas.getWidth() / (float) bounds.width();
            // Example: an output 2160 wide and a text layer whose bounds are 1080 wide give a
            // textScale of 2. The scale is passed in rather than applied to the canvas, because
            // this branch returns before canvas.scale runs.
            PosterTextRenderer.drawTexts(this, canvas, layer.getHdTextInfos(), textScale);
            canvas.restoreToCount(save);
            return;
        }
        // Scaling comes first so the translate and clip below stay in on-screen canvas pixels and
        // get multiplied up. Example: with a scale of 2, a layer at left 100 with padding 10
        // starts at output x 220.
        canvas.scale(scale, scale);
        canvas.translate(bounds.left + paddings.left, bounds.top + paddings.top);
        // As on the screen, a layer shows only inside its view's padded bounds.
        canvas.clipRect(0, 0, bounds.width() - paddings.left - paddings.right, bounds.height() - paddings.top - paddings.bottom);
        if (layer.isFullHdCanvas() && layer.getImageBgColor() != null) {
            drawBackground(canvas, layer, bounds);
        }
        if (layer.getImageMaskColor() != null) {
            // Fills the whole clipped area with the mask colour before the image is drawn, so the
            // image lands on top of it.
            canvas.drawColor(layer.getImageMaskColor());
        }
        Bitmap image = decode(layer);
        if (image != null) {
            // The filter runs on the full-size decoded image. It is wrapped in a one-element list
            // because applyFilters takes a list, and the first result replaces the image.
            if (layer.getPostProcess() == 1 && filterData != null) {
                List<Bitmap> sources = new ArrayList<>();
                sources.add(image);
                image = FilterUtils.applyFilters(this, filterData, sources, spec).get(0);
            }
            drawImage(canvas, layer, image);
        }
        // Both the outline and the mode are needed; with only one of them the layer stays
        // unclipped.
        if (layer.getSvgString() != null && layer.getPorterDuffMode() != null) {
            // The outline is given on the poster's canvas and laid over svgLTRB on the screen's.
            RectF svgBounds = layer.getSvgLTRB();
            Path path = SvgParser.parsePath(layer.getSvgString());
            Matrix matrix = new Matrix();
            // Example: an outline drawn on a 100 by 100 canvas and laid over an svgLTRB of 200 by
            // 150 scales by 2 and 1.5. It is then shifted by svgLTRB's offset from the layer's
            // padded origin, since the canvas is already translated to that origin.
            matrix.setScale(svgBounds.width() / layer.getSvgCanvasWidth(), svgBounds.height() / layer.getSvgCanvasHeight());
            matrix.postTranslate(svgBounds.left - bounds.left - paddings.left, svgBounds.top - bounds.top - paddings.top);
            path.transform(matrix);
            // The outline is drawn in a layer of its own that is laid over the picture with the
            // mode, so that the mode also reaches the pixels outside the outline.
            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(layer.getPorterDuffMode()));
            // This saveLayer is not restored on its own. The final restoreToCount first composites
            // it onto the image layer with the mode, then merges that layer.
            canvas.saveLayer(null, maskPaint);
            canvas.drawPath(path, new Paint(Paint.ANTI_ALIAS_FLAG));
        }
        canvas.restoreToCount(save);
    }

    private static void drawBackground(Canvas canvas, SubHdCanvas layer, Rect bounds) {
        int[] colors = layer.getImageBgColor();
        Paint paint = new Paint();
        // One colour paints flat. With more colours, only RADIAL_GRADIENT picks a radial gradient,
        // and every other mode, null included, draws a linear one.
        if (colors.length == 1) {
            paint.setColor(colors[0]);
        } else if (layer.getGradientMode() == SubHdCanvas.GradientMode.RADIAL_GRADIENT) {
            // The gradient is centred in the layer with a radius of half its longer side. Example:
            // 400 by 300 bounds give a centre of 200,150 and a radius of 200.
            paint.setShader(new RadialGradient(bounds.width() / 2f, bounds.height() / 2f,
                    Math.max(bounds.width(), bounds.height()) / 2f, colors, null, Shader.TileMode.CLAMP));
        } else {
            // Only LEFT_RIGHT runs across; any other orientation, null included, runs from top to
            // bottom.
            boolean leftRight = layer.getOrientation() == SubHdCanvas.Orientation.LEFT_RIGHT;
            paint.setShader(new LinearGradient(0, 0, leftRight ? bounds.width() : 0, leftRight ? 0 : bounds.height(),
                    colors, null, Shader.TileMode.CLAMP));
        }
        // Covers the layer's unpadded size starting at the padded origin, and the clip set in
        // drawLayer trims whatever falls past the padded area.
        canvas.drawRect(0, 0, bounds.width(), bounds.height(), paint);
    }

    private static Bitmap decode(SubHdCanvas layer) {
        // Bytes take precedence over the path when both are set. Bytes or a file that
        // BitmapFactory cannot decode give null, and the layer's image is then skipped.
        if (layer.getImageByte() != null) {
            return BitmapFactory.decodeByteArray(layer.getImageByte(), 0, layer.getImageByte().length);
        }
        return layer.getImagePath() == null ? null : BitmapFactory.decodeFile(layer.getImagePath());
    }

    /**
     * The image fills imageLTRB, turned by the angle about the rotation point (else its centre),
     * mirrored when asked, at the layer's alpha.
     */
    private static void drawImage(Canvas canvas, SubHdCanvas layer, Bitmap image) {
        RectF target = layer.getImageLTRB();
        // A missing or empty target leaves the image undrawn, so no rect-to-rect mapping onto a
        // zero-size area is made.
        if (target == null || target.isEmpty()) {
            return;
        }
        float pivotX = layer.getRotationPoint() != null ? layer.getRotationPoint().x : target.centerX();
        float pivotY = layer.getRotationPoint() != null ? layer.getRotationPoint().y : target.centerY();
        Matrix matrix = new Matrix();
        // FILL stretches each axis independently, so the aspect ratio is not kept. Example: a 100
        // by 100 image in a 300 by 150 target scales by 3 and 1.5.
        matrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), target, Matrix.ScaleToFit.FILL);
        if (layer.isMirror()) {
            // Mirroring comes after fitting and before rotating, and happens about the target's
            // centre, so the mirrored image stays in place and then turns by the angle.
            matrix.postScale(-1, 1, target.centerX(), target.centerY());
        }
        matrix.postRotate(layer.getImageAngle(), pivotX, pivotY);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Example: an alpha of 0.5 gives a paint alpha of 128.
        paint.setAlpha(Math.round(layer.getImageAlpha() * 255));
        canvas.drawBitmap(image, matrix, paint);
    }
}
