/*
 * Defines a MenuScope subcomponent built through AppComponent's builder: presenters and fragments
 * injected from one built instance share a single MenuInteractor, while a newly built
 * MenuComponent starts with a new one. Root bindings remain available to all four targets.
 */
package com.velderex.di

import com.velderex.di.module.MenuModule
import com.velderex.di.scope.MenuScope
import com.velderex.presentation.presenter.menu.MenuPresenter
import com.velderex.presentation.presenter.news.NewsListPresenter
import com.velderex.ui.fragment.chat.ContactTourLeaderFragment
import com.velderex.ui.fragment.tour.OrderedTourFragment

import dagger.Subcomponent

@MenuScope
@Subcomponent(modules = [MenuModule::class])
interface MenuComponent {
    fun inject(menuPresenter: MenuPresenter)

    fun inject(newsListPresenter: NewsListPresenter)

    fun inject(contactTourLeaderFragment: ContactTourLeaderFragment)

    fun inject(orderedTourFragment: OrderedTourFragment)

    @Subcomponent.Builder
    interface Builder {
        fun menuModule(menuModule: MenuModule): Builder
        fun build(): MenuComponent
    }
}
