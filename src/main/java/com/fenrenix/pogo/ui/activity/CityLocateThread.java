/*
 * Background thread that waits for a city name to appear in preferences and then notifies a
 * handler. If no city is stored, it polls the GPS key every 500 ms, copies the first non-empty
 * value into the city key, and sends code 1. After 15 polls with nothing found it sends code 2. If
 * a city is already stored, it skips the loop and sends code 1 at once.
 */
package com.fenrenix.pogo.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;

class CityLocateThread extends Thread {
	private final Handler handler;
	final HomeFragment outer;
	
	CityLocateThread(HomeFragment outer, Handler handler) {
		this.outer = outer;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		String cityName = PrefsUtils.get("key-address-city", "");
		// Keeps the value found at start so the code can tell whether the city key still needs
		// writing.
		String cityNameCopy = cityName;
		int count = 0;
		// Skipped entirely when a city is already stored.
		while (cityName.length() == 0) {
			cityName = PrefsUtils.get("city-gps", "");
			try {
				sleep(500);
				count++;
				// 30 * 0.5 is 15, so the thread gives up after about 15 × 500 ms = 7.5 s; an
				// interrupted sleep skips count++ and does not count toward the limit.
				if (count >= 30 * 0.5) {
					Message msg = new Message();
					msg.what = 2;
					// cityName is still empty on this path.
					msg.obj = cityName;
					handler.sendMessage(msg);
					return;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Inside the loop cityNameCopy is empty, so any non-empty GPS value is stored here and
			// ends the loop on the next check.
			if (!JsonUtil.isEmpty(cityName) && !cityName.equals(cityNameCopy)) {
				PrefsUtils.put("key-address-city", cityName);
			}
		}

		if (cityNameCopy.length() == 0) {
			PrefsUtils.put("key-address-city", cityName);
		}

		// The loop only exits with a non-empty name, so code 1 is sent whenever the timeout path
		// did not return.
		if (cityName != null && cityName.length() > 0) {
			Message handleMsg = new Message();
			handleMsg.what = 1;
			handler.sendMessage(handleMsg);
		}
	}
}
