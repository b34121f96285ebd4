/*
 * Reservation reply with its own status, which starts at 1. isSuccessful is true unless status is
 * set to another value.
 */
package com.velderex.model.network.data.response;

public class ReserveTourResponse {

    public int status = 1;

    public String error;

    public long orderId;

    public long type;

    public boolean isSuccessful() {
        return status == 1;
    }
}
