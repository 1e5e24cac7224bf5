/*
 * Pull-to-refresh wrapper around PullActivateLayout that registers itself as its own pull and
 * pull-state listener. When the base layout reports a snap to the top, it starts a refresh and
 * notifies the client's IOperationListener. Both the refresh request and its completion pass
 * through mHandler, so onRefresh and the reset run on the handler's thread. mInLoading blocks a
 * second refresh until stopRefresh arrives, and mPullLoading tracks a bottom load-more from
 * onBottomShow until stopLoadMore. initView must run before refresh is toggled or started, because
 * it fills the view fields those paths use.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.timobileframework.util.LogUtil;

public class PullToShowLayout extends PullActivateLayout implements
		PullActivateLayout.OnPullListener,PullActivateLayout.OnPullStateListener{
	
	private final static int MSG_LOADING = 1;

	private final static int MSG_LOADED = 2;
    
	private PullActivateLayout mPullLayout;
	
	private View mActionView;//动画层
	
	private boolean mInLoading = false;
	
	private TextView mActionText;
	
	private IOperationListener listener; // 回调
	
	private boolean isRefreashEnable = true; // 是否支持下拉
	
	private boolean isLoadMoreEnable = true;//是否启用加载更多

	private boolean isFootViewRemoved = false;
	
	private boolean mPullLoading;
	
	/**
	 * Created without a looper argument, so it is bound to the thread that builds the view.
	 * Exceptions thrown by onRefresh are only logged, and mInLoading stays true until stopRefresh
	 * is called.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOADING:
                	try{
                		if(listener != null)
                			listener.onRefresh();
                	}catch(Exception e)
                	{
                		   LogUtil.e(getClass().getName(), e.getMessage());
                	}
                    break;

                case MSG_LOADED:
                    dataLoaded();
                    break;
            }
        }
    };
    
	private String lastRefreshTime;//最后刷新时间
	
	
	public PullToShowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initView(String tips){
		mPullLayout = (PullActivateLayout)findViewById(R.id.pull_container);
		mActionView = findViewById(R.id.action_view);
		mActionText = (TextView)findViewById(R.id.pull_note);
		mActionText.setText(tips);
		mPullLayout.setEnableStopInActionView(false);
	}
	
	
	public interface IOperationListener {
		/**
		 * 当自动刷新页面时触发
		 */
		public void onRefresh();

		/**
		 * 当页面加载时触发
		 */
		public void onLoadMore();
	}

	/**
	 * 开始刷新
	 */
	private void startLoading(){
		// Ignores the snap while a refresh is already running or refresh is disabled, so only one
		// onRefresh is sent per cycle.
		if(!mInLoading && isRefreashEnable)
		{
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}
        
	/**
	 * 刷新完毕
	 */
	private void dataLoaded(){
		// Acts only while a refresh is running, so a stopRefresh with no prior start, or a
		// repeated one, changes nothing.
		if(mInLoading){
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mPullLayout.isPullOut();
		}
	}
	
	/**
	 * 设置是否支持刷新
	 * @param enable
	 */
	@Override
	public void setPullRefreshEnable(boolean enable) {
		super.setPullRefreshEnable(enable);
		isRefreashEnable = enable;
		if (!enable)
			mActionView.setVisibility(View.GONE);
		else
			mActionView.setVisibility(View.VISIBLE);
	}
	
	public void setIOperationListener(IOperationListener listener)
	{
		this.listener = listener;
		this.setOnPullStateChangeListener(this);
		this.setOnActionPullListener(this);
	}

	@Override
	public void onSnapToTop() {
		startLoading();
	}
	
	/**
	 * 停止刷新
	 */
	public void stopRefresh(){
		mHandler.sendEmptyMessage(MSG_LOADED);
	}

	/**
	 * 停止加载
	 */
	public void stopLoadMore() {
		onBottomFinished();	
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onPullIn() {
		
	}

	@Override
	public void onPullOut() {
		
	}

	public void onBottomShow() {
		mPullLoading = true;
		if(listener != null)
			listener.onLoadMore();
	}

	public void onBottomFinished() {
		if(mPullLoading)
		{
			mPullLoading = false;
		}
	}
}
