/*
 * Prepares a crowdfunding tender for the current user. It sends the project, reward, contact
 * details, invoice flag and fee, taking the contact details either from separate arguments or from
 * a saved ShippingAddress.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.model.ShippingAddress;

public class OrderDetailRequest extends ApiRequest {

    /**
     * Here the contact details come straight from the arguments, saveName is sent as name and
     * i_follow as needInvoice.
     */
    public OrderDetailRequest(String rewardId,String projectId,String address,String mobile,String email,String saveName,boolean i_follow,String description, double fee,Class<?>responseType) {
        super("/upayment/prepareProjectTender/MYSELF", responseType);
        params.put("projectId",projectId);
        params.put("name",saveName);
        params.put("mobile",mobile);
        params.put("email",email);
        params.put("rewardId",rewardId);
        params.put("address",address);
        params.put("description",description);
        params.put("needInvoice",i_follow);
        params.put("rewardId",rewardId);
        params.put("shippingAddressId","");
        params.put("fee",fee);
    }

    /**
     * Maps the saved address onto the same keys: realName becomes name, contact becomes mobile,
     * detail becomes address and id becomes shippingAddressId. A null address throws
     * NullPointerException at the first field read, right after projectId is set.
     */
    public OrderDetailRequest(String rewardId, String projectId, ShippingAddress address,String description, boolean i_follow, double fee,Class<?>responseType) {
        super("/upayment/prepareProjectTender/MYSELF", responseType);
        params.put("projectId",projectId);
        params.put("name",address.realName);
        params.put("mobile",address.contact);
        params.put("email",address.email);
        params.put("rewardId",rewardId);
        params.put("address",address.detail);
        params.put("description",description);
        params.put("needInvoice",i_follow);
        params.put("rewardId",rewardId);
        params.put("shippingAddressId",address.id);
        params.put("fee",fee);
    }
}
