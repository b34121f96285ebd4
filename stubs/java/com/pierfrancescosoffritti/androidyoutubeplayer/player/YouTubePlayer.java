// Stand-in for the android-youtube-player library (in the package layout the code imports), a
// YouTube renderer that is not rebuilt here: the player the
// code drives once the view is initialized.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

public interface YouTubePlayer {
    /** Shows the video at startSeconds without playing it. */
    void cueVideo(String videoId, float startSeconds);

    /** Shows the video and plays it from startSeconds. */
    void loadVideo(String videoId, float startSeconds);

    void pause();

    boolean addListener(YouTubePlayerListener listener);
}
