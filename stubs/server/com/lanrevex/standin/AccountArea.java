/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import static com.lanrevex.standin.StandInServer.array;
import static com.lanrevex.standin.StandInServer.slice;
import static com.lanrevex.standin.StandInServer.list;
import static com.lanrevex.standin.StandInServer.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Account basics of the signed-in user: who am I, profile, account summary, the invitation
 * events open to the user and the inbox by status. The user is the bearer token's.
 */
class AccountArea {

    AccountArea(final StandInServer server) {
        Router router = server.router;
        Router.Handler whoAmI = new Router.Handler() {
            public Object handle(Call call) {
                return ok("user", call.user().json());
            }
        };
        router.add("GET", "/whoami", whoAmI);
        router.add("GET", "/user/{id}/userinfo", whoAmI);
        router.add("GET", "/app/account/{id}", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                List<JsonObject> unused = new ArrayList<JsonObject>();
                for (JsonObject coupon : user.coupons) {
                    if (coupon.get("status").getAsString().equals("PLACED")) {
                        unused.add(coupon);
                    }
                }
                return ok("userfund", user.fund(), "investInterestAmount", user.interestEarned, "coupons", array(unused));
            }
        });
        router.add("GET", "/activity/getActivitysByUser", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                List<JsonObject> open = new ArrayList<JsonObject>();
                for (JsonObject event : list(server.data("invites"))) {
                    // an event may be limited to users registered within some days
                    boolean newcomer = !event.has("registeredWithinDays")
                            || server.now() - user.registerDate <= event.get("registeredWithinDays").getAsLong() * 86400000L;
                    if (event.get("status").getAsString().equals("ONLINE") && newcomer) {
                        open.add(event);
                    }
                }
                return ok("data", array(open));
            }
        });
        router.add("GET", "/message/user/{id}/listByStatus", new Router.Handler() {
            public Object handle(Call call) {
                String status = call.param("status");
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject message : call.user().messages) {
                    if (status.isEmpty() || status.equals("ALL") || message.get("status").getAsString().equals(status)) {
                        found.add(message);
                    }
                }
                int size = Math.max(1, call.intParam("pageSize", 10));
                return ok("results", slice(found, call.intParam("page", 1) - 1, size), "totalSize", found.size());
            }
        });
    }
}
