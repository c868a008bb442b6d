package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cameras.postercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The canvas and the template list, hosted in the editor's layout as CutpasteActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class EditorCanvasTest {

    public static class Host extends BaseFragmentActivity {
        PosterFragment canvas;
        TemplateListFragment templates;
        ActionButtonsFragment actions;
        RewardUnlockFragment reward;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.a0);
            File photo = new File(getCacheDir(), "photo.png");
            Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF00AA00);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            canvas = PosterFragment.newInstance(photo.getPath(), null);
            showFragment(canvas, R.id.cs, 0, 0, PosterFragment.class.getName(), true);
            canvas.listener = new PosterFragment.EditListener() {
                @Override
                public void onEditChanged(boolean isSelected) {
                    actions.thirdButton.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                }
            };
            actions = new ActionButtonsFragment();
            showFragment(actions, R.id.d8, 0, 0, ActionButtonsFragment.class.getName(), false);
            templates = TemplateListFragment.newInstance("");
            showFragment(templates, R.id.d6, 0, 0, TemplateListFragment.class.getName(), false);
            templates.listener = new TemplateListFragment.TemplateSelectListener() {
                @Override
                public void onTemplateSelected(String templatePath) {
                    canvas.posterPath = templatePath;
                    canvas.clearStickers();
                    canvas.loadPosterLayout();
                }

                @Override
                public void onBack() {
                }
            };
            reward = RewardUnlockFragment.updateScreenSize();
            showFragment(reward, R.id.d4, 0, 0, RewardUnlockFragment.class.getName(), false);
            switchFragmentWithAnim(templates, 0, 0, true);
        }
    }

    /** Runs what the main thread has queued, and the template list's 500 ms auto-selection. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Host open() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        return host;
    }

    private static View templateRow(Host host, int position) {
        RecyclerView list = (RecyclerView) host.templates.getView().findViewById(R.id.he);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<View> layers(Host host, Class<?> type) {
        List<View> layers = new ArrayList<>();
        ViewGroup container = host.canvas.container;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (type.isInstance(container.getChildAt(i))) layers.add(container.getChildAt(i));
        }
        return layers;
    }

    @Test
    public void theChosenTemplateLaysThePhotoIntoItsShapes() {
        Host host = open();
        assertEquals("template/poster_1.wf", host.templates.adapter.paths.get(0));
        assertEquals("template/poster_1.wf", host.canvas.posterPath);
        List<View> shapes = layers(host, BorderViewGroup.class);
        assertEquals(1, shapes.size());
        TransformImageView photo = (TransformImageView) ((ViewGroup) shapes.get(0)).getChildAt(0);
        assertNotNull(photo.getDrawable());
        assertEquals(host.canvas.originalImagePath, photo.getTag());
        assertEquals(1, layers(host, PosterTextView.class).size());
        assertEquals(View.INVISIBLE, host.actions.thirdButton.getVisibility());

        // Two photo shapes (the second shows the background photo under a colour layer), an image
        // and a watermark; the background photo's button shows.
        templateRow(host, 1).performClick();
        idle();
        shapes = layers(host, BorderViewGroup.class);
        assertEquals(2, shapes.size());
        assertEquals(2, ((ViewGroup) shapes.get(1)).getChildCount());
        assertNotNull(host.canvas.watermarkView);
        assertEquals(View.VISIBLE, host.actions.thirdButton.getVisibility());

        // Back to one shape: the second shape's group leaves the canvas and the list.
        templateRow(host, 0).performClick();
        idle();
        assertEquals(1, layers(host, BorderViewGroup.class).size());
        assertEquals(1, ((ViewGroup) layers(host, BorderViewGroup.class).get(0)).getChildCount());
        assertEquals(View.INVISIBLE, host.actions.thirdButton.getVisibility());
        templateRow(host, 1).performClick();
        idle();
        assertEquals(2, layers(host, BorderViewGroup.class).size());
    }

    @Test
    public void aLockedTemplateGoesToTheRewardUnlockOrOfflineShowsTheToast() {
        Host host = open();
        assertEquals(View.GONE, templateRow(host, 0).findViewById(R.id.es).getVisibility());
        assertEquals(View.VISIBLE, templateRow(host, 2).findViewById(R.id.es).getVisibility());
        templateRow(host, 2).performClick();
        idle();
        assertTrue(host.isFragmentShown(host.reward));
        assertEquals(1, host.reward.filterType);
        assertEquals(2, host.reward.getArguments().getInt("filterPosition"));
        assertEquals("template/poster_1.wf", host.canvas.posterPath);

        host.switchFragment(host.reward);
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        templateRow(host, 2).performClick();
        idle();
        assertEquals(host.getString(R.string.c5), ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFragmentShown(host.reward));
        assertEquals("template/poster_1.wf", host.canvas.posterPath);
    }
}
