package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list with pull-to-refresh above it (see PullActivateLayout) and "load more" below it: the
 * listener's onRefresh runs when a pull is released past the action view, onLoadMore when the
 * list is scrolled to its last row; stopRefresh and stopLoadMore end them.
 */
public class PullToRefreshLayout extends PullActivateLayout implements PullActivateLayout.OnPullListener {

	public interface IOperationListener {
		/**
		 * 下拉刷新
		 */
		void onRefresh();

		/**
		 * 加载更多
		 */
		void onLoadMore();
	}

	private ListView listView;

	private PullListViewFooter footerView;

	private IOperationListener listener;

	private boolean pullLoadEnable = true;

	private boolean refreshing = false;

	private boolean loadingMore = false;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before the list is used: finds the list among the children and adds the footer.
	 */
	public void initView() {
		for (int i = 0; i < getChildCount() && listView == null; i++) {
			View child = getChildAt(i);
			if (child instanceof ListView) {
				listView = (ListView) child;
			} else if (child instanceof android.view.ViewGroup) {
				listView = findList((android.view.ViewGroup) child);
			}
		}
		footerView = new PullListViewFooter(getContext());
		if (listView != null) {
			listView.addFooterView(footerView, null, false);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
						startLoadMore();
					}
				}
			});
		}
		setOnActionPullListener(this);
	}

	private ListView findList(android.view.ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView) {
				return (ListView) child;
			}
		}
		return null;
	}

	public void setIOperationListener(IOperationListener listener) {
		this.listener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public PullListViewFooter getFooterView() {
		return footerView;
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnable = enable;
		if (footerView != null) {
			footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		}
	}

	public void stopRefresh() {
		refreshing = false;
		setEnableStopInActionView(false);
		hideActionView();
	}

	public void stopLoadMore() {
		loadingMore = false;
		if (footerView != null) {
			footerView.setLoading(false);
		}
	}

	/**
	 * The list reached its last row: load more.
	 */
	public void onBottomShow() {
		startLoadMore();
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loadingMore || refreshing || listener == null) {
			return;
		}
		loadingMore = true;
		footerView.setLoading(true);
		listener.onLoadMore();
	}

	@Override
	public void onSnapToTop() {
		if (refreshing || listener == null) {
			return;
		}
		refreshing = true;
		setEnableStopInActionView(true);
		listener.onRefresh();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}
}
