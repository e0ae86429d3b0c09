package com.dy.live;

import com.dy.live.util.ListUtils;

import live.CameraLayer;

/**
 * The landscape camera live on API 16 and 17: the camera layer hands its frames to the recorder
 * as buffers, without the GL encoder of API 18.
 */
public class RecorderCameraActivity16 extends RecorderCameraActivity
{
    @Override
    protected void onResume()
    {
        super.onResume();

        initCameraLayer();
    }

    private void initCameraLayer()
    {
        CameraLayer cameraLayer = new CameraLayer(this, cameraIndex);

        initRecorder(cameraLayer, null);
    }

    @Override
    public boolean isApiSupported()
    {
        if(!ListUtils.isApi16Supported())
        {
            showToast(getResources().getString(R.string.toast_api_lower_16));
            return false;
        }
        return true;
    }
}
