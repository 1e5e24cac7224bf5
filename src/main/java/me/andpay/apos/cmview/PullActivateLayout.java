package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the action view) sits above the top edge; pulling the
 * content down while it is scrolled to its top reveals it. Releasing past the action view's
 * height snaps to the top: the action view stays shown while "stop in action view" is enabled
 * (a refresh runs) until hideActionView. Scroll position 0 is the resting state.
 */
public class PullActivateLayout extends LinearLayout {

	/**
	 * The release and the showing/hiding of the action view.
	 */
	public interface OnPullListener {
		void onSnapToTop();

		void onShow();

		void onHide();
	}

	/**
	 * Whether a pull has gone past the action view's height.
	 */
	public interface OnPullStateListener {
		void onPullIn();

		void onPullOut();
	}

	private OnPullListener onPullListener;

	private OnPullStateListener onPullStateListener;

	private boolean pullRefreshEnable = true;

	private boolean enableStopInActionView = false;

	private boolean pullOut = false;

	private boolean dragging = false;

	private float downY;

	private final int touchSlop;

	public PullActivateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int offset = getActionViewHeight();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetTopAndBottom(-offset);
		}
	}

	public int getActionViewHeight() {
		// a lone child is the content, not an action view: it stays in place
		return getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
	}

	public void setPullRefreshEnable(boolean enable) {
		this.pullRefreshEnable = enable;
	}

	public void setEnableStopInActionView(boolean enable) {
		this.enableStopInActionView = enable;
	}

	public void setOnActionPullListener(OnPullListener listener) {
		this.onPullListener = listener;
	}

	public void setOnPullStateChangeListener(OnPullStateListener listener) {
		this.onPullStateListener = listener;
	}

	/**
	 * Whether the last pull went past the action view's height.
	 */
	public boolean isPullOut() {
		return pullOut;
	}

	public void hideActionView() {
		scrollTo(0, 0);
		pullOut = false;
		if (onPullListener != null) {
			onPullListener.onHide();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullRefreshEnable) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getY() - downY > touchSlop && contentAtTop()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pullRefreshEnable) {
			return super.onTouchEvent(event);
		}
		int actionHeight = getActionViewHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			int pull = (int) Math.max(0, (event.getY() - downY) / 2);
			scrollTo(0, -pull);
			boolean out = pull >= actionHeight;
			if (out != pullOut) {
				pullOut = out;
				if (onPullStateListener != null) {
					if (out) {
						onPullStateListener.onPullOut();
					} else {
						onPullStateListener.onPullIn();
					}
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (pullOut) {
				scrollTo(0, -actionHeight);
				if (onPullListener != null) {
					onPullListener.onShow();
					onPullListener.onSnapToTop();
				}
				if (!enableStopInActionView) {
					hideActionView();
				}
			} else {
				scrollTo(0, 0);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * The content (the child after the action view) shows its first row at its top.
	 */
	private boolean contentAtTop() {
		if (getChildCount() < 2) {
			return true;
		}
		View content = getChildAt(1);
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		return !content.canScrollVertically(-1);
	}
}
