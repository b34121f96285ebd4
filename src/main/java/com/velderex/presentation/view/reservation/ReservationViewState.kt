/*
 * View state for ReservationView; having no view methods, it queues nothing.
 */
package com.velderex.presentation.view.reservation

import com.arellomobile.mvp.viewstate.MvpViewState

class `ReservationView$$State` : MvpViewState<ReservationView>(), ReservationView
