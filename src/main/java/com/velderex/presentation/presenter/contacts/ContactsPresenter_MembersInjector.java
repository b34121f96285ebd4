/*
 * Holds one Provider for each dependency of a ContactsPresenter. On injectMembers it calls get()
 * on each one and writes the result into the matching presenter field.
 */
package com.velderex.presentation.presenter.contacts;

import com.velderex.model.network.user.UserRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsPresenter_MembersInjector
    implements MembersInjector<ContactsPresenter> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  public ContactsPresenter_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorProvider = errorProvider;
  }

  public static MembersInjector<ContactsPresenter> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider) {
    return new ContactsPresenter_MembersInjector(userRepositoryProvider, errorProvider);
  }

  @Override
  public void injectMembers(ContactsPresenter instance) {
    // The user repository is written before the error provider, and each call fetches both values
    // again.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
  }

  /**
   * A direct field write like this compiles only because the presenter fields are not private;
   * making them private would break these setters.
   */
  public static void injectUserRepository(ContactsPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectErrorProvider(ContactsPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }
}
