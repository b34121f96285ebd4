/*
 * Decides how to open a post's detail screen once, on first view attach. If the given News is
 * flagged needToLoad, the full post is fetched by newsId behind a loading dialog, and the
 * navigation root is replaced with the detail screen for the fetched item. Otherwise the detail
 * screen opens directly with the given item. On failure, the converted error text is shown if
 * there is any, and the router exits the current screen.
 */
package com.velderex.presentation.presenter.news

import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.Screens
import com.velderex.model.data.news.News
import com.velderex.model.network.news.NewsRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.BaseMvpView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.provider.ErrorProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.terrakok.cicerone.Router

@InjectViewState
class NewsDetailedPresenter(
    private val news: News
) : BasePresenter<BaseMvpView>() {

    @Inject lateinit var router: Router
    @Inject lateinit var newsRepository: NewsRepository
    @Inject lateinit var errorProvider: ErrorProvider

    /**
     * Injection must run before onFirstViewAttach uses the router and repository.
     */
    init {
        App.component.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        if (news.needToLoad) {
            loadNewsDetailed()
        } else {
            router.newRootScreen(Screens.NewsDetailedFragmentScreen(news))
        }
    }

    private fun loadNewsDetailed() {
        viewState.showLoadingDialog()

        unsubscribeOnDestroy(
            newsRepository.getNewsDetailed(news.newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        viewState.closeLoadingDialog()
                        router.newRootScreen(Screens.NewsDetailedFragmentScreen(it))
                    },
                    {
                        viewState.closeLoadingDialog()
                        val errorText = errorProvider.convertExceptionToText(it)
                        // An empty error text suppresses the toast, but exit still runs, so the
                        // user leaves the screen either way.
                        if (errorText.isNotEmpty()) {
                            showErrorToast(errorText, Toast.LENGTH_LONG)
                        }
                        router.exit()
                    }
                )
        )
    }

}
