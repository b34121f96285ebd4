/*
 * Common status and error fields for server replies. A missing status counts as success.
 */
package com.velderex.model.network.data.response;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.velderex.model.data.APIError;

public class BaseResponse {

    @SerializedName("status")
    public Integer _status;

    public int error;

    /**
     * A null _status, for example when the field is absent from the JSON, reads as 1, so
     * isSuccessful is true unless the server sends another value.
     */
    public Integer getStatus() {
        if (_status == null) return 1;
        return _status;
    }

    public boolean isSuccessful() {
        return getStatus() == 1;
    }

    public String getErrorStr(Context context) {
        return APIError.INSTANCE.convertErrorToMessage(context, error);
    }
}
