/*
 * Host callback; FloatingFragment passes pos 0, PanelFragment passes 1.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.fragment;

import android.net.Uri;

public interface OnFragmentInteractionListener {
	void onFragmentInteraction(int pos, Uri uri);
}
