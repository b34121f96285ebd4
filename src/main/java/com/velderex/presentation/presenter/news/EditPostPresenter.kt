/*
 * Drives editing of an existing news post by wrapping it in an EditPostModel that holds the edited
 * title, description, photos and videos. On first attach the model's content is pushed to the
 * view. Later edits, such as added or removed media and text changes, are written into the model,
 * and most of them refresh the send button from canPost. Image decoding and video-thumbnail
 * requests run on the io scheduler, and their results are applied on the main thread. On send,
 * updatePost submits the ids, text and media changes through NewsRepository.editPost, and every
 * subscription is registered with unsubscribeOnDestroy.
 */
package com.velderex.presentation.presenter.news

import android.graphics.Bitmap
import android.widget.Toast
import com.arellomobile.mvp.InjectViewState
import com.velderex.App
import com.velderex.R
import com.velderex.Screens
import com.velderex.model.data.media.ImageFile
import com.velderex.model.data.media.VideoFile
import com.velderex.model.data.news.News
import com.velderex.model.exception.InternetException
import com.velderex.model.interactor.news.NewsInteractor
import com.velderex.model.models.post.EditPostModel
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.network.news.NewsRepository
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.news.EditPostView
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.ifEmptySet
import com.velderex.util.helpers.prepareBitmap
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showWarningToast
import com.velderex.util.provider.ErrorProvider
import com.velderex.util.service.VideoService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import ru.terrakok.cicerone.Router

@InjectViewState
class EditPostPresenter(
    editNews: News
) : BasePresenter<EditPostView>() {

    @Inject lateinit var router: Router
    @Inject lateinit var newsInteractor: NewsInteractor
    @Inject lateinit var errorProvider: ErrorProvider
    @Inject lateinit var newsRepository: NewsRepository

    /**
     * Injection must run before any handler uses the lateinit fields; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    init {
        App.component.inject(this)
    }

    /**
     * This is the single mutable edit state that every handler reads and changes, so the view and
     * the submitted request stay consistent.
     */
    private var dataModel = EditPostModel(editNews)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showVideos(dataModel.videos)
        viewState.showImages(dataModel.photos)
        viewState.bindData(dataModel.title, dataModel.description)

        // Thumbnails are fetched only for videos already on the post; with no videos, no loading
        // dialog is shown.
        if (dataModel.editItem.vids.isNotEmpty()) {
            loadVideoPreviews()
        }
    }

    fun onSendBtnClick() {
        updatePost()
    }

    fun onAttachBtnClick() {
        viewState.showMediaTypeDialogPicker()
    }

    fun onPhotosAdded(files: List<File>) {
        formatImages(files)
    }

    fun onImageDelete(image: ImageFile) {
        dataModel.removeImage(image)
        validateData()
    }

    fun onVideoDelete(video: VideoFile) {
        dataModel.removeVideo(video)
        validateData()
    }

    fun setTitle(title: String) {
        dataModel.title = title
        validateData()
    }

    fun setDescription(description: String) {
        dataModel.description = description
        validateData()
    }

    /**
     * A failed thumbnail request still adds the video, without a thumbnail, and shows a warning,
     * so the URL is never dropped.
     */
    fun addVideo(url: String) {
        unsubscribeOnDestroy(
            VideoService.getVideoThumb(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<String> {
                        val video = VideoFile(url, it)
                        dataModel.addVideo(video)
                        viewState.addVideo(video)
                    },
                    Consumer<Throwable> {
                        val video = VideoFile(url)
                        dataModel.addVideo(video)
                        viewState.addVideo(video)
                        showWarningToast(R.string.cant_load_video_thumb)
                    }
                )
        )
    }

    private fun validateData() {
        viewState.setSendButtonVisible(dataModel.canPost)
    }


    /**
     * concatMap fetches one thumbnail at a time, so videos are added in the post's order.
     * onErrorReturn turns a failed item into a VideoFile with a null thumbnail, so the stream
     * continues. For example, with vids [A, B] where B fails, A is added with its thumbnail, then
     * B without one, and completion closes the dialog.
     */
    private fun loadVideoPreviews() {
        viewState.showLoadingDialog()

        unsubscribeOnDestroy(
            Observable.fromIterable(dataModel.editItem.vids)
                .concatMap { video ->
                    val link = video.fullLink
                    VideoService.getVideoThumb(link)
                        .map<VideoFile> { thumb ->
                            VideoFile(link, thumb, true, video.id)
                        }
                        .onErrorReturn {
                            VideoFile(link, null, true, video.id)
                        }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<VideoFile> {
                        dataModel.addVideo(it)
                        viewState.addVideo(it)
                    },
                    Consumer<Throwable> {
                        viewState.closeLoadingDialog()
                    },
                    Action {
                        viewState.closeLoadingDialog()
                    }
                )
        )
    }


    /**
     * prepareBitmap runs on io. An exception for one file ends the whole stream, so any later
     * files are skipped and a single error toast is shown.
     */
    private fun formatImages(files: List<File>) {
        unsubscribeOnDestroy(
            Observable.fromIterable(files)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { it.prepareBitmap() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Bitmap> {
                        val newImage = ImageFile(it)
                        dataModel.addPhoto(newImage)
                        viewState.addImage(newImage)
                        validateData()
                    },
                    Consumer<Throwable> {
                        showErrorToast(R.string.photo_process_error)
                    }
                )
        )
    }

    /**
     * News is refreshed before the navigation stack is replaced with the success screen.
     */
    private fun onPostSuccessfullyUpdated() {
        newsInteractor.updateNews()
        router.newRootScreen(Screens.PostUpdatedFragmentScreen())
    }

    private fun updatePost() {
        viewState.showLoadingDialog()

        // Numeric ids are sent as strings, along with the current edited title and description.
        val queryParams = hashMapOf<String, String>()
        queryParams["product_id"] = dataModel.editItem.productId.toString()
        queryParams["news_id"] = dataModel.editItem.newsId.toString()
        queryParams["place_id"] = dataModel.editItem.placeId.toString()
        queryParams["group_id"] = dataModel.editItem.groupId.toString()
        queryParams["title"] = dataModel.title
        queryParams["description"] = dataModel.description

        unsubscribeOnDestroy(
            Observable.just(1)
                    .concatMap {
                        val newImages = dataModel.newBase64Images
                        val addVids = dataModel.newVideoUrls
                        // A removed item with no serverId becomes an empty string, so each list
                        // keeps one entry per removed item.
                        val delImgs = dataModel.removedPhotos.map { it.serverId ?: "" }
                        val delVids = dataModel.removedVideos.map { it.serverId ?: "" }

                        newsRepository.editPost(queryParams, newImages, delImgs, addVids, delVids)
                            .subscribeOn(Schedulers.io())
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer<BaseResponse> {
                            viewState.closeLoadingDialog()

                            // A non-successful response throws from the success consumer. RxJava
                            // routes that exception to the error consumer below, which shows its
                            // text in a toast.
                            if (it.isSuccessful()) {
                                onPostSuccessfullyUpdated()
                            } else {
                                throw InternetException(it.getErrorStr(App.component.context()))
                            }
                        },
                        Consumer<Throwable> {
                            it.printStackTrace()

                            showErrorToast(
                                errorProvider.convertExceptionToText(it).ifEmptySet(
                                    getString(R.string.unknown_error)
                                ),
                                Toast.LENGTH_LONG
                            )

                            viewState.closeLoadingDialog()
                        }
                    )
        )
    }

}
