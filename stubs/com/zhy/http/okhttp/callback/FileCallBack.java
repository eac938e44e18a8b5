// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: callback that saves the body to a file, reporting progress on the main thread.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        return saveFile(response, id);
    }

    public File saveFile(Response response, final int id) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buf = new byte[2048];
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                final float progress = total > 0 ? sum * 1.0f / total : 0f;
                // 每变化 1% 回调一次
                if ((int) (progress * 100) != lastPercent) {
                    lastPercent = (int) (progress * 100);
                    OkHttpUtils.getInstance().runOnMain(() -> inProgress(progress, total, id));
                }
            }
            fos.flush();
        }
        return file;
    }
}
