// Stand-in for the UniversalVideoView library, which no registry here serves: the controls laid
// over a UniversalVideoView: a loading text (id loading_text, whose text the caller sets), a
// Play button shown when playback is done or not yet started, and a bar with Play/Pause and
// full screen buttons. The id loading_text is declared in stubs/res/values/universalvideoview.xml.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's controller, this one has no seek bar or time and never hides itself.
 */
public class UniversalMediaController extends FrameLayout {

    /** What the controller drives. */
    public interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        boolean isFullscreen();

        void setFullscreen(boolean fullscreen);
    }

    private final TextView loadingText;
    private final Button centerPlayButton;
    private final Button playPauseButton;
    private final Button fullscreenButton;
    private MediaPlayerControl player;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadingText = new TextView(context);
        loadingText.setId(context.getResources().getIdentifier("loading_text", "id", context.getPackageName()));
        loadingText.setTextColor(Color.WHITE);
        loadingText.setVisibility(GONE);
        addView(loadingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        centerPlayButton = new Button(context);
        centerPlayButton.setText("Play");
        centerPlayButton.setVisibility(GONE);
        centerPlayButton.setOnClickListener(v -> play());
        addView(centerPlayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        playPauseButton = new Button(context);
        playPauseButton.setText("Play");
        playPauseButton.setOnClickListener(v -> {
            if (player != null && player.isPlaying()) pause();
            else play();
        });
        bar.addView(playPauseButton);
        fullscreenButton = new Button(context);
        fullscreenButton.setText("Full screen");
        fullscreenButton.setOnClickListener(v -> {
            if (player == null) return;
            player.setFullscreen(!player.isFullscreen());
            fullscreenButton.setText(player.isFullscreen() ? "Exit full screen" : "Full screen");
        });
        bar.addView(fullscreenButton);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    private void play() {
        if (player == null) return;
        player.start();
        centerPlayButton.setVisibility(GONE);
        playPauseButton.setText("Pause");
    }

    private void pause() {
        player.pause();
        playPauseButton.setText("Play");
    }

    public void showLoading() {
        centerPlayButton.setVisibility(GONE);
        loadingText.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingText.setVisibility(GONE);
    }

    /** Shows the Play button over the video (playback done or not started). */
    public void showComplete() {
        centerPlayButton.setVisibility(VISIBLE);
        playPauseButton.setText("Play");
    }
}
