/*
 * Shows per-card transaction summary records as rows of a sectioned list. Each row gets a bank
 * logo, bank name, holder alias, masked card number, amount and time. Most of these values come
 * from the record's extAttrs string map under fixed keys, and a row field is set only when its
 * value is present and not blank. The adapter also keeps a date string and a query form for
 * callers to read back. destory empties every section list and then the outer section list.
 */
package me.andpay.apos.tqm.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.LinkedList;
import java.util.Map;

import me.andpay.ac.term.api.txn.data.TxnCardStatsRecord;
import me.andpay.ac.term.api.txn.data.TxnLabel;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.StringConvertor;

public class TxnCardListAdapter extends TiSectionListAdapter<TxnCardStatsRecord>{

	/**
	 * Date string passed in at construction and returned unchanged by getDateStr.
	 */
	private String dateStr;
	/**
	 * Holds the Activity given to the constructor; rows are inflated from it.
	 */
	private Context applicationContext; 
	private QueryConditionForm form;
	
	public TxnCardListAdapter(LinkedList<TxnCardStatsRecord> data, Activity activity, String dateStr) {
		// The section list is created before addValues receives the records.
		this.all = new LinkedList<>();
		this.addValues(data);
		this.dateStr = dateStr;
		this.applicationContext = activity;
		// Needs the activity's window, so it is computed once here, while the activity is at hand.
		this.availableCharactersNumber = getAvailableCharactersNumber(activity);
	}

	/**
	 * Finds the record for the section and position, reuses the cached holder of a recycled row,
	 * then runs every field setter on it.
	 */
	@Override
	public View getSectionItemView(int section, int position, View convertView,
			ViewGroup parent) {
		TxnCardStatsRecord record = getSectionItem(section, position);
		TxnCardItemViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(applicationContext)
					.inflate(R.layout.tqm_txn_card_list_item_layout, null);
			convertView.setDrawingCacheEnabled(false);
			holder = new TxnCardItemViewHolder();

			holder.bankLogo = (SimpleDraweeView) convertView
					.findViewById(R.id.tqm_card_txn_list_item_bank_img);
			holder.bankName = (TextView) convertView
					.findViewById(R.id.tqm_card_txn_list_item_bankName_tv);
			holder.personName = (TextView) convertView
					.findViewById(R.id.tqm_card_txn_list_item_personName_tv);
			holder.bankNo = (TextView) convertView
					.findViewById(R.id.tqm_card_txn_list_item_bankNo_tv);
			holder.amount = (TextView) convertView
					.findViewById(R.id.tqm_card_txn_list_item_amount_tv);
			holder.time = (TextView) convertView
					.findViewById(R.id.tqm_card_txn_list_item_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (TxnCardItemViewHolder) convertView.getTag();
		}
		setBankLogo(holder, record);
		setBankName(holder, record);
		setPersonName(holder, record);
		setBankNo(holder, record);
		setTxnAmount(holder, record);
		setTxnTime(holder, record);
		return convertView;
	}

	@Override
	public String getSectionDesc(TxnCardStatsRecord record) {
		// Sections carry no description text.
		return "";
	}

	private static final int unAvailableWidthPixels = 200;
	private static final int chineseCharacterPixels = 15;
	private int availableCharactersNumber;
	
	/**
	 * Turns screen width into the number of 15-unit characters that fit beside the 200-unit
	 * trailing views. Pixels are divided by density first so the result does not depend on screen
	 * density. Example: 1080 px at density 3 is 360; (360 - 200) / 15 = 10.67, which truncates to
	 * 10. With a null or finishing activity it falls back to 10.
	 */
	private int getAvailableCharactersNumber(Activity activity){
		//汉字像素15  需要兼容汉字和数字  200为后面后的控件的px值   字符实际输出长度/2
		//需要兼容像素，所以将密度换算一下进行换算
		int availableAmount = 0;
		
		DisplayMetrics dm = new DisplayMetrics();
		if(activity != null && !activity.isFinishing()){
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			availableAmount = (int)((dm.widthPixels / dm.density - unAvailableWidthPixels) / chineseCharacterPixels);
			
		}else{
			availableAmount = 10;
		}
		
		return availableAmount;
	}

	private static final String ellipsis = "...";
	private void setTxnTime(TxnCardItemViewHolder holder,
			TxnCardStatsRecord record) {
		//交易时间
		if(MapUtil.isNotEmpty(record.getExtAttrs())) {
	    	Map<String, String> temp = record.getExtAttrs();
	    	if(MapUtil.containsKey(temp, "briefDesc1")){
	    		// "briefDesc1" is taken as a ready-made time string and shown as is.
	    		String txnTime = MapUtil.get(temp, "briefDesc1");
	    		if(StringUtil.isNotBlank(txnTime)){
					holder.time.setText(txnTime);
				}
	    	}
	    }
	}

	private void setTxnAmount(TxnCardItemViewHolder holder,
			TxnCardStatsRecord record) {
		//金额
		if(MapUtil.isNotEmpty(record.getExtAttrs())) {
	    	Map<String, String> temp = record.getExtAttrs();
	    	if(MapUtil.containsKey(temp, "totalSalesAmt")){
	    		String amount = MapUtil.get(temp, "totalSalesAmt");
	    		if(StringUtil.isNotBlank(amount)){
					// "totalSalesAmt" goes through StringConvertor.convert2Currency before
					// display.
					holder.amount.setText(StringConvertor.convert2Currency(amount));
				}
	    	}
	    }
	}

	private void setBankNo(TxnCardItemViewHolder holder,
			TxnCardStatsRecord record) {
		//银行卡后四位
		if (StringUtil.isNotBlank(record.getShortCardNo()) && record.getShortCardNo().length()> 4) {
			String left = StringUtil.subString(record.getShortCardNo(), record.getShortCardNo().length() - 4);
			holder.bankNo.setText("****" + left);
		}
	}

	private void setBankLogo(TxnCardItemViewHolder holder,
			TxnCardStatsRecord record) {
		//图标
		if(MapUtil.isNotEmpty(record.getExtAttrs())) {
	    	Map<String, String> temp = record.getExtAttrs();
	    	boolean isImgAdded = false;
	    	// The "iconUrl" value is loaded directly. The issuer branch below runs only when no
	    	// usable URL was set here.
	    	if(MapUtil.containsKey(temp, "iconUrl")){
	    		//直接带logoURL
	    		String logoURL = MapUtil.get(temp, "iconUrl");

	    		if(StringUtil.isNotBlank(logoURL)){
					Uri imgUri = Uri.parse(logoURL);
					holder.bankLogo.setImageURI(imgUri);
					isImgAdded = true;
				}
	    	}
	    		
	    	if (MapUtil.containsKey(temp, "issuerId") && !isImgAdded) {
	    		//带银行code
				String issuerId = MapUtil.get(temp, "issuerId");
				if(StringUtil.isNotBlank(issuerId)){
					// The icon URL is built from the first four characters of issuerId on a fixed
					// icon host.
					String logoURL = "https://bank-icon.oss.aliyuncs.com/bank-icon3/bank_" + issuerId.substring(0, 4) +".png";
					Uri imgUri = Uri.parse(logoURL); 
					holder.bankLogo.setImageURI(imgUri); 
				}
			}
		}
	}

	private void setPersonName(TxnCardItemViewHolder holder,
			TxnCardStatsRecord record) {
		// Hidden first so a recycled row never keeps an earlier record's name. It is shown again
		// only when the first label has a non-blank alias.
		holder.personName.setVisibility(View.GONE);
		if (CollectionUtil.isEmpty(record.getTxnLabels())){
			return;
		}
		TxnLabel label = record.getTxnLabels().get(0);
		if(StringUtil.isNotBlank(label.getNameAlias())){
			String personName = label.getNameAlias();
			// Aliases longer than five characters are cut to five and followed by "..."; a
			// seven-character alias shows its first five characters and the ellipsis.
			if (personName.length() > 5) {
				personName = personName.substring(0, 5) + ellipsis;
			}
			holder.personName.setText(personName);
			holder.personName.setVisibility(View.VISIBLE);
		}
	}

	private void setBankName(TxnCardItemViewHolder holder,
			TxnCardStatsRecord record) {
		//银行名
		if(MapUtil.isNotEmpty(record.getExtAttrs())) {
	    	Map<String, String> temp = record.getExtAttrs();
	    	// The bank name is read from the "title" key.
	    	if(MapUtil.containsKey(temp, "title")){
	    		String bankName = MapUtil.get(temp, "title");
	    		if(StringUtil.isNotBlank(bankName)){
					holder.bankName.setText(bankName);
				}
	    	}
	    }
	}
	
	@Override
	protected void bindSectionHeader(View view, int section, boolean displaySectionHeader) {}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public void configureSectionView(View view, int section, int position) {}

	@Override
	public void destory() {
		for (Pair<String, LinkedList<TxnCardStatsRecord>> p : all) {
			p.second.clear();
		}
		all.clear();		
	}
	
	/**
	 * Both ID getters return null for this adapter.
	 */
	public String getMaxTxnId(){
		return null;
	}
	
	public String getMinTxnId(){
		return null;
	}

	public void setForm(QueryConditionForm form) {
		this.form = form;
	}
	
	public String getDateStr(){
		return this.dateStr;
	}

	public QueryConditionForm getCondition() {
		return form;
	}

}
