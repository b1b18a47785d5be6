/*
 * Small shared helpers: null-or-empty checks for strings and lists, a short toast, and the app's
 * version name.
 */
package com.lordador.qiqiocr.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.lordador.qiqiocr.MyApp;

import java.util.List;

public class Xutils {

    public static boolean isNotEmptyOrNull(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean listNotNull(List<?> list) {
        return list != null && list.size() > 0;
    }

    public static void tShort(String text) {
        // Uses the application context from MyApp, so it works without an Activity but only after
        // MyApp.onCreate has run.
        Toast.makeText(MyApp.getInstance().ctx, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The manifest's versionName, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
