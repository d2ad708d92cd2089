/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request to the stand-in: its method, host, path, path variables and parameters (query
 * string and form body together), plus the status and content type of its answer.
 */
public class Call {

    /** Ends a call with an HTTP error status and a JSON body. */
    public static class Fail extends RuntimeException {
        final int status;
        final Object body;

        public Fail(int status, Object body) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
        }
    }

    public final StandInServer server;
    public final String method;
    public final String host;
    public final String path;
    final Map<String, String> vars = new HashMap<String, String>();
    final Map<String, String> params = new TreeMap<String, String>();
    /** Every name, value pair in order, for a parameter given more than once. */
    private final List<String[]> pairs = new ArrayList<String[]>();
    private final HttpExchange exchange;
    int status = 200;
    String contentType = "application/json;charset=UTF-8";

    Call(StandInServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
        path = exchange.getRequestURI().getPath();
        readForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            readForm(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private void readForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            pairs.add(new String[]{name, params.get(name)});
        }
    }

    /** A parameter, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** Every value of a parameter given more than once (type=A&type=B), in order. */
    public List<String> params(String name) {
        List<String> values = new ArrayList<String>();
        for (String[] pair : pairs) {
            if (pair[0].equals(name)) {
                values.add(pair[1]);
            }
        }
        return values;
    }

    /** A parameter as an int, or the fallback when absent or not a number. */
    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A path variable of the matched pattern. */
    public String var(String name) {
        return vars.get(name);
    }

    /** The bearer token sent, or null. */
    public String token() {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    /** The user of the bearer token; a missing, unknown or expired token ends the call with 401. */
    public User user() {
        User user = server.tokenUser(token());
        if (user == null) {
            throw new Fail(401, StandInServer.obj("error", "access_denied", "error_description", "invalid or expired access token"));
        }
        return user;
    }

    /** The caller's own address, as the server sees it. */
    public String remoteAddress() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }
}
