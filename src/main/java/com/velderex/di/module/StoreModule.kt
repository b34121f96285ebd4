package com.velderex.di.module

import android.content.Context

import com.velderex.model.interactor.store.StoreInteractor

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The Context comes from AppModule's binding. This module provides none itself.
 */
@Module
class StoreModule {
    /**
     * Singleton, so the product list, product page and cart share one cart.
     */
    @Provides
    @Singleton
    fun provideStoreInteractor(context: Context): StoreInteractor = StoreInteractor(context)
}
