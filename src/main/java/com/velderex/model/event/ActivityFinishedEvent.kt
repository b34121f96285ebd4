/*
 * Event carrying an order id and activity type, with an optional Activity.Specific detail.
 */
package com.velderex.model.event

import com.velderex.model.data.tour.Activity

class ActivityFinishedEvent {

    var orderId: Long = 0
    var activityType: Long = 0
    /**
     * Null unless the three-argument constructor was used.
     */
    var specific: Activity.Specific? = null

    constructor(orderId: Long, activityType: Long) : super() {
        this.orderId = orderId
        this.activityType = activityType
    }

    constructor(orderId: Long, activityType: Long, specific: Activity.Specific) : this(orderId, activityType) {
        this.specific = specific
    }
}
