/*
 * Builds ErrorProvider instances for Dagger: each get call asks the stored Context provider for a
 * Context and passes it to a new ErrorProvider, so no instance is cached.
 */
package com.velderex.util.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorProvider_Factory implements Factory<ErrorProvider> {
    private final Provider<Context> contextProvider;

    public ErrorProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ErrorProvider get() {
        return new ErrorProvider(contextProvider.get());
    }

    public static ErrorProvider_Factory create(Provider<Context> contextProvider) {
        return new ErrorProvider_Factory(contextProvider);
    }

    /**
     * Skips the provider and builds directly from a Context the caller already holds.
     */
    public static ErrorProvider newInstance(Context context) {
        return new ErrorProvider(context);
    }
}
