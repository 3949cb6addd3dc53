/*
 * Settings page for panel opacity: it builds one PanelView preview in onCreate, and each
 * onCreateView places that preview centred in the wrapper layout, shows the saved PANEL_OPACITY on
 * a seek bar and label, and on every seek step stores the value, fades the preview and posts
 * UPDATE_PANEL on the default EventBus. The preview is shared across view re-creations, so it is
 * detached in onDestroyView before the next view adds it again. The host activity must implement
 * OnFragmentInteractionListener or attaching throws.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import org.greenrobot.eventbus.EventBus;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;
import utils.phonetouch.virtualhome.special.assistivetouch.view.PanelView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PanelFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PanelFragment extends Fragment {

	/**
	 * Assigned in defaultView and used by the seek listener for every write.
	 */
	SharedPreferences preferences;

	// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private Context context;
	private String mParam1;
	private String mParam2;

	private OnFragmentInteractionListener mListener;
	private LinearLayout wapperPanel;
	private TickSeekBar seePanelOpacity;
	private TextView txtPanelOpacity;

	/**
	 * Created once per fragment in onCreate, so it keeps living while the fragment's views are
	 * destroyed and rebuilt.
	 */
	private PanelView panelView;
	private LinearLayout.LayoutParams panelParams;
	/**
	 * Fallback percentage when PANEL_OPACITY is unset; on a re-created view the fallback is the
	 * last value seen instead.
	 */
	int panelOpacity = 100;

	public PanelFragment() {
		// Required empty public constructor
	}

	public static PanelFragment newInstance(String param1, String param2) {
		PanelFragment fragment = new PanelFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}

		// The fragment lifecycle runs onAttach before onCreate, so context already holds the host
		// activity here.
		panelView = new PanelView(context);
		panelView.setFrom(1);
		// WRAP_CONTENT keeps the preview at its own measured size, and CENTER gravity centres it
		// within the wrapper.
		panelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		panelParams.gravity = Gravity.CENTER;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_panel, container, false);
		initWiget(view);
		defaultView();
		return view;
	}

	private void defaultView() {
		preferences = context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE);
		panelOpacity = preferences.getInt(AppUtils.PANEL_OPACITY, panelOpacity);

		// Progress and label are set before the listener is registered, so showing the saved value
		// cannot store it again or post an event.
		seePanelOpacity.setProgress(panelOpacity);
		txtPanelOpacity.setText(panelOpacity + "%");

		seePanelOpacity.setOnSeekChangeListener(new OnSeekChangeListener() {
			@Override
			public void onSeeking(SeekParams seekParams) {
				panelOpacity = seekParams.progress;
				// apply() puts the value in the in-memory preferences immediately and writes the
				// file in the background.
				preferences.edit().putInt(AppUtils.PANEL_OPACITY, panelOpacity).apply();

				txtPanelOpacity.setText(panelOpacity + "%");
				// Percent becomes alpha: 100 gives 1.0, 40 gives 0.4.
				panelView.setAlpha(panelOpacity / 100f);
				panelView.requestLayout();
				// The event holds no opacity, only the message; the new value is in PANEL_OPACITY,
				// already updated in memory by apply().
				EventBus.getDefault().post(new MessageEvent(AppUtils.UPDATE_PANEL, 0, 0));

			}

			@Override
			public void onStartTrackingTouch(TickSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(TickSeekBar seekBar) {

			}
		});


		// addView throws IllegalStateException if the preview still has a parent, so this relies
		// on the removal in onDestroyView.
		wapperPanel.addView(panelView, panelParams);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The preview outlives this view, so it leaves the old wrapper before the next onCreateView
		// adds it again.
		wapperPanel.removeView(panelView);
	}

	private void initWiget(View view) {
		// Each onCreateView replaces these fields with views from the newly inflated layout.
		wapperPanel = view.findViewById(R.id.wapperPanel);
		seePanelOpacity = view.findViewById(R.id.seePanelOpacity);
		txtPanelOpacity = view.findViewById(R.id.txtPanelOpacity);
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			// Sends pos 1 so the host can tell this page from FloatingFragment's 0; does nothing
			// once onDetach cleared the listener.
			mListener.onFragmentInteraction(1, uri);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Any host that does not implement the interface gets a RuntimeException, so onCreate and
		// defaultView can count on context being set.
		if (context instanceof OnFragmentInteractionListener) {
			this.context = context;
			mListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Only the listener is released here; the context and the PanelView built from it remain
		// referenced by the fragment.
		mListener = null;
	}
}
