/*
 * Writes a PosterTextInfo holding the text "Hello" and one point at (3, 4) to a Parcel. It reads
 * the parcel back through CREATOR and checks that the text and the point's y value survive the
 * trip.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.belribex.anycam.entity.PosterTextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PosterTextInfoTest {

    @Test
    public void aTextWithItsPointsSurvivesAParcel() {
        PosterTextInfo info = new PosterTextInfo();
        PosterTextInfo.PointsBean point = new PosterTextInfo.PointsBean();
        point.setX(3f);
        point.setY(4f);
        info.setPoints(Collections.singletonList(point));
        info.setText("Hello");
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start, so createFromParcel reads from the first written value
        // rather than from past the end of the data.
        parcel.setDataPosition(0);
        PosterTextInfo copy = PosterTextInfo.CREATOR.createFromParcel(parcel);
        assertEquals("Hello", copy.getText());
        assertEquals(4f, copy.getPoints().get(0).getY(), 0f);
    }
}
