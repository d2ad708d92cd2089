/*
 * Builds comment list requests for a group. The one- and two-argument forms put groupId in the
 * "/loan/commentsByGroup/" path, with the one-argument form passing no result class. The
 * four-argument form uses "/loan/comment/list" and sends groupId, page and pageSize as params.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class GroupSayRequest extends ApiRequest {
    public GroupSayRequest(String groupId,Class<?> responseCls) {
        super(String.format("/loan/commentsByGroup/%1$s", groupId), responseCls);
    }


    public GroupSayRequest(String groupId) {
       this(groupId,null);
    }

    /**
     * 项目评论列表
     * @param groupId   项目id
     * @param pageNo        页码
     * @param pageSize      每页数量
     */
    public GroupSayRequest(String groupId,String pageNo,String pageSize, Class<?> responseCls) {
        // The pattern has no placeholder, so String.format returns it unchanged and groupId
        // reaches the server only through params.
        super(String.format("/loan/comment/list", groupId), responseCls);
        this.params.put("groupId", groupId);
        this.params.put("page",pageNo);
        this.params.put("pageSize", pageSize);
    }


}
