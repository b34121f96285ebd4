package com.velderex.di.scope

import javax.inject.Scope

/**
 * Marks bindings that live as long as one built AuthComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthScope
