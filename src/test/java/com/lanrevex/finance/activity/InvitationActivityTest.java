package com.lanrevex.finance.activity;

import android.widget.TextView;

import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class InvitationActivityTest extends ProfileTestBase {

    @Test
    public void showsNameMaskedPhoneAndKeepsTheInviteCode() throws Exception {
        User user = server.addUser("13800000061", PASSWORD);
        user.name = "Li Lei";
        login("13800000061", PASSWORD);
        InvitationActivity invitation = open(InvitationActivity.class);
        assertEquals("Li Lei", ((TextView) invitation.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("138****0061", ((TextView) invitation.findViewById(R.id.tv_phone)).getText().toString());
        final String code = user.id.substring(0, 8).toUpperCase(Locale.ROOT);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session().getReferralCode().equals(code);
            }
        });
    }
}
