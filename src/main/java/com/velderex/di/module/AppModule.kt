/*
 * Supplies app-wide Android bindings from the Context passed into its constructor, plus one shared
 * NewsInteractor.
 */
package com.velderex.di.module

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

import com.velderex.model.interactor.news.NewsInteractor

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val appContext: Context){
    @Provides
    @Singleton
    fun provideContext(): Context = appContext

    /**
     * Unscoped, so Resources and DisplayMetrics are read from the context again at each injection
     * rather than cached.
     */
    @Provides
    fun provideResources(): Resources = appContext.resources

    @Provides
    fun provideDisplayMetrics(): DisplayMetrics = appContext.resources.displayMetrics

    @Provides
    @Singleton
    fun provideNewsInteractor(): NewsInteractor = NewsInteractor()
}
