/*
 * Appends the category name to "/cms/category/HELP/name/" without encoding it, so the name goes
 * into the path exactly as given.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 帮助中心里的分类信息
 */
public class HelpCenterTypeRequest extends ApiRequest {

    public HelpCenterTypeRequest(String typeName, Class<?> cls) {
        super(String.format("/cms/category/HELP/name/%1$s", typeName), cls);
    }

}
