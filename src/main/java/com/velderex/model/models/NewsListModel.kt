/*
 * Holds the news list and reports whether it has any items.
 */
package com.velderex.model.models

import com.velderex.model.data.news.News

class NewsListModel {
    var newsList: List<News> = emptyList()

    val hasNews: Boolean get() = newsList.isNotEmpty()
}
