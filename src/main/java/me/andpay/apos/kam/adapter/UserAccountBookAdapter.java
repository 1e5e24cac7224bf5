package me.andpay.apos.kam.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.activity.TopMenuViewController;
import me.andpay.apos.dao.model.UserAccountBook;

/**
 * The account books of the menu grid, each shown by its name; the controller's edit mode marks
 * them as editable.
 */
public class UserAccountBookAdapter extends BaseAdapter {

	private HomePageActivity activity;

	private TopMenuViewController menuViewController;

	private List<UserAccountBook> userAccountBooks;

	public UserAccountBookAdapter(HomePageActivity activity, TopMenuViewController menuViewController,
			List<UserAccountBook> userAccountBooks) {
		this.activity = activity;
		this.menuViewController = menuViewController;
		this.userAccountBooks = userAccountBooks;
	}

	public void updateListView(List<UserAccountBook> userAccountBooks) {
		this.userAccountBooks = userAccountBooks;
	}

	@Override
	public int getCount() {
		return userAccountBooks == null ? 0 : userAccountBooks.size();
	}

	@Override
	public Object getItem(int position) {
		return userAccountBooks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		String name = userAccountBooks.get(position).getAccountBookName();
		// A book named "1" is the add entry.
		nameView.setText("1".equals(name) ? "+" : name);
		nameView.setSelected(menuViewController.isEdit);
		return nameView;
	}
}
