package com.belribex.anycam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belribex.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * Starts the app as its users do: launches the manifest's launcher activity, draws its window to
 * target/start.png and prints the visible view tree. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Launches the activity that the manifest names for MAIN/LAUNCHER. */
    static Activity launch() throws Exception {
        // setPackage limits the query to this app; get(0) takes the first match if there are
        // several.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        String name = found.get(0).activityInfo.name;
        // Class.forName gives Class<?>, hence the unchecked cast to an Activity type.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // The intent gets the resolved class, so the activity starts with the intent the system
        // would send.
        Activity activity = Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        // Idles once more so that work posted during setup runs before the activity is returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Launches the app as a user who grants the camera, on a device with a back camera. */
    static Activity launchWithCamera() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Camera id 0 with a default CameraInfo, whose facing is the back camera.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        return launch();
    }

    /** Runs the main looper until the condition holds: downloads and server answers arrive there. */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Gives up after 10 s of real time; the check after the loop then fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checked once more, so a condition that became true on the last pass still passes.
        org.junit.Assert.assertTrue("timed out", done.call());
    }

    /** Starts the server stand-in over the data folder and points the app's server setting at it. */
    static LocalServer serve(File data) throws IOException {
        // Port 0 takes any free port; the app finds the server through the base URL setting.
        LocalServer server = new LocalServer(data).start(0);
        ServerConfig.setBaseUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
        return server;
    }

    /** Writes the file at the path under the folder, making its parents. */
    static File write(File folder, String path, byte[] bytes) throws IOException {
        File file = new File(folder, path);
        // Its result is ignored because mkdirs is also false for folders that already exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Measures and lays the view out at exactly the size. */
    static void layout(View view, int width, int height) {
        // EXACTLY forces the size whatever the view's layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The list's row at the position, the list laid out at the size. */
    static View row(RecyclerView list, int width, int height, int position) {
        layout(list, width, height);
        // The holder is null for a position with no laid-out row, and then this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launchWithCamera();
        View root = activity.getWindow().getDecorView();
        layout(root, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; opening fails if target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getName());
        print(root, "");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are left out, with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
