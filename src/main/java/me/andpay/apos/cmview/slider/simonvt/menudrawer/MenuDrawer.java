package me.andpay.apos.cmview.slider.simonvt.menudrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu sliding over the content: its first child is the menu, shown by openMenu and hidden
 * by closeMenu; the listener learns each change of state.
 */
public class MenuDrawer extends FrameLayout {

	public static final int STATE_CLOSED = 0;

	public static final int STATE_OPEN = 8;

	public interface OnDrawerStateChangeListener {
		void onDrawerStateChange(int oldState, int newState);
	}

	private OnDrawerStateChangeListener onDrawerStateChangeListener;

	private int state = STATE_CLOSED;

	public MenuDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
		this.onDrawerStateChangeListener = listener;
	}

	public View getMenuView() {
		return getChildAt(0);
	}

	public void openMenu() {
		setState(STATE_OPEN);
	}

	public void closeMenu() {
		setState(STATE_CLOSED);
	}

	private void setState(int newState) {
		View menu = getMenuView();
		if (menu != null) {
			menu.setVisibility(newState == STATE_OPEN ? VISIBLE : GONE);
		}
		int old = state;
		state = newState;
		if (old != newState && onDrawerStateChangeListener != null) {
			onDrawerStateChangeListener.onDrawerStateChange(old, newState);
		}
	}
}
