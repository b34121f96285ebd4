// Stand-in for the nguyenhoanglam ImagePicker library, which no registry here serves: the builder
// that opens the picker for a fragment. The picker (ImagePickerActivity) answers the fragment's
// onActivityResult with request code 100 and the chosen images under "ImagePickerImages".
// The stand-in picks through the system's own image chooser, so the colours, titles and the
// folder/camera switches that style the library's own gallery screen are taken but not shown.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ImagePicker {
    static final int RC_PICK_IMAGES = 100;
    static final String EXTRA_IMAGES = "ImagePickerImages";

    static final String EXTRA_MULTIPLE = "ImagePickerMultiple";
    static final String EXTRA_MAX_SIZE = "ImagePickerMaxSize";
    static final String EXTRA_TITLE = "ImagePickerTitle";
    static final String EXTRA_LIMIT_MESSAGE = "ImagePickerLimitMessage";
    static final String EXTRA_KEEP_SCREEN_ON = "ImagePickerKeepScreenOn";

    private final Fragment fragment;
    private boolean multipleMode = true;
    private int maxSize = Integer.MAX_VALUE;
    private String folderTitle;
    private String limitMessage;
    private boolean keepScreenOn;

    private ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImagePicker with(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    public ImagePicker setToolbarColor(String color) {
        return this;
    }

    public ImagePicker setStatusBarColor(String color) {
        return this;
    }

    public ImagePicker setToolbarTextColor(String color) {
        return this;
    }

    public ImagePicker setToolbarIconColor(String color) {
        return this;
    }

    public ImagePicker setProgressBarColor(String color) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        return this;
    }

    public ImagePicker setCameraOnly(boolean cameraOnly) {
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
        return this;
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    /** Title of the system chooser. */
    public ImagePicker setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
        return this;
    }

    public ImagePicker setDoneTitle(String doneTitle) {
        return this;
    }

    /** Shown when more images than the max size were chosen (only the first ones are kept). */
    public ImagePicker setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
        return this;
    }

    public ImagePicker setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Ignored here, unlike the library, whose gallery then shows Done with nothing picked.
     */
    public ImagePicker setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
        return this;
    }

    public ImagePicker setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }

    public void start() {
        Intent intent = new Intent(fragment.requireContext(), ImagePickerActivity.class)
                .putExtra(EXTRA_MULTIPLE, multipleMode)
                .putExtra(EXTRA_MAX_SIZE, maxSize)
                .putExtra(EXTRA_TITLE, folderTitle)
                .putExtra(EXTRA_LIMIT_MESSAGE, limitMessage)
                .putExtra(EXTRA_KEEP_SCREEN_ON, keepScreenOn);
        fragment.startActivityForResult(intent, RC_PICK_IMAGES);
    }
}
