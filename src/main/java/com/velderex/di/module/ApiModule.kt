/*
 * Turns the shared Retrofit instance into typed client implementations for six service interfaces,
 * so every client uses the configuration held by that Retrofit.
 */
package com.velderex.di.module

import com.velderex.model.network.chat.ChatApi
import com.velderex.model.network.doctor.DoctorApi
import com.velderex.model.network.news.NewsApi
import com.velderex.model.network.store.StoreApi
import com.velderex.model.network.tour.TourApi
import com.velderex.model.network.user.UserApi

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module(includes = [RetrofitModule::class])
class ApiModule{
    /**
     * None of these methods is scoped, so each injection calls create again and gets a new proxy;
     * the proxies share the method parsing that Retrofit caches per instance.
     */
    @Provides
    fun provideUserApi(retrofit: Retrofit): UserApi =
            retrofit.create(UserApi::class.java)

    @Provides
    fun provideChatApi(retrofit: Retrofit): ChatApi =
            retrofit.create(ChatApi::class.java)

    @Provides
    fun provideStoreApi(retrofit: Retrofit): StoreApi =
            retrofit.create(StoreApi::class.java)

    @Provides
    fun provideNewsApi(retrofit: Retrofit): NewsApi =
            retrofit.create(NewsApi::class.java)

    @Provides
    fun provideTourApi(retrofit: Retrofit): TourApi =
            retrofit.create(TourApi::class.java)

    @Provides
    fun provideDoctorApi(retrofit: Retrofit): DoctorApi =
            retrofit.create(DoctorApi::class.java)
}
