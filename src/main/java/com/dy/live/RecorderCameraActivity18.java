/*
 * Recorder screen variant that renders the camera through GlRenderer and gives that renderer's
 * video encoder to the recorder. Each onResume builds a new renderer from the current camera
 * index, passes it to initRecorder and resumes it; onPause pauses it. isApiSupported returns false
 * with a toast when ListUtils reports no API 18 support.
 */
package com.dy.live;

import android.os.Bundle;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.util.ListUtils;

import live.AppInfo;
import live.gl.GlRenderer;

public class RecorderCameraActivity18 extends RecorderCameraActivity
{
    private static final String TAG9 = "ZC_JAVA_RecorderCameraActivity18";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if (AppInfo.DEBUG)
        {
            Logger.debug(TAG9, "[onCreate]");
        }
        
        // Assigned after super.onCreate, so the parent's setup cannot overwrite it.
        this.videoBitrate = 101;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        Logger.error(TAG9, "top act name = " + getTopActivityName(this));
        Logger.error(TAG9, "this = " + this.getClass().getName());
        
        // A new renderer is made on every resume and replaces the old reference, so it uses
        // whatever cameraIndex holds at that moment.
        initRenderer();
        
        if(glRenderer != null)
        {
            glRenderer.onResume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        
        if(glRenderer != null){
            glRenderer.onPause();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private GlRenderer glRenderer;
    
    private void initRenderer()
    {
        glRenderer = new GlRenderer(this, cameraIndex);

        initRecorder(glRenderer, null);
        
        // recorder can be null after initRecorder, so the encoder is attached only when a recorder
        // exists.
        if(recorder != null)
        {
            recorder.setVideoEncoder(glRenderer.getVideoEncoder());
        }
    }

    @Override
    public boolean isApiSupported()
    {
        // The failure message comes from string resources, and false tells the caller that this
        // screen cannot run.
        if(!ListUtils.isApi18Supported())
        {
            showToast(getResources().getString(R.string.toast_camera_api_lower_18));
            return false;
        }
        return true;
    }
}
