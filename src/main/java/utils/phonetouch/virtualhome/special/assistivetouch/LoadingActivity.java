/*
 * Splash screen that fills a progress bar over ten seconds, then opens MainActivity, closes itself
 * and asks BaseActivity to show the normal interstitial. Back presses are ignored, so the
 * countdown cannot be skipped.
 */
package utils.phonetouch.virtualhome.special.assistivetouch;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingActivity extends BaseActivity {
    ProgressBar load_time;
    TextView textView;
    CountDownTimer loadTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        load_time = findViewById(R.id.load_time);
        textView = findViewById(R.id.prog);
        // Ten seconds in total, with a tick every 100 ms.
        loadTimer = new CountDownTimer(10000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed milliseconds divided by 100 give a percentage: with 4000 ms left, (10000
                // - 4000) / 100 = 60.
                int i = (int)(10000 - millisUntilFinished) / 100;
                load_time.setProgress(i);
                textView.setText(i + "%");
            }

            @Override
            public void onFinish() {
                Intent send = new Intent(LoadingActivity.this,MainActivity.class);
                startActivityForResult(send, 0);
                finish();
                // Called after finish; BaseActivity posts the show to the UI thread.
                showFullAdsNormal();
            }
        }.start();

    }

    /**
     * A screen rebuilt on rotation starts its own timer, so the old one must not open MainActivity.
     */
    @Override
    protected void onDestroy() {
        loadTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }
}
