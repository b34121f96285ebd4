/*
 * Shows a swipeable full-screen gallery of image URLs, opened at a chosen index, with a button
 * that saves the image on the current page. The companion start puts the list and index into the
 * intent, and onCreate reads them back. It then builds an ImagePagerAdapter over the list,
 * attaches the indicator and jumps to the start index. Saving looks up the current page's link
 * through the adapter. If write permission is missing, it requests it and runs the save again once
 * it is granted. Each page is a zoomable image view created when the pager asks for it and removed
 * when the pager discards it.
 */
package com.velderex.ui.activity.media

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alexvasilkov.gestures.Settings
import com.alexvasilkov.gestures.views.GestureImageView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velderex.App
import com.velderex.R
import com.velderex.ui.activity.base.BaseRxFragmentActivity
import com.velderex.util.helpers.click
import com.velderex.util.manager.PermissionManager
import com.velderex.util.service.BitmapService
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_image_view.*

class ImageViewActivity : BaseRxFragmentActivity() {
    companion object {
        private const val LINKS_ARG = "links"
        private const val START_I = "start index"

        fun start(
                context: Context?,
                links: List<String>,
                startI: Int = 0
        ) {
            val intent = Intent(context, ImageViewActivity::class.java)
            // Wrapping the list in an ArrayList gives a Serializable value, which onCreate reads
            // back with getSerializableExtra and casts to ArrayList<String>.
            intent.putExtra(LINKS_ARG, ArrayList(links))
            intent.putExtra(START_I, startI)
            // The safe call means a null context starts nothing and throws nothing.
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getComponent().inject(this)

        setContentView(R.layout.activity_image_view)

        val links = intent.getSerializableExtra(LINKS_ARG) as ArrayList<String>

        // The adapter keeps the list so that onSaveBtnClicked can map the current page back to its
        // link.
        vpImages.adapter = ImagePagerAdapter(this, links, vpImages)

        circleIndicator.setViewPager(vpImages)

        // Passing false jumps straight to the start page without the scroll animation.
        vpImages.setCurrentItem(intent.getIntExtra(START_I, 0), false)

        click(btSave, this) {
            onSaveBtnClicked()
        }

        click(btBackArrow, this) {
            finish()
        }
    }

    private fun onSaveBtnClicked() {
        if (PermissionManager.isPermissionsGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (vpImages.adapter != null) {
                val links = (vpImages.adapter as ImagePagerAdapter).links
                // Page positions equal list indices, so currentItem picks the link shown on
                // screen, for example page 2 maps to links[2].
                val link = links[vpImages.currentItem]

                BitmapService.downloadImageToGallery(this, link)
            }
        } else {
            // Retry the save once the permission has been granted
            PermissionManager.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), Consumer<Boolean> {
                // Only a granted result triggers the retry, so a denial leaves the image unsaved.
                if (it)
                    onSaveBtnClicked()
            })
        }
    }

    private class ImagePagerAdapter(
            private val context: Context,
            val links: List<String>,
            private val viewPager: ViewPager
    ) : PagerAdapter() {
        override fun getCount(): Int {
            return links.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = GestureImageView(context)
            imageView.setBackgroundColor(Color.BLACK)
            imageView.controller.settings
                    .setMaxZoom(2f)
                    .setDoubleTapZoom(-1f)
                    .setPanEnabled(true)
                    .setZoomEnabled(true)
                    .setDoubleTapEnabled(true)
                    .setRotationEnabled(false)
                    .setRestrictRotation(false)
                    .setOverscrollDistance(0f, 0f)
                    .setOverzoomFactor(2f)
                    .setFillViewport(false)
                    .setFitMethod(Settings.Fit.INSIDE)
                    .gravity = Gravity.CENTER

            // Ties this view's pan gestures to the pager so that dragging the image and swiping
            // between pages work together.
            imageView.controller.enableScrollInViewPager(viewPager)

            Glide.with(context)
                    .load(links[position])
                    .transition(GenericTransitionOptions.with(R.anim.fade_in_glide))
                    .apply(RequestOptions().skipMemoryCache(true))
                    .into(imageView)


            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The object the pager tracks is the view returned by instantiateItem, so removing it
            // takes only a cast.
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // A plain equality check is enough because instantiateItem returns the same view it
            // adds to the container.
            return view == obj
        }

    }
}
