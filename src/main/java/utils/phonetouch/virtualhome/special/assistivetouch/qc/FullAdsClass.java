/*
 * Loads and shows a full-screen ad for either the in-app slot or the exit slot, taking the network
 * code from RunLib.getAdExit when exit is true and from getAdFull otherwise. The constructor
 * parses that code into status and starts loading for AdMob or StartApp. checkLoaded and
 * showFullAds switch on the same status, so callers check readiness before showing. After an AdMob
 * ad closes its listener requests another, and each StartApp show queues the next load.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.qc;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ppwdplib.atools.RunLib;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class FullAdsClass {
    /**
     * Of these codes, only Admob and StartApp load anything; the others, ADFLEX included, leave
     * checkLoaded false.
     */
    public final int Clevernet = 1;
    public final int Admob = 2;
    public final int Sunnet = 3;
    public final int Adbuddiz = 4;
    public final int IDTV = 5;
    public final int TapConText = 6;
    public final int Vserv = 7;
    public final int Smaato = 8;
    public final int StartApp = 9;
    public final int ADFLEX = 10;

    Activity activity;
    InterstitialAd interstitialAdmob;

    public AdListener admobListener;

    boolean isExitGame = false;

    /* StartApp */
    StartAppAd startApp;
    /**
     * Set by the StartApp load callback and reset on each new load, so checkLoaded can tell
     * whether a StartApp ad is waiting.
     */
    private boolean m_bLoadAd;
    int status;

    public FullAdsClass(Activity activity, boolean exit) {
        admobListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                Log("Load thanh cong !!!!!!!!1");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log("Load bi loi errorCode : " + errorCode);
            }

            @Override
            public void onAdClosed() {
                // Reloads after each close so the next showFullAds has an ad ready; load returns
                // early if no interstitial was built.
                load();
            }
        };

        this.activity = activity;
        isExitGame = exit;

        // Built for every status, so the null checks in onPause, onResume and showStartAppNormal
        // pass even when StartApp is not the network.
        startApp = new StartAppAd(activity);
        m_bLoadAd = false;

        if (isExitGame == false) {
            String sStatus = RunLib.getAdFull();
            // A code that is not a number becomes -1, which falls to default and uses AdMob.
            try {
                status = Integer.parseInt(sStatus);
            } catch (NumberFormatException e) {
                status = -1;
            }
        } else {
            String sStatus = RunLib.getAdExit();
            try {
                status = Integer.parseInt(sStatus);
            } catch (NumberFormatException e) {
                status = -1;
            }
        }

        switch (status) {
            case Clevernet:
                break;
            case Admob:
                loadFullAdmob();
                break;
            case Sunnet:
                break;
            case Adbuddiz:
                break;
            case IDTV:
                break;
            case TapConText:
                break;
            case Vserv:
                break;
            case Smaato:
                break;
            case StartApp:
                loadFullStartApp();
                break;
            case ADFLEX:
                loadFullAdflex();
                break;
            default:
                loadFullAdmob();
                break;
        }
    }

    public void showFullAds() {
        switch (status) {
            case Clevernet:
                break;
            case Admob:
                if (interstitialAdmob != null && interstitialAdmob.isLoaded()) {
                    interstitialAdmob.show();
                }
                break;

            case Sunnet:
                break;
            case Adbuddiz:
                break;
            case IDTV:
                break;
            case TapConText:
                break;
            case Vserv:
                break;
            case Smaato:
                break;
            case StartApp:
                showStartAppNormal();
                break;
            case ADFLEX:

                break;
            default:
                if (interstitialAdmob != null && interstitialAdmob.isLoaded()) {
                    interstitialAdmob.show();
                }
                break;
        }
    }

    public void onResume() {
        if (startApp != null)
            startApp.onPause();
    }

    public void onPause() {
        if (startApp != null)
            startApp.onPause();
    }

    public boolean checkLoaded() {
        switch (status) {
            case Clevernet:
                return false;

            case Sunnet:
                return false;
            case Adbuddiz:
                return false;
            case IDTV:
                return false;
            case TapConText:
                return false;
            case Vserv:
                return false;
            case Smaato:
                return false;
            case StartApp:
                return m_bLoadAd;
            case ADFLEX:
                return false;
            case Admob:
                // Needs no null check because status 2 always runs loadFullAdmob in the
                // constructor, which builds the interstitial.
                return interstitialAdmob.isLoaded();
            default:
                if (interstitialAdmob == null) {
                    return false;
                }
                return interstitialAdmob.isLoaded();
        }
    }

    private void load() {
        if (interstitialAdmob == null) {
            return;
        }

        // Reuses the existing interstitial, so its unit ID and listener stay in place for the new
        // request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                "B3EEABB8EE11C2BE770B684D95219ECB").build();

        interstitialAdmob.loadAd(adRequest);
    }

    private void loadFullAdmob() {
        interstitialAdmob = new InterstitialAd(activity);
        interstitialAdmob.setAdUnitId(Config.sIdAdmobFull.trim());
        interstitialAdmob.setAdListener(admobListener);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                "B3EEABB8EE11C2BE770B684D95219ECB").build();

        interstitialAdmob.loadAd(adRequest);

    }

    private void loadFullAdflex() {

    }

    /* start app */
    private void loadFullStartApp() {
        // Cleared first so checkLoaded reports false until onReceiveAd arrives for this load; a
        // failed load leaves it false.
        m_bLoadAd = false;
        startApp = new StartAppAd(activity);
        startApp.loadAd(new AdEventListener() {

            @Override
            public void onReceiveAd(Ad ad) {
                m_bLoadAd = true;
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    public void showStartAppNormal() {
        if (startApp == null) {
            return;
        }

        // Shows through the static StartAppAd.showAd rather than the held instance, then starts
        // the next load, which clears m_bLoadAd until that ad arrives.
        StartAppAd.showAd(activity);
        loadFullStartApp();
    }

    public void Log(String mess) {
        // Messages go to standard output rather than Android's log.
        System.out.println(mess);
    }
}
