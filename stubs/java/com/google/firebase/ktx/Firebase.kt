// Stand-in for Firebase's Kotlin extensions (firebase-common-ktx), which no registry here serves:
// the object the Firebase services hang from as extension properties.
package com.google.firebase.ktx

object Firebase
