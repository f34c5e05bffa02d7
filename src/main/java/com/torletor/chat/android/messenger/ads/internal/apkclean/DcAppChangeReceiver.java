package com.torletor.chat.android.messenger.ads.internal.apkclean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;
import com.torletor.chat.android.messenger.ads.internal.bean.AdFrequencyBean;
import com.torletor.chat.android.messenger.ads.internal.lock.SupportService;
import com.torletor.chat.android.messenger.bean.statistic.StatisticResultActivity;

public class DcAppChangeReceiver extends BroadcastReceiver {
	private String tag = DcAppChangeReceiver.class.getSimpleName();
	private Context context;
	private String appLabel; //应用名称
	private final ReceiverHandler handler = new ReceiverHandler(this);

	@Override
	public void onReceive(Context context, final Intent intent) {
		String configStr = AdPrefs.getAppChangeConfig(context);
		AdFrequencyBean config = new AdFrequencyBean(configStr);
		boolean enabled = (config.enabled != 0) && (config.enabled != 1 || 
				(AppUtils.isNetworkAvailable(context) && config.startHour != config.endHour));
		
		if (!enabled) return;
		
		context.startService(new Intent(context, SupportService.class));

		this.context = context;
		final String packageName = intent.getData().getSchemeSpecificPart();
		if (TextUtils.isEmpty(packageName)) {
			return;
		}

		if (context.getPackageName().equals(packageName)) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				if (intent.getAction().equals(AdsConfig.startSupportServiceAction)) {
					App.startMode = 3;
				} else {
					App.startMode = 2;
				}

				if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
					PackageManager pm = context.getPackageManager();
					ApplicationInfo applicationInfo = null;
					try {
						applicationInfo = pm.getPackageInfo(packageName, 0).applicationInfo;
						appLabel = applicationInfo.loadLabel(pm).toString();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					sendDelayedMessage(buildStatisticIntent(packageName, appLabel, "1"));
					AppUtils.savePackageName(context, packageName, appLabel);
				}

				if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
					appLabel = AppUtils.removePackageName(context, packageName);
					sendDelayedMessage(buildStatisticIntent(packageName, appLabel, "0"));
				}

				if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
					//App update
				}
			}

			/**
			 * 创建统计界面Intent
			 * @param type "1"表示安装，"0"表示卸载
			 */
			private Intent buildStatisticIntent(String packageName, String appLabel, String type) {
				Intent intent = new Intent(context, StatisticResultActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				return intent;
			}

			private void sendDelayedMessage(Intent statisticIntent) {
				Message msg = new Message();
				msg.what = 8193;
				msg.obj = statisticIntent;
				handler.sendMessageDelayed(msg, 200);
			}

		}).start();
	}

	private static class ReceiverHandler extends Handler {

		DcAppChangeReceiver receiverRef;

		public ReceiverHandler(DcAppChangeReceiver receiver) {
			this.receiverRef = receiver;
		}

		@Override
		public void handleMessage (Message msg) {
			DcAppChangeReceiver receiver = receiverRef;
			if (receiver == null) {
				return;
			}
			switch (msg.what) {
			case 8193:
				StatisticResultActivity.open(receiver.context, 50);
				break;

			default:
				break;
			}
		}

	}
}
