/*
 * Keeps the running Application in a static field so code without a Context, such as
 * Xutils.tShort, can reach the application context.
 */
package com.lordador.qiqiocr;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {

    private static MyApp instance;
    public Context ctx;
    // ScanFt's edited text
    public static String result;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ctx = getApplicationContext();
    }
}
