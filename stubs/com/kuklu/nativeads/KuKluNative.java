// Stand-in for the KuKlu SDK's KuKluNative request: answers makeRequest on the main looper with a local ad.
package com.kuklu.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KuKluNative {

    public interface KuKluNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Context context;
    private final String adUnitId;
    private final KuKluNativeNetworkListener listener;
    private final List<KuKluAdRenderer> renderers = new ArrayList<KuKluAdRenderer>();

    public KuKluNative(Context context, String adUnitId, KuKluNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(KuKluAdRenderer renderer) {
        renderers.add(renderer);
    }

    /**
     * A non-empty unit id loads an ad whose texts come from the id and whose images are small
     * local PNG files; an empty one fails with NETWORK_NO_FILL.
     */
    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                    return;
                }
                StaticNativeAd ad = new StaticNativeAd("Ad " + adUnitId, "Text of ad " + adUnitId, "Install",
                        writePng("kuklu_main.png", 191, 100, Color.rgb(0, 150, 80)),
                        writePng("kuklu_icon.png", 64, 64, Color.RED));
                KuKluAdRenderer chosen = null;
                for (KuKluAdRenderer renderer : renderers) {
                    if (renderer.supports(ad)) {
                        chosen = renderer;
                        break;
                    }
                }
                listener.onNativeLoad(new NativeAd(ad, chosen));
            }
        });
    }

    /** Writes a one-colour PNG into the cache dir once and returns its file:// URI. */
    private String writePng(String name, int width, int height, int color) {
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.w("KuKluNative", "cannot write " + file, e);
                file.delete();
            }
        }
        return Uri.fromFile(file).toString();
    }
}
