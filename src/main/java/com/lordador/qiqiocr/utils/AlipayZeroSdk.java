/*
 * Opens a payment code in the Alipay app: hasInstalledAlipayClient checks for the app's package,
 * and startAlipayClient launches it through its alipayqr URL scheme with the code's full web
 * address as the qrcode parameter.
 */
package com.lordador.qiqiocr.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayZeroSdk {

    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    private static final String INTENT_URL = "alipayqr://platformapi/startapp?saId=10000007&qrcode=";

    public static boolean hasInstalledAlipayClient(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE_NAME, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startAlipayClient(Activity activity, String urlCode) {
        try {
            // The whole address is URL-encoded to fit in one query value, e.g. code abc gives
            // https%3A%2F%2Fqr.alipay.com%2Fabc.
            String qrcode = URLEncoder.encode("https://qr.alipay.com/" + urlCode, "UTF-8");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(INTENT_URL + qrcode)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
