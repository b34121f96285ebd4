/*
 * Collects a post's title, description and media, tracking server-side items that the user removes
 * and giving the new media in upload form.
 */
package com.velderex.model.models.post

import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile
import com.velderex.util.helpers.toBase64

open class CreatePostModel {

    /**
     * Posting needs a title of at least four characters.
     */
    val canPost get() = title.length >= 4

    var title = ""
    var description = ""
    val photos = mutableListOf<ImageFile>()
    val videos = mutableListOf<VideoFile>()

    val removedPhotos = mutableListOf<ImageFile>()
    val removedVideos = mutableListOf<VideoFile>()

    /**
     * Only items already on the server are remembered as removed; local ones are simply dropped.
     */
    fun removeImage(image: ImageFile) {
        photos.remove(image)
        if (image.isOnServer) {
            removedPhotos.add(image)
        }
    }

    fun removeVideo(video: VideoFile) {
        videos.remove(video)
        if (video.isOnServer) {
            removedVideos.add(video)
        }
    }

    fun addVideo(video: VideoFile) {
        videos.add(video)
    }

    fun addPhoto(image: ImageFile) {
        photos.add(image)
    }

    val newBase64Images: List<String>
        get() {
            // Only local photos with loaded image data are encoded; server photos are left out.
            return photos.filterNot { it.isOnServer }
                .filter { it.image != null }
                .map { it.image?.toBase64() ?: throw UnknownError() }
        }

    val newVideoUrls: List<String>
        get() {
            return videos.filterNot { it.isOnServer }
                .map { it.url }
        }
}
