/*
 * Lists one row per monthly summary: the month, the expense total, the income total and the
 * compare amount. Each amount's toString passes through KamCommonUtil.getParseText. The list is
 * held by reference. updateListView only swaps that reference and never calls
 * notifyDataSetChanged, so the caller must do so for the rows to redraw.
 */
package me.andpay.apos.kam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.kam.model.MonthlyChartData;
import me.andpay.apos.kam.util.KamCommonUtil;
import me.andpay.ti.util.StringUtil;

public class MonthlyChartAdapter extends BaseAdapter
{
	private Context context;
	private List<MonthlyChartData> monthlyChartDatas;
	
	public MonthlyChartAdapter(Context context, List<MonthlyChartData> monthlyChartDatas)
	{
		this.context = context;
		this.monthlyChartDatas = monthlyChartDatas;
	}
	
	public void updateListView(List<MonthlyChartData> monthlyChartDatas) {
		this.monthlyChartDatas = monthlyChartDatas;
	}
	
	@Override
	public int getCount()
	{
		// A null list throws here. Count and items always come from the list most recently set.
		return monthlyChartDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return monthlyChartDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MonthlyChartData monthlyData = monthlyChartDatas.get(position);
		ViewHolder holder;
		// Inflates a new row with its four TextViews cached in the tag. A recycled row reads the
		// holder back instead.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.kam_monthly_chart_item_layout, null);
			holder = new ViewHolder();
			
			holder.month_tv = (TextView) convertView.findViewById(R.id.kam_monthly_time_tv);
			holder.monthly_expense_tv = (TextView) convertView.findViewById(R.id.kam_monthly_expense_tv);
			holder.monthly_income_tv = (TextView) convertView.findViewById(R.id.kam_monthly_income_tv);
			holder.monthly_compare_tv = (TextView) convertView.findViewById(R.id.kam_monthly_compare_tv);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.month_tv.setText(getParseTime(monthlyData.getTime()));
		// getSumExpenseAmt, getSumIncomeAmt and getCompareExpenseAmt must be non-null, since
		// toString is called on each.
		holder.monthly_expense_tv.setText(KamCommonUtil.getParseText(monthlyData.getSumExpenseAmt().toString()));
		holder.monthly_income_tv.setText(KamCommonUtil.getParseText(monthlyData.getSumIncomeAmt().toString()));
		holder.monthly_compare_tv.setText(KamCommonUtil.getParseText(monthlyData.getCompareExpenseAmt().toString()));
		
		return convertView;
	}
	
	// Inserts a "/" between year and month, e.g. yyyyMM -> yyyy/MM
	private String getParseTime(String time) {
		// A null or blank time returns null. A non-blank time shorter than four characters makes
		// insert throw StringIndexOutOfBoundsException.
		if(StringUtil.isNotBlank(time)) {
			StringBuilder sb = new StringBuilder(time);
			sb.insert(4, "/");
			return sb.toString();
		}
		return null;
	}
	
	public class ViewHolder {
		public TextView month_tv;
		public TextView monthly_expense_tv;
		public TextView monthly_income_tv;
		public TextView monthly_compare_tv;
		public View line;
	}
}
