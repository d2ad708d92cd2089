/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import static com.lanrevex.standin.StandInServer.array;
import static com.lanrevex.standin.StandInServer.slice;
import static com.lanrevex.standin.StandInServer.list;
import static com.lanrevex.standin.StandInServer.obj;
import static com.lanrevex.standin.StandInServer.ok;
import static com.lanrevex.standin.StandInServer.refused;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The news and content hosts: news types, pages of a type's news, a type's headline banners, one
 * article (each read counted), search by title, share, favorite and cancel records kept as the
 * article's counters, and the articles' pictures.
 */
class NewsArea {

    NewsArea(final StandInServer server) {
        Router router = server.router;
        Router.Handler types = new Router.Handler() {
            public Object handle(Call call) {
                return ok("data", server.data("newsTypes"));
            }
        };
        router.add("GET", "news.example/api/v1/ref", types);
        router.add("GET", "newsserver.example/api/v1/ref", types);
        // The list pages count from 1.
        Router.Handler typePage = new Router.Handler() {
            public Object handle(Call call) {
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject news : sorted(server)) {
                    if (typeName(news).equals(call.param("ref"))) {
                        found.add(news);
                    }
                }
                return page(found, call.intParam("page", 1) - 1, call.intParam("size", 10));
            }
        };
        router.add("GET", "content.example/api/v1/news", typePage);
        router.add("GET", "news.example/api/v1/news", typePage);
        router.add("GET", "content.example/api/v1/news/banner", new Router.Handler() {
            public Object handle(Call call) {
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject news : sorted(server)) {
                    if (typeName(news).equals(call.param("ref")) && news.has("topFlag") && news.get("topFlag").getAsInt() == 1) {
                        found.add(news);
                    }
                }
                return ok("data", array(found));
            }
        });
        // The search pages count from 0.
        router.add("GET", "news.example/api/v1/news/byTitle", new Router.Handler() {
            public Object handle(Call call) {
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject news : sorted(server)) {
                    if (news.get("title").getAsString().contains(call.param("title"))) {
                        found.add(news);
                    }
                }
                return page(found, call.intParam("page", 0), call.intParam("size", 10));
            }
        });
        router.add("GET", "service.example/api/v1/news/{id}", new Router.Handler() {
            public Object handle(Call call) {
                JsonObject news = find(server, call.var("id"));
                if (news == null) {
                    return refused("not_found", "文章不存在");
                }
                count(news, "readCount", 1);
                return ok("data", news);
            }
        });
        router.add("POST", "service.example/api/v1/share", counter(server, "shareCount", 1));
        router.add("POST", "service.example/api/v1/favorites", counter(server, "favoritesCount", 1));
        router.add("POST", "service.example/api/v1/cancel", counter(server, "favoritesCount", -1));
        router.add("GET", "content.example/img/{name}", new Router.Handler() {
            public Object handle(Call call) throws Exception {
                // a plain picture whose colour follows its name
                BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                int rgb = call.var("name").hashCode() & 0xFFFFFF;
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 48; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                call.contentType = "image/png";
                return png.toByteArray();
            }
        });
    }

    /** Adds step to a counter of the article named by the newsId parameter; it never goes below 0. */
    private static Router.Handler counter(final StandInServer server, final String name, final int step) {
        return new Router.Handler() {
            public Object handle(Call call) {
                JsonObject news = find(server, call.param("newsId"));
                if (news == null) {
                    return refused("not_found", "文章不存在");
                }
                count(news, name, step);
                return ok("data", true);
            }
        };
    }

    private static void count(JsonObject news, String name, int step) {
        int value = news.has(name) ? news.get(name).getAsInt() : 0;
        news.addProperty(name, Math.max(0, value + step));
    }

    private static JsonObject find(StandInServer server, String id) {
        for (JsonObject news : list(server.data("news"))) {
            if (news.get("id").getAsString().equals(id)) {
                return news;
            }
        }
        return null;
    }

    private static String typeName(JsonObject news) {
        return news.getAsJsonObject("type").get("name").getAsString();
    }

    /** Featured (orderFlag 1) first, then newest first. */
    private static List<JsonObject> sorted(StandInServer server) {
        List<JsonObject> all = list(server.data("news"));
        Collections.sort(all, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int flag = b.get("orderFlag").getAsInt() - a.get("orderFlag").getAsInt();
                return flag != 0 ? flag : Long.compare(b.get("subTime").getAsLong(), a.get("subTime").getAsLong());
            }
        });
        return all;
    }

    /** One page (index from 0) of the items, with last telling whether no page follows. */
    private static JsonObject page(List<JsonObject> items, int index, int size) {
        return ok("data", obj("list", slice(items, index, size), "last", (Math.max(index, 0) + 1) * size >= items.size()));
    }
}
