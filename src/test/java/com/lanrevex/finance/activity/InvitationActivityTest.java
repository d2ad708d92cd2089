/*
 * Checks the invitation screen for a signed-in user. The screen shows the account name and the
 * phone number with its middle four digits masked. The session must end up with a referral code
 * equal to the first eight characters of the user id, upper-cased; the test polls for it because
 * it can arrive after the screen opens.
 */
package com.lanrevex.finance.activity;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class InvitationActivityTest extends AppTestBase {

    @Test
    public void showsNameMaskedPhoneAndKeepsTheInviteCode() throws Exception {
        User user = server.addUser("13800000061", PASSWORD);
        user.name = "Li Lei";
        login("13800000061", PASSWORD);
        InvitationActivity invitation = open(InvitationActivity.class);
        assertEquals("Li Lei", text(invitation, R.id.tv_name));
        assertEquals("138****0061", text(invitation, R.id.tv_phone));
        // `Locale.ROOT` keeps the upper-casing independent of the device's locale.
        final String code = user.id.substring(0, 8).toUpperCase(Locale.ROOT);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session().getReferralCode().equals(code);
            }
        });
    }
}
