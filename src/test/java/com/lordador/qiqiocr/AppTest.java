/*
 * Base for the Robolectric tests of MainAc. Before each test it resets DbHelper's static state,
 * removes the app's folder under /sdcard and grants storage permission; after each test it
 * destroys the activity and clears MyApp.result. The helpers drive the toolbar menu, answer the
 * picker and camera requests, insert rows directly and pump the main looper, so a test calls
 * launch before any helper that touches the activity.
 */
package com.lordador.qiqiocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.lordador.qiqiocr.data.ImageData;
import com.lordador.qiqiocr.dbhelper.DbHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * MainAc on a new database, with storage permission and the device's /sdcard on this host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<MainAc> controller;
    MainAc activity;

    @Before
    public void newDevice() throws Exception {
        // Static fields outlive each test in the same JVM; nulling them by reflection keeps one
        // test's session and DAO from carrying into the next.
        for (String name : new String[]{"daoSession", "imageDao"}) {
            Field field = DbHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // This runs on the host machine, so /sdcard is a real host directory; Process.waitFor
        // blocks until the removal finishes.
        new ProcessBuilder("rm", "-rf", "/sdcard/qiqiocr").start().waitFor();
        new File("/sdcard").mkdir();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // MyApp.result is static, so it is cleared here to keep text from one test out of the
        // next.
        MyApp.result = null;
    }

    void launch() {
        // setup runs create, start, post-create, resume and visible; idle then runs whatever they
        // posted to the main looper.
        controller = Robolectric.buildActivity(MainAc.class).setup();
        activity = controller.get();
        idle();
    }

    void menu(String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by title text, and every match is selected, not just the first.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        idle();
    }

    // the system's picker answers the images' Uris
    void pick(File... images) {
        menu("album");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // images[0] starts the ClipData, so at least one file is needed; each further file becomes
        // another item.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(images[0]));
        for (int i = 1; i < images.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(images[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
    }

    // the camera app saves the image to the file behind the Uri it is given
    void shoot(File image) throws IOException {
        menu("photo");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(activity.photoPath);
        // The camera intent's output Uri must name the same file as activity.photoPath.
        assertEquals(file.getName(), output.getLastPathSegment());
        // Files.copy fails if the target already exists.
        Files.copy(image.toPath(), file.toPath());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    List<ImageData> rows() {
        return activity.imageAdapter.getData();
    }

    static ImageData save(String result, long createTime) {
        // The path needs no real file; the row gets its id from the insert.
        ImageData data = new ImageData(null, "/sdcard/none.png", 0, 0, result, createTime);
        DbHelper.getImageDao().insert(data);
        return data;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 60 s, idling the main looper each round so results posted
        // from background work, such as onPostExecute, get delivered.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }
}
