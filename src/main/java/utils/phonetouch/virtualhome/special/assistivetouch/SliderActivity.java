/*
 * Shows a pager of slides with a row of four dot indicators under it, rebuilding the dots and
 * highlighting the current one whenever a page is selected; the back key is ignored.
 */
package utils.phonetouch.virtualhome.special.assistivetouch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.phonetouch.virtualhome.special.assistivetouch.model.SliderApdater;

public class SliderActivity extends AppCompatActivity {

	ViewPager viewPager;
	LinearLayout llDot;
	private SliderApdater apdater;
	private TextView[] mDot;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_load_layout);

		viewPager = findViewById(R.id.pager);
		llDot = findViewById(R.id.llDot);

		// The dot row below always has four entries, whatever number of pages this adapter
		// supplies.
		apdater = new SliderApdater(this);
		viewPager.setAdapter(apdater);

		// The page listener only fires on later selections, so the first page's dot is highlighted
		// here.
		addDot(0);
		viewPager.addOnPageChangeListener(viewListen);
	}

	ViewPager.OnPageChangeListener viewListen = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			addDot(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	public void addDot(int page) {
		// Each call builds four fresh dots; page must be 0 to 3 or the highlighting below throws
		// ArrayIndexOutOfBoundsException.
		mDot = new TextView[4];
		// Clearing first keeps the row at four dots instead of adding four more on every page
		// change.
		llDot.removeAllViews();
		for (int i = 0; i < mDot.length; i++) {
			mDot[i] = new TextView(this);
			mDot[i].setText(Html.fromHtml("&#8226;"));
			mDot[i].setTextSize(35);
			mDot[i].setTextColor(getResources().getColor(R.color.slider_dot_color_tranparent));

			llDot.addView(mDot[i]);
		}

		if (mDot.length > 0) {
			mDot[page].setTextColor(getResources().getColor(R.color.slider_dot_color));
		}
	}

	/**
	 * Not calling super keeps the back key from finishing this activity.
	 */
	@Override
	public void onBackPressed() {
	}
}
