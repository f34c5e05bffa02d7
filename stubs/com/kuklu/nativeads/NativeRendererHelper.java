// Stand-in for the KuKlu SDK's NativeRendererHelper: fills text, extra and privacy icon views.
package com.kuklu.nativeads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class NativeRendererHelper {

    public static void addTextView(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * For each extra key, puts its String value into the view with the bound id: text for a
     * TextView, an image URL for an ImageView.
     */
    public static void updateExtras(View mainView, Map<String, Integer> extraViews, Map<String, Object> extras) {
        if (mainView == null) {
            return;
        }
        for (String key : extraViews.keySet()) {
            View view = mainView.findViewById(extraViews.get(key));
            Object value = extras.get(key);
            if (!(value instanceof String)) {
                continue;
            }
            if (view instanceof ImageView) {
                NativeImageHelper.loadImageView((String) value, (ImageView) view);
            } else if (view instanceof TextView) {
                ((TextView) view).setText((String) value);
            }
        }
    }

    /**
     * Shows the icon image; a tap opens the click-through URL.
     */
    public static void addPrivacyInformationIcon(ImageView iconView, String imageUrl, final String clickThroughUrl) {
        if (iconView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        NativeImageHelper.loadImageView(imageUrl, iconView);
        iconView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(clickThroughUrl)) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
