package com.torletor.chat.android.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.internal.lock.SupportService;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Records which broadcast started the service before starting it: 3 for the
        // support-service action, 2 for any other action.
        if (action.equals(AdsConfig.startSupportServiceAction)) {
            App.startMode = 3;
        } else {
            App.startMode = 2;
        }

        Intent serviceIntent = new Intent(context, SupportService.class);
        context.startService(serviceIntent);
    }
}
