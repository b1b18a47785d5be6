package com.lordador.qiqiocr.ocr.youtu.utils;

import org.json.JSONObject;

/**
 * Holds a JSON request body together with the API method it is posted to.
 */
public class ReqData {

    private JSONObject postData;
    private String method;

    public ReqData(JSONObject postData, String method) {
        this.postData = postData;
        this.method = method;
    }

    public JSONObject getPostData() {
        return postData;
    }

    public void setPostData(JSONObject postData) {
        this.postData = postData;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

}
