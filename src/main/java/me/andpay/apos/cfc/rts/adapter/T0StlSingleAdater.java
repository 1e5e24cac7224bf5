/*
 * Shows TxnRecord transactions as checkable rows and tracks which ones are selected, keyed by
 * transaction id in hashMap. Every record gets the same section label, and every selection method
 * reads only the first section of the inherited all list. Positions passed in therefore index into
 * that section. The constructor fills the list and then marks each record selected; callers change
 * entries with setItemSelected or the bulk setters and read results through getSelectedItems and
 * getSelectedAmt.
 */
package me.andpay.apos.cfc.rts.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.T0StlSingleActivity;
import me.andpay.apos.cfc.rts.form.QueryT0StlCondForm;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.stl.adapter.SettleItemViewHolder;
import me.andpay.ti.util.DateUtil;
import me.andpay.timobileframework.util.StringConvertor;

@SuppressLint("UseSparseArrays")
public class T0StlSingleAdater extends TiSectionListAdapter<TxnRecord> {
	private QueryT0StlCondForm queryT0StlCondForm;
	private T0StlSingleActivity activity;
	/**
	 * Maps txnId to its selected flag. Lookups unbox the Boolean, so every record in the first
	 * section needs an entry or a NullPointerException follows.
	 */
	private HashMap<String, Boolean> hashMap;
	
	public T0StlSingleAdater(LinkedList<TxnRecord> mlist,QueryT0StlCondForm queryT0StlCondForm,T0StlSingleActivity activity) {
		
		super();
		super.all = new LinkedList<>();

		this.activity=activity;
		super.addValues(mlist);
		this.queryT0StlCondForm = queryT0StlCondForm;
		hashMap = new HashMap<String, Boolean>();
		// Must follow addValues because it reads all.get(0); if all has no section, get(0) throws
		// IndexOutOfBoundsException.
		setAllSelected();
	}
	
	public String getMaxTxnId() {
		// Id of the first record of the first section.
		return super.all.get(0).second.getFirst().getTxnId();
	}
	public String getMinTxnId() {
		// Id of the last record of the last section.
		return super.all.get(super.all.size() - 1).second.getLast().getTxnId();
	}
	
	public QueryT0StlCondForm getQueryT0StlCondForm() {
		return queryT0StlCondForm;
	}

	public void setQueryT0StlCondForm(QueryT0StlCondForm queryT0StlCondForm) {
		this.queryT0StlCondForm = queryT0StlCondForm;
	}

	public long getItemId(int position) {
		return position;
	}

	public long getItemId(int sectionPosition, int itemPosition) {
		return 0;
	}

	public String getSectionDesc(TxnRecord item) {
		// Constant label for every record.
		return "不分组";
	}


	
	public void configureSectionView(View sectionView, int sectionPosition,
			int itemPosition) {
		
		
	}

	protected void bindSectionHeader(View sectionView, int position,
			boolean displaySectionHeader) {
		
		
	}

	public View getSectionItemView(int sectionPosition, int itemPosition,
			View convertView, ViewGroup parent) {
		
		TxnRecord item_temp = this.getSectionItem(sectionPosition, itemPosition);
		
		SettleItemViewHolder settleItemViewHolder = null;
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(this.activity);
			convertView = inflater.inflate(R.layout.stl_t0_single_list_item_layout, null);	
			settleItemViewHolder = new SettleItemViewHolder();
			settleItemViewHolder.settleAmtText = (TextView) convertView.findViewById(R.id.stl_t0_single_amt_tv);
			settleItemViewHolder.settleTimeText = (TextView) convertView.findViewById(R.id.stl_t0_single_time_tv);
			settleItemViewHolder.applyButton = (Button) convertView.findViewById(R.id.stl_t0_apply_btn);
			settleItemViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.stl_t0_single_checkbox);
			settleItemViewHolder.checkImg = (ImageView) convertView.findViewById(R.id.stl_t0_single_img);
			settleItemViewHolder.line = convertView.findViewById(R.id.stl_t0_single_txn_list_item_line);
			convertView.setTag(settleItemViewHolder);
		}else {
			settleItemViewHolder = (SettleItemViewHolder) convertView.getTag();
		}
		
		if(sectionPosition == 0 && itemPosition == 0){
			settleItemViewHolder.line.setVisibility(View.GONE);
		}else {
			settleItemViewHolder.line.setVisibility(View.VISIBLE);
		}
		
		// Net amount is salesAmt minus the absolute fee: 100.00 with txnFee -0.60 gives 99.40.
		settleItemViewHolder.settleAmtText.setText(StringConvertor.convert2Currency(item_temp.getSalesAmt().subtract(item_temp.getTxnFee().abs())));
		settleItemViewHolder.settleTimeText.setText(DateUtil.format("MM-dd HH:mm:ss", item_temp.getTxnTime()));
		
		// Skipped while the map is empty; otherwise the row's txnId must be present.
		if (hashMap.size() > 0) {
			settleItemViewHolder.checkImg.setSelected(hashMap.get(item_temp.getTxnId()));
		}
		
		return convertView;
	}
	
	public Map<String, Boolean> getHashMap() {
		// Returns the live map, so changes made through it change this adapter's selection.
		return hashMap;
	}
	
	/**
	 * hashMap默认全选显示
	 * */
	public void setAllSelected() {
		// Only ids in the first section are set; entries for other ids keep their values.
		for (int i = 0; i < super.all.get(0).second.size(); i++) {
			hashMap.put(super.all.get(0).second.get(i).getTxnId(), true);
		}
	}
	
	public void setAllUnSelected() {
		for (int i = 0; i < super.all.get(0).second.size(); i++) {
			hashMap.put(super.all.get(0).second.get(i).getTxnId(), false);
		}
	}
	
	/**
	 * 是否全部选中
	 * */
	public boolean isAllSelected() {
		// An empty first section counts as all selected.
		for (int i = 0; i < super.all.get(0).second.size(); i++) {
			if ( !hashMap.get(super.all.get(0).second.get(i).getTxnId())) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 是否全部不选
	 * */
	public boolean isAllUnSelected() {
		// An empty first section also counts as all unselected.
		for (int i = 0; i < super.all.get(0).second.size(); i++) {
			if (hashMap.get(super.all.get(0).second.get(i).getTxnId())) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 设置指定位置的item选中状态
	 * */
	public void setItemSelected(boolean isSelected,int itemPosition) {
		// itemPosition is an index into the first section.
		hashMap.put(super.all.get(0).second.get(itemPosition).getTxnId(), isSelected);
	}
	
	/**
	 * 全选的时候将新加入的数据设为选中状态
	 * */
	public void addItemSelected(TxnRecord txnRecord) {
		// Adds only the map entry; the record itself is not added to the list.
		hashMap.put(txnRecord.getTxnId(), true);
	}
	
	/**
	 * 得到全部选中的item
	 * */
	public List<TxnRecord> getSelectedItems() {
		List<TxnRecord> list_temp = new ArrayList<TxnRecord>();
		
		// The result follows list order.
		for (int i = 0; i < super.all.get(0).second.size(); i++) {
			if (hashMap.get(super.all.get(0).second.get(i).getTxnId())) {
				list_temp.add(super.all.get(0).second.get(i));
			}
			
		}
		
		return list_temp;
	}
	
	/**
	 * 得到所有选中的item的金额
	 * */
	public BigDecimal getSelectedAmt() {
		
		// Sums the net amount of each selected record: 50.00 with fee 0.30 and 20.00 with fee
		// -0.10 give 49.70 + 19.90 = 69.60.
		BigDecimal sum=new BigDecimal(0.0);	
		
		for (int i = 0; i < super.all.get(0).second.size(); i++) {
			
			TxnRecord txnRecord = super.all.get(0).second.get(i);
			
			if (hashMap.get(txnRecord.getTxnId())) {
				BigDecimal newSum=txnRecord.getSalesAmt().subtract(txnRecord.getTxnFee().abs());
				sum=sum.add(newSum);
			}
			
		}
		
		return sum;
	}
	

}
