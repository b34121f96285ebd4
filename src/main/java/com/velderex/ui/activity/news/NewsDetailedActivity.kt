/*
 * Opens a detail screen for a single News item. A caller builds the launch Intent with getIntent,
 * which stores the News under NEWS_ARG. Moxy later calls providePresenter, which reads that same
 * extra back to build NewsDetailedPresenter. The activity itself only inflates the shared simple
 * layout.
 */
package com.velderex.ui.activity.news

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.velderex.R
import com.velderex.model.data.news.News
import com.velderex.presentation.presenter.news.NewsDetailedPresenter
import com.velderex.presentation.view.BaseMvpView
import com.velderex.ui.activity.base.BaseMvpFragmentActivity

class NewsDetailedActivity : BaseMvpFragmentActivity(), BaseMvpView {

    @InjectPresenter
    lateinit var presenter: NewsDetailedPresenter

    companion object {
        private const val NEWS_ARG = "news arg"

        /**
         * The News goes in as a Serializable extra, which is the form providePresenter reads it
         * back in.
         */
        fun getIntent(context: Context?, news: News): Intent {
            val intent = Intent(context, NewsDetailedActivity::class.java)
            intent.putExtra(NEWS_ARG, news)
            return intent
        }

        const val TAG = "NewsDetailedActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
    }

    @ProvidePresenter
    fun providePresenter(): NewsDetailedPresenter =
        NewsDetailedPresenter(intent.getSerializableExtra(NEWS_ARG) as News)
}
