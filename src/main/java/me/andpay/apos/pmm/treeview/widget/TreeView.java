package me.andpay.apos.pmm.treeview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Two-level list that keeps the header of the group on top pinned while its children scroll.
 * The adapter must implement ITreeViewHeaderUpdater; it fills the header for the group shown.
 */
public class TreeView extends ExpandableListView implements ExpandableListView.OnGroupClickListener {

	private View mHeaderView;

	private int mHeaderWidth;

	private int mHeaderHeight;

	private boolean mHeaderVisible;

	private ITreeViewHeaderUpdater mUpdater;

	public TreeView(Context context) {
		super(context);
		setOnGroupClickListener(this);
	}

	public TreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnGroupClickListener(this);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof ITreeViewHeaderUpdater) {
			mUpdater = (ITreeViewHeaderUpdater) adapter;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (mUpdater != null) {
			mUpdater.onHeaderClick(groupPosition, isGroupExpanded(groupPosition) ? 0 : 1);
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderWidth = mHeaderView.getMeasuredWidth();
			mHeaderHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateHeader();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateHeader();
	}

	private void updateHeader() {
		if (mHeaderView == null || mUpdater == null || getCount() == 0) {
			mHeaderVisible = false;
			return;
		}
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		int state = mUpdater.getHeaderState(groupPos, childPos);
		if (state == ITreeViewHeaderUpdater.STATE_GONE) {
			mHeaderVisible = false;
			return;
		}
		mHeaderVisible = true;
		mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
		mUpdater.updateHeader(mHeaderView, groupPos, childPos, 255);
	}

	@Override
	protected void dispatchDraw(android.graphics.Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
