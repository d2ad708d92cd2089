/*
 * Opens AgreementActivity through its startAc helper from a plain activity, and checks that the
 * given title fills both title views and that the given HTML is what its web view loads.
 */
package com.lanrevex.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AgreementActivityTest extends AppTestBase {

    @Test
    public void showsTheGivenTitleAndText() {
        // nothing in the app opens this page; any screen may, as startAc offers
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementActivity.startAc(caller, "注册协议", "<p>用户注册即同意服务条款。</p>");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The intent startAc recorded on the caller is what opens the page, so the test covers the
        // extras startAc puts in.
        AgreementActivity agreement = open(AgreementActivity.class, intent);
        assertEquals("注册协议", text(agreement, R.id.title));
        assertEquals("注册协议", text(agreement, R.id.tv_introducetitle));
        assertEquals("<p>用户注册即同意服务条款。</p>",
                shadowOf((WebView) agreement.findViewById(R.id.web_agree)).getLastLoadDataWithBaseURL().data);
    }
}
