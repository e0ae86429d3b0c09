/*
 * Plays a video bundled in the app's raw resources, restarting it on completion, until the go
 * button stops playback, opens LoginActivity and finishes this screen.
 */
package com.dy.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dy.live.LoginActivity;
import com.dy.live.R;
import com.dy.live.widgets.MyVideoView;

public class GuideVideoActivity extends Activity implements MediaPlayer.OnCompletionListener,View.OnClickListener {

    private MyVideoView videoView;

    private RelativeLayout endView;
    private Button goButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_video);
        videoView=(MyVideoView)findViewById(R.id.videoView);
        endView=(RelativeLayout)findViewById(R.id.endView);
        goButton=(Button)findViewById(R.id.btnGo);

        videoView.setOnCompletionListener(this);
        goButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URI is set and playback started on every resume, because onStop calls stopPlayback
        // and a stopped video must be given its source again.
        playVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    private void playVideo(){

        // Builds an android.resource URI from the package name and the raw resource id, which
        // VideoView resolves from the app's own resources.
        String url="android.resource://"+this.getPackageName()+"/"+R.raw.guide_fps30_720p;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 循环播放
        videoView.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnGo:
                // Playback is stopped before the next screen opens so the player is released
                // rather than left running behind it.
                videoView.stopPlayback();
                this.startActivity(new Intent(this, LoginActivity.class));
                this.finish();
                break;
        }
    }
}
