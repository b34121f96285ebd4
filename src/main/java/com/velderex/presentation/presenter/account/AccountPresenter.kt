/*
 * Drives the account screen. Each onResume reloads the stored profile into the view, and the click
 * handlers open profile and child editing screens flagged isInNewActivity. A user with no stored
 * profile has their data cleared and is sent back to the auth screen instead.
 */
package com.velderex.presentation.presenter.account

import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.constant.UserType
import com.velderex.model.data.profile.ChildProfile
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.account.AccountView
import com.velderex.util.helpers.getString
import ru.terrakok.cicerone.Router
import javax.inject.Inject

@InjectViewState
class AccountPresenter : BasePresenter<AccountView>() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    init {
        App.component.inject(this)
    }

    fun onResume() {
        bindData()
    }

    fun onCreateChildClick() {
        router.navigateTo(Screens.CreateChildFragmentScreen().apply {
            isInNewActivity = true
        })
    }

    fun onEditProfileClick() {
        router.navigateTo(Screens.EditProfileFragmentScreen().apply {
            isInNewActivity = true
        })
    }

    fun onChildEditClick(child: ChildProfile) {
        router.navigateTo(Screens.EditChildFragmentScreen(child.childId).apply {
            isInNewActivity = true
        })
    }

    private fun bindData() {
        // Returns before any viewState call, so the account view is never bound for an
        // unauthorized user.
        if (!userPreferences.isAuthorized()) {
            userPreferences.clearUserData()
            router.newRootScreen(Screens.AuthActivityScreen())
            return
        }

        // isAuthorized has already seen non-blank JSON, so the "no saved user" error in userLocal
        // cannot fire here.
        val localUser = userPreferences.getUserLocalBlocking()

        // Only parents see the child block. For anyone else the null list becomes an empty list
        // when bound.
        val childList = if (localUser.isParent()) {
            viewState.setChildBlockVisibility(true)
            localUser.childrens
        } else {
            viewState.setChildBlockVisibility(false)
            null
        }

        // Maps the role to a localized label; any status not listed falls back to the literal
        // "unknown".
        val userStatus = when (localUser.userStatus) {
            UserType.ADMIN -> getString(R.string.admin)
            UserType.LEADER -> getString(R.string.leader)
            UserType.DOCTOR -> getString(R.string.doctor)
            UserType.TOUR_LEADER -> getString(R.string.tour_leader)
            UserType.PARENT -> getString(R.string.parent)
            UserType.CHILD -> getString(R.string.child)
            else -> "unknown"
        }

        viewState.bindData(localUser.profileName, userStatus, childList ?: emptyList())
    }

}
