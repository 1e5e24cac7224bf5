/*
 * Drives the account-book picker shown in the home page's menu drawer. The constructor binds the
 * drawer's title bar, scroll view, summary text views and grid, wires the listeners, and then
 * asynchronously requests the user's account books. The result handler is given this controller.
 * The click logic reads the public adapter and userAccountBooks fields, so those must be filled
 * before the grid is tapped. A shared isEdit flag is flipped by the title-bar button or by a long
 * press, and it decides whether tapping a book opens its editor.
 */
package me.andpay.apos.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.AccountGridView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.slider.simonvt.menudrawer.MenuDrawer;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.kam.activity.AccountBookEditActivity;
import me.andpay.apos.kam.activity.AccountBookTemplateActivity;
import me.andpay.apos.kam.adapter.UserAccountBookAdapter;
import me.andpay.apos.kam.callback.impl.QueryUserAccoutBookAfterProcessHandler;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.EventRequest;

/**
 * 账单首页菜单控制类
 */
public class TopMenuViewController implements MenuDrawer.OnDrawerStateChangeListener {
	private MenuDrawer mMenuDrawer;
	public UserAccountBookAdapter adapter;
	public List<UserAccountBook> userAccountBooks;
	private HomePageActivity homeActivity;
	private TiTitleBar tiTitleBar;
	public AccountGridView menu_gridview;
	/**
	 * False is the normal mode, showing the add icon; true is edit mode, where tapping an ordinary
	 * book opens its editor.
	 */
	public boolean isEdit = false;
	private TextView menu_expenses_tv, menu_income_tv;
	private ScrollView scrollView;

	public TopMenuViewController(HomePageActivity homeActivity) {
		this.homeActivity = homeActivity;
		mMenuDrawer.setOnDrawerStateChangeListener(this);
		View menuView = mMenuDrawer.getMenuView();
		tiTitleBar = (TiTitleBar) menuView.findViewById(R.id.com_titlebar);
		scrollView = (ScrollView) menuView.findViewById(R.id.scrollView);
		// Posting defers the reset until after the view has been laid out, so the menu starts
		// scrolled to the top.
		scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
		menu_expenses_tv = (TextView) menuView
				.findViewById(R.id.menu_expenses_tv);
		menu_income_tv = (TextView) menuView.findViewById(R.id.menu_income_tv);
		menu_gridview = (AccountGridView) menuView
				.findViewById(R.id.menu_gridview);
		initTitleBar();
		setListeners();
		// The query is asynchronous, so until a callback sets the adapter, isEdit() returns early
		// and the grid has no items.
		queryAll();
	}

	private void initTitleBar() {
		View.OnClickListener onRightClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdit();
			}
		};
		tiTitleBar.setTitle("选择账本");
		tiTitleBar.setRightOperationImg(R.drawable.com_navtop_add_img, onRightClick);
	}

	private void setListeners() {
		menu_gridview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Returning true consumes the long press, so the ordinary item click does
						// not also fire.
						isEdit();
						return true;
					}
				});

		menu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position indexes userAccountBooks directly, so that list must be in the same
				// order as the adapter's items.
				UserAccountBook book = userAccountBooks.get(position);
				// A book named "1" always opens the template screen, whatever the edit mode; other
				// books open nothing unless edit mode is on.
				if ("1".equals(book.getAccountBookName())) {
					Intent intent = new Intent(homeActivity, AccountBookTemplateActivity.class);
					homeActivity.startActivity(intent);
				} else {
					if (isEdit) {
						Intent intent = new Intent(homeActivity, AccountBookEditActivity.class);

						// The book travels as a JSON string under the "userAccountBook" extra.
						intent.putExtra("userAccountBook", JacksonSerializer.newPrettySerializer()
								.serialize(userAccountBooks.get(position)));
						homeActivity.startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Sets the icon for the new state: leaving edit mode restores the add icon, and entering it
	 * shows the check icon. The notify call then redraws the grid items so the adapter can reflect
	 * the new isEdit.
	 */
	private void isEdit() {
		if (getAdapter() == null) {
			return;
		}
		if (isEdit) {
			tiTitleBar
					.setRightOperationImgVisContent(R.drawable.com_navtop_add_img);
		} else {
			tiTitleBar
					.setRightOperationImgVisContent(R.drawable.com_icon_select_check_img);
		}
		isEdit = !isEdit;
		getAdapter().notifyDataSetChanged();
	}

	/**
	 * Builds a request bound to the home activity for getAccountBooks on
	 * /kam/userAccountbook.action and returns at once; the outcome goes to the callback.
	 */
	public void queryAll() {
		EventRequest eventRequest = homeActivity
				.generateSubmitRequest(homeActivity);
		eventRequest.open("/kam/userAccountbook.action", "getAccountBooks",
				EventRequest.Pattern.async);
		eventRequest
				.callBack(new QueryUserAccoutBookAfterProcessHandler(
						homeActivity, TopMenuViewController.this));
		eventRequest.submit();
	}

	@Override
	public void onDrawerStateChange(int oldState, int newState) {

	}

	public UserAccountBookAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(UserAccountBookAdapter adapter) {
		this.adapter = adapter;
	}
}
