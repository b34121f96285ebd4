package com.velderex.util.manager

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import io.reactivex.functions.Consumer

/**
 * Checks and requests runtime permissions.
 */
object PermissionManager {
    private const val REQUEST_FRAGMENT_TAG = "permission request"

    /**
     * True when every permission is granted; false without a context.
     */
    fun isPermissionsGranted(context: Context?, vararg permissions: String): Boolean =
            context != null && permissions.all {
                // An empty list of permissions counts as granted.
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }

    /**
     * Asks the user for the permissions; [callback] gets true when all of them were granted.
     */
    fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, callback: Consumer<Boolean>) {
        request(activity, activity.supportFragmentManager, permissions, callback)
    }

    fun requestPermissions(fragment: Fragment, permissions: Array<String>, callback: Consumer<Boolean>) {
        // requireContext throws if the fragment is not attached.
        request(fragment.requireContext(), fragment.childFragmentManager, permissions, callback)
    }

    private fun request(context: Context, fragmentManager: FragmentManager, permissions: Array<String>, callback: Consumer<Boolean>) {
        // When everything is already granted the callback answers at once and no fragment is
        // added.
        if (isPermissionsGranted(context, *permissions)) {
            callback.accept(true)
            return
        }
        val requestFragment = PermissionRequestFragment()
        requestFragment.arguments = Bundle().apply { putStringArray(PermissionRequestFragment.PERMISSIONS_ARG, permissions) }
        // The callback lives in a field, not in the arguments, so it is not restored with the
        // fragment.
        requestFragment.callback = callback
        // commitAllowingStateLoss lets a request start after the state has been saved instead of
        // throwing.
        fragmentManager.beginTransaction()
                .add(requestFragment, REQUEST_FRAGMENT_TAG)
                .commitAllowingStateLoss()
    }

    /**
     * A fragment without a view that asks for the permissions once it is created, passes the
     * answer on and removes itself.
     */
    class PermissionRequestFragment : Fragment() {
        companion object {
            const val PERMISSIONS_ARG = "permissions"
            /**
             * Lets onRequestPermissionsResult ignore answers to other requests.
             */
            private const val REQUEST_CODE = 4100
        }

        var callback: Consumer<Boolean>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment brought back after the process died has lost its callback.
            if (callback == null) {
                removeSelf()
                return
            }
            // Without the array in the arguments, an empty one is asked for.
            @Suppress("DEPRECATION")
            requestPermissions(requireArguments().getStringArray(PERMISSIONS_ARG) ?: arrayOf(), REQUEST_CODE)
        }

        @Suppress("DEPRECATION")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (requestCode != REQUEST_CODE) return
            // An empty result, as when the request is interrupted, counts as refused.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            callback?.accept(granted)
            // Removed after answering, so the fragment manager does not keep it.
            removeSelf()
        }

        private fun removeSelf() {
            // The manager it was added to: the activity's, or the host fragment's child manager.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
