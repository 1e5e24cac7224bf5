package me.andpay.apos.kam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.CategoryChartActivity;
import me.andpay.apos.kam.model.CategoryChartData;
import me.andpay.apos.kam.util.KamCommonUtil;

/**
 * 分类图表列表: one row per category with its amount and its share of the chart's total, drawn in
 * the colour of its pie slice.
 */
public class CategoryChartAdapter extends BaseAdapter {

	private CategoryChartActivity activity;

	private List<CategoryChartData> categoryChartDatas;

	public CategoryChartAdapter(CategoryChartActivity activity, List<CategoryChartData> categoryChartDatas) {
		this.activity = activity;
		this.categoryChartDatas = categoryChartDatas;
	}

	public void updateListView(List<CategoryChartData> categoryChartDatas) {
		this.categoryChartDatas = categoryChartDatas;
	}

	@Override
	public int getCount() {
		return categoryChartDatas == null ? 0 : categoryChartDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryChartDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.kam_chart_category_item_layout, null);
		}
		CategoryChartData data = categoryChartDatas.get(position);
		BigDecimal amt = data.getCateAmt() == null ? BigDecimal.ZERO : data.getCateAmt();
		int percent = activity.sum == null || activity.sum.signum() == 0 ? 0
				: amt.multiply(new BigDecimal(100)).divide(activity.sum, 0, BigDecimal.ROUND_HALF_UP).intValue();
		int color = position % KamCommonUtil.COLORS_PROGRESSBAR.length;
		// The category is a comma-separated path; the row shows its last part, as the pie labels do.
		String[] category = data.getJournalCategory().split(",");
		((TextView) convertView.findViewById(R.id.kam_chart_category_name_tv)).setText(category[category.length - 1]);
		((TextView) convertView.findViewById(R.id.kam_chart_category_amt_tv))
				.setText(KamCommonUtil.getParseText(amt.toString()));
		((TextView) convertView.findViewById(R.id.kam_chart_category_percent_tv)).setText(percent + "%");
		convertView.findViewById(R.id.kam_chart_category_color_img)
				.setBackgroundResource(KamCommonUtil.COLORS_CHART[color]);
		ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.kam_chart_category_progressbar);
		bar.setProgressDrawable(activity.getResources().getDrawable(KamCommonUtil.COLORS_PROGRESSBAR[color]));
		bar.setProgress(percent);
		return convertView;
	}
}
