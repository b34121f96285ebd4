package com.velderex.di.scope

import javax.inject.Scope

/**
 * Marks bindings that live as long as one built ReservationComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ReservationScope
