// Stand-in for the KuKlu SDK's NativeImageHelper: decodes a local image file (file:// URI or path) into a view.
package com.kuklu.nativeads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;

public class NativeImageHelper {

    public static void loadImageView(String url, ImageView imageView) {
        if (url == null || imageView == null) {
            return;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        // Decodes from its own stream: decodeFile fails under Robolectric's native graphics on Java 17.
        try {
            FileInputStream in = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            Log.w("NativeImageHelper", "cannot read " + path, e);
        }
    }
}
