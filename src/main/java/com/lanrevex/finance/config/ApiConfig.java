/*
 * Holds static settings for API access (client credentials, grant type, user type and base
 * address) that other code reads and writes directly.
 */
package com.lanrevex.finance.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ApiConfig {
    // 接口认证信息
    public static String clientId = "YOUR_CLIENT_ID";
    public static String clientSecret = "YOUR_CLIENT_SECRET";
    public static String passwordGrantType = "password";
    public static String mobileUserType = "手机用户";
    //接口地址
    public static String baseUrl = "https://www.app-server.example/api/v2";

    // 接口响应缓存，按url保存，无网络时读取
    private static final Map<String, String> responseCache = new ConcurrentHashMap<String, String>();

    /**
     * Returns the live shared map, so callers change the cache in place; ConcurrentHashMap rejects
     * null urls or bodies.
     */
    public static Map<String, String> getResponseCache() {
        return responseCache;
    }
}
