/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import static com.lanrevex.standin.StandInServer.list;
import static com.lanrevex.standin.StandInServer.obj;
import static com.lanrevex.standin.StandInServer.ok;
import static com.lanrevex.standin.StandInServer.refused;

import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Profile and settings paths of the signed-in user (nickname, feedback, invite code, whether a
 * trade password is set), and the update host: the manifest of the latest release and its file.
 */
class ProfileArea {

    ProfileArea(final StandInServer server) {
        Router router = server.router;
        router.add("POST", "/user/{id}/setNickName", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                if (call.param("nickName").isEmpty()) {
                    return refused("nickName", "昵称不能为空");
                }
                user.nickName = call.param("nickName");
                return ok();
            }
        });
        router.add("POST", "/user/{id}/feedback", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                if (call.param("feedback").isEmpty()) {
                    return refused("feedback", "反馈内容不能为空");
                }
                server.data("feedbacks").add(obj("userId", user.id, "contact", call.param("contact"),
                        "feedback", call.param("feedback"), "time", server.now()));
                return ok();
            }
        });
        router.add("GET", "/user/{id}/inviteCode", new Router.Handler() {
            public Object handle(Call call) {
                // the code is the user's own, read off the user id
                return ok("data", call.user().id.substring(0, 8).toUpperCase(Locale.ROOT));
            }
        });
        router.add("GET", "news.app-server.example/api/v1/app.json", new Router.Handler() {
            public Object handle(Call call) {
                JsonObject latest = latestRelease(server);
                return obj("versionCode", latest.get("versionCode"), "versionName", latest.get("versionName"),
                        "versionSize", String.format(Locale.ROOT, "%.2fMB", latest.get("bytes").getAsLong() / 1048576.0),
                        "content", latest.get("content"), "forceUpdate", latest.get("forceUpdate"),
                        "url", "https://" + call.host + "/download/" + latest.get("file").getAsString());
            }
        });
        router.add("GET", "news.app-server.example/download/{file}", new Router.Handler() {
            public Object handle(Call call) {
                for (JsonObject release : list(server.data("appReleases"))) {
                    if (release.get("file").getAsString().equals(call.var("file"))) {
                        // the package's bytes: its name repeated to its size
                        StringBuilder body = new StringBuilder();
                        while (body.length() < release.get("bytes").getAsInt()) {
                            body.append(call.var("file"));
                        }
                        call.contentType = "application/vnd.android.package-archive";
                        return body.substring(0, release.get("bytes").getAsInt());
                    }
                }
                throw new Call.Fail(404, obj("error", "not_found", "error_description", call.path));
            }
        });
    }

    /** The release with the highest version code. */
    private static JsonObject latestRelease(StandInServer server) {
        JsonObject latest = null;
        for (JsonObject release : list(server.data("appReleases"))) {
            if (latest == null || release.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                latest = release;
            }
        }
        return latest;
    }
}
