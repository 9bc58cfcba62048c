/*
 * A new thread is started per call and always fetches from the network; the saved copy is never
 * read here. The listener gets type 0 with the URL as its tag, and receives either the Bitmap or
 * onError.
 */
package com.lornera.elementlib.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.lornera.elementlib.control.listener.OnFileLoadListener;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片异步下载：保存为 FileUtil.getFilePath(context, dir) + MD5.encrypt16(url)，在主线程回调Bitmap
 */
public class SyncImageLoader {

    private static final String TAG = SyncImageLoader.class.getSimpleName();

    private static final int TYPE_IMAGE = 0;

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public SyncImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(final String url, final String dir, final OnFileLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream is = new URL(url).openStream();
                    // The whole body is buffered so the same bytes can be both decoded and written
                    // to disk.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    is.close();
                    byte[] data = bos.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Only bytes that decode as an image are saved; the same URL always maps to
                    // the same file name, so a later download overwrites it.
                    if (bitmap != null) {
                        FileOutputStream fos = new FileOutputStream(FileUtil.getFilePath(context, dir) + MD5.encrypt16(url));
                        fos.write(data);
                        fos.close();
                    }
                } catch (Exception e) {
                    LogTool.e(TAG, e);
                    // Any failure, including a failed save after a good decode, discards the
                    // bitmap so the listener sees onError.
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                // Posting to the main looper lets the listener touch views directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onFileLoad(TYPE_IMAGE, url, result);
                        } else {
                            listener.onError(TYPE_IMAGE, url);
                        }
                    }
                });
            }
        }).start();
    }
}
