/*
 * Drives the create-post screen. On first attach it loads tour and group filter options and styles
 * the spinners from them; it leaves the screen if loading fails or no tour is available. Title,
 * description, photos and videos are collected in a CreatePostModel, and most edits re-check
 * canPost to toggle the send button. Photos become bitmaps through prepareBitmap on an io thread,
 * and video thumbnails are fetched with a fallback to none. Sending merges the current filters
 * with title and description, posts them with the media, and on success refreshes news and
 * replaces the navigation root.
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
import com.velderex.model.exception.InternetException
import com.velderex.model.interactor.news.NewsInteractor
import com.velderex.model.models.filter.PostFilterModel
import com.velderex.model.models.post.CreatePostModel
import com.velderex.model.network.data.response.BaseResponse
import com.velderex.model.network.news.NewsRepository
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.news.AddPostView
import com.velderex.util.helpers.getString
import com.velderex.util.helpers.ifEmptySet
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.prepareBitmap
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showInfoToast
import com.velderex.util.helpers.showWarningToast
import com.velderex.util.provider.ErrorProvider
import com.velderex.util.service.VideoService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import ru.terrakok.cicerone.Router

/**
 * Moxy routes viewState calls through a generated state that replays them to a view that attaches
 * again.
 */
@InjectViewState
class AddPostPresenter(filterPreset: String?) : BasePresenter<AddPostView>() {

    @Inject
    lateinit var newsInteractor: NewsInteractor

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var newsRepository: NewsRepository

    @Inject
    lateinit var errorProvider: ErrorProvider

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var router: Router

    /**
     * Holds the post being composed and is the only source addPost reads title, description and
     * media from.
     */
    private val dataModel: CreatePostModel
    /**
     * Built from the constructor's preset; it supplies tour and group lists, positions, and the
     * filter map merged into the request.
     */
    private val filterModel: PostFilterModel

    init {
        // Injection must run first, because the next lines read userPreferences, a lateinit field
        // that would throw if still unset.
        App.component.inject(this)
        dataModel = CreatePostModel()
        filterModel = PostFilterModel(userPreferences.getUserLocalBlocking(), filterPreset)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadFilters()
        // Media come from dataModel rather than empty lists, so the view reflects whatever the
        // model already holds.
        viewState.showImages(dataModel.photos)
        viewState.showVideos(dataModel.videos)
    }

    fun onSendBtnClick() {
        addPost()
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

    fun onTourChanged(tourKey: String) {
        filterModel.onTourChanged(tourKey)
        // Only the group spinner is restyled; its names and position are read again from
        // filterModel after the tour change.
        styleGroupSpinner()
    }

    fun onGroupChanged(tourKey: String, pos: Int) {
        // The group spinner is not restyled here, since it already shows the chosen position.
        filterModel.onGroupChanged(tourKey, pos)
    }

    fun setTitle(title: String) {
        dataModel.title = title
        validateData()
    }

    fun setDescription(description: String) {
        dataModel.description = description
        validateData()
    }

    fun addVideo(url: String) {
        val sub = VideoService.getVideoThumb(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val videoFile = VideoFile(url, result)
                dataModel.addVideo(videoFile)
                viewState.addVideo(videoFile)
            }, {
                // The video is still added, just without a thumbnail
                val videoFile = VideoFile(url)
                dataModel.addVideo(videoFile)
                viewState.addVideo(videoFile)
                showWarningToast(R.string.cant_load_video_thumb)
            })

        unsubscribeOnDestroy(sub)
    }

    private fun styleFilters() {
        // When hasAvailableTours is false, neither spinner is styled; the user gets a toast and
        // the screen exits.
        if (filterModel.hasAvailableTours) {
            styleTourSpinner()
            styleGroupSpinner()
        } else {
            onNoActualTours()
        }
    }

    private fun styleTourSpinner() {
        viewState.styleTourSpinner(filterModel.tourNames, filterModel.tourKeys, filterModel.currentTourPos)
    }

    private fun styleGroupSpinner() {
        val groupNames = filterModel.groupNames
        val tourKey = filterModel.currentTourKey
        // A non-empty name list and a current tour key are both needed, otherwise the spinner is
        // hidden rather than shown empty.
        if (groupNames.isNotEmpty() && tourKey != null) {
            viewState.styleGroupSpinner(groupNames, tourKey, filterModel.currentGroupPos)
            viewState.setGroupSpinnerVisibility(true)
        } else {
            viewState.setGroupSpinnerVisibility(false)
        }
    }

    private fun validateData() {
        viewState.setSendButtonVisible(dataModel.canPost)
    }

    private fun onNoActualTours() {
        showInfoToast(R.string.no_actual_tours, Toast.LENGTH_LONG)
        router.exit()
    }

    private fun loadFilters() {
        viewState.showLoadingDialog()

        val sub = userRepository.getLeaderFilters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState.closeLoadingDialog()
                // Throwing inside this onNext makes RxJava dispose the stream and pass the
                // InternetException to the error handler below, so a failed response is handled
                // like a network error.
                if (response.isSuccessful) {
                    filterModel.setFilters(response)
                    styleFilters()
                } else throw InternetException(response.getErrorStr(App.component.context()))
            }, { throwable ->
                throwable.printStackTrace()
                viewState.closeLoadingDialog()
                val errorMsg = errorProvider.convertExceptionToText(throwable)
                // An empty message skips the toast, but the screen is left on every failure.
                if (errorMsg.isNotEmpty()) {
                    showErrorToast(errorMsg, Toast.LENGTH_LONG)
                }
                router.exit()
            })

        unsubscribeOnDestroy(sub)
    }

    private fun formatImages(files: List<File>) {
        // Each file is mapped on its own, so images appear one by one. An error ends the stream:
        // with three files where the second fails, the first stays added, a toast shows and the
        // third is never processed.
        val sub = Observable.fromIterable(files)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { file -> prepareBitmap(file) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap: Bitmap ->
                val imgFile = ImageFile(bitmap)
                dataModel.addPhoto(imgFile)
                viewState.addImage(imgFile)
                validateData()
            }, {
                showErrorToast(R.string.photo_process_error)
            })

        unsubscribeOnDestroy(sub)
    }

    private fun onPostSuccessfullyAdded() {
        newsInteractor.updateNews()
        // newRootScreen clears the back stack, so going back from the success screen does not
        // return to this form.
        router.newRootScreen(Screens.PostCreatedFragmentScreen())
    }

    private fun addPost() {
        viewState.showLoadingDialog()
        // A copy, so title and description never enter filterModel.filters and a later send starts
        // from the plain filter map.
        val queryParams = HashMap(filterModel.filters)
        queryParams["title"] = dataModel.title
        queryParams["description"] = dataModel.description
        // The media payload is built inside concatMap so the encoding runs on the io thread
        val sub = Observable.just(1)
            .concatMap {
                val images = dataModel.newBase64Images
                val videos = dataModel.newVideoUrls
                newsRepository.addPost(queryParams, images, videos).subscribeOn(Schedulers.io())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: BaseResponse ->
                viewState.closeLoadingDialog()
                if (response.isSuccessful) {
                    onPostSuccessfullyAdded()
                } else throw InternetException(response.getErrorStr(App.component.context()))
            }, { throwable ->
                throwable.printStackTrace()
                // Unlike loadFilters, a failure here keeps the screen open and always shows a
                // toast, so the user can send again.
                val errorMsg = errorProvider.convertExceptionToText(throwable).ifEmptySet(getString(R.string.unknown_error))
                showErrorToast(errorMsg, Toast.LENGTH_LONG)
                viewState.closeLoadingDialog()
            })

        unsubscribeOnDestroy(sub)
    }
}
