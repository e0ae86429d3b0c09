/*
 * Reacts to camera callbacks for the recording activity. Once the surface exists it queues the
 * preview ratio update on the UI thread, starts preview, attaches a touch handler and schedules a
 * flash button refresh one second later. Closing releases the touch handler, size changes queue
 * the ratio update again, and an open failure logs the failure text and shows an error dialog.
 */
package com.dy.live;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.manager.CameraUtils;

import live.CameraCallback;

/**
 * 摄像头状态监听器
 * 监听摄像头的各种状态变化事件
 */
class CameraStateListener implements CameraCallback {
    // Activity引用
    final RecorderCameraActivity_portrait activity;

    /**
     * 构造函数
     *
     * @param activity 录制Activity实例
     */
    CameraStateListener(RecorderCameraActivity_portrait activity) {
        this.activity = activity;
    }

    /**
     * 摄像头预览创建回调
     */
    @Override
    public void onSurfaceCreated() {
        // 在UI线程更新预览宽高比
        activity.runOnUiThread(new SurfaceCreatedRunnable(this));

        activity.cameraLayer.startPreview();

        // 创建摄像头触摸处理器
        activity.touchHandler = new CameraUtils(activity.getBaseContext(), activity.previewLayout);
        // 关联摄像头图层
        activity.touchHandler.setCamera(activity.cameraLayer);
        // The touch handler is rebuilt on each surface creation, bound to the preview layout and
        // the camera layer with scale gestures on; onCameraClosed releases whichever one is
        // current.
        activity.touchHandler.setScaleGestureEnabled(true);
        // 延迟1秒后刷新闪光灯按钮
        activity.handler.postDelayed(new CameraDelayedRunnable(this), 1000L);
    }

    /**
     * @param cameraId 摄像头ID
     */
    @Override
    public void onCameraSwitched(int cameraId) {
    }

    /**
     * 摄像头关闭回调
     * @param cameraId 摄像头ID
     */
    @Override
    public void onCameraClosed(int cameraId) {
        // 如果触摸处理器不为null，释放资源
        if (activity.touchHandler != null) {
            activity.touchHandler.release();
        }
    }

    /**
     * 预览宽高变化回调
     * @param width  预览宽度
     * @param height 预览高度
     */
    @Override
    public void onCameraPreviewChange(int width, int height) {
        // 在UI线程更新预览宽高比
        activity.runOnUiThread(new CameraPreviewChangeRunnable(this, width, height));
    }

    /**
     * 摄像头打开失败回调
     * @param s 失败信息
     */
    @Override
    public void onCameraOpenFailed(String s) {
        // The failure text goes only to the log; the dialog shows the fixed live error title and
        // camera open error message.
        Logger.e("ZC_RecorderCamera_P", "[onCameraOpenFailed]" + s);
        // 显示错误提示
        activity.showConfirm(this.activity, activity.getResources().getString(R.string.dialog_live_error), activity.getString(R.string.dialog_camera_open_error));
    }

}
