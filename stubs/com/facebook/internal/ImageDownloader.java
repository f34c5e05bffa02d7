// Stand-in for the Facebook SDK's ImageDownloader: reads a file or http URI on a background thread, decodes it and answers on the main looper.
package com.facebook.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloader {

    public static void downloadAsync(final ImageRequest request) {
        // Each request starts a new thread and nothing is cached, while the SDK runs downloads on
        // a shared pool with a cache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = "file".equals(request.uri.getScheme())
                            ? new FileInputStream(request.uri.getPath())
                            : new URL(request.uri.toString()).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    // The error is only logged, and the response carries a null bitmap with no
                    // error attached, unlike the SDK's response.
                    Log.w("ImageDownloader", "cannot read " + request.uri, e);
                }
                final ImageResponse response = new ImageResponse(bitmap);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.onCompleted(response);
                    }
                });
            }
        }).start();
    }
}
