/*
 * A ListView that accepts only a TiSectionListAdapter and draws a pinned section header over its
 * rows. The adapter is set as the scroll listener and calls configureHeaderView on every scroll,
 * and onLayout calls it too. That method asks the adapter for the header state and lays the header
 * out at the top, or shifted up with fading alpha. dispatchDraw then draws the header after the
 * rows. The adapter's paging notices add or remove a loading footer view.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.inject.Inject;

import me.andpay.apos.common.bug.ThrowableReporter;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class TiSectionListView extends ListView implements
		TiSectionListAdapter.HasMorePagesListener {

	public static final String TAG = "TiSectionListView";

	private TiSectionListAdapter adapter;

	private View mHeaderView;

	/**
	 * Set only by configureHeaderView; dispatchDraw draws the header only while this is true.
	 */
	private boolean mHeaderViewVisible;

	private int mHeaderViewWidth;

	private int mHeaderViewHeight;
	
	@Inject
	private ThrowableReporter throwableReporter;
	
	@Inject
	private TiApplication application;
	
	@Inject
	private AposContext aposContext;

	/**
	 * 是否已经将loading footer 添加到LitstView上
	 */
	private boolean footerViewAttached = false;
	//是否有header view
	private boolean isHasHeaderView = false;
	
	public TiSectionListView(Context context) {
		super(context);
	}

	public TiSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TiSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;

		// Disable vertical fading when the pinned header is present
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is not a child of the list, so it is measured here with the list's own
			// specs.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// Laid out at the top first, then adjusted for the current first visible row.
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	public void configureHeaderView(int position) {
		if (mHeaderView == null) {
			return;
		}
		int state;
		
		// When the list has its own header view at position 0, adapter positions are one lower
		// than list positions. The pinned header is hidden while that list header is the first
		// row.
		if (isHasHeaderView) {
			if (position >= 1) {
				position = position - 1;
				state = adapter.getPinnedHeaderState(position);
			}else{
				state = TiSectionListAdapter.PINNED_HEADER_GONE;
			}
		}else{
			state = adapter.getPinnedHeaderState(position);
		}

		switch (state) {
		case TiSectionListAdapter.PINNED_HEADER_GONE: {
			mHeaderViewVisible = false;
			break;
		}

		case TiSectionListAdapter.PINNED_HEADER_VISIBLE: {
			// 255 means fully opaque.
			adapter.configurePinnedHeader(mHeaderView, position, 255);
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderViewVisible = true;
			break;
		}

		case TiSectionListAdapter.PINNED_HEADER_PUSHED_UP: {
			View firstView = getChildAt(0);
			int bottom = firstView != null ? firstView.getBottom() : 0;
			int headerHeight = mHeaderView.getHeight();
			int y;
			int alpha;
			// Example: with header height 40 and the first row's bottom at 10, y = -30 and alpha =
			// 255 * 10 / 40 = 63. The header slides up and fades as the next section reaches it.
			if (bottom < headerHeight) {
			    y = (bottom - headerHeight);
				alpha = 255 * (headerHeight + y) / headerHeight;
			} else {
				y = 0;
				alpha = 255;
				
			}
			adapter.configurePinnedHeader(mHeaderView, position, alpha);
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight
						+ y);
			}
			mHeaderViewVisible = true;
			break;
		}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (StackOverflowError e) {
			// Retry the drawing shortly after a stack overflow
			new Handler().postDelayed(new Runnable() {
				public void run() {
					TiSectionListView.this.invalidate();
				}
			}, 1);
		}
		// Drawn after the rows so it covers them.
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	private View listFooter;

	public void setLoadingView(View lf) {
		this.listFooter = lf;
	}

	public View getLoadingView() {
		return this.listFooter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if(!(adapter instanceof TiSectionListAdapter)) {
			throw new IllegalArgumentException(TiSectionListView.class.getSimpleName() + " must use adapter of type " + TiSectionListAdapter.class.getSimpleName());
		}
		
		// Unhooks the previous adapter's paging and scroll listeners before the new adapter is
		// wired in.
		if(this.adapter != null) {
			this.adapter.setHasMorePagesListener(null);
			this.setOnScrollListener(null);
		}
		
		this.adapter = (TiSectionListAdapter) adapter;
		((TiSectionListAdapter)adapter).setHasMorePagesListener(this);
		this.setOnScrollListener((TiSectionListAdapter)adapter);
		
		// On older Android versions, a footer can be added after setAdapter only if the list
		// already wrapped the adapter. Having a footer present during setAdapter forces that
		// wrapping, so the loading footer can be added later.
		View temp = new View(getContext());
		super.addFooterView(temp);
		super.setAdapter(adapter);
		super.removeFooterView(temp);
	}

	@Override
	public void noMorePages() {
		// Removes the loading footer, if one was set, and marks it detached.
		if (listFooter != null) {
			removeFooterView(listFooter);
		}
		footerViewAttached = false;
	}

	@Override
	public void mayHaveMorePages() {
		// The flag stops repeated notices from adding the same footer twice.
		if (!footerViewAttached && listFooter != null) {
			addFooterView(listFooter);
			footerViewAttached = true;
		}
	}

	public boolean isLoadingViewVisible() {
		return footerViewAttached;
	}

	public boolean isHasHeaderView() {
		return isHasHeaderView;
	}

	public void setHasHeaderView(boolean isHasHeaderView) {
		this.isHasHeaderView = isHasHeaderView;
	}
	
}
