/*
 * Runs recognition end to end against a local HTTPS OcrServer that API_URL is pointed at before
 * each test. Album picks and camera shots become stored rows holding the server's text, large
 * images are compressed before sending, and a failing service or missing storage permission leaves
 * no rows.
 */
package com.lordador.qiqiocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.lordador.qiqiocr.dbhelper.DbHelper;
import com.lordador.qiqiocr.ocr.youtu.utils.Youtu;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;

import javax.imageio.ImageIO;

import ocrserver.OcrServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OcrTest extends AppTest {

    static final File ONE = new File("src/test/resources/one.png");
    static final File TWO = new File("src/test/resources/two.png");
    HttpsServer service;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system choose a free port, which the service address then reports.
        service = OcrServer.start(0, "target/tls.p12");
        Youtu.API_URL = "https://localhost:" + service.getAddress().getPort() + "/";
    }

    @After
    public void stopService() {
        service.stop(0);
    }

    @Test
    public void albumPicksBecomeRecordsOnTop() throws Exception {
        save("old", 1);
        launch();
        pick(ONE, TWO);
        waitFor(() -> rows().size() == 3);
        String top = rows().get(0).getResult() + rows().get(1).getResult();
        // The two new rows may come back in either order, so their texts are joined and each is
        // searched for.
        assertTrue(top.contains("HELLO WORLD\nQUICK FOX\n") && top.contains("SECOND PAGE\nPRINTED TEXT\n"));
        assertEquals("old", rows().get(2).getResult());
        assertEquals(3, DbHelper.getImageDao().count());
        // Once both replies are in, the progress bar is hidden again.
        assertEquals(View.INVISIBLE, activity.mSmoothProgressBar.getVisibility());
    }

    @Test
    public void cameraPhotoBecomesRecord() throws Exception {
        launch();
        shoot(ONE);
        waitFor(() -> rows().size() == 1);
        assertEquals("HELLO WORLD\nQUICK FOX\n", rows().get(0).getResult());
        // A camera photo is saved under the app's own folder on /sdcard.
        assertTrue(rows().get(0).getPath().startsWith("/sdcard/qiqiocr/"));
    }

    @Test
    public void imageOver200KbIsCompressedBeforeItIsSent() throws Exception {
        // An uncompressed 24-bit BMP of 1080 by 330 pixels is about 1080 × 330 × 3 = 1,069,200
        // bytes, well over the 200 KB limit.
        BufferedImage big = new BufferedImage(1080, 330, BufferedImage.TYPE_INT_RGB);
        big.createGraphics().drawImage(ImageIO.read(ONE), 0, 0, 1080, 330, null);
        File bmp = File.createTempFile("big", ".bmp");
        ImageIO.write(big, "bmp", bmp);
        launch();
        pick(bmp);
        waitFor(() -> rows().size() == 1);
        File sent = new File(rows().get(0).getPath());
        assertEquals("/sdcard/qiqiocr/compress", sent.getParent());
        assertTrue(sent.length() < 200 * 1024);
        assertEquals("HELLO WORLD\nQUICK FOX\n", rows().get(0).getResult());
    }

    @Test
    public void serviceGoneSavesNothingAndHidesProgress() throws Exception {
        // The plain socket accepts connections but never answers the TLS handshake; it is closed
        // once the progress bar shows, so the request fails and the task yields null.
        try (ServerSocket silent = new ServerSocket(0)) {
            Youtu.API_URL = "https://localhost:" + silent.getLocalPort() + "/";
            launch();
            pick(ONE);
            waitFor(() -> activity.mSmoothProgressBar.getVisibility() == View.VISIBLE);
        }
        waitFor(() -> activity.mSmoothProgressBar.getVisibility() == View.INVISIBLE);
        assertEquals(0, DbHelper.getImageDao().count());
        assertEquals(0, rows().size());
    }

    @Test
    public void withoutStorageNoPhotoOrPickIsTaken() throws Exception {
        // Only write permission is withdrawn; read permission stays granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        menu("photo");
        pick(ONE);
        assertEquals("未授予存储权限~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DbHelper.getImageDao().count());
    }
}
