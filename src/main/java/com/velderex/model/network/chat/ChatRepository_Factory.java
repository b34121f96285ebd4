/*
 * Builds ChatRepository instances for Dagger. create() wraps the two providers, and each get()
 * pulls a ChatApi and a Context from them and passes both to newInstance, which calls the
 * constructor directly.
 */
package com.velderex.model.network.chat;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory building a ChatRepository from an API provider and a Context provider.
 */
public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<ChatApi> chatApiProvider;

  private final Provider<Context> contextProvider;

  public ChatRepository_Factory(
      Provider<ChatApi> chatApiProvider,
      Provider<Context> contextProvider) {
    this.chatApiProvider = chatApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatRepository get() {
    // Nothing is cached here, so each call returns a new repository, with the providers queried in
    // constructor argument order.
    return newInstance(chatApiProvider.get(), contextProvider.get());
  }

  public static ChatRepository_Factory create(
      Provider<ChatApi> chatApiProvider,
      Provider<Context> contextProvider) {
    return new ChatRepository_Factory(chatApiProvider, contextProvider);
  }

  public static ChatRepository newInstance(ChatApi chatApi, Context context) {
    return new ChatRepository(chatApi, context);
  }
}
