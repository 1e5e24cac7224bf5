/*
 * Feeds inventory change records into a sectioned list, with one header per month taken from each
 * record's creation time. The constructor hands the records to the inherited addValues.
 * getSectionDesc turns a record's time into its month label. bindSectionHeader and
 * configureSectionView write that label into header views, and getSectionItemView draws each row:
 * a label chosen by change type, the quantity's magnitude coloured by its sign, and a shortened
 * timestamp. The query form is only stored and handed back through setForm and getCondition.
 */
package me.andpay.apos.kam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.kam.form.QueryInvetoryCondForm;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;

public class InvertoryAdapter extends TiSectionListAdapter<Invertory> {

	private Context context;
	private QueryInvetoryCondForm form;
	
	public InvertoryAdapter(LinkedList<Invertory> values, Context context, QueryInvetoryCondForm form) {
		// The inherited store gets a fresh empty list before addValues runs.
		this.all = new LinkedList<>();
		this.context = context;
		this.form = form;
		addValues(values);
		
	}

	@Override
	protected void bindSectionHeader(View rowView, int position, boolean displaySectionHeader) {
		View section = rowView.findViewById(R.id.section_header);
		View line = rowView.findViewById(R.id.kam_invertory_list_item_line);
		// A row that starts a section shows the header and hides the divider line; any other row
		// does the reverse, so the two never show together.
		if(displaySectionHeader) {
			section.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
			TextView sectionTv = (TextView) rowView.findViewById(R.id.section_tv);
			sectionTv.setText(getSections()[position].toString());
		} else {
			section.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void configureSectionView(View rowView, int position, int section) {
		TextView sectionTv = (TextView) rowView.findViewById(R.id.section_tv);
		sectionTv.setText(getSections()[position].toString());
		
	}
	
	public void setForm(QueryInvetoryCondForm form) {
		this.form = form;

	}

	public QueryInvetoryCondForm getCondition() {
		return this.form;
	}
	
	@Override
	public View getSectionItemView(int section, int position, View convertView,
			ViewGroup parent) {
		Invertory item = this.getSectionItem(section, position);

		ViewHolder holder;
		// Inflates the layout once per new row and caches its three TextViews in the tag. Recycled
		// rows skip the findViewById lookups by reading the holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.kam_invertory_item_layout, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.kam_invertory_list_item_name_tv);
			holder.numText = (TextView) convertView.findViewById(R.id.kam_invertory_list_item_num_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.kam_invertory_list_item_time_tv);
			convertView.setTag(holder); 
		} else {  
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Maps B, D, R and C to the purchase, sale, return and stock-change labels noted beside
		// each branch. A null or unknown type leaves the label empty.
		String changeTypeStr = "";
		if("B".equals(item.getChangeType())) {    //库存进货
			changeTypeStr = "进货";
		} else if("D".equals(item.getChangeType())) {   //库存销售
			changeTypeStr = "销售";
		} else if("R".equals(item.getChangeType())) {    //库存退货
			changeTypeStr = "退货";
		} else if("C".equals(item.getChangeType())) {     //库存变更
			changeTypeStr = "库存变更";
		}
		
		// Zero quantity keeps common_text_5, negative uses common_text_10, positive uses
		// common_text_9. getChangeQuantity must not be null, because intValue is called on it.
		int textColor = context.getResources().getColor(R.color.common_text_5);
		if(item.getChangeQuantity().intValue() < 0) {
			textColor = context.getResources().getColor(R.color.common_text_10);
		} else if(item.getChangeQuantity().intValue() > 0) {
			textColor = context.getResources().getColor(R.color.common_text_9);
		}
		
		holder.nameText.setText(changeTypeStr);
		// Only the magnitude is printed, so the sign shows through colour alone: a change of -3
		// shows "3" in common_text_10.
		holder.numText.setText(Math.abs(item.getChangeQuantity().intValue()) +"");
		holder.numText.setTextColor(textColor);
		// createTime must be a yyyyMMddHHmmss string; it is shown as MM-dd HH:mm:ss, which drops
		// the year and keeps the seconds.
		holder.timeText.setText(StringUtil.format("MM-dd HH:mm:ss", DateUtil.parse("yyyyMMddHHmmss", item.getCreateTime())));
		return convertView;
	}
	

	public class ViewHolder {
		public TextView nameText;
		public TextView numText;
		public TextView timeText;
		public View line;
	}

	@Override
	public String getSectionDesc(Invertory item) {
		// Formats as two-digit year and month plus 月, so all records from the same calendar month
		// get the same label.
		Date date = DateUtil.parse("yyyyMMddHHmmss", item.getCreateTime());
		return new SimpleDateFormat("yy-MM").format(date) + "月";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This overload returns 0 for every item, while the single-argument form returns the position.
	 */
	@Override
	public long getItemId(int position, int section) {
		return 0;
	}
}
