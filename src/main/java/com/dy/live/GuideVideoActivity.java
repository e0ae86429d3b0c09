/*
 * Plays a guide video in a loop and then leads to the login screen. Playback starts in onResume,
 * starts again from onCompletion each time it ends, and stops in onStop. The go button stops the
 * video, opens LoginActivity and finishes this activity, so pressing back does not return here.
 */
package com.dy.live;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dy.live.view.MyVideoView;

public class GuideVideoActivity extends Activity implements MediaPlayer.OnCompletionListener,View.OnClickListener{

    private MyVideoView videoView;
    private RelativeLayout endView;
    private Button goButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_video);

        videoView=(MyVideoView)this.findViewById(R.id.videoView);
        endView=(RelativeLayout)this.findViewById(R.id.endView);
        goButton=(Button)this.findViewById(R.id.btnGo);

       videoView.setOnCompletionListener(this);
       goButton.setOnClickListener(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Playback starts in onResume rather than onCreate, so coming back after onStop, which
        // stopped it, plays the video again from a freshly set URI.
        playGuideVideo();
    }

    @Override
    protected void onStop(){
        super.onStop();
        if(videoView!=null){
            videoView.stopPlayback();
        }
    }

    private void playGuideVideo(){

        String uri="android.resource://" + getPackageName() +"/2131034119";

        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Starting again on completion makes the video loop until the user leaves the screen.
        videoView.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGo:
                videoView.stopPlayback();
                Intent intentLogin = new Intent(this, LoginActivity.class);
                startActivity(intentLogin);
                finish();
                break;
        }
    }
}
