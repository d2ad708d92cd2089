/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import static com.lanrevex.standin.StandInServer.slice;
import static com.lanrevex.standin.StandInServer.list;
import static com.lanrevex.standin.StandInServer.obj;
import static com.lanrevex.standin.StandInServer.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The signed-in user's inbox (paged, one or all marked read) and the CMS channels behind the
 * platform notices and the help center: the channel list, a channel's articles paged (notices
 * newest first, or a help topic's questions) and one article.
 */
class MessageArea {

    MessageArea(final StandInServer server) {
        Router router = server.router;
        router.add("GET", "/message/user/{id}/notifications", new Router.Handler() {
            public Object handle(Call call) {
                return page(call, call.user().messages, "pageSize");
            }
        });
        router.add("GET", "/message/markAsRead/{id}", new Router.Handler() {
            public Object handle(Call call) {
                for (JsonObject message : call.user().messages) {
                    if (message.get("id").getAsString().equals(call.var("id"))) {
                        message.addProperty("status", "READ");
                        return ok();
                    }
                }
                throw new Call.Fail(404, obj("error", "not_found", "error_description", "no such message"));
            }
        });
        router.add("GET", "/message/markAsReadByUserId/{id}", new Router.Handler() {
            public Object handle(Call call) {
                for (JsonObject message : call.user().messages) {
                    message.addProperty("status", "READ");
                }
                return ok();
            }
        });
        router.add("GET", "/cms/channels", new Router.Handler() {
            public Object handle(Call call) {
                return server.data("channels");
            }
        });
        router.add("GET", "/cms/channel/{id}", new Router.Handler() {
            public Object handle(Call call) {
                String channel = call.var("id");
                List<JsonObject> articles = new ArrayList<JsonObject>();
                for (JsonObject notice : list(server.data("notices"))) {
                    if (notice.get("channelId").getAsString().equals(channel)) {
                        articles.add(notice);
                    }
                }
                Collections.sort(articles, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("pubDate").getAsLong(), a.get("pubDate").getAsLong());
                    }
                });
                for (JsonObject topic : list(server.data("helpTopics"))) {
                    if (topic.get("channelId").getAsString().equals(channel)) {
                        articles.addAll(list(topic.getAsJsonArray("questions")));
                    }
                }
                // notices are asked for with pageSize, help questions with pagesize
                return page(call, articles, call.params.containsKey("pagesize") ? "pagesize" : "pageSize");
            }
        });
        router.add("GET", "/cms/article/{id}", new Router.Handler() {
            public Object handle(Call call) {
                for (JsonObject notice : list(server.data("notices"))) {
                    if (notice.get("id").getAsString().equals(call.var("id"))) {
                        return notice;
                    }
                }
                throw new Call.Fail(404, obj("error", "not_found", "error_description", "no such article"));
            }
        });
    }

    /** One page (page counts from 1) of the items and their total, as the paged lists read it. */
    static JsonObject page(Call call, List<JsonObject> items, String sizeName) {
        int size = Math.max(1, call.intParam(sizeName, 10));
        return obj("results", slice(items, call.intParam("page", 1) - 1, size), "totalSize", items.size());
    }
}
