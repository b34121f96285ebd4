/*
 * Drives the screen where the user enters certificate data for an ordered tour. On first attach it
 * loads the reference certificate for the order and binds the selected child's data. Each input
 * check compares the user's data with that reference to enable the send button. Sending posts the
 * number and the reformatted expiry date to the server. Success posts a sticky finished event and
 * leaves the screen, and a load failure leaves the screen too.
 */
package com.velderex.presentation.presenter.certificate

import android.widget.Toast

import androidx.core.os.bundleOf

import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velderex.App
import com.velderex.R
import com.velderex.RuntimeData
import com.velderex.model.data.certificate.Certificate
import com.velderex.model.data.tour.Activity
import com.velderex.model.event.ActivityFinishedEvent
import com.velderex.model.exception.InternetException
import com.velderex.model.network.tour.TourRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.presentation.presenter.BasePresenter
import com.velderex.presentation.view.certificate.CertificateView
import com.velderex.util.helpers.isNotEmpty
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.showSuccessToast
import com.velderex.util.provider.ErrorProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import ru.terrakok.cicerone.Router

@InjectViewState
class CertificatePresenter(private val orderId: Long) : BasePresenter<CertificateView>() {

	@Inject
	lateinit var router: Router
	@Inject
	lateinit var tourRepository: TourRepository
	@Inject
	lateinit var errorProvider: ErrorProvider
	@Inject
	lateinit var userPreferences: UserPreferences

	/**
	 * Reference values from the server; it stays null until loading succeeds, so isInputValid
	 * returns false until then.
	 */
	private var certificateStandard: CertificateData? = null

	/**
	 * Parses user-entered expiry dates such as 31/12/2099; outputSdf then rewrites that date as
	 * 2099-12-31 for the save request.
	 */
	private val inputSdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
	private val outputSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

	init {
		App.component.inject(this)
		Firebase.analytics.logEvent(
			"view_item",
			bundleOf("content" to "Certificate Input",
				"content_type" to "Ordered Tour",
				"item_id" to orderId.toString()))
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		getCertificateInfo()
		bindChildData()
	}

	fun onSendBtnClick(certificateData: CertificateData) {
		saveCertificateInfo(certificateData)
	}

	fun validate(certificateData: CertificateData) {
		viewState.setSendButtonEnabled(isInputValid(certificateData))
	}

	/**
	 * Valid only when the code matches the reference ignoring case and is non-empty, year and tour
	 * match exactly, and the expiry is a ten-character dd/MM/yyyy string later than now.
	 */
	private fun isInputValid(certificateData: CertificateData): Boolean {
		val certStand = certificateStandard ?: return false

		//Если дата просрочки задета, сравниваем ее с текущей
		var isExpiredGood = false
		if (certificateData.expired.length == 10) {
			// A parse failure is swallowed and leaves isExpiredGood false, so the check fails
			// instead of crashing.
			try {
				val date = inputSdf.parse(certificateData.expired)
				isExpiredGood = date.after(Date())
			} catch (e: Exception) {}
		}

		return (certificateData.code.toLowerCase() == certStand.code.toLowerCase()
				&& certificateData.year == certStand.year
				&& certificateData.tour == certStand.tour
				&& certificateData.code.isNotEmpty()
				&& isExpiredGood)
	}

	private fun getCertificateInfo() {
		viewState.showLoadingDialog()
		val disposable = tourRepository.getCertificateInfo(orderId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ certificateResponse ->
				viewState.closeLoadingDialog()
				if (certificateResponse.isSuccessful()) {
					certificateStandard = convertResponseToStandard(certificateResponse)
				} else {
					// A non-successful response becomes an InternetException carrying the server's
					// error text.
					throw InternetException(certificateResponse.getErrorStr(App.component.context()))
				}
			},
				{ throwable ->
					throwable.printStackTrace()
					viewState.closeLoadingDialog()
					val errorStr = errorProvider.convertExceptionToText(throwable)
					if (errorStr.isNotEmpty())
						showErrorToast(errorStr, Toast.LENGTH_LONG)
					// Any load error closes the screen, since without certificateStandard no input
					// could ever pass validation.
					router.exit()
				})
		unsubscribeOnDestroy(disposable)
	}

	private fun bindChildData() {
		val user = userPreferences.getUserLocalBlocking()
		// If no child matches the selected id, the view gets no child data.
		val child = user.childrens.find { it.childId == RuntimeData.selectedChildId } ?: return
		if (child.childPatronimic.isNullOrEmpty())
			// This changes the stored child object itself, so an empty patronymic is shown as a
			// single space.
			child.childPatronimic = " "
		viewState.bindChildData(child)
	}

	private fun saveCertificateInfo(certificateData: CertificateData) {
		// Expects expired to parse as dd/MM/yyyy; the server receives the number field, not the
		// code.
		val stringDate = outputSdf.format(inputSdf.parse(certificateData.expired))

		viewState.showLoadingDialog()
		val disposable = tourRepository.saveCertificateInfo(orderId, certificateData.number, stringDate)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ baseResponse ->
				viewState.closeLoadingDialog()
				if (baseResponse.isSuccessful()) {
					onCertificateSuccessfullySent()
				} else {
					throw InternetException(baseResponse.getErrorStr(App.component.context()))
				}
			},
				{ throwable ->
					throwable.printStackTrace()
					viewState.closeLoadingDialog()
					val errorStr = errorProvider.convertExceptionToText(throwable)
					if (errorStr.isNotEmpty())
						// Unlike a load failure, a send failure keeps the screen open so the user
						// can try again.
						showErrorToast(errorStr, Toast.LENGTH_LONG)
				})
		unsubscribeOnDestroy(disposable)
	}

	private fun onCertificateSuccessfullySent() {
		showSuccessToast(R.string.you_cert_was_sent)
		// Sticky, so a subscriber registering after this screen closes still receives the order id
		// and the certificate activity type.
		EventBus.getDefault().postSticky(ActivityFinishedEvent(orderId, Activity.TYPE_CERTIFICATE.toLong()))
		router.exit()
	}

	private fun convertResponseToStandard(response: Certificate): CertificateData {
		val year = response.getAllowed().getYear()
		var tour = response.getSmena()[response.getAllowed().getSmena()]
		val code = response.getCode()[response.getAllowed().getCode()].getCode()
		// Roman shift numerals are converted to arabic ones
		tour = when (tour) {
			"I" -> "1"
			"II" -> "2"
			"III" -> "3"
			"IV" -> "4"
			"V" -> "5"
			"VI" -> "6"
			"VII" -> "7"
			"VIII" -> "8"
			"IX" -> "9"
			"X" -> "10"
			else -> tour
		}
		return CertificateData(code, year, tour)
	}

	class CertificateData {

		var code: String = ""
		var year: Int = 0
		var tour: String = ""
		var number: String = ""
		var expired: String = ""

		/**
		 * Builds the server reference; number and expired stay empty.
		 */
		constructor(code: String, year: Int, tour: String) {
			this.code = code
			this.year = year
			this.tour = tour
		}

		/**
		 * Holds the full user input, including the certificate number and the expiry text.
		 */
		constructor(code: String, year: Int, tour: String, number: String, expired: String) {
			this.code = code
			this.year = year
			this.tour = tour
			this.number = number
			this.expired = expired
		}
	}
}
