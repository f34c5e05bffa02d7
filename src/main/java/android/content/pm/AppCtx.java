package android.content.pm;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A plain wrapper of the application context, handed to the ad SDKs. It changes no identity:
 * every call goes to the wrapped context.
 */
public class AppCtx extends ContextWrapper {
    private final String key;

    private AppCtx(Context base, String key) {
        super(base);
        this.key = key;
    }

    public static AppCtx newInstance(Context context, String key) {
        return new AppCtx(context, key);
    }

    /** The wrapped context's own package name. */
    public String getPn() {
        return getBaseContext().getPackageName();
    }
}
