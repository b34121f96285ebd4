// Stand-in for groupie-kotlin-android-extensions, which no registry here serves: an item whose
// view holder is the LayoutContainer one of this package.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

abstract class Item : com.xwray.groupie.Item<GroupieViewHolder>() {

    override fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)
}
