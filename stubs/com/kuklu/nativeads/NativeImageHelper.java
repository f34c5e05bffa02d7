// Stand-in for the KuKlu SDK's NativeImageHelper: decodes a local image file (file:// URI or path) into a view.
package com.kuklu.nativeads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

public class NativeImageHelper {

    public static void loadImageView(String url, ImageView imageView) {
        if (url == null || imageView == null) {
            return;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
