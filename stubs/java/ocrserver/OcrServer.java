/*
 * Stand-in for the Youtu OCR web service (stubs/): a small HTTPS server on this machine that
 * answers POST <base>ocrapi/generalocr by running Debian's tesseract on the posted image.
 */
package ocrserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OcrServer {

    /**
     * Serves on localhost at the port (0: any free one) with the keystore's key.
     */
    public static HttpsServer start(int port, String keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance(new File(keystore), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/ocrapi/generalocr", OcrServer::generalOcr);
        server.start();
        return server;
    }

    /**
     * {"image": base64} in; out an item for each non-blank line tesseract reads, or an error.
     */
    static void generalOcr(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        Path image = Files.createTempFile("ocr", ".img");
        try (InputStream body = exchange.getRequestBody()) {
            String base64 = JSON.parseObject(new String(body.readAllBytes(), StandardCharsets.UTF_8)).getString("image");
            Files.write(image, Base64.getDecoder().decode(base64));
            Process tesseract = new ProcessBuilder("tesseract", image.toString(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract could not read the image");
            }
            JSONArray items = new JSONArray();
            for (String line : text.split("\n")) {
                if (!line.isBlank()) {
                    // Each item carries only the line's text. The web service's items also give
                    // the line's position in the image (itemcoord) and its words, which this
                    // server leaves out.
                    items.add(new JSONObject().fluentPut("itemstring", line.trim()));
                }
            }
            answer.put("errorcode", 0);
            answer.put("items", items);
        } catch (Exception e) {
            answer.put("errorcode", -1);
            answer.put("errormsg", String.valueOf(e.getMessage()));
        } finally {
            Files.delete(image);
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
