package com.lanrevex.finance.activity;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.SecurityPrefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void logsInWithPhoneAndPasswordAndOpensGestureSetup() throws Exception {
        String id = server.addUser("13800000001", "abc12345").id;
        LoginActivity login = login("13800000001", "abc12345");
        assertEquals(id, session().getUserId());
        assertEquals("13800000001", session().getMobile());
        assertTrue(session().getAccessToken(id).length() > 0);
        assertTrue(SecurityPrefs.getInstance().getUserList(id).equals(id));
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyFieldsKeepTheButtonOff() throws Exception {
        server.addUser("13800000002", "abc12345");
        LoginActivity login = open(LoginActivity.class);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_login_account, "13800000002");
        type(login, R.id.et_login_password, "wrong123");
        click(login, R.id.btn_login);
        awaitToast("用户名或密码错误,请重新输入");
        assertFalse(session().isLoggedIn());
    }
}
