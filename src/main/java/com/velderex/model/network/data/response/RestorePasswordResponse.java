/*
 * Password-restore reply carrying a user status alongside BaseResponse's status and error.
 */
package com.velderex.model.network.data.response;

public class RestorePasswordResponse extends BaseResponse {

    public long userStatus;
}
