// Stand-in for the android-youtube-player library (in the package layout the code imports), a
// YouTube renderer that is not rebuilt here: the controls drawn
// over the player; the full screen button can be hidden.
package com.pierfrancescosoffritti.androidyoutubeplayer.ui;

import android.view.View;

public class PlayerUIController {
    private final View fullScreenButton;

    public PlayerUIController(View fullScreenButton) {
        this.fullScreenButton = fullScreenButton;
    }

    public void showFullscreenButton(boolean show) {
        fullScreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
