package com.velderex.di.module

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velderex.AppConstants
import com.velderex.model.preference.UserPreferences

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Gson, client and Retrofit for the whole graph. The server speaks snake_case field names
 * (orderId arrives as order_id) and dates as "yyyy-MM-dd HH:mm:ss".
 */
@Module
class RetrofitModule {
    /**
     * The date pattern carries no zone, so dates are parsed and written in the device's default
     * time zone.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create()

    /**
     * Each phase gets 30 seconds. For example, a response that stalls for 30 s while being read
     * fails the request.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(userPrefs: UserPreferences, context: Context): OkHttpClient =
            OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()

    @Provides
    @Singleton
    fun provideConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    /**
     * One builder instance goes to every injector, so any setting made on it is shared.
     */
    @Provides
    @Singleton
    fun provideRetrofitBuilder(converterFactory: Converter.Factory, okHttpClient: OkHttpClient): Retrofit.Builder =
            Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

    /**
     * The system property "velderex.api" (a base URL ending in "/") points the app at another
     * server; without it the production API is used.
     */
    @Provides
    @Singleton
    fun provideRetrofit(builder: Retrofit.Builder): Retrofit =
            builder.baseUrl(System.getProperty("velderex.api") ?: AppConstants.HOST_API).build()
}
