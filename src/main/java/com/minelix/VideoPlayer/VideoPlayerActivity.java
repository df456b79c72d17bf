/*
 * Shows a full video player for the URL given in the "videoUrl" extra, with standard play, pause
 * and seek controls attached to the view. Without the extra, the screen opens empty.
 */
package com.minelix.VideoPlayer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.R;

/** Plays the video at the "videoUrl" extra. */
public class VideoPlayerActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_video_player);
            videoView = findViewById(R.id.videoView);
            String videoUrl = getIntent().getStringExtra("videoUrl");
            // A missing extra leaves the VideoView blank, and no controller is attached.
            if (videoUrl != null) {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(videoUrl));
                // Called before preparation ends; VideoView remembers the request and begins
                // playback once the stream is ready.
                videoView.start();
            }
        } catch (Exception e) {
            // A layout or parsing failure leaves the screen open but empty.
            e.printStackTrace();
        }
    }
}
