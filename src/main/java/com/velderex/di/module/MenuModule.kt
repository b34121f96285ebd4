/*
 * Binds MenuInteractor under MenuScope, giving each MenuComponent instance a single shared
 * interactor.
 */
package com.velderex.di.module

import com.velderex.di.scope.MenuScope
import com.velderex.model.interactor.menu.MenuInteractor

import dagger.Module
import dagger.Provides

@Module
class MenuModule {
    @MenuScope
    @Provides
    fun provideMenuInteractor(): MenuInteractor = MenuInteractor()
}
