/*
 * Processes the face package description returned by the server. It parses the description into
 * FacePackageBean, turns the min, middle and max entries into full URLs and base file names,
 * stores those names in preferences, and checks whether the three files exist in the face
 * directory. If any file is missing, or the stored face_version differs from the server's, it
 * wipes and recreates the face directory and asks the app to download all three archives. The new
 * version is then saved.
 */
package com.dy.live.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.FacePackageBean;
import com.dy.live.util.AppConstants;
import com.dy.live.util.FileUtils;
import com.dy.live.util.PrefsHelper;

import java.io.File;

import okhttp3.Call;

class FacePackageCallback extends HttpCallback {
    final SoraApplication app;

    FacePackageCallback(SoraApplication app) {
        this.app = app;
    }

    @Override
    public void onError(Call call, Exception e) {
        super.onError(call, e);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Logger.e("getFacePackage", "onResponse result = " + response);
    }

    @Override
    public void onSuccess(Object o, String code) {
        super.onSuccess(o, code);
        // A null body skips all work; otherwise any parse or field error below, such as a missing
        // face object, is caught and only logged.
        if (o != null) {
            FacePackageBean data = JSONObject.parseObject(o + "", FacePackageBean.class);
            try {
                // Read before the new version is written at the end, so the comparison below sees
                // the value from the previous run.
                String faceVersion = PrefsHelper.getInstance().getString("face_version");
                String min = data.getFaceBean().getMin();
                String mid = data.getFaceBean().getMiddle();
                String max = data.getFaceBean().getMax();
                // Relative paths are resolved against the API host
                if (!max.startsWith("http")) {
                    // The test on max decides for all three values, so min and mid get the prefix
                    // only when max is relative.
                    min = "http://api.example" + min;
                    mid = "http://api.example" + mid;
                    max = "http://api.example" + max;
                }
                // File names without directory and extension
                String minName = min.substring(min.lastIndexOf("/") + 1, min.lastIndexOf("."));
                String midName = mid.substring(mid.lastIndexOf("/") + 1, mid.lastIndexOf("."));
                String maxName = max.substring(max.lastIndexOf("/") + 1, max.lastIndexOf("."));
                // For a path ending in /x/a1.zip the stored name is a1; if there is no dot after
                // the last slash, substring throws and the catch logs it.
                PrefsHelper.getInstance().putString("face_min", minName);
                PrefsHelper.getInstance().putString("face_mid", midName);
                PrefsHelper.getInstance().putString("face_max", maxName);
                // Names are appended to getFaceDir directly, so that path needs a trailing
                // separator for these files to sit inside the directory.
                File fileMin = new File(AppConstants.getFaceDir() + minName);
                File fileMid = new File(AppConstants.getFaceDir() + midName);
                File fileMax = new File(AppConstants.getFaceDir() + maxName);
                Logger.debug("ZC_SoraApplication", "fileMin.exists(): " + fileMin.exists());
                Logger.debug("ZC_SoraApplication", "fileMid.exists(): " + fileMid.exists());
                Logger.debug("ZC_SoraApplication", "fileMax.exists(): " + fileMax.exists());
                Logger.debug("ZC_SoraApplication", "data.getFaceVersion(): " + data.getFaceVersion());
                Logger.debug("ZC_SoraApplication", "faceVersion: " + faceVersion);
                // Download again when a file is missing or the version changed
                if (!fileMin.exists() || !fileMid.exists() || !fileMax.exists() || !TextUtils.equals(faceVersion, data.getFaceVersion())) {
                    // The whole directory is deleted and recreated, so files of all three sizes
                    // are removed even when only one was missing.
                    File nomedia = new File(AppConstants.getFaceDir());
                    if (nomedia.exists()) {
                        FileUtils.deletePath(AppConstants.getFaceDir());
                    }
                    nomedia.mkdirs();
                    // All three are requested again even if some already existed.
                    this.app.downloadImage(min);
                    this.app.downloadImage(mid);
                    this.app.downloadImage(max);
                }
                // Written whether or not a download was needed, provided nothing above threw, and
                // right after the download calls return.
                PrefsHelper.getInstance().putString("face_version", data.getFaceVersion());
            } catch (Exception e) {
                // Swallows the error, so the caller sees no failure and face_version stays at its
                // old value.
                Logger.e("getFacePackage", "onSuccess failed: " + e);
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }
}
