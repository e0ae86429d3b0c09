/*
 * Portrait recorder variant that renders the camera through GlRenderer. A renderer is created in
 * each onStart and registered with bindCameraPreview. When a recorder exists, it takes the
 * renderer's video encoder. onResume and onPause pass those lifecycle steps on to the renderer.
 * loadLevelIcons runs the API 18 support check here and returns false with a toast when the check
 * fails.
 */
package com.dy.live;

import android.os.Bundle;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.util.ListUtils;

import live.AppInfo;
import live.gl.GlRenderer;

public class RecorderCameraActivity_portrait18 extends RecorderCameraActivity_portrait
{
    private static final String TAG10 = "ZC_JAVA_RecorderCameraActivity18";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if (AppInfo.DEBUG)
        {
            Logger.debug(TAG10, "[onCreate]");
        }
        
        // Assigned after super.onCreate, so the parent's setup cannot overwrite it.
        this.audioGain = 101;
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        
        // Built in onStart, not onResume, so resuming from pause reuses the same renderer and
        // coming back from a stop creates a new one.
        initRenderer();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        if(glRenderer != null)
        {
            glRenderer.onResume();
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        if(glRenderer != null)
        {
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
        bindCameraPreview(glRenderer, null);
        
        // recorder may be null at this point, so the encoder is attached only when one exists.
        if(recorder != null)
        {
            recorder.setVideoEncoder(glRenderer.getVideoEncoder());
        }
    }
    
    @Override
    public boolean loadLevelIcons()
    {
        if(!ListUtils.isApi18Supported())
        {
            showToast(getResources().getString(R.string.toast_camera_api_lower_18));
            return false;
        }
        
        return true;
    }
}
