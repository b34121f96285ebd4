/*
 * Prefills the post model from an existing news item for editing.
 */
package com.velderex.model.models.post

import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.news.News

class EditPostModel(
    val editItem: News,
) : CreatePostModel() {

    init {
        title = editItem.title
        description = editItem.shortDescription

        // Photos are rebuilt from the news images' url and id.
        photos.addAll(
            editItem.imgs.map { ImageFile(it.url, it.id) }
        )
    }
}
