/*
 * Drives the about dialog from the info menu. It checks the dialog title, the WeChat pay image
 * shown by the wx button, and the Alipay button both without and with the Alipay package
 * installed.
 */
package com.lordador.qiqiocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTest {

    @Test
    public void titleWechatPayAndAlipayWithoutAndWithTheApp() {
        launch();
        menu("info");
        TextView title = activity.aboutDlg.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        // The title is the app name with the version name appended, here 1.0.
        assertEquals(activity.getString(R.string.app_name) + "1.0", title.getText().toString());
        ImageView wxPay = activity.aboutDlg.findViewById(R.id.wxPay);
        activity.aboutDlg.findViewById(R.id.wx).performClick();
        assertEquals(View.VISIBLE, wxPay.getVisibility());
        assertEquals(View.GONE, activity.aboutDlg.findViewById(R.id.info).getVisibility());
        assertEquals(R.mipmap.wx_pay, shadowOf(wxPay.getDrawable()).getCreatedFromResId());

        activity.aboutDlg.findViewById(R.id.zfb).performClick();
        // With no Alipay package the button shows a toast and closes the dialog.
        assertEquals("未安装支付宝~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.aboutDlg.isShowing());

        // Registering the package with the shadow PackageManager makes hasInstalledAlipayClient
        // return true.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        // The dialog closed after the first tap, so it is opened again.
        menu("info");
        activity.aboutDlg.findViewById(R.id.zfb).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The qrcode value is the encoded qr.alipay.com address: the colon and slashes become %3A
        // and %2F.
        assertEquals("alipayqr://platformapi/startapp?saId=10000007&qrcode=https%3A%2F%2Fqr.alipay.com%2FALIPAY_QR_CODE_PLACEHOLDER",
                started.getDataString());
        assertFalse(activity.aboutDlg.isShowing());
    }
}
