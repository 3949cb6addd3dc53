/*
 * Places a banner shortly after construction, using the static pos and alpha, through a
 * java.util.Timer whose task posts back to a Handler. The first tick, 60 ms in, adds the banner if
 * timeads is still false, and cancelTime then stops the timer and clears the handler, so the 5000
 * ms repeat adds no more. All state is static, so a new instance replaces the timer and handler of
 * an earlier one.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.qc;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TimeAdsClass {
	/**
	 * With AdsClass, position 5 means bottom center and alpha 0 makes the banner fully
	 * transparent.
	 */
	public static String pos = "5";
	public static String alpha = "0";
	public static boolean timeads;
	public static Handler handler;
	public static Timer timer;

	public TimeAdsClass(final Activity activity){
		// The Handler binds to the constructing thread's looper, so addAds runs there rather than
		// on the timer thread; building this on a thread without a looper throws.
		handler = new Handler();
		timer = new Timer();
		timeads = false;

		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						try {
							if (timeads == false)
								addAds(activity);
						} catch (Exception e) {
						}
						// Runs whether or not the banner was added, so a failed attempt is not
						// retried.
						cancelTime();
					}
				});

			}
		}, 60, 5000);

	}

	public static void cancelTime() {
		try {
			timeads = true;
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (handler != null) {
				handler = null;
			}
			Log.i("------------------------------",
					"1++++++++++++++++++++++++++++++++++++++++++++++");
		} catch (Exception e) {
			Log.i("------------------------------",
					"2++++++++++++++++++++++++++++++++++++++++++++++");
		}
	}

	public void addAds(Activity activity){
		try {
			new AdsClass(activity, pos, alpha);
		} catch (Exception e){}
	}
}
