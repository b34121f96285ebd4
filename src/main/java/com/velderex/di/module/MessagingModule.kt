/*
 * Builds one MessageManager per AppComponent from the JSON parser, HTTP client, context and chat
 * repository found in the graph.
 */
package com.velderex.di.module

import android.content.Context

import com.google.gson.Gson
import com.velderex.model.manager.MessageManager
import com.velderex.model.network.chat.ChatRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module(includes = [RetrofitModule::class, AppModule::class])
class MessagingModule {
    /**
     * The arguments are reordered when passed on: context first, then the client, Gson and the
     * repository.
     */
    @Provides
    @Singleton
    fun provideMessageManager(
            gson: Gson,
            okHttpClient: OkHttpClient,
            context: Context,
            chatRepository: ChatRepository
    ): MessageManager = MessageManager(context, okHttpClient, gson, chatRepository)
}
