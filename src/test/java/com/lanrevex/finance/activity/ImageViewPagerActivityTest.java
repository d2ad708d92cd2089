/*
 * Tests the full-screen picture pager reached from a news article. `openPictures` plays the
 * article page's script through the WebView's JavaScript interface: it hands over both picture
 * URLs, reports the second one as tapped, then follows the started pager. `shownPicture` finds the
 * image view of the visible `BigPictureFragment`. `askToSave` long-presses that image and taps
 * save in the `DownPicDialog` sheet, idling the main looper after each step. The tests then answer
 * the storage permission request by hand and check either the saved file or the settings prompt.
 */
package com.lanrevex.finance.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.lanrevex.finance.NewsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.bridge.ImageBridge;
import com.lanrevex.finance.fragment.BigPictureFragment;
import com.lanrevex.finance.utils.FileUtils;
import com.lanrevex.finance.view.DownPicDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ImageViewPagerActivityTest extends NewsTestBase {

    /** From the app's start: the article's second picture tapped, as its page script reports it. */
    private ImageViewPagerActivity openPictures() throws Exception {
        NewsActivity news = openArticle("行业月度报告发布");
        // The object registered under the name lanrevex is what the page script calls, so calling
        // it directly takes the place of running the script.
        ImageBridge bridge = (ImageBridge) shadowOf((android.webkit.WebView) news.findViewById(R.id.webview)).getJavascriptInterface("lanrevex");
        // The URLs arrive as one string in page order, each followed by a semicolon.
        bridge.getImgArray("https://content.example/img/n1-a.png;https://content.example/img/n1-b.png;");
        // The tapped URL is the second of the two, so the pager should open at index 1.
        bridge.openImg("https://content.example/img/n1-b.png");
        return follow(news, ImageViewPagerActivity.class);
    }

    private static String indicator(ImageViewPagerActivity pictures) {
        // Joins the two indicator views so the tests compare one string such as "2/2".
        return text(pictures, R.id.tv_indicator) + text(pictures, R.id.tv_indicator1);
    }

    private static ImageView shownPicture(ImageViewPagerActivity pictures) {
        for (Fragment fragment : pictures.getSupportFragmentManager().getFragments()) {
            // `getUserVisibleHint` singles out the page the ViewPager shows, since neighbouring
            // pages are also held as fragments.
            if (fragment instanceof BigPictureFragment && fragment.getUserVisibleHint()) {
                return (ImageView) fragment.getView().findViewById(R.id.pv_pic);
            }
        }
        // Null while no picture page is visible; the first test polls until it is not.
        return null;
    }

    /** A long press on the picture, then the sheet's save. */
    private static void askToSave(ImageViewPagerActivity pictures) {
        // There is no null check, so callers need a visible picture page first.
        shownPicture(pictures).performLongClick();
        // Runs posted main-thread work so the sheet's dialog is showing before the loop looks for
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : pictures.getSupportFragmentManager().getFragments()) {
            // Only a sheet whose dialog is showing is clicked, so a dismissed `DownPicDialog`
            // still among the fragments is ignored.
            if (fragment instanceof DownPicDialog && ((DownPicDialog) fragment).getDialog().isShowing()) {
                ((DownPicDialog) fragment).getDialog().findViewById(R.id.tv_down_pic).performClick();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void picturesSwipeAndTheShownOneIsSavedOnceStorageIsGranted() throws Exception {
        final ImageViewPagerActivity pictures = openPictures();
        // The pager opens on the tapped second picture.
        assertEquals("2/2", indicator(pictures));
        ((android.support.v4.view.ViewPager) pictures.findViewById(R.id.vp_pics)).setCurrentItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1/2", indicator(pictures));
        // Waits until the shown page exists and its image has a drawable before asking to save it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownPicture(pictures) != null && shownPicture(pictures).getDrawable() != null;
            }
        });

        askToSave(pictures);
        // Robolectric records the permission request instead of showing a system prompt, and the
        // test answers it below.
        ShadowActivity.PermissionsRequest asked = shadowOf(pictures).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // The grant is recorded in the shadow application as well as passed in the result, so a
        // later permission check by the app agrees with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pictures.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitToast("已保存至相册");
        // Exactly one file must be in the save directory after one save.
        File[] saved = FileUtils.getDirectory("").listFiles();
        assertEquals(1, saved.length);
        byte[] head = new byte[4];
        FileInputStream in = new FileInputStream(saved[0]);
        in.read(head);
        in.close();
        // The first four bytes must be the PNG signature, so the file holds the image's bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    @Test
    public void deniedStorageLeadsToTheSettingsPromptWithoutAskingAgain() throws Exception {
        ImageViewPagerActivity pictures = openPictures();
        askToSave(pictures);
        ShadowActivity.PermissionsRequest asked = shadowOf(pictures).getLastRequestedPermission();
        // Denied without any grant in the shadow application, so a permission check by the app
        // still fails.
        pictures.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Reads the activity's `permissionDialog` field directly.
        assertNotNull(pictures.permissionDialog);
        assertEquals(true, pictures.permissionDialog.isShowing());
        pictures.permissionDialog.dismiss();

        // A second save attempt after the denial must lead to the prompt again.
        askToSave(pictures);
        assertEquals(true, pictures.permissionDialog.isShowing());
        // The last recorded request is still the first one, so the second attempt did not ask the
        // system again.
        assertEquals(asked, shadowOf(pictures).getLastRequestedPermission());
        // Neither attempt wrote a file.
        assertEquals(0, FileUtils.getDirectory("").listFiles().length);
    }
}
