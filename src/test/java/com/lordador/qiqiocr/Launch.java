package com.lordador.qiqiocr;

import com.lordador.qiqiocr.data.ImageData;
import com.lordador.qiqiocr.ocr.youtu.utils.Youtu;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.util.Arrays;

import ocrserver.OcrServer;

import org.junit.Test;

/**
 * Starts the app (README); the picker answers with -Dalbum's images. Not a test: surefire runs
 * it only when asked with -Dtest=Launch.
 */
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        HttpsServer service = OcrServer.start(0, "target/tls.p12");
        Youtu.API_URL = "https://localhost:" + service.getAddress().getPort() + "/";
        launch();
        String[] album = System.getProperty("album", "").split(",");
        if (!album[0].isEmpty()) {
            pick(Arrays.stream(album).map(File::new).toArray(File[]::new));
            waitFor(() -> rows().size() == album.length);
        }
        service.stop(0);
        System.out.println("MainAc lists: " + (rows().isEmpty() ? activity.getString(R.string.empty) : ""));
        for (ImageData row : rows()) {
            System.out.println(row);
        }
    }
}
