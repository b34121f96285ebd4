/*
 * Defines a subcomponent, built through AppComponent, whose AuthScope keeps one AuthInteractor per
 * built instance; the three auth presenters injected through the same instance share it and also
 * receive root bindings such as Router.
 */
package com.velderex.di

import com.velderex.di.module.AuthModule
import com.velderex.di.scope.AuthScope
import com.velderex.presentation.presenter.auth.AuthPresenter
import com.velderex.presentation.presenter.auth.InputCodePresenter
import com.velderex.presentation.presenter.auth.LoginPresenter

import dagger.Subcomponent

@AuthScope
@Subcomponent(modules = [AuthModule::class])
interface AuthComponent {
    fun inject(authPresenter: AuthPresenter)

    fun inject(inputCodePresenter: InputCodePresenter)

    fun inject(loginPresenter: LoginPresenter)

    @Subcomponent.Builder
    interface Builder {
        fun authModule(authModule: AuthModule): Builder
        fun build(): AuthComponent
    }
}
