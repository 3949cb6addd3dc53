/*
 * Shared string keys: SETTING_PREF names the private SharedPreferences file; PANEL_OPACITY,
 * FLOATING_SIZE and FLOATING_OPACITY are keys inside it; UPDATE_FLOATTING and UPDATE_PANEL are
 * MessageEvent messages. Renaming a value changes which stored entry is read.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.comon;

public class AppUtils {

	public static final String SETTING_PREF = "Save_Pref";
	public static final String PANEL_OPACITY = "PANEL_OPACITY";


	public static final String FLOATING_SIZE = "FLOATING_SIZE";
	public static final String FLOATING_OPACITY = "FLOATING_OPACITY";
	public static final String SAVE_POSITION_X = "SAVE_POSITION_X";
	public static final String SAVE_POSITION_Y = "SAVE_POSITION_Y";
	public static final String SAVE_POSITION = "SAVE_POSITION";
	public static final String AUTO_SNAP = "AUTO_SNAP";
	public static final String MOVE_ANIMATION = "MOVE_ANIMATION";
	public static final String SERVICE_ENABLE = "SERVICE_ENABLE";
	public static final String UPDATE_FLOATTING = "UPDATE_FLOATTING";
	public static final String UPDATE_PANEL = "UPDATE_PANEL";
}
