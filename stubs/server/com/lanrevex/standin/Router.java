/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps a method and a path pattern such as /user/{id}/userinfo to a handler. A pattern without a
 * host is a platform API path (under /api/v2, which the router strips); a pattern starting with a
 * host name, such as news.example/api/v1/list, matches that host's full path.
 */
public class Router {

    /** Answers one call with a JSON tree, a bean Gson writes, or a String sent as it is. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final String API = "/api/v2";
    private final List<Object[]> routes = new ArrayList<Object[]>();

    /** method is GET, POST or * for both. */
    public void add(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<String>();
        Matcher var = Pattern.compile("\\{(\\w+)\\}").matcher(pattern);
        StringBuffer regex = new StringBuffer();
        while (var.find()) {
            names.add(var.group(1));
            var.appendReplacement(regex, "([^/]+)");
        }
        var.appendTail(regex);
        routes.add(new Object[]{method, Pattern.compile(regex.toString()), names, handler});
    }

    Object dispatch(Call call) throws Exception {
        String apiPath = call.path.startsWith(API) ? call.path.substring(API.length()) : call.path;
        if (!apiPath.startsWith("/")) {
            apiPath = "/" + apiPath;
        }
        for (Object[] route : routes) {
            if (!route[0].equals("*") && !route[0].equals(call.method)) {
                continue;
            }
            Matcher hosted = ((Pattern) route[1]).matcher(call.host + call.path);
            Matcher matcher = hosted.matches() ? hosted : ((Pattern) route[1]).matcher(apiPath);
            if (matcher.matches()) {
                @SuppressWarnings("unchecked")
                List<String> names = (List<String>) route[2];
                for (int i = 0; i < names.size(); i++) {
                    call.vars.put(names.get(i), matcher.group(i + 1));
                }
                return ((Handler) route[3]).handle(call);
            }
        }
        throw new Call.Fail(404, StandInServer.obj("error", "not_found", "error_description", call.method + " " + call.path));
    }
}
