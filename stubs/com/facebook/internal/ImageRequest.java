// Stand-in for the Facebook SDK's ImageRequest: the URI to fetch and the callback to answer.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

public class ImageRequest {

    final Uri uri;
    final Callback callback;

    private ImageRequest(Uri uri, Callback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    public interface Callback {
        void onCompleted(ImageResponse response);
    }

    public static class Builder {
        private final Uri uri;
        private Callback callback;

        public Builder(Context context, Uri uri) {
            // The context is ignored here, while the SDK's builder keeps it for the request.
            this.uri = uri;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(uri, callback);
        }
    }
}
