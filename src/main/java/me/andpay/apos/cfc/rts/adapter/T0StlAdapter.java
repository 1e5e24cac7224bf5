/*
 * Adapts T0StlRecord settlement records into a sectioned Android list, labelling sections with the
 * year and month of each record's creation time. The constructor fills the inherited all list
 * through addValues, and the id getters read its first and last entries. getSectionItemView
 * inflates or reuses a row and fills in the net amount, the time and the status text. For status W
 * or V, tapping the row opens a floating tip through showPopupWindow.
 */
package me.andpay.apos.cfc.rts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.LinkedList;

import me.andpay.ac.term.api.tpz.T0StlRecord;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.cfc.rts.form.QueryT0StlCondForm;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.stl.adapter.SettleItemViewHolder;
import me.andpay.ti.util.DateUtil;
import me.andpay.timobileframework.util.StringConvertor;

public class T0StlAdapter extends TiSectionListAdapter<T0StlRecord> {
	private QueryT0StlCondForm queryT0StlCondForm;
	/**
	 * Source of the inflater, resources and colours used by the rows and the popup.
	 */
	private T0StlActivity activity;
	
	public T0StlAdapter(LinkedList<T0StlRecord> mlist,QueryT0StlCondForm queryT0StlCondForm,T0StlActivity activity) {
		
		super();
		// Starts from an empty list, so after addValues the adapter holds only the records in
		// mlist.
		super.all = new LinkedList<>();

		this.activity=activity;
		super.addValues(mlist);
		this.queryT0StlCondForm = queryT0StlCondForm;
	}
	
	public String getMaxIdT0StlCtrl() {
		// Id of the first record of the first section; an empty all list makes get(0) throw
		// IndexOutOfBoundsException.
		return super.all.get(0).second.getFirst().getIdT0StlCtrl();
	}
	public String getMinIdT0StlCtrl() {
		// Id of the last record of the last section, read from the opposite end of all.
		return super.all.get(super.all.size() - 1).second.getLast().getIdT0StlCtrl();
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
		// Returns 0 for every row, so this form does not tell rows apart.
		return 0;
	}

	public String getSectionDesc(T0StlRecord item) {
		// Records created in the same calendar month get the same label, whatever the day or time.
		return DateUtil.format("yyyy年MM月", item.getCrtTime());
	}


	
	/**
	 * Left empty, as is bindSectionHeader, so section views get no extra binding here.
	 */
	public void configureSectionView(View sectionView, int sectionPosition,
			int itemPosition) {
		
		
	}

	protected void bindSectionHeader(View sectionView, int position,
			boolean displaySectionHeader) {
		
		
	}

	public View getSectionItemView(int sectionPosition, int itemPosition,
			View convertView, ViewGroup parent) {
		
		T0StlRecord item_temp = this.getSectionItem(sectionPosition, itemPosition);
		
		SettleItemViewHolder settleItemViewHolder = null;
		// Views are looked up once per inflated row and kept in the tag; a recycled convertView
		// reuses that holder.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(this.activity);
			convertView = inflater.inflate(R.layout.stl_t0_list_item_layout, null);	
			settleItemViewHolder = new SettleItemViewHolder();
			settleItemViewHolder.settleAmtText = (TextView) convertView.findViewById(R.id.stl_t0_amt_tv);
			settleItemViewHolder.settleTimeText = (TextView) convertView.findViewById(R.id.stl_t0_time_tv);
			settleItemViewHolder.settleStatuText = (TextView) convertView.findViewById(R.id.stl_t0_statu_tv);
			settleItemViewHolder.line = convertView.findViewById(R.id.stl_t0_txn_list_item_line);
			convertView.setTag(settleItemViewHolder);
		}else {
			settleItemViewHolder = (SettleItemViewHolder) convertView.getTag();
		}
		
		// The divider is hidden only for the very first row of the whole list.
		if(sectionPosition == 0 && itemPosition == 0){
			settleItemViewHolder.line.setVisibility(View.GONE);
		}else {
			settleItemViewHolder.line.setVisibility(View.VISIBLE);
		}
		
		// Net amount is amt minus the absolute values of both fees, so the fees' signs don't
		// matter: amt 100.00, srvFee -0.50 and txnFee 0.60 give 98.90.
		settleItemViewHolder.settleAmtText.setText(StringConvertor.convert2Currency(item_temp.getAmt().subtract(item_temp.getSrvFee().abs()).subtract(item_temp.getTxnFee().abs())));
		settleItemViewHolder.settleTimeText.setText(DateUtil.format("MM-dd HH:mm:ss", item_temp.getCrtTime()));
		settleItemViewHolder.settleStatuText.setText(item_temp.getStatusMessage());
		
		// Each listed branch sets the listener and background explicitly because rows are
		// recycled: a row last used for W or V would otherwise keep its popup click.
		if ("W".equals(item_temp.getStatus())) { 
			settleItemViewHolder.settleStatuText.setTextColor(activity.getResources().getColor(R.color.common_text_4));
			// The captured TextView must be final for the anonymous listener; the popup anchors to
			// it.
			final TextView tv = settleItemViewHolder.settleStatuText;
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopupWindow(tv,"W");
				}
			});
			convertView.setBackgroundResource(R.drawable.com_background_1to3_selector);
		}else if("O".equals(item_temp.getStatus())||"FW".equals(item_temp.getStatus())){
			settleItemViewHolder.settleStatuText.setTextColor(activity.getResources().getColor(R.color.common_text_9));
			convertView.setOnClickListener(null);
			convertView.setBackgroundResource(R.color.common_background_1);
		}else if("S".equals(item_temp.getStatus())){
			settleItemViewHolder.settleStatuText.setTextColor(activity.getResources().getColor(R.color.common_text_3));
			convertView.setOnClickListener(null);
			convertView.setBackgroundResource(R.color.common_background_1);
		}else if("V".equals(item_temp.getStatus())){
			settleItemViewHolder.settleStatuText.setTextColor(activity.getResources().getColor(R.color.common_text_10));
			final TextView tv = settleItemViewHolder.settleStatuText;
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopupWindow(tv,"V");
				}
			});
			convertView.setBackgroundResource(R.drawable.com_background_1to3_selector);
		}

		return convertView;
	}
	
	
	/**
	 * 浮动简介弹出框
	 * */
	private void showPopupWindow(TextView tv_text,String status) {

		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View v3 = layoutInflater.inflate(R.layout.com_float_tips_popupwindow, null);
		
		TextView tv_popupwindow = (TextView) v3.findViewById(R.id.popupwindow_tv);
		// For any other status the tip keeps whatever text the layout defines.
		if ("W".equals(status)) {
			tv_popupwindow.setText(activity.getResources().getString(R.string.stl_t0_tips_str1));
		}else if("V".equals(status)){
			tv_popupwindow.setText(activity.getResources().getString(R.string.stl_t0_tips_str2));
		}
		
		// The last argument makes the popup focusable; with a background set and outside touch
		// enabled, a touch outside closes it.
		final PopupWindow popupWindow = new PopupWindow(v3,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.update();
		// Shown just below the status text of the tapped row.
		popupWindow.showAsDropDown(tv_text);
		
		// Tapping the tip itself also closes it.
		v3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();			
			}
		});
		
		
		
	}

}
