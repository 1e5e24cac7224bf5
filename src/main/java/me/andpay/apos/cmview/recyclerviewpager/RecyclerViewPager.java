package me.andpay.apos.cmview.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal recycler view that stops on one page at a time and tells its listeners when the
 * current page changes.
 */
public class RecyclerViewPager extends RecyclerView {

	public interface OnPageChangedListener {
		void OnPageChanged(int oldPosition, int newPosition);
	}

	private final List<OnPageChangedListener> onPageChangedListeners = new ArrayList<OnPageChangedListener>();

	private int currentPosition = 0;

	public RecyclerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		new PagerSnapHelper().attachToRecyclerView(this);
	}

	public void addOnPageChangedListener(OnPageChangedListener listener) {
		onPageChangedListeners.add(listener);
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state != SCROLL_STATE_IDLE || !(getLayoutManager() instanceof LinearLayoutManager)) {
			return;
		}
		LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
		int position = layoutManager.findFirstCompletelyVisibleItemPosition();
		if (position == NO_POSITION) {
			position = layoutManager.findFirstVisibleItemPosition();
		}
		if (position != NO_POSITION && position != currentPosition) {
			int old = currentPosition;
			currentPosition = position;
			for (OnPageChangedListener listener : onPageChangedListeners) {
				listener.OnPageChanged(old, position);
			}
		}
	}
}
