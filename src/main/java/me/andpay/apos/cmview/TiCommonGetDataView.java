/*
 * Inflates a frame that switches among three panels (loading, no data and network error) and shows
 * one at a time through the show methods. Tapping the error or no-data panel calls the registered
 * OperationListener's onRefetch, so the caller can load the data again.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

/**
 * 网络连接错误等状态view
 */
public class TiCommonGetDataView extends FrameLayout {

	private TextView com_net_error_enum_tv1;
	private TextView com_net_error_enum_tv2;
	private TextView comNoDataTv;
	private View com_progress_layout;
	private View com_net_error_layout;
	private View com_no_data_layout;
	private OperationListener listener;

	public TiCommonGetDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		findViews(context);
	}
	
	private void findViews(Context context){
		// With attachToRoot set to true, the layout's children go into this frame, the returned
		// view is this frame, and the lookups below search its children.
		View view =  LayoutInflater.from(context).inflate(R.layout.com_common_getdata_merge, this,true);
		
		com_progress_layout = view.findViewById(R.id.com_progress_layout);
		com_net_error_layout = view.findViewById(R.id.com_net_error_layout);
		com_net_error_enum_tv1 = (TextView) view.findViewById(R.id.com_net_error_enum_tv1);
		com_net_error_enum_tv2 = (TextView) view.findViewById(R.id.com_net_error_enum_tv2);
		com_no_data_layout = view.findViewById(R.id.com_no_data_layout);
		comNoDataTv = (TextView) com_no_data_layout.findViewById(R.id.com_no_data_text);
		
		//设置文字
		com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		// Html.fromHtml renders the B tags, so each numbered heading shows in bold.
		com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
		
		// Both click handlers call listener without a null check, so setOperationListener has to
		// run before the user can tap either panel.
		com_net_error_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onRefetch();
			}
		});
		
		com_no_data_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onRefetch();
			}
		});
	}
	
	//注册监听点击事件
	public void setOperationListener(OperationListener l){
		this.listener = l;
	}
	
	/**
	 * Each show method makes one panel VISIBLE and the other two GONE, so only one state is on
	 * screen.
	 */
	public void showProgressView(){
		com_no_data_layout.setVisibility(GONE);
		com_net_error_layout.setVisibility(GONE);
		com_progress_layout.setVisibility(VISIBLE);
	}
	
	public void showNoDataView(){
		com_no_data_layout.setVisibility(VISIBLE);
		com_net_error_layout.setVisibility(GONE);
		com_progress_layout.setVisibility(GONE);
	}
	
	public void showNetErrorView(){
		com_net_error_layout.setVisibility(VISIBLE);
		com_no_data_layout.setVisibility(GONE);
		com_progress_layout.setVisibility(GONE);
	}

	/**
	 * A null or blank message keeps the layout's default no-data text.
	 */
	public void setComNoDataTv(String comNoData) {
		if (StringUtil.isNotBlank(comNoData) && comNoDataTv != null) {
			comNoDataTv.setText(comNoData);
		}
	}

	public static interface OperationListener{
		//重新获取数据
		void onRefetch();

	}
}
