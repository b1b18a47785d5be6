package com.lordador.qiqiocr.ocr.youtu.utils;

import org.json.JSONObject;

/**
 * Holds a JSON request body together with the string kept in mothod.
 */
public class ReqData {

    private JSONObject postData;
    private String mothod;

    public ReqData(JSONObject postData, String mothod) {
        this.postData = postData;
        this.mothod = mothod;
    }

    public JSONObject getPostData() {
        return postData;
    }

    public void setPostData(JSONObject postData) {
        this.postData = postData;
    }

    public String getMothod() {
        return mothod;
    }

    public void setMothod(String mothod) {
        this.mothod = mothod;
    }

}
