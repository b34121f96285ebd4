/*
 * Wires a ContactTourLeaderFragment with a UserRepository, an ErrorProvider and a MenuInteractor.
 * The constructor or create captures their providers. injectMembers then resolves each one in turn
 * and passes the value to a static inject method, which stores it in the fragment field of the
 * same name. The static methods take a ready value, so a caller that already holds the
 * dependencies can set the fields without any provider.
 */
package com.velderex.ui.fragment.chat;

import com.velderex.model.interactor.menu.MenuInteractor;
import com.velderex.model.network.user.UserRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactTourLeaderFragment_MembersInjector implements MembersInjector<ContactTourLeaderFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<MenuInteractor> menuInteractorProvider;

  public ContactTourLeaderFragment_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider, Provider<MenuInteractor> menuInteractorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorProvider = errorProvider;
    this.menuInteractorProvider = menuInteractorProvider;
  }

  public static MembersInjector<ContactTourLeaderFragment> create(
      Provider<UserRepository> userRepositoryProvider, Provider<ErrorProvider> errorProvider,
      Provider<MenuInteractor> menuInteractorProvider) {
    return new ContactTourLeaderFragment_MembersInjector(userRepositoryProvider, errorProvider, menuInteractorProvider);
  }

  @Override
  public void injectMembers(ContactTourLeaderFragment instance) {
    // Values are fetched and stored one at a time; if a provider's get() throws, fields set before
    // it stay set and later ones keep their earlier values.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectMenuInteractor(instance, menuInteractorProvider.get());
  }

  public static void injectUserRepository(ContactTourLeaderFragment instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectErrorProvider(ContactTourLeaderFragment instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectMenuInteractor(ContactTourLeaderFragment instance, MenuInteractor menuInteractor) {
    instance.menuInteractor = menuInteractor;
  }
}
