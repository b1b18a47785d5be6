package com.lordador.qiqiocr.ocr.youtu;

/**
 * NOTE:  请填写您的用户帐号的AppId,SecretId和SecretKey
 */
public class YoutuConfig {
    /**
     * 用户APPID
     */
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * 用户SECRET_ID
     */
    public static final String SECRET_ID = "YOUR_SECRET_ID";

    /**
     * 用户SECRET_KEY
     */
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * 用户USER_ID,即用户QQ号
     */
    public static final String USER_ID = "YOUR_USER_ID";
}
