/*
 * Downloads an image on a new background thread and hands the decoded Bitmap to a listener on the
 * main thread. The Handler is bound to the main Looper, so getBitmap can be called from any
 * thread. A failed download or decode delivers null, and a null listener simply drops the result.
 */
package com.telrelia.pushsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtils {

    public static void getBitmap(final String url,  final OnGetBitmapListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final Bitmap bitmap = requestBitmap(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap requestBitmap(String path){
        Bitmap bitmap = null;
        try{
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            // The cast requires an http or https URL; any other scheme throws ClassCastException,
            // which the catch below turns into a null result. getContentLength gives -1 when the
            // server sends no length, which selects the default buffer size below.
            int length = ((HttpURLConnection)conn).getContentLength() ;
            conn.connect();
            // 获取到这个图片的流
            InputStream is = conn.getInputStream() ;
            // 长度未知时使用默认缓冲区大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            // decodeStream returns null when the bytes are not a decodable image, and that null is
            // passed to the listener.
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        }catch (Exception e) { e.printStackTrace(); }
        // Any exception, whether from the URL, the connection or the decoding, ends with null
        // being returned.
        return bitmap;
    }

    public interface OnGetBitmapListener {
        void onGetBitmap(Bitmap bitmap);
    }
}
