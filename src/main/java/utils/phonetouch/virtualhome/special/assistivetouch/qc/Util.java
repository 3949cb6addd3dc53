/*
 * Gathers static helpers for screen geometry, random numbers, and store or Facebook sharing. The
 * math helpers only compute values, while the sharing and rating helpers first ask
 * Tools.isNetworkAvailable and then either start an activity or show a "Not connected" toast on
 * the UI thread.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.qc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class Util {
	/**
	 * Returns degrees clockwise from straight up on a screen whose y grows downward, from 0 up to
	 * but not including 360. With center 0,0: point 0,-1 gives atan2 0, angle 360, result 0; point
	 * 1,0 gives pi/2, angle 270, result 90; point -1,0 gives -pi/2, angle 90, result 270.
	 */
	public static double getAngle(float xCenter, float yCenter,
								  float pointX, float pointY) {
		double val = Math.atan2(pointX - xCenter, -(pointY - yCenter));
		double angle = (val < 0 ? Math.abs(val) : Math.PI * 2 - val);
		angle = Math.toDegrees(angle);

		return 360 - angle;

	}

	/**
	 * Both ends are included: for 2 and 4, Math.random() times 3 lies from 0 up to 3, truncates to
	 * 0, 1 or 2, and adding 2 gives 2 to 4.
	 */
	public static int getRandomIndex(int min, int max) {
		return (int) (Math.random() * (max - min + 1)) + min;
	}

	/**
	 * Max is excluded because Math.random() never reaches 1; 1 and 3 give values from 1 up to but
	 * not including 3.
	 */
	public static float getRandomIndex(float min, float max) {
		return (float) (Math.random() * (max - min)) + min;
	}

	/**
	 * Arguments come as x1, x2, y1, y2, not as two points in turn.
	 */
	public static float getLength(float x1, float x2, float y1, float y2) {
		// Distance between (x1, y1) and (x2, y2). For example, 0, 3, 4, 0 gives 5.
		return (float) Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y1 - y2), 2));

	}

	@SuppressLint("DefaultLocale")
	public static void shareFacebook(final Activity context, int score) {

		if (Tools.isNetworkAvailable(context)) {
			String sMsj = "Your Score " + score;
			String sGameURL = "https://play.google.com/store/apps/details?id="
					+ context.getPackageName();
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, sMsj);
			share.putExtra(Intent.EXTRA_TEXT,
					sGameURL);
			// Look for the Facebook app among the share targets
			boolean found = false;
			List<ResolveInfo> resInfo = context.getPackageManager()
					.queryIntentActivities(share, 0);
			// The first target whose lowercased package starts with com.facebook is set on the
			// intent, so the share goes only to that app.
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase()
						.startsWith("com.facebook")) {
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			// The fallback opens the web sharer with ACTION_VIEW and carries only the store link,
			// so the score subject is dropped.
			if (!found) {
				// Facebook app not found in phone
				// open facebook with link
				sMsj = "https://www.facebook.com/sharer/sharer.php?u="
						+ sGameURL;
				share = new Intent(Intent.ACTION_VIEW, Uri.parse(sMsj));

			}

			context.startActivity(share);

		} else {

			// The toast goes through runOnUiThread so a call from a background thread can still
			// show it.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "Not connected", Toast.LENGTH_LONG)
							.show();

				}
			});
		}

	}
	public static void rateGooglePlay(final Activity context){
		if (Tools.isNetworkAvailable(context)){
			// The market scheme asks an installed store app to open this package's own page.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent gotoMaket = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(gotoMaket);
		} else {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "Not connected", Toast.LENGTH_LONG).show();
				}
			});

		}
	}

	/**
	 * Follows the same flow as the score version, but the intent has no subject.
	 */
	public static void shareFacebook(final Activity context) {

		if (Tools.isNetworkAvailable(context)) {
			String sGameURL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, sGameURL);
			// Check app first
			boolean found = false;
			List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook")) {
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			if (!found) {
				// Facebook app not found in phone
				// open facebook with link
				sGameURL = "https://www.facebook.com/sharer/sharer.php?u=" + sGameURL;
				share = new Intent(Intent.ACTION_VIEW, Uri.parse(sGameURL));

			}

			context.startActivity(share);

		} else {

			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "Not connected", Toast.LENGTH_LONG).show();
				}
			});

		}

	}


}
