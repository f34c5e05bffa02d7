package com.torletor.chat.android.messenger;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. It colours the status bar with getStatusBarColor().
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Colour resource of the status bar; screens may override it.
     */
    public int getStatusBarColor() {
        return R.color.colorPrimary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a window attribute is set here; the decor is not installed, so subclasses can
        // still request window features after super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        }
    }
}
