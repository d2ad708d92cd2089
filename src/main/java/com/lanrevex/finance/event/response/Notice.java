package com.lanrevex.finance.event.response;

import com.lanrevex.finance.entity.NoticeBean;

/**
 * One notice read in full (/cms notice detail): the same CMS notice as NoticeBean.
 */
public class Notice extends NoticeBean {
}
