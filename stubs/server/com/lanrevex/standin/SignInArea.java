/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import static com.lanrevex.standin.StandInServer.obj;
import static com.lanrevex.standin.StandInServer.ok;
import static com.lanrevex.standin.StandInServer.refused;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Sign-in paths: the password token, registration, mobile checks, SMS and image captchas,
 * password reset and change, and the activity records (logout) the app sends.
 */
class SignInArea {
    static final String REGISTER = "REGISTER";
    static final String CHANGE_LOGIN_PASSWORD = "CONFIRM_CREDITMARKET_CHANGE_LOGIN_PASSWORD";
    static final int MAX_ATTEMPTS = 5;
    static final long LOCK_MILLIS = 3600 * 1000L;
    private static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
    private static final String MOBILE_RULE = "^1\\d{10}$";

    private final StandInServer server;

    SignInArea(final StandInServer server) {
        this.server = server;
        Router router = server.router;
        router.add("POST", "/token", new Router.Handler() {
            public Object handle(Call call) {
                return token(call);
            }
        });
        router.add("POST", "/register", new Router.Handler() {
            public Object handle(Call call) {
                return register(call);
            }
        });
        Router.Handler checkMobile = new Router.Handler() {
            public Object handle(Call call) {
                // success means the number is free to register
                return byMobile(call.param("mobile")) == null ? ok() : refused("mobile", "手机号已被注册");
            }
        };
        router.add("POST", "/register/check_mobile", checkMobile);
        router.add("POST", "/users/check/mobile", checkMobile);
        router.add("GET", "/users/smsCaptcha", new Router.Handler() {
            public Object handle(Call call) {
                String mobile = call.param("mobile");
                if (!mobile.matches(MOBILE_RULE)) {
                    return refused("mobile", "手机号格式错误");
                }
                if (byMobile(mobile) != null) {
                    return refused("mobile", "手机号已被注册");
                }
                server.sendSms(mobile, REGISTER);
                return ok();
            }
        });
        router.add("*", "/users/smsCaptcha/changePwd", new Router.Handler() {
            public Object handle(Call call) {
                String mobile = call.param("mobile");
                if (byMobile(mobile) == null) {
                    return refused("mobile", "手机号尚未注册");
                }
                server.sendSms(mobile, CHANGE_LOGIN_PASSWORD);
                return ok();
            }
        });
        router.add("POST", "/smsCaptcha/{userId}", new Router.Handler() {
            public Object handle(Call call) {
                server.sendSms(call.user().mobile, call.param("smsType"));
                return ok();
            }
        });
        router.add("POST", "/auth/verify/captcha", new Router.Handler() {
            public Object handle(Call call) {
                boolean right = server.checkSms(call.param("mobile"), call.param("smsType"), call.param("captcha"), false);
                return right ? ok() : refused("captcha", "验证码错误或已过期");
            }
        });
        router.add("POST", "/auth/reset_password/password", new Router.Handler() {
            public Object handle(Call call) {
                return resetPassword(call);
            }
        });
        router.add("POST", "/newAccount/change_password", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                if (!user.password.equals(call.param("currentPassword"))) {
                    return refused("currentPassword", "原密码错误");
                }
                if (!call.param("newPassword").matches(PASSWORD_RULE)) {
                    return refused("newPassword", "密码须为6-16位字母和数字组合");
                }
                user.password = call.param("newPassword");
                server.revokeTokens(user);
                return ok("message", "密码修改成功");
            }
        });
        router.add("GET", "/register/captcha", new Router.Handler() {
            public Object handle(Call call) throws Exception {
                return imageCaptcha();
            }
        });
        Router.Handler checkImage = new Router.Handler() {
            public Object handle(Call call) {
                boolean right = server.checkImageCode(call.param("token"), call.param("captcha"));
                return right ? ok() : refused("captcha", "图形验证码错误或已过期");
            }
        };
        router.add("POST", "/register/captcha", checkImage);
        router.add("POST", "/captcha", checkImage);
        router.add("POST", "/user/{id}/add/activity", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                record(user, call.param("type"), call);
                if (call.param("type").equals("USER_LOGOUT")) {
                    server.revokeToken(call.token());
                }
                return ok();
            }
        });
    }

    private User byMobile(String mobile) {
        return server.user(mobile);
    }

    private void record(User user, String type, Call call) {
        user.activities.add(obj("type", type, "equipmentType", call.param("equipmentType"),
                "source", call.param("source"), "time", server.now()));
    }

    /** 400 with the result code and failed attempts that LoginErrorListener reads. */
    private static Call.Fail loginFailure(String result, int failedAttempts) {
        return new Call.Fail(400, obj("error", "invalid_grant",
                "error_description", obj("result", result, "failedAttempts", failedAttempts)));
    }

    private Object token(Call call) {
        if (!call.param("grant_type").equals("password")) {
            throw new Call.Fail(400, obj("error", "unsupported_grant_type",
                    "error_description", obj("result", "UNSUPPORTED_GRANT_TYPE", "failedAttempts", 0)));
        }
        String username = call.param("username");
        User user = null;
        for (User candidate : server.users()) {
            if (candidate.mobile.equals(username) || username.equals(candidate.loginName)) {
                user = candidate;
            }
        }
        if (user == null) {
            throw loginFailure("FAILED", 0);
        }
        if (user.disabled) {
            throw loginFailure("USER_DISABLED", user.failedAttempts);
        }
        if (user.failedAttempts >= MAX_ATTEMPTS) {
            if (server.now() - user.lastFailure < LOCK_MILLIS) {
                throw loginFailure("TOO_MANY_ATTEMPT", user.failedAttempts);
            }
            user.failedAttempts = 0;
        }
        if (!user.password.equals(call.param("password"))) {
            user.failedAttempts++;
            user.lastFailure = server.now();
            throw loginFailure(user.failedAttempts >= MAX_ATTEMPTS ? "TOO_MANY_ATTEMPT" : "FAILED", user.failedAttempts);
        }
        user.failedAttempts = 0;
        record(user, "USER_LOGIN", call);
        // the successful login and register answers name no charset: the app reads them as ISO-8859-1
        call.contentType = "application/json";
        return ok("access_token", server.issueToken(user), "token_type", "bearer",
                "expires_in", StandInServer.TOKEN_TTL / 1000, "user", user.json());
    }

    private Object register(Call call) {
        String mobile = call.param("mobile");
        String password = call.param("password");
        if (!mobile.matches(MOBILE_RULE)) {
            return refused("mobile", "手机号格式错误");
        }
        if (byMobile(mobile) != null) {
            return refused("mobile", "手机号已被注册");
        }
        if (!password.matches(PASSWORD_RULE)) {
            return refused("password", "密码须为6-16位字母和数字组合");
        }
        User inviter = null;
        if (!call.param("referral").isEmpty()) {
            inviter = byMobile(call.param("referral"));
            if (inviter == null) {
                return refused("referral", "邀请人不存在");
            }
        }
        if (!server.checkSms(mobile, REGISTER, call.param("mobile_captcha"), true)) {
            return refused("mobile_captcha", "验证码错误或已过期");
        }
        User user = new User();
        user.id = server.randomToken();
        user.mobile = mobile;
        user.password = password;
        user.loginName = call.param("loginName").isEmpty() ? mobile : call.param("loginName");
        user.groupId = server.setting("defaultGroupId").getAsString();
        user.source = call.param("source");
        user.clientIp = call.param("clientIP");
        user.referral = inviter == null ? null : inviter.id;
        user.registerDate = server.now();
        server.addUser(user);
        server.message(user, server.setting("welcomeTitle").getAsString(), server.setting("welcomeContent").getAsString());
        call.contentType = "application/json";
        return ok("data", obj("user", user.json()));
    }

    private Object resetPassword(Call call) {
        String mobile = call.param("mobile");
        String password = call.param("newPassword");
        User user = byMobile(mobile);
        if (user == null) {
            return refused("mobile", "手机号尚未注册");
        }
        if (!password.matches(PASSWORD_RULE)) {
            return refused("newPassword", "密码须为6-16位字母和数字组合");
        }
        if (!call.param("rePass").isEmpty() && !call.param("rePass").equals(password)) {
            return refused("rePass", "两次密码输入不一致");
        }
        if (!server.checkSms(mobile, CHANGE_LOGIN_PASSWORD, call.param("captcha"), true)) {
            return refused("captcha", "验证码错误或已过期");
        }
        user.password = password;
        user.failedAttempts = 0;
        server.revokeTokens(user);
        return ok();
    }

    /** A new image captcha: a token and a PNG (base64) showing four characters. */
    private Object imageCaptcha() throws Exception {
        String chars = "ABCDEFGHJKMNPQRSTUVWXY3456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(chars.charAt(Integer.parseInt(server.randomDigits(2)) % chars.length()));
        }
        BufferedImage image = new BufferedImage(90, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 32);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        g.drawString(code.toString(), 12, 24);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String token = server.randomToken();
        server.putImageCode(token, code.toString());
        return ok("token", token, "img", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
    }
}
