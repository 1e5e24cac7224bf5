package me.andpay.apos.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.txn.fastpay.BindCardIssuerInfo;
import me.andpay.apos.R;
import me.andpay.apos.common.util.BankIconUtil;
import me.andpay.ti.util.CollectionUtil;

/**
 * 支持快捷支付的银行列表：银行图标和名称。
 */
public class FastPayBankListAdapter extends BaseAdapter {

	private Context context;

	private List<BindCardIssuerInfo> issuerInfos;

	public FastPayBankListAdapter(Context context, List<BindCardIssuerInfo> issuerInfos) {
		this.context = context;
		this.issuerInfos = issuerInfos;
	}

	@Override
	public int getCount() {
		return CollectionUtil.size(issuerInfos);
	}

	@Override
	public Object getItem(int position) {
		return issuerInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tam_fastpay_bank_item, parent, false);
		}
		BindCardIssuerInfo issuerInfo = issuerInfos.get(position);
		Object[] nameAndIcon = BankIconUtil.getNameAndIconFromCardBean(issuerInfo.getIssuerName());
		((TextView) convertView.findViewById(R.id.tam_fastpay_bank_name_tv)).setText((String) nameAndIcon[0]);
		ImageView iconIv = (ImageView) convertView.findViewById(R.id.tam_fastpay_bank_icon_iv);
		int iconId = ((Integer) nameAndIcon[1]).intValue();
		if (iconId != -1) {
			iconIv.setVisibility(View.VISIBLE);
			iconIv.setImageResource(iconId);
		} else {
			iconIv.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
