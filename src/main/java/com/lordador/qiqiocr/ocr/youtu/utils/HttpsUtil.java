/*
 * Sends a string as the body of an HTTPS POST and returns the full response body as a byte array.
 * The SSL context uses the platform's default trust managers, and no headers or timeouts are set.
 */
package com.lordador.qiqiocr.ocr.youtu.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpsUtil {

    public static byte[] post(String url, String reqStr, String charset)
            throws NoSuchAlgorithmException, KeyManagementException, IOException {
        SSLContext sc = SSLContext.getInstance("SSL");
        // default trust managers: server certificates are verified
        sc.init(null, null, new java.security.SecureRandom());
        URL requestUrl = new URL(url);
        HttpsURLConnection conn = (HttpsURLConnection) requestUrl.openConnection();
        conn.setSSLSocketFactory(sc.getSocketFactory());
        // Enabling output makes HttpURLConnection send the request as a POST.
        conn.setDoOutput(true);
        conn.connect();
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        // The body is encoded with the given charset. An unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        out.write(reqStr.getBytes(charset));
        out.flush();
        out.close();
        // For error status codes, getInputStream throws an IOException instead of returning the
        // error body.
        InputStream is = conn.getInputStream();
        if (is != null) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // The response is copied in 1024-byte chunks until read returns -1. For a 2500-byte
            // body, the reads return 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            is.close();
            return outStream.toByteArray();
        }
        return null;
    }
}
