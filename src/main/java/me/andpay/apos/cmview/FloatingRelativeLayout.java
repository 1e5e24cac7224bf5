/*
 * Makes a layout the user can drag inside its parent, which snaps to the nearer side edge on
 * release. On a down event, onTouchEvent records the touch start and the parent size. On each move
 * it shifts the view by the raw-coordinate delta, clamped to the parent bounds. On release, a
 * movement under 20 pixels on both axes counts as a click; otherwise x animates to the left or
 * right edge.
 */
package me.andpay.apos.cmview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

public class FloatingRelativeLayout extends RelativeLayout {

	/**
	 * Raw screen position of the previous touch event. Each move shifts the view by the difference
	 * from this position.
	 */
	private int lastX, lastY;
	private int startX, startY;
	/**
	 * Captured on each down event, so the bounds follow the parent's current size.
	 */
	private int parentHeight, parentWidth;

	//判断手指是否移动了
	private boolean isMove;

	public FloatingRelativeLayout(Context context) {
		super(context);
	}

	public FloatingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		int totalX, totalY, dx, dy;
		totalX = (int) motionEvent.getRawX();
		totalY = (int) motionEvent.getRawY();
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				isMove = false;
				lastX = totalX;
				startX = totalX;
				lastY = totalY;
				startY = totalY;
				//获取父控件的宽高
				if (getParent() != null) {
					ViewGroup vg = (ViewGroup) getParent();
					parentHeight = vg.getHeight();
					parentWidth = vg.getWidth();
				} break;
			case MotionEvent.ACTION_MOVE:

				isMove = true;
				dx = totalX - lastX;
				dy = totalY - lastY;
				// The clamping below keeps the whole view inside the parent. getX and getY are
				// relative to the parent, while dx and dy come from raw screen positions.
				float newX = getX() + dx;
				float newY = getY() + dy;
				//边界控制
				if (newX < 0) {
					newX = 0;
				} else if (newX > parentWidth - getWidth()) {
					newX = parentWidth - getWidth();
				}
				if (newY < 0) {
					newY = 0;
				} else if (newY + getHeight() > parentHeight) {
					newY = parentHeight - getHeight();
				}
				setX(newX);
				setY(newY);
				lastX = totalX;
				lastY = totalY;
				break;
			case MotionEvent.ACTION_UP:
				// Example: parent 1080 wide, view 200 wide, released at raw x 700 after a drag.
				// Since 700 >= 540, the view slides by 880 minus its x and ends at x 880. Released
				// left of 540, it animates to x 0 instead. Both snaps take 500 ms.
				int disX =(int)motionEvent.getRawX()-startX;  int disY = (int)motionEvent.getRawY()-startY;  if(Math.abs(disX) < 20&&Math.abs(disY) <20){performClick();}

				else if (totalX >= parentWidth / 2) {
					//靠右吸附
					animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(parentWidth - getWidth() - getX()).start();
				} else {
					//靠左吸附
					ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
					oa.setInterpolator(new DecelerateInterpolator());
					oa.setDuration(500);
					oa.start();
				}
				break;

		}
		// Returns true on the down event, so this view keeps receiving the gesture, and false once
		// a move has happened.
		return !isMove;
	}

}
