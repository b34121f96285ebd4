/*
 * Holds one child's profile, picked by id from the user's children, with email and phone copies
 * that can be edited. The copies start filled only when the child has cabinet access. isValid
 * checks both fields each time it is read.
 */
package com.velderex.model.models

import com.velderex.model.data.profile.ChildProfile
import com.velderex.model.data.profile.UserProfile
import com.velderex.util.helpers.isEmail
import com.velderex.util.helpers.isPhone

class EditChildModel(user: UserProfile, childId: Long) {

    val childProfile: ChildProfile
    var childEmail: String
    var childPhone: String

    init {
        user.childrens ?: throw IllegalStateException()
        // single throws if no child, or more than one child, has this id.
        childProfile = user.childrens!!.single { it.childId == childId }

        if (childProfile.hasAccessToCabinet()) {
            childEmail = childProfile.childEmail
            childPhone = childProfile.childPhone
        } else {
            childEmail = ""
            childPhone = ""
        }
    }

    val isValid: Boolean
        get() {
            return isEmail(childEmail) && isPhone(childPhone)
        }
}
