/*
 * Checks the nickname screen reached from settings. A name typed with padding is trimmed, sent to
 * the server, confirmed by a toast and shown back in settings once the screen closes. A name of
 * only spaces is refused on the client, and no setNickName request is sent.
 */
package com.lanrevex.finance.activity;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NickNameActivityTest extends AppTestBase {

    @Test
    public void newNicknameIsStoredOnTheServerAndShownInSettings() throws Exception {
        final SettingActivity settings = openSettings("13800000021");
        assertEquals("未设置", text(settings, R.id.tv_nickname));
        click(settings, R.id.rl_nickname);
        NickNameActivity nickName = follow(settings, NickNameActivity.class);
        type(nickName, R.id.tv_nickname, " 小明 ");
        allowToast();
        click(nickName, R.id.tv_right);
        awaitToast("设置成功");
        // The spaces typed around the name are gone from the stored value.
        assertEquals("小明", server.user("13800000021").nickName);
        assertTrue(nickName.isFinishing());
        // Settings shows the new name only after the nickname screen has finished, so the check is
        // polled.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(settings, R.id.tv_nickname).equals("小明");
            }
        });
    }

    @Test
    public void blankNicknameIsRefusedWithoutAsking() throws Exception {
        NickNameActivity nickName = open(NickNameActivity.class);
        type(nickName, R.id.tv_nickname, "   ");
        allowToast();
        click(nickName, R.id.tv_right);
        awaitToast("用户昵称不能为空");
        assertFalse(nickName.isFinishing());
        // The request log is searched for the call name to prove that nothing reached the server.
        assertFalse(server.requests().toString().contains("setNickName"));
    }
}
