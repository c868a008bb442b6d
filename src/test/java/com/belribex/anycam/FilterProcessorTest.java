package com.belribex.anycam;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.belribex.entity.FilterData;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterProcessorTest {

    @Test(timeout = 20000)
    public void processRunsTheGlThreadHandshakeToItsEnd() {
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        FilterProcessor processor = new FilterProcessor(RuntimeEnvironment.getApplication(), photo, "filter|beauty");
        processor.onResume();
        ByteArrayOutputStream lut = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, lut);
        FilterData filter = new FilterData();
        filter.setLutImage(lut.toByteArray());
        filter.setLutIntensity(0.8f);
        Bitmap result = processor.process(filter, null);
        assertNotNull(result);
        // The frame was drawn: the pipeline hands out its own bitmap, not the source.
        assertNotSame(photo, result);
        processor.onPause();
        processor.onDestroy();
    }
}
