package me.andpay.apos.kam.activity.vpi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 页签指示器: one tab per page of a ViewPager, titled by the adapter's page titles; the tab of the
 * current page is selected, and a tab click shows its page.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		pager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setCurrentItem(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
