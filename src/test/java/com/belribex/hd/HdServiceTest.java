package com.belribex.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.belribex.entity.HdCanvas;
import com.belribex.entity.SubHdCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HdServiceTest {

    @Test
    public void drawsTheLayersInOrderAtTheCappedSizeAndRepliesWithThePath() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File red = new File(dir, "red.png");
        Bitmap square = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(red)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HdCanvas canvas = new HdCanvas();
        canvas.setWidth(200);
        canvas.setHeight(100);
        canvas.setMaxDimension(1000);
        canvas.setOutputPath(new File(dir, "DCIM/out.jpg").getAbsolutePath());
        List<SubHdCanvas> layers = new ArrayList<>();
        SubHdCanvas base = new SubHdCanvas();
        base.setCanvasLTRB(new Rect(0, 0, 200, 100));
        base.setFullHdCanvas(true);
        base.setImageBgColor(new int[]{Color.WHITE});
        layers.add(base);
        SubHdCanvas photo = new SubHdCanvas();
        photo.setCanvasLTRB(new Rect(100, 0, 200, 100));
        photo.setImageLTRB(new RectF(0, 0, 100, 100));
        photo.setImagePath(red.getAbsolutePath());
        layers.add(photo);
        canvas.setSubHdList(layers);

        final String[] reply = new String[1];
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.getData().getString("path");
            }
        });
        HdService.process(RuntimeEnvironment.getApplication(), replyTo, canvas, null, "filter|beauty");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(HdService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(canvas.getOutputPath(), reply[0]);
        Bitmap saved = BitmapFactory.decodeFile(reply[0]);
        assertEquals(1000, saved.getWidth());
        assertEquals(500, saved.getHeight());
        int left = saved.getPixel(250, 250);
        int right = saved.getPixel(750, 250);
        assertEquals(255, Color.red(left), 8);
        assertEquals(255, Color.green(left), 8);
        assertEquals(255, Color.red(right), 8);
        assertEquals(0, Color.green(right), 8);
    }
}
