/*
 * Fetches reference data from a full absolute address rather than a relative path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class MainInformationTypeRequest extends ApiRequest {

    public MainInformationTypeRequest(Class<?> responseType) {
        super("https://newsserver.example/api/v1/ref", responseType);
    }
}
