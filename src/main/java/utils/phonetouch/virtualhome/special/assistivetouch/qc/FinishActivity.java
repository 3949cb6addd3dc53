/*
 * Shows an exit screen that waits three seconds, tries to show the exit interstitial, then closes
 * itself. When the showAds timer ends, it starts exitFinish and calls showFullAdsExit; if the ad
 * is loaded, exitFinish is cancelled, the ad is shown and showedAds is set, and the return to this
 * screen finishes it two seconds later. If no ad is ready, exitFinish closes the screen three
 * seconds later.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.qc;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;

import utils.phonetouch.virtualhome.special.assistivetouch.R;

public class FinishActivity extends Activity {
    FullAdsClass fullAdsExit;

    CountDownTimer showAds;
    CountDownTimer exitFinish;

    boolean showedAds = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_layout);

        // Only the exit slot's ad is shown here, so only that one is loaded.
        fullAdsExit = new FullAdsClass(this, true);

        showAds = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Started before the ad check so the screen still closes when no ad is ready; the
                // check cancels it otherwise.
                exitFinish.start();
                showFullAdsExit();
            }
        }.start();

        // Assigned after showAds has started, which works because showAds only reads it when it
        // ends three seconds later.
        exitFinish = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
    }

    public void showFullAdsExit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fullAdsExit.checkLoaded()) {
                    exitFinish.cancel();

                    fullAdsExit.showFullAds();
                    showedAds = true;
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // False on the first resume after onCreate, so only a return from the shown ad schedules
        // the close.
        if (showedAds) {
            new CountDownTimer(2000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    finish();
                }
            }.start();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // not action
    }
}
