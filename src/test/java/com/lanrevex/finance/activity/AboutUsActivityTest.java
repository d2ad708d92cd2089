/*
 * Checks the about screen's release check against the server's release list. With a newer release,
 * it offers an update dialog, downloads the package through UpdateService and asks to install it.
 * With no newer release, it shows the up-to-date toast, and the phone and company rows start their
 * intents.
 */
package com.lanrevex.finance.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsActivityTest extends AppTestBase {

    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        SettingActivity settings = openSettings("13800000051");
        click(settings, R.id.rl_about_us);
        final AboutUsActivity about = follow(settings, AboutUsActivity.class);
        assertEquals("1.0", text(about, R.id.tv_version_top));
        // Waits for the release check's answer, seen as the version row turning visible, before
        // the offer is opened.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return about.findViewById(R.id.tv_version).getVisibility() == View.VISIBLE;
            }
        });
        click(about, R.id.rl_version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本1.1，安装包大小0.25MB", ((TextView) dialog.findViewById(R.id.tv_version_content)).getText().toString());
        assertEquals("修复已知问题\n优化使用体验", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_update).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // Robolectric records a started service without running it, so the test builds
        // UpdateService from the recorded intent and runs its work on this thread.
        Robolectric.buildIntentService(UpdateService.class, download).create().handleIntent();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("app-1.1.apk", apk.getName());
        // 262144 bytes is 0.25 × 1,048,576, the same size the dialog announced as 0.25MB.
        assertEquals(262144, apk.length());
    }

    @Test
    public void sameReleaseIsTheLatestAndThePhoneLineDials() throws Exception {
        // Removes the release entry at index 1, so the server no longer holds the newer release
        // the first test is offered.
        server.data("appReleases").remove(1);
        final AboutUsActivity about = open(AboutUsActivity.class);
        awaitToast("当前版本为最新版本");
        click(about, R.id.rl_tel);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        click(about, R.id.rl_company);
        // The company row's screen is awaited instead of read at once; each getNextStartedActivity
        // call takes the next recorded start, so the loop passes over any others before it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(about).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(WebViewActivity.class.getName());
            }
        });
    }
}
