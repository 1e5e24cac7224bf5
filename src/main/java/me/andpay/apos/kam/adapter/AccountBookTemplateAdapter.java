package me.andpay.apos.kam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.AccountBookTemplate;
import me.andpay.apos.kam.activity.AccountBookTemplateActivity;

/**
 * 账本模板列表: one row per template with its name and description, in the order of the list.
 */
public class AccountBookTemplateAdapter extends BaseAdapter {

	private AccountBookTemplateActivity activity;

	private List<AccountBookTemplate> accountBookTemplates;

	public AccountBookTemplateAdapter(AccountBookTemplateActivity activity,
			List<AccountBookTemplate> accountBookTemplates) {
		this.activity = activity;
		this.accountBookTemplates = accountBookTemplates;
	}

	@Override
	public int getCount() {
		return accountBookTemplates == null ? 0 : accountBookTemplates.size();
	}

	@Override
	public Object getItem(int position) {
		return accountBookTemplates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.kam_accountbook_template_item_layout, null);
		}
		AccountBookTemplate template = accountBookTemplates.get(position);
		((TextView) convertView.findViewById(R.id.kam_accountbook_template_name_tv))
				.setText(template.getAccountBookTemplateName());
		((TextView) convertView.findViewById(R.id.kam_accountbook_template_desc_tv))
				.setText(template.getAccountBookTemplateDesc());
		return convertView;
	}
}
