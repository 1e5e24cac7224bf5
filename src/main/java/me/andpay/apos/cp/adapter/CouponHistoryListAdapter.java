/*
 * Shows a user's past coupons as rows in a sectioned list. The constructor starts the adapter with
 * an empty list and adds the initial items. For each row, getSectionItemView builds or reuses a
 * view and caches its child widgets in a ViewHolder stored as the view's tag. It then fills the
 * row from the CouponInfo: background by coupon type, title, expiry date, face value and brief
 * description, plus a status stamp. Each item's section key is String.valueOf(item).
 */
package me.andpay.apos.cp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;

/** 
 * 
 *@Type CouponHistoryListAdapter - 卡券历史列表
 */
public class CouponHistoryListAdapter extends TiSectionListAdapter<CouponInfo> {
	private Context context;
	
	public CouponHistoryListAdapter(Activity context, LinkedList<CouponInfo> values){
		this.context = context;
		// The inherited all list is replaced with a new empty list before the initial values are
		// added.
		all = new LinkedList<>();
		this.addValues(values);
	}
	
	@Override
	protected void bindSectionHeader(View view, int sectionIndex,
			boolean displaySectionHeader) {
		// 分组头视图暂不需要
	}

	@Override
	public View getSectionItemView(int sectionIndex, int itemIndex,
			View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only a new row is inflated and has its children looked up; a recycled row gets the same
		// ViewHolder back from its tag, which avoids repeating findViewById.
		if (convertView == null) {
			// 没有 convertView 要重新创建
			convertView = 
					LayoutInflater.from(context).inflate(R.layout.cp_coupon_new_item, null);
			// new 一个封装类，封装 Item 中的控件
			viewHolder = new ViewHolder();
			viewHolder.bgRl		 			= (RelativeLayout)convertView.findViewById(R.id.rl);
			viewHolder.titleTv 				= (TextView)convertView.findViewById(R.id.cp_title_tv);
			viewHolder.endTimeTv 			= (TextView)convertView.findViewById(R.id.end_time_tv);
			viewHolder.amtTv 				= (TextView)convertView.findViewById(R.id.amt_tv);
			viewHolder.useLimitTv 			= (TextView)convertView.findViewById(R.id.use_limit_tv);
			viewHolder.statusImg 			= (SimpleDraweeView)convertView.findViewById(R.id.img_state);
			viewHolder.remind 				= (TextView)convertView.findViewById(R.id.cp_coupon_new_item_remind);
			convertView.setTag(viewHolder);
		} else {
			// 有convertView，按着成convertView 的 tag 反过来找到控件
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		CouponInfo item = this.getSectionItem(sectionIndex, itemIndex);
		
		/**
		 * 设置底图
		 * 按卡券类型区分金色和蓝色
		 */
		if("2".equals(item.getCouponType()) || "0".equals(item.getCouponType())){
			viewHolder.bgRl.setBackgroundResource(R.drawable.cp_item_gold_img);
		}else if("3".equals(item.getCouponType()) || "1".equals(item.getCouponType())){
			viewHolder.bgRl.setBackgroundResource(R.drawable.cp_item_blue_img);
		}
		
		viewHolder.titleTv.setText(item.getCouponName());
		// A new formatter is built for every row, using the default locale and time zone. The
		// pattern prints a zero-padded year, month and day separated by dots.
		DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");  
		String endDate = sdf.format(item.getExpirationTime()); 
		viewHolder.endTimeTv.setText(endDate);
		viewHolder.amtTv.setText(item.getFaceValue());
		viewHolder.useLimitTv.setText(item.getBriefDesc());
		
		/**
		 * 设置状态
		 */
		viewHolder.statusImg.setVisibility(View.VISIBLE);
		if("2".equals(item.getStatus())){
			viewHolder.statusImg.setImageURI(Uri.parse("res:///" + R.drawable.cp_item_used_img));
		}else if("4".equals(item.getStatus())){
			viewHolder.statusImg.setImageURI(Uri.parse("res:///" + R.drawable.cp_item_overdue_img));
		}else{
			// INVISIBLE, not GONE, so the stamp's space stays reserved and the row layout does not
			// shift.
			viewHolder.statusImg.setVisibility(View.INVISIBLE);
		}
		
		// Only the remind text's colour is set here (opaque gray as ARGB); its text comes from the
		// layout.
		viewHolder.remind.setTextColor(Color.parseColor("#ff9ea7b3"));
		return convertView;
	}

	@Override
	public long getItemId(int sectionIndex, int itemIndex) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	/**
	 * 分组名称
	 */
	@Override
	public String getSectionDesc(CouponInfo item) {
		// Gives the CouponInfo's toString, or "null" for a null item, as the section key.
		return String.valueOf(item);
	}
	
	/**
	 * Caches the row's child views so they are looked up once per inflated view.
	 */
	class ViewHolder {
		RelativeLayout bgRl;
		TextView titleTv;
		TextView endTimeTv;
		TextView amtTv;
		TextView useLimitTv;
		SimpleDraweeView statusImg;
		TextView remind;
	}
}
