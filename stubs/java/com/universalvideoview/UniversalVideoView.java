// Stand-in for the UniversalVideoView library, which no registry here serves: a SurfaceView that
// plays a video URL with the platform MediaPlayer once its surface exists, driven by a
// UniversalMediaController, and tells its VideoViewCallback when it starts, pauses, buffers or
// goes in or out of full screen (the callback lays the view out for full screen).
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Nothing here overrides onMeasure, so the view is sized like any SurfaceView and does not keep
 * the video's aspect ratio, unlike the library, which measures itself from the video's width and
 * height.
 */
public class UniversalVideoView extends SurfaceView implements UniversalMediaController.MediaPlayerControl, SurfaceHolder.Callback {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private Uri uri;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean fullscreen;
    private UniversalMediaController mediaController;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private VideoViewCallback videoViewCallback;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMediaController(UniversalMediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        openVideo();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        videoViewCallback = callback;
    }

    private void openVideo() {
        if (uri == null || surfaceHolder == null) return;
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            if (startWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> {
            if (mediaController != null) mediaController.showComplete();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (videoViewCallback != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) videoViewCallback.onBufferingStart(mp);
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) videoViewCallback.onBufferingEnd(mp);
            }
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mediaController != null) {
                mediaController.hideLoading();
                mediaController.showComplete();
            }
            return true;
        });
        try {
            player.setDataSource(getContext(), uri);
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (mediaController != null) mediaController.hideLoading();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        release();
    }

    @Override
    public void start() {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.start();
            startWhenPrepared = false;
            if (videoViewCallback != null) videoViewCallback.onStart(mediaPlayer);
        } else {
            startWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (videoViewCallback != null) videoViewCallback.onPause(mediaPlayer);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Hides the status bar in full screen; the callback sizes the view. */
    @Override
    public void setFullscreen(boolean fullscreen) {
        // Unlike the library, which also resizes the view and requests landscape orientation on
        // the activity when going full screen, this stub only toggles the full-screen window flag
        // and tells the callback.
        this.fullscreen = fullscreen;
        Activity activity = activity();
        if (activity != null) {
            if (fullscreen) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (videoViewCallback != null) videoViewCallback.onScaleChange(fullscreen);
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
