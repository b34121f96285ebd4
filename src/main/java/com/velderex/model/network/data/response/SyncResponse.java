/*
 * Sync reply with action, status, a force-update flag and a new auth key. It does not extend
 * BaseResponse.
 */
package com.velderex.model.network.data.response;

public class SyncResponse {

    public String action;

    public int status;

    public boolean forceUpdate;

    public String newAuthKey;
}
