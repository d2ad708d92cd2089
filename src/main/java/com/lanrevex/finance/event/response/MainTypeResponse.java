/*
 * Binds BaseResponse's type parameter to a list of MainTypeModel and adds no members of its own.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.BaseResponse;
import com.lanrevex.finance.model.MainTypeModel;

import java.io.Serializable;
import java.util.List;

public class MainTypeResponse extends BaseResponse<List<MainTypeModel>> implements Serializable {
}
