package me.andpay.apos.cmview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.andpay.apos.R;

/**
 * The "load more" row at the end of a PullToRefreshLayout's list.
 */
public class PullListViewFooter extends LinearLayout {

	private final TextView loadMoreText;

	public PullListViewFooter(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.com_pull_listview_footer_layout, this, true);
		loadMoreText = (TextView) findViewById(R.id.xlistview_footer_loadmore_tv);
	}

	public void setLoading(boolean loading) {
		loadMoreText.setText(loading ? R.string.com_pull_loading_str : R.string.com_pull_load_more_str);
	}
}
