/*
 * Sends JSON requests to the recognition service and reads images for them. GetBase64FromFile
 * turns an image file into single-line Base64 text; ReqAsyncTask then posts a ReqData off the main
 * thread to API_URL plus the request's method with app_id added, and hands the parsed JSON reply
 * back on the main thread.
 */
package com.lordador.qiqiocr.ocr.youtu.utils;

import android.os.AsyncTask;
import android.util.Base64;

import com.lordador.qiqiocr.ocr.youtu.YoutuConfig;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class Youtu {

    // the service's base address, followed by ReqData's method
    public static String API_URL = "https://api.youtu.qq.com/youtu/";

    public static void GetBase64FromFile(String filePath, StringBuffer base64) throws IOException {
        File file = new File(filePath);
        // The buffer is sized from the file's length and readFully fills it exactly, throwing if
        // the file yields fewer bytes.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        // NO_WRAP keeps the Base64 on one line; the text is appended, so the caller passes an
        // empty buffer to get only this file.
        base64.append(Base64.encodeToString(bytes, Base64.NO_WRAP));
    }

    /**
     * Posts a ReqData; the listener gets the answer, or null when the request failed.
     */
    public static class ReqAsyncTask extends AsyncTask<ReqData, Void, JSONObject> {

        public interface OnSuccessListener {
            void onSuccess(JSONObject response);
        }

        private OnSuccessListener onSuccessListener;

        public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
            this.onSuccessListener = onSuccessListener;
        }

        @Override
        protected JSONObject doInBackground(ReqData... reqData) {
            try {
                // Only the first ReqData is used.
                JSONObject body = reqData[0].getPostData();
                body.put("app_id", YoutuConfig.APP_ID);
                byte[] answer = HttpsUtil.post(API_URL + reqData[0].getMethod(), body.toString(), "UTF-8");
                return new JSONObject(new String(answer, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            if (onSuccessListener != null) {
                onSuccessListener.onSuccess(response);
            }
        }
    }
}
