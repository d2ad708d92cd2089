package com.lanrevex.finance.event.response;

/**
 * A help center category and the CMS channel its questions are in.
 */
public class HelpCenterTypeResponse {
    private String channelId;

    public String getChannelId() {
        return channelId;
    }
}
