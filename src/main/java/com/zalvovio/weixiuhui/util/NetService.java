/*
 * A started service that, once a second, works out how many bytes the device has received since
 * the last sample and prints that rate to standard output. onStart starts a Runnable that reposts
 * itself with a one-second delay and sends each sample through a Handler created in onCreate.
 * onDestroy removes the Runnable, which stops the loop.
 */
package com.zalvovio.weixiuhui.util;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class NetService extends Service {
	private final int count = 1;
	private long total_data = TrafficStats.getTotalRxBytes();
	private Handler mHandler;
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			mHandler.postDelayed(mRunnable, 1000);
			Message msg = mHandler.obtainMessage();

			msg.what = 1;
			msg.arg1 = getNetSpeed();
			mHandler.sendMessage(msg);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
						if (msg.arg1 > 1024) {
							System.out.println("" + msg.arg1 / 1024 + "kb/s");
						} else {
							System.out.println("" + msg.arg1 + "b/s");
						}
						break;
				}
			}
		};
	}

	/**
	 * 获取当前网速
	 *
	 * @return 获取自上次调用方法到现在的网速
	 */
	private int getNetSpeed() {

		// total_data keeps the previous total, and the difference is added back so the next call
		// counts only new bytes. For example, totals of 10000 and then 13072 give 3072, which
		// prints as "3kb/s".
		long traffic_data = TrafficStats.getTotalRxBytes() - total_data;
		total_data += traffic_data;
		return (int) (traffic_data) / count;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Removing any pending run first stops repeated starts from running two loops at once.
		mHandler.removeCallbacks(mRunnable);
		mHandler.postDelayed(mRunnable, 0);
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
