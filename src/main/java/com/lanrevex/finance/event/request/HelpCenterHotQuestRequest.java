/*
 * Formats the channel id, page and page size into the query path; for example, "5", "1" and "20"
 * give "/cms/channel/5?page=1&pagesize=20".
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 热门问题
 */
public class HelpCenterHotQuestRequest extends ApiRequest {

    public HelpCenterHotQuestRequest(String id, String pageFlag, String pageSize, Class<?> cls) {
        super(String.format("/cms/channel/%1$s?page=%2$s&pagesize=%3$s", id, pageFlag, pageSize), cls);
    }

}
