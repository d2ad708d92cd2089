/*
 * Requests a page of crowdfunding projects with a given status, sending the last project id and
 * the page size as parameters. A null status throws NullPointerException inside the constructor.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.model.enums.ProjectStatus;

public class ProjectsRequest extends ApiRequest {

    public ProjectsRequest(String lastProjectId, int pageSize, ProjectStatus status, Class<?> responseType) {
        super("/crowdfundings", responseType);
        this.params.put("lastProjectId", lastProjectId);
        this.params.put("pageSize", String.valueOf(pageSize));
        this.params.put("status", status.name());
    }
}
