package com.velderex.ui.activity.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every activity of the app: an AppCompat activity that hosts fragments. (No screen binds
 * Rx streams to an activity's lifecycle, so it offers no such binding; the fragments do, through
 * BaseRxFragment.)
 */
abstract class BaseRxFragmentActivity : AppCompatActivity()
