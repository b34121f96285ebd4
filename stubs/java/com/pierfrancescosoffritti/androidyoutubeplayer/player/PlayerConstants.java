// Stand-in for the android-youtube-player library (in the package layout the code imports), a
// YouTube renderer that is not rebuilt here: the states the
// player reports.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

public class PlayerConstants {
    public enum PlayerState {
        UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
    }
}
