/*
 * Test-start reply with ok and id. isTestStartedSuccessfully is true only when ok equals 1.
 */
package com.velderex.model.network.data.response;

public class StartTestResponse extends BaseResponse {

    public int ok;

    public long id;

    public boolean isTestStartedSuccessfully() {
        return ok == 1;
    }
}
