/*
 * Inflates four panels into this frame and shows one at a time: loading, no data, no data after
 * filtering, and network error. Tapping the error or no-data panel asks the HandleListener to
 * refetch. Tapping the cancel text on the filtered panel asks it to cancel the filter. Setters let
 * the caller replace each panel's text and image.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

/**
 * 网络连接错误等状态view
 */
public class TiHandleDataView extends FrameLayout {

	private TextView comNoDataTv;
	private ImageView comNoDataIv;
	private TextView comNoNetWorkTv;
	private ImageView comNoNetWorkIv;
	private TextView comScreenNoDataTv;
	private ImageView comScreenNoDataIv;
	private View com_progress_layout;
	private View com_net_error_layout;
	private View com_no_data_layout;
	private View com_screen_no_data_layout;
	private HandleListener listener;
	private TextView comScreenCancelTv;

    //错误页面1:加载数据的时候，显示进度条
    //错误页面2:没取到服务器数据，显示没有数据
    //错误页面3:筛选过后没有数据，显示筛选过后没有数据
    //错误页面4:网络连接不上提示打开网络

	public TiHandleDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		findViews(context);
	}
	
	private void findViews(Context context){
		// With attachToRoot set to true, the layout's children go into this frame. Each panel's
		// text and image views are looked up inside that panel.
		View view =  LayoutInflater.from(context).inflate(R.layout.com_common_handledata_gather, this,true);
		
		com_progress_layout = view.findViewById(R.id.com_progress_layout);
		com_net_error_layout = view.findViewById(R.id.com_net_error_layout);
		comNoNetWorkTv = (TextView) view.findViewById(R.id.no_network_text);
		comNoNetWorkIv = (ImageView) view.findViewById(R.id.no_network_img);
		com_no_data_layout = view.findViewById(R.id.com_no_data_layout);
		comNoDataTv = (TextView) com_no_data_layout.findViewById(R.id.no_data_text);
		comNoDataIv = (ImageView) com_no_data_layout.findViewById(R.id.no_data_img);
		com_screen_no_data_layout = view.findViewById(R.id.com_screen_no_data_layout);
		comScreenNoDataTv = (TextView) com_screen_no_data_layout.findViewById(R.id.screen_no_data_text);
		comScreenNoDataIv = (ImageView) com_screen_no_data_layout.findViewById(R.id.screen_no_data_img);
		comScreenCancelTv = (TextView) com_screen_no_data_layout.findViewById(R.id.screen_cancel_text);
		
		// The listener is null-checked in all three handlers, so taps before setHandleListener are
		// ignored.
		com_net_error_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    if (listener != null){
			        listener.onRefetch();
                }

			}
		});
		
		com_no_data_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (listener != null){
                    listener.onRefetch();
                }
			}
		});
		
		comScreenCancelTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (listener != null){
                    listener.onCancelScreen();
                }
			}
		});
	}
	
	//注册监听点击事件
	public void setHandleListener(HandleListener l){
		this.listener = l;
	}
	
	/**
	 * Each show method sets one of the four panels VISIBLE and the other three GONE.
	 */
	public void showProgressView(){
		com_no_data_layout.setVisibility(GONE);
		com_net_error_layout.setVisibility(GONE);
		com_progress_layout.setVisibility(VISIBLE);
		com_screen_no_data_layout.setVisibility(GONE);
	}

    /**
     * Shown when filtering leaves no data. Only this panel holds the cancel text wired to
     * onCancelScreen.
     */
    public void showScreenNoDataView(){
        com_screen_no_data_layout.setVisibility(VISIBLE);
        com_no_data_layout.setVisibility(GONE);
        com_net_error_layout.setVisibility(GONE);
        com_progress_layout.setVisibility(GONE);
    }
	
	public void showNoDataView(){
		com_no_data_layout.setVisibility(VISIBLE);
		com_net_error_layout.setVisibility(GONE);
		com_progress_layout.setVisibility(GONE);
        com_screen_no_data_layout.setVisibility(GONE);
	}
	
	public void showNetErrorView(){
		com_net_error_layout.setVisibility(VISIBLE);
		com_no_data_layout.setVisibility(GONE);
		com_progress_layout.setVisibility(GONE);
		com_screen_no_data_layout.setVisibility(GONE);
	}

	/**
	 * Null or blank text is ignored and the layout's default text stays.
	 */
	public void setComNoDataTv(String comNoData) {
		if (StringUtil.isNotBlank(comNoData) && comNoDataTv != null) {
			comNoDataTv.setText(comNoData);
		}
	}

	/**
	 * Takes a drawable resource id. The update is skipped if the image view was not found.
	 */
	public void setComNoDataIv(int comNoDate) {
		if (comNoDataIv != null) {
            comNoDataIv.setImageResource(comNoDate);
        }
	}
	
	public void setComScreenNoDataTv(String comScreenNoData) {
		if (StringUtil.isNotBlank(comScreenNoData) && comScreenNoDataTv != null) {
			comScreenNoDataTv.setText(comScreenNoData);
		}
	}

	public void setComScreenNoDataIv(int comScreenNoDataIm) {
		if (comScreenNoDataIv != null) {
            comScreenNoDataIv.setImageResource(comScreenNoDataIm);
        }
	}

    public void setComNoNetWorkTv(String comNoNetWork) {
        if (StringUtil.isNotBlank(comNoNetWork) && comNoNetWorkTv != null) {
            comNoNetWorkTv.setText(comNoNetWork);
        }
    }

    public void setComNoNetWorkIv(int comNoNetWorkIm) {
        if (comNoNetWorkIv != null) {
            comNoNetWorkIv.setImageResource(comNoNetWorkIm);
        }
    }

	/**
	 * onRefetch fires from the error and no-data panels, and onCancelScreen fires from the
	 * filtered panel's cancel text.
	 */
	public static interface HandleListener {
		//重新获取数据
		void onRefetch();

		//取消筛选
		void onCancelScreen();

	}
}
