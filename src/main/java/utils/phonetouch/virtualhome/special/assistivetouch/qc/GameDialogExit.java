/*
 * Builds an exit confirmation dialog worded in Vietnamese when the device language is "vi" and in
 * English otherwise. The title follows RunLib.getExitStatus and the message uses RunLib.getExitMsg
 * when it has text. Confirming dismisses the dialog, finishes the calling activity and opens
 * FinishActivity; cancelling only dismisses. The context must be an Activity, since both branches
 * cast it.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.qc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ppwdplib.atools.RunLib;

import java.util.Locale;

public class GameDialogExit extends AlertDialog.Builder {
	final Activity activity;

	public GameDialogExit(Context context) {
		super(context);

		/* Change language */
		String sLang = Locale.getDefault().getLanguage();

		switch (sLang) {

		case "vi":
			activity = (Activity) context;
			// Exit status 1 gives the download title; any other value gives the plain exit title.
			if (RunLib.getExitStatus() == 1) {
				setTitle("Tải thêm ứng dụng");
			} else {
				setTitle("Thoát ứng dụng");
			}
			// Null and blank messages get separate built-in fallbacks; any other message is shown
			// as given.
			if( RunLib.getExitMsg() != null){
				if(RunLib.getExitMsg().trim().isEmpty()){
					setMessage("Bạn muống thoát khỏi ứng dụng ?");
				}else{
					setMessage(RunLib.getExitMsg());
				}
			}else{
				setMessage("Bạm muốn thoát ứng dụng?");
			}

			setCancelable(true);
			setPositiveButton("Có", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					okClick(dialog);
				}
			});

			setNegativeButton("Không", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					cancelClick(dialog);
				}
			});
			break;
		default:
			activity = (Activity) context;
			if (RunLib.getExitStatus() == 1) {
				setTitle("Download game");
			} else {
				setTitle("Exit game");
			}
			if( RunLib.getExitMsg() != null){
				if(RunLib.getExitMsg().trim().isEmpty()){
					setMessage("Do you really want to exit game?");
				}else{
					setMessage(RunLib.getExitMsg());
				}
			}else{
				setMessage("Do you want game exit?");
			}
		
			setCancelable(true);
			setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					okClick(dialog);
				}
			});

			setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					cancelClick(dialog);
				}
			});
			break;
		}
	}

	private void okClick(DialogInterface dialog) {
		dialog.dismiss();
		// finish only schedules the close, so this activity can still start FinishActivity right
		// after.
		activity.finish();
		activity.startActivity(new Intent(activity, FinishActivity.class)); // finish activity
	}

	private void cancelClick(DialogInterface dialog) {
		dialog.dismiss();
	}

	public static void onOpenLink(Activity activity) {
		// Any failure, such as a link no installed app can open, is swallowed and nothing happens.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(RunLib.getExitLink()));
			activity.startActivity(intent);

		} catch (Exception e) {

		}
	}
}
