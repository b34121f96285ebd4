// Stand-in for the android-youtube-player library (in the package layout the code imports), a
// YouTube renderer that is not rebuilt here: a plain view in the player's place. It draws no
// video; it shows the video id, the state and the second reached, has Play/Pause and full screen
// buttons, and reports to the listeners as the player would: after initialize the player is handed
// to the init listener, then the listeners hear onReady; cueVideo/loadVideo/pause report the new
// state and second, and while playing the second goes up once a second. It follows the lifecycle
// it observes: paused on stop, released on destroy. Full screen stretches the view over its parent
// and tells the full screen listeners.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final TextView label;
    private final Button playPauseButton;
    private final Button fullScreenButton;
    private final PlayerUIController playerUIController;
    private Player player;
    private boolean isFullScreen;
    private int normalWidth;
    private int normalHeight;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setText("YouTube");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        playPauseButton = new Button(context);
        playPauseButton.setText("Play");
        playPauseButton.setEnabled(false);
        playPauseButton.setOnClickListener(v -> {
            if (player == null) return;
            if (player.state == PlayerConstants.PlayerState.PLAYING) player.pause();
            else player.play();
        });
        controls.addView(playPauseButton);
        fullScreenButton = new Button(context);
        fullScreenButton.setText("Full screen");
        fullScreenButton.setOnClickListener(v -> toggleFullScreen());
        controls.addView(fullScreenButton);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        playerUIController = new PlayerUIController(fullScreenButton);
    }

    /** A view with no fixed height takes the 16:9 height of its width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Makes the player; the init listener gets it, then its listeners hear onReady. The network
     * flag is taken but has no use: nothing is loaded.
     */
    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        if (player != null) return;
        Player newPlayer = new Player();
        player = newPlayer;
        playPauseButton.setEnabled(true);
        handler.post(() -> {
            if (player != newPlayer) return;
            initListener.onInitSuccess(newPlayer);
            handler.post(() -> {
                if (player != newPlayer) return;
                newPlayer.setState(PlayerConstants.PlayerState.UNSTARTED);
                for (YouTubePlayerListener listener : newPlayer.listenersCopy()) listener.onReady();
            });
        });
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void enterFullScreen() {
        if (isFullScreen) return;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            normalWidth = params.width;
            normalHeight = params.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        isFullScreen = true;
        fullScreenButton.setText("Exit full screen");
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) listener.onYouTubePlayerEnterFullScreen();
    }

    public void exitFullScreen() {
        if (!isFullScreen) return;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = normalWidth;
            params.height = normalHeight;
            setLayoutParams(params);
        }
        isFullScreen = false;
        fullScreenButton.setText("Full screen");
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) listener.onYouTubePlayerExitFullScreen();
    }

    public void toggleFullScreen() {
        if (isFullScreen) exitFullScreen();
        else enterFullScreen();
    }

    /** Stops the player for good; its listeners hear nothing more. */
    public void release() {
        if (player != null) {
            player.stopTicking();
            player.listeners.clear();
            player = null;
        }
        playPauseButton.setEnabled(false);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP && player != null) player.pause();
        else if (event == Lifecycle.Event.ON_DESTROY) release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) player.stopTicking();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (player != null && player.state == PlayerConstants.PlayerState.PLAYING) player.startTicking();
    }

    private class Player implements YouTubePlayer {
        private final List<YouTubePlayerListener> listeners = new ArrayList<>();
        private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNKNOWN;
        private String videoId;
        private float second;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                // The reported second rises by one whole second per tick, whereas the library
                // passes on the playing time as the embedded web player reports it, in fractions
                // of a second.
                setSecond(second + 1);
                handler.postDelayed(this, 1000);
            }
        };

        List<YouTubePlayerListener> listenersCopy() {
            return new ArrayList<>(listeners);
        }

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            if (listeners.contains(listener)) return false;
            return listeners.add(listener);
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            stopTicking();
            this.videoId = videoId;
            setSecond(startSeconds);
            setState(PlayerConstants.PlayerState.VIDEO_CUED);
        }

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            setSecond(startSeconds);
            play();
        }

        void play() {
            if (videoId == null || player != this) return;
            setState(PlayerConstants.PlayerState.PLAYING);
            startTicking();
        }

        @Override
        public void pause() {
            if (state != PlayerConstants.PlayerState.PLAYING) return;
            stopTicking();
            setState(PlayerConstants.PlayerState.PAUSED);
        }

        void startTicking() {
            handler.removeCallbacks(tick);
            if (isAttachedToWindow()) handler.postDelayed(tick, 1000);
        }

        void stopTicking() {
            handler.removeCallbacks(tick);
        }

        void setState(PlayerConstants.PlayerState newState) {
            state = newState;
            playPauseButton.setText(newState == PlayerConstants.PlayerState.PLAYING ? "Pause" : "Play");
            showLabel();
            for (YouTubePlayerListener listener : listenersCopy()) listener.onStateChange(newState);
        }

        void setSecond(float newSecond) {
            second = newSecond;
            showLabel();
            for (YouTubePlayerListener listener : listenersCopy()) listener.onCurrentSecond(newSecond);
        }

        private void showLabel() {
            int whole = (int) second;
            label.setText(String.format(Locale.ROOT, "YouTube %s\n%s %d:%02d",
                    videoId == null ? "" : videoId, state.name().toLowerCase(Locale.ROOT), whole / 60, whole % 60));
        }
    }
}
