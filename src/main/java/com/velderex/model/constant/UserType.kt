/*
 * Integer codes for user roles, declared out of numeric order.
 */
package com.velderex.model.constant

object UserType {

    const val ADMIN = 10


    const val PARENT = 101
    const val CHILD = 102


    const val DOCTOR = 47


    const val LEADER = 50
    const val TOUR_LEADER = 48

}
