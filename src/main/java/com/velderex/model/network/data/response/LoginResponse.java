/*
 * Login reply that adds an auth key, user status and customer id to BaseResponse's fields.
 */
package com.velderex.model.network.data.response;

public class LoginResponse extends BaseResponse {

    public String authKey;
    public long userStatus;
    public long customerId;
}
