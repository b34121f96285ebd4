// Stand-in for the android-youtube-player library (in the package layout the code imports), a
// YouTube renderer that is not rebuilt here: told when the view
// enters or leaves full screen.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public interface YouTubePlayerFullScreenListener {
    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
