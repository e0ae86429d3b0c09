/*
 * Stand-in for okhttputils' FileCallBack (see OkHttpUtils): saves the body as destFileName in
 * destFileDir, reporting progress on the main looper.
 */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Progress goes out only when the length is known; okhttputils divides by the
                // length even when it is -1.
                if (total > 0) {
                    final float progress = done * 1.0f / total;
                    OkHttpUtils.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress);
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
        return file;
    }
}
