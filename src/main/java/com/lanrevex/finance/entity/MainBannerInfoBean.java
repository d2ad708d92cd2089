package com.lanrevex.finance.entity;

import com.lanrevex.finance.event.BaseResponse;

import java.util.List;

/**
 * The banner news items of a category, from the news service.
 */
public class MainBannerInfoBean extends BaseResponse<List<MainBannerInfoBean.BannerBean>> {

    /**
     * A news item shown as a banner, as in MainNewsBean.
     */
    public static class BannerBean extends MainNewsBean.DataBean.ListBean {
    }
}
