/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import static com.lanrevex.standin.StandInServer.list;
import static com.lanrevex.standin.StandInServer.obj;
import static com.lanrevex.standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * Content open to everyone: the red-packet event schedule, CMS texts by category and name, and
 * the city/IP lookup that answers with the caller's own address.
 */
class ContentArea {

    ContentArea(final StandInServer server) {
        Router router = server.router;
        router.add("*", "/redpacket/list", new Router.Handler() {
            public Object handle(Call call) {
                // The current event is today's earliest that has not ended yet; "date" is the
                // server time the app measures the start against.
                long now = server.now();
                ZoneId zone = ZoneId.of(server.setting("zone").getAsString());
                LocalDate today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
                JsonObject current = null;
                for (JsonObject event : list(server.data("redPackets"))) {
                    long begin = today.atTime(LocalTime.parse(event.get("time").getAsString())).atZone(zone).toInstant().toEpochMilli();
                    long end = begin + event.get("minutes").getAsLong() * 60000L;
                    if (end > now && (current == null || begin < current.get("beginTime").getAsLong())) {
                        current = obj("id", event.get("id"), "title", event.get("title"), "beginTime", begin, "endTime", end);
                    }
                }
                return ok("data", obj("isCurrent", current != null, "current", current, "date", now));
            }
        });
        router.add("GET", "/cms/category/{category}/name/{name}", new Router.Handler() {
            public Object handle(Call call) {
                JsonArray found = new JsonArray();
                for (JsonObject text : list(server.data("cms"))) {
                    if (text.get("category").getAsString().equals(call.var("category"))
                            && text.get("name").getAsString().equals(call.var("name"))) {
                        found.add(text);
                    }
                }
                return found;
            }
        });
        router.add("GET", "pv.sohu.com/cityjson", new Router.Handler() {
            public Object handle(Call call) {
                call.contentType = "application/javascript;charset=UTF-8";
                return "var returnCitySN = " + StandInServer.GSON.toJson(obj("cip", call.remoteAddress())) + ";";
            }
        });
    }
}
