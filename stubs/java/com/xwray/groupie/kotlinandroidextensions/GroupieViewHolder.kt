// Stand-in for groupie-kotlin-android-extensions, which no registry here serves: a view holder
// that is a LayoutContainer, so items can reach the views of their layout through containerView.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View
import kotlinx.android.extensions.LayoutContainer

open class GroupieViewHolder(override val containerView: View) :
    com.xwray.groupie.GroupieViewHolder(containerView), LayoutContainer
