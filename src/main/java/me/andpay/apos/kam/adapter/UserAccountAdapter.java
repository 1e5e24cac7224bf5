package me.andpay.apos.kam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.apos.kam.util.KamCommonUtil;

/**
 * 账户列表: accounts grouped by template (cash, cards, net), each section headed by its name and
 * the sum of its balances, each row with the account's icon, name and balance.
 */
public class UserAccountAdapter extends TiSectionListAdapter<UserAccount> {

	private UserAccountListActivity activity;

	private QueryUserAccountRequest form;

	public UserAccountAdapter(LinkedList<UserAccount> userAccounts, UserAccountListActivity activity,
			QueryUserAccountRequest form) {
		this.all = new LinkedList<>();
		this.activity = activity;
		this.form = form;
		addValues(userAccounts);
	}

	public void setForm(QueryUserAccountRequest form) {
		this.form = form;
	}

	public QueryUserAccountRequest getCondition() {
		return form;
	}

	@Override
	protected void bindSectionHeader(View view, int section, boolean displaySectionHeader) {
		View header = view.findViewById(R.id.section_header);
		View line = view.findViewById(R.id.kam_accounts_list_item_line);
		if (displaySectionHeader) {
			header.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
			BigDecimal countAmt = BigDecimal.ZERO;
			for (UserAccount account : getSectionItem(section)) {
				if (account.getAccountBalance() != null) {
					countAmt = countAmt.add(account.getAccountBalance());
				}
			}
			((TextView) view.findViewById(R.id.section_tv)).setText(getSections()[section].toString());
			((TextView) view.findViewById(R.id.section_right_tv))
					.setText(KamCommonUtil.getParseText(countAmt.toString()));
		} else {
			header.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void configureSectionView(View view, int section, int alpha) {
		((TextView) view.findViewById(R.id.section_tv)).setText(getSections()[section].toString());
	}

	@Override
	public String getSectionDesc(UserAccount userAccount) {
		return userAccount.getAccountTemplateName();
	}

	@Override
	public View getSectionItemView(int section, int position, View view, ViewGroup parent) {
		UserAccount userAccount = getSectionItem(section, position);
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.kam_accounts_list_item_layout, null);
			view.findViewById(R.id.kam_account_item_btn).setVisibility(View.GONE);
		}
		((ImageView) view.findViewById(R.id.kam_account_item_img))
				.setImageResource(AccountTemplateAdapter.getTemplateIcon(userAccount.getAccountTemplateName()));
		((TextView) view.findViewById(R.id.kam_account_item_tv)).setText(userAccount.getAccountName());
		BigDecimal balance = userAccount.getAccountBalance() == null ? BigDecimal.ZERO : userAccount.getAccountBalance();
		((TextView) view.findViewById(R.id.kam_account_item_amt_tv))
				.setText(KamCommonUtil.getParseText(balance.toString()));
		return view;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
