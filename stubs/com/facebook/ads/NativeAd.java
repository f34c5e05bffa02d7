// Stand-in for the Facebook Audience Network SDK's NativeAd: text made from the placement id and solid-colour PNG images it writes to the cache dir.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class NativeAd implements Ad {

    private final Context context;
    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper: loaded for a placement id, no fill without one. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAd.this, new AdError(AdError.NO_FILL));
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdSubtitle() {
        return "Sponsored by " + placementId;
    }

    public String getAdBody() {
        return "Body of ad " + placementId;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return image("fb_native_icon.png", 64, 64, 0xFF3B5998);
    }

    public Image getAdCoverImage() {
        return image("fb_native_cover.png", 120, 63, 0xFFFF9800);
    }

    public Image getAdChoicesIcon() {
        return image("fb_adchoices_icon.png", 24, 24, 0xFF9E9E9E);
    }

    /** Makes the view clickable; a click reaches the listener's onAdClicked. */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(clickListener);
    }

    /** Makes only the listed views clickable. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View v : clickableViews) {
            v.setOnClickListener(clickListener);
        }
    }

    public void destroy() {
        listener = null;
    }

    /** Decodes the image's file and shows it in the view. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        try {
            // This reads a local file at once on the calling thread, while the SDK downloads the
            // URL in the background.
            FileInputStream in = new FileInputStream(Uri.parse(image.getUrl()).getPath());
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            // On a read failure the view keeps its old image and only a warning is logged.
            Log.w("NativeAd", "cannot read " + image.getUrl(), e);
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdClicked(NativeAd.this);
            }
        }
    };

    /** Writes the solid-colour PNG once into the cache dir and describes it. */
    private Image image(String name, int width, int height, int color) {
        // The images are generated on the device. The SDK instead hands out URLs of images from
        // its servers.
        File file = new File(context.getCacheDir(), name);
        synchronized (NativeAd.class) {
            if (!file.exists()) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    Log.w("NativeAd", "cannot write " + file, e);
                }
            }
        }
        return new Image(Uri.fromFile(file).toString(), width, height);
    }

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
