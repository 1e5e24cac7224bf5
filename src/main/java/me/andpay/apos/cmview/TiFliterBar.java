/*
 * Horizontal bar of filter tabs, each inflated from ti_fliterbar, with a one-pixel line
 * underneath. Each tab carries its category value both as its view tag and as its key in
 * hashMapView. Later calls use that key to rename a tab or change its arrow icon. A tap passes the
 * value to the caller's FliterTabClickListener, and setSelected and dismissPopupWindow then
 * restyle the tabs by value.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import me.andpay.apos.R;

public class TiFliterBar extends LinearLayout{
	
	private Context context;
	
	/**
	 * Maps each category value to its tab view. A repeated value replaces the map entry, while the
	 * earlier view stays in the bar.
	 */
	private HashMap<String,View> hashMapView;
	/**
	 * Count of tabs added so far, used as the next insert position in contentLayout.
	 */
	private int categotys;
	private LinearLayout contentLayout;
	
	public TiFliterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}
	
	public TiFliterBar(Context context) {
		super(context);
		initData(context);
	}
	
	private void initData(Context context){
		this.context=context;
		categotys = 0;
		hashMapView = new HashMap<String, View>();
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(context.getResources().getColor(R.color.common_background_1));
		//内容层
		contentLayout = new LinearLayout(context);
		// Tabs go into this horizontal row. The outer layout is vertical, so the line added next
		// sits below the row.
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(contentLayout,layoutParams1);
		
		//加入下划线
		View bottomLine = new View(context);
		bottomLine.setBackgroundColor(getResources().getColor(R.color.common_line_2));
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		addView(bottomLine,layoutParams2);
	}
	
	//添加标签内容
	public void addFliter(String categoryValue,String categoryName,int colorId,int drbleId,FliterTabClickListener fliterTabClickListener){
		// Passes -1, the default, which shows the arrow and makes the tab clickable.
		addFliter(categoryValue, categoryName, colorId, drbleId, fliterTabClickListener, -1);
	}
	
	public void addFliter(String categoryValue,String categoryName,int colorId,int drbleId,FliterTabClickListener fliterTabClickListener,int visibility){
		int position = categotys;
		
		View tab = LayoutInflater.from(context).inflate(R.layout.ti_fliterbar, contentLayout,false);
		TextView fliterbar_tv = (TextView) tab.findViewById(R.id.fliterbar_tv);
		ImageView fliterbar_img = (ImageView) tab.findViewById(R.id.fliterbar_img);
		fliterbar_tv.setTextColor(getResources().getColorStateList(colorId));
		fliterbar_tv.setText(categoryName);
		fliterbar_img.setImageResource(drbleId);
		tab.setTag(categoryValue);
		// Any value other than -1 hides the arrow and removes the click listener, so the tab acts
		// as a plain label.
		if(visibility==-1){
			fliterbar_img.setVisibility(VISIBLE);
			tab.setOnClickListener(fliterTabClickListener);
		}else{
			fliterbar_img.setVisibility(GONE);
			tab.setOnClickListener(null);
		}
		
		// Width 0 with weight 1 gives each tab an equal share of the row.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        		0, LayoutParams.WRAP_CONTENT);
		param.weight=1;
        tab.setLayoutParams(param);
		contentLayout.addView(tab,position);
		hashMapView.put(categoryValue, tab);
		categotys++;
	}
	
	/**
	 * 设置标题
	 * @param value
	 * @param title
	 */
	public void setItemTitle(String value,String title){
		// value must be one passed to addFliter. Otherwise get returns null and this line throws.
		TextView fliterbar_tv = (TextView) hashMapView.get(value).findViewById(R.id.fliterbar_tv);
		fliterbar_tv.setText(title);
	}
	
	//设置选择状态
	public void setSelected(String categoryValue){
		// The matching tab becomes selected and shows the blue up arrow. Every other tab is
		// deselected and shows the grey down arrow.
		for(String key : hashMapView.keySet()){
			View view = hashMapView.get(key);
			ImageView fliterbar_img = (ImageView) view.findViewById(R.id.fliterbar_img);
			if(key.equals(categoryValue)){
				view.setSelected(true);
				fliterbar_img.setImageResource(R.drawable.com_drop_up_blue_img);
			}else{
				view.setSelected(false);
				fliterbar_img.setImageResource(R.drawable.com_drop_down_gray_img);
			}
		}
	}
	
	//消除弹窗的Tab选择状态
	public void dismissPopupWindow(String categoryValue){
		// Only the given tab's arrow changes, to a blue down arrow. Its selected state stays as it
		// was.
		for(String key : hashMapView.keySet()){
			View view = hashMapView.get(key);
			ImageView fliterbar_img = (ImageView) view.findViewById(R.id.fliterbar_img);
			if(key.equals(categoryValue)){
				fliterbar_img.setImageResource(R.drawable.com_drop_down_blue_img);
			}
		}
	}
	
	/**
	 * Reads the clicked view's tag, which addFliter set to the category value, and passes it to
	 * selectorCategory.
	 */
	public abstract class FliterTabClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			String categoryValue = (String) v.getTag();
			selectorCategory(categoryValue);
		}
			
		public abstract void selectorCategory(String categoryValue);
		
		
	}
}
