// Stand-in for the Theone net library: writes a downloaded body to destDir/fileName, reporting progress in percent.
package com.theone.libs.netlib.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public abstract class DownloadObserver implements Observer<ResponseBody> {

    private final String fileName;
    private final String destDir;

    public DownloadObserver(String fileName, String destDir) {
        this.fileName = fileName;
        this.destDir = destDir;
    }

    protected abstract void onDownLoadProgress(float progress);

    protected abstract void onDownloadSuccess(File file);

    protected abstract void onDownLoadError(String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, fileName);
        long total = body.contentLength();
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    onDownLoadProgress(done * 100f / total);
                }
            }
        } catch (Exception e) {
            onDownLoadError(String.valueOf(e.getMessage()));
            return;
        }
        onDownloadSuccess(file);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadError(String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
