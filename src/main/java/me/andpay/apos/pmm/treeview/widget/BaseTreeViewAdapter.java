package me.andpay.apos.pmm.treeview.widget;

import android.util.SparseIntArray;
import android.widget.BaseExpandableListAdapter;

/**
 * Base of the TreeView adapters: answers the header state of the pinned group header and keeps
 * whether each group was opened from its header.
 */
public abstract class BaseTreeViewAdapter extends BaseExpandableListAdapter implements ITreeViewHeaderUpdater {

	protected TreeView mTreeView;

	private SparseIntArray mGroupStatusArray = new SparseIntArray();

	public BaseTreeViewAdapter(TreeView treeView) {
		this.mTreeView = treeView;
	}

	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return STATE_VISIBLE_PART;
		} else if (childPosition == -1 && !mTreeView.isGroupExpanded(groupPosition)) {
			return STATE_GONE;
		}
		return STATE_VISIBLE_ALL;
	}

	@Override
	public void onHeaderClick(int groupPosition, int clickPosition) {
		mGroupStatusArray.put(groupPosition, clickPosition);
	}

	@Override
	public int getHeaderClickStatus(int groupPosition) {
		return mGroupStatusArray.get(groupPosition, 0);
	}
}
