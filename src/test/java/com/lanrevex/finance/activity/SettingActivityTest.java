package com.lanrevex.finance.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.view.FontSizeDialog;
import com.lanrevex.finance.view.RangeBar;
import com.lanrevex.finance.view.XXBtn;
import com.lanrevex.standin.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void nightModeDimsTheWindowAndTheNextScreens() throws Exception {
        final SettingActivity settings = openSettings("13800000011");
        // The number is shown masked, with its middle four digits hidden.
        assertEquals("138****0011", text(settings, R.id.tv_mobile));
        XXBtn toggle = (XXBtn) settings.findViewById(R.id.btn_toggle_nightmode);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only once the window's alpha is exactly 0.4f; the check on the
                // next screen below allows a 0.001 tolerance instead.
                return settings.getWindow().getAttributes().alpha == 0.4f;
            }
        });
        assertTrue(SecurityPrefs.getInstance().isNightMode());
        click(settings, R.id.rl_about_us);
        Activity about = follow(settings, AboutUsActivity.class);
        // A screen opened after the switch is dimmed too, so night mode reaches past the settings
        // window.
        assertEquals(0.4f, about.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void fontSizeChosenOnTheBarIsStoredAndShown() throws Exception {
        SettingActivity settings = openSettings("13800000012");
        // Before the bar is touched, a fresh user's size label reads 中.
        assertEquals("中", text(settings, R.id.tv_fontsize));
        click(settings, R.id.rl_fontsize);
        FontSizeDialog dialog = (FontSizeDialog) settings.getSupportFragmentManager().findFragmentByTag("setting_dialog");
        RangeBar bar = (RangeBar) dialog.getDialog().findViewById(R.id.font_size);
        // a finger lifted three quarters along the bar settles on the fourth stop, 超大 (21)
        float x = bar.getWidth() * 0.75f;
        // Down and up at the same x with zero times make a tap with no move, which still picks the
        // stop under the finger.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        // Runs any main-thread work the up event queued, so the label and the stored size are
        // updated before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("超大", text(settings, R.id.tv_fontsize));
        assertEquals(21, SecurityPrefs.getInstance().getFontSize());
    }

    @Test
    public void pushTurnsOffAndOnAgain() throws Exception {
        SettingActivity settings = openSettings("13800000013");
        XXBtn toggle = (XXBtn) settings.findViewById(R.id.btn_toggle);
        // Push starts switched on for a new user; each click is followed by a wait because the
        // session's flag may change later than the click.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !session().isReceivePush(session().getUserId());
            }
        });
        toggle.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session().isReceivePush(session().getUserId());
            }
        });
    }

    @Test
    public void clearCacheShowsTheSizeThenEmptiesTheCache() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/p1.jpg");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        // 3 * 1048576 = 3145728 bytes, shown as 3.00MB. The pattern below also accepts any other
        // two-decimal value starting with 3, and the shown text is the failure message.
        out.write(new byte[3 * 1048576]);
        out.close();
        SettingActivity settings = openSettings("13800000014");
        TextView size = (TextView) settings.findViewById(R.id.tv_clear_cache);
        assertTrue(size.getText().toString(), size.getText().toString().matches("3\\.\\d\\dMB"));
        // Toasts are allowed before the click that raises one, and that toast is then awaited by
        // its text.
        allowToast();
        click(settings, R.id.rl_clear_cache);
        awaitToast("缓存已清理");
        // After clearing, the picture file is gone and the size label drops to 0KB.
        assertFalse(picture.exists());
        assertEquals("0KB", size.getText().toString());
    }

    @Test
    public void logOutEndsTheSessionOnBothSides() throws Exception {
        SettingActivity settings = openSettings("13800000015");
        final User user = server.user("13800000015");
        click(settings, R.id.btn_logout);
        // Logging out asks first; this presses the confirm button of the newest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class, nextStarted(settings));
        assertFalse(session().isLoggedIn());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the server's latest activity for this user is checked, and it must be the
                // logout.
                return user.activities.get(user.activities.size() - 1).get("type").getAsString().equals("USER_LOGOUT");
            }
        });
    }
}
