/*
 * Builds a request for one saved shipping address. The address id goes into the path, and the
 * name, contact, email, detail and alias fields go into params.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.model.ShippingAddress;

public class ShippingAddressRequest extends ApiRequest {

    public ShippingAddressRequest(ShippingAddress address, Class<?> responseClass) {
        // String.valueOf turns the id into text whatever its type. A null address throws here,
        // before any parameter is set.
        super(String.format("/user/MYSELF/shippingAddress/%1$s", String.valueOf(address.id)), responseClass);
        params.put("realName", address.realName);
        params.put("contact", address.contact);
        params.put("email", address.email);
        params.put("detail", address.detail);
        params.put("alias", address.alias);
    }

}
