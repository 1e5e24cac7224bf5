package me.andpay.apos.kam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.dao.model.AccountTemplate;
import me.andpay.apos.kam.activity.AccountTemplateListActivity;
import me.andpay.apos.kam.constant.KamAttrValues;
import me.andpay.apos.kam.service.QueryUserAccountRequest;

/**
 * 账户模板列表: the kinds of account that can be added, each with its icon and name, in one
 * section.
 */
public class AccountTemplateAdapter extends TiSectionListAdapter<AccountTemplate> {

	private AccountTemplateListActivity activity;

	private QueryUserAccountRequest form;

	public AccountTemplateAdapter(LinkedList<AccountTemplate> templates, AccountTemplateListActivity activity,
			QueryUserAccountRequest form) {
		this.all = new LinkedList<>();
		this.activity = activity;
		this.form = form;
		addValues(templates);
	}

	/**
	 * The icon of an account template by its name; other names get the cash icon.
	 */
	public static int getTemplateIcon(String accountTemplateName) {
		if (KamAttrValues.ACCOUNT_TEMPLATE_DEBIT.equals(accountTemplateName)) {
			return R.drawable.kam_icon_card_img;
		} else if (KamAttrValues.ACCOUNT_TEMPLATE_CREDIT.equals(accountTemplateName)) {
			return R.drawable.kam_icon_credit_img;
		} else if (KamAttrValues.ACCOUNT_TEMPLATE_NET.equals(accountTemplateName)) {
			return R.drawable.kam_icon_network_img;
		}
		return R.drawable.kam_icon_cash_img;
	}

	public void setForm(QueryUserAccountRequest form) {
		this.form = form;
	}

	public QueryUserAccountRequest getCondition() {
		return form;
	}

	@Override
	protected void bindSectionHeader(View view, int section, boolean displaySectionHeader) {
		view.findViewById(R.id.section_header).setVisibility(View.GONE);
		view.findViewById(R.id.kam_accounts_list_item_line).setVisibility(View.VISIBLE);
	}

	@Override
	public String getSectionDesc(AccountTemplate template) {
		return "";
	}

	@Override
	public View getSectionItemView(int section, int position, View view, ViewGroup parent) {
		AccountTemplate template = getSectionItem(section, position);
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.kam_accounts_list_item_layout, null);
			view.findViewById(R.id.kam_account_item_btn).setVisibility(View.GONE);
			view.findViewById(R.id.kam_account_item_amt_tv).setVisibility(View.GONE);
		}
		((ImageView) view.findViewById(R.id.kam_account_item_img))
				.setImageResource(getTemplateIcon(template.getAccountTemplateName()));
		((TextView) view.findViewById(R.id.kam_account_item_tv)).setText(template.getAccountTemplateName());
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
