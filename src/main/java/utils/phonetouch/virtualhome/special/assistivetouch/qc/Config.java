/*
 * Holds static settings read by the ad classes: AdsClass takes the banner unit ID and
 * sAdmobBannerType, and FullAdsClass takes the full-screen unit ID. All fields are public and
 * mutable, so whatever is written before an ad request is what that request uses.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.qc;

public class Config {
	public static boolean IsCheck = false;

	public static String sApp ="ms_sAssistiveTouch";
	public static String sDevStartApp = "000000000";
	public static String sAppStartApp = "000000000";
	public static String sAdmobBannerType = "smart_true";

	public static String sBannerTransparent = "1";

	/* Admob ID */
	public static String sIdAdmobFull = "ca-app-pub-0000000000000000/0000000000";
	public static String sIdAdmobBanner = "ca-app-pub-0000000000000000/0000000000";
	public static String sIdAdmobReward = "ca-app-pub-0000000000000000/0000000000";
	public static String sIdAdmobAppId = "ca-app-pub-0000000000000000~0000000000";

	public static String sIdApp = "0000";

	public static String sSign = "6465787d623f61797e7f74657e6472793f6778636564"
			+ "707d797e7c743f6261747278707d3f706262786265786774657e6472"
			+ "79";
}
