// Stand-in for Firebase Analytics' Kotlin extensions (firebase-analytics-ktx), which no registry
// here serves: Firebase.analytics, one FirebaseAnalytics for the whole app.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
