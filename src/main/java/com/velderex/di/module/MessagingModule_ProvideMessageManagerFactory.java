/*
 * Builds a MessageManager for injection from four inputs: on each get() it pulls Gson, an
 * OkHttpClient, a Context and a ChatRepository from their providers, in that order, and passes
 * them with the held MessagingModule to the static provideMessageManager. That method delegates to
 * the module and refuses a null result. Nothing is fetched until get() runs, so building the
 * factory does not touch the four providers.
 */
package com.velderex.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.velderex.model.manager.MessageManager;
import com.velderex.model.network.chat.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MessagingModule_ProvideMessageManagerFactory implements Factory<MessageManager> {
  private final MessagingModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public MessagingModule_ProvideMessageManagerFactory(MessagingModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Context> contextProvider, Provider<ChatRepository> chatRepositoryProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public MessageManager get() {
    // Each get() asks all four providers again; any reuse of a shared client or repository comes
    // from how those providers are scoped.
    return provideMessageManager(module, gsonProvider.get(), okHttpClientProvider.get(), contextProvider.get(), chatRepositoryProvider.get());
  }

  public static MessagingModule_ProvideMessageManagerFactory create(MessagingModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Context> contextProvider, Provider<ChatRepository> chatRepositoryProvider) {
    return new MessagingModule_ProvideMessageManagerFactory(module, gsonProvider, okHttpClientProvider, contextProvider, chatRepositoryProvider);
  }

  public static MessageManager provideMessageManager(MessagingModule instance, Gson gson,
      OkHttpClient okHttpClient, Context context, ChatRepository chatRepository) {
    // NullPointerException with this message is thrown if the module returns null.
    return Preconditions.checkNotNull(instance.provideMessageManager(gson, okHttpClient, context, chatRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
