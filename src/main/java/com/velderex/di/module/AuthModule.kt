/*
 * Binds AuthInteractor under AuthScope, so each AuthComponent instance creates it once and reuses
 * it.
 */
package com.velderex.di.module

import com.velderex.di.scope.AuthScope
import com.velderex.model.interactor.auth.AuthInteractor

import dagger.Module
import dagger.Provides

@Module
class AuthModule {
    @AuthScope
    @Provides
    fun provideAuthInteractor(): AuthInteractor = AuthInteractor()
}
