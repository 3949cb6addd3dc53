/*
 * Settings page for the floating button: it reads the saved size and opacity from the SETTING_PREF
 * preferences, shows them on two seek bars, two labels and a preview icon, and on every seek step
 * stores the new value, updates the preview and posts UPDATE_FLOATTING on the default EventBus.
 * defaultView relies on the context saved in onAttach and the views found by initWiget, so it runs
 * only after both. The host activity must implement OnFragmentInteractionListener or attaching
 * throws.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import org.greenrobot.eventbus.EventBus;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FloatingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FloatingFragment extends Fragment {

	/**
	 * Assigned in defaultView; both seek listeners write through it, so it is valid once the view
	 * is created.
	 */
	SharedPreferences preferences;

	// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private TextView txtButtonSize;
	private TickSeekBar seeButtonSize;

	private TextView txtButtonOpacity;
	private TickSeekBar seeButtonOpacity;

	private ImageView iconFloating;
	/**
	 * Fallback size for the first view when FLOATING_SIZE is unset; the number is used directly as
	 * the preview's pixel width and height.
	 */
	int curSize = 128;
	int curOpacity = 128;

	private Context context;
	private String mParam1;
	private String mParam2;

	private OnFragmentInteractionListener mListener;

	/**
	 * The framework re-creates fragments through this no-argument constructor, so any input has to
	 * travel in the arguments Bundle.
	 */
	public FloatingFragment() {
		// Required empty public constructor
	}

	/**
	 * Parameters go into the arguments Bundle so they survive the fragment being re-created;
	 * onCreate reads them back.
	 */
	public static FloatingFragment newInstance(String param1, String param2) {
		FloatingFragment fragment = new FloatingFragment();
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_floating, container, false);
		// initWiget must run first, because defaultView dereferences the views it looks up.
		initWiget(view);
		defaultView();
		return view;
	}

	private void defaultView() {
		// Uses the context stored in onAttach; the fragment would already have thrown there if the
		// host lacked the listener interface.
		preferences = context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE);

		// On a re-created view the fallback is whatever curSize last held, not necessarily 128.
		curSize = preferences.getInt(AppUtils.FLOATING_SIZE, curSize);
		// The size bar spans 64 to 180.
		seeButtonSize.setMax(180f);
		seeButtonSize.setMin(64f);
		// Progress is set before the listener is registered, so showing the saved size cannot
		// store a value or post an event.
		seeButtonSize.setProgress(curSize);
		txtButtonSize.setText("" + curSize);
		// No requestLayout here: the view is only just inflated, and its first layout reads these
		// params anyway.
		iconFloating.getLayoutParams().width = curSize;
		iconFloating.getLayoutParams().height = curSize;

		seeButtonSize.setOnSeekChangeListener(new OnSeekChangeListener() {
			@Override
			public void onSeeking(SeekParams seekParams) {
				curSize = seekParams.progress;
				// apply() updates the in-memory preferences at once and writes to disk in the
				// background, so each seek step is cheap.
				preferences.edit().putInt(AppUtils.FLOATING_SIZE, curSize).apply();

				txtButtonSize.setText("" + curSize);

				iconFloating.getLayoutParams().width = curSize;
				iconFloating.getLayoutParams().height = curSize;
				// Changing the existing LayoutParams fields does not trigger a layout pass by
				// itself, so one is requested here.
				iconFloating.requestLayout();
				// The event carries no size, only the message, so a reader must take the value
				// from FLOATING_SIZE, which apply() has already updated in memory.
				EventBus.getDefault().post(new MessageEvent(AppUtils.UPDATE_FLOATTING, 0, 0));
			}

			@Override
			public void onStartTrackingTouch(TickSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(TickSeekBar seekBar) {

			}
		});

		// Opacity is a percentage; as in TouchView, nothing saved means fully opaque.
		curOpacity = preferences.getInt(AppUtils.FLOATING_OPACITY, 100);
		// As with size, the progress is shown before the listener exists, so no write or post
		// happens here.
		seeButtonOpacity.setProgress(curOpacity);
		txtButtonOpacity.setText("" + curOpacity + "%");
		// Percent becomes alpha: 100 gives 1.0, 45 gives 0.45.
		iconFloating.setAlpha(curOpacity / 100f);

		seeButtonOpacity.setOnSeekChangeListener(new OnSeekChangeListener() {
			@Override
			public void onSeeking(SeekParams seekParams) {
				curOpacity = seekParams.progress;
				// Each seek step stores the percentage, so the last position reached is what
				// persists.
				preferences.edit().putInt(AppUtils.FLOATING_OPACITY, curOpacity).apply();

				txtButtonOpacity.setText(curOpacity + "%");
				iconFloating.setAlpha(curOpacity / 100f);
				iconFloating.requestLayout();
				// Same message as the size bar, so a receiver cannot tell from the event which
				// setting changed.
				EventBus.getDefault().post(new MessageEvent(AppUtils.UPDATE_FLOATTING, 0, 0));
			}

			@Override
			public void onStartTrackingTouch(TickSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(TickSeekBar seekBar) {

			}
		});


	}

	/**
	 * Looks up the views of the layout just inflated; the fields then point at the current view
	 * hierarchy.
	 */
	private void initWiget(View view) {

		iconFloating = view.findViewById(R.id.iconFloating);

		txtButtonSize = view.findViewById(R.id.txtButtonSize);
		seeButtonSize = view.findViewById(R.id.seeButtonSize);

		txtButtonOpacity = view.findViewById(R.id.txtButtonOpacity);
		seeButtonOpacity = view.findViewById(R.id.seeButtonOpacity);
	}

	/**
	 * Sends pos 0 to identify this page to the host; the null check covers calls after onDetach
	 * cleared the listener.
	 */
	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(0, uri);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is kept only when the host implements the interface; any other host gets a
		// RuntimeException and the fragment is never usable there.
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
		// After detaching, onButtonPressed becomes a no-op; the stored context is not cleared.
		mListener = null;
	}
}
