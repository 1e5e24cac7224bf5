/*
 * Presents the help-centre page that lists support channels. Clicks on the channel rows are not
 * wired here; the @EventDelegate annotations route each row's OnClickListener to
 * HelpCenterEventControl. initView decides row visibility from the user's real-name state and an
 * intent flag. jumpWeChat copies a configured account name to the clipboard, explains the next
 * steps in a dialog and, on confirm, tries to launch the chat app.
 */
package me.andpay.apos.scm.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.AppActivityManager;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.scm.event.HelpCenterEventControl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_help_center_layout)
public class HelpCenterActivity extends AposBaseActivity{

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * Injected by the framework. initView reads it to decide whether the feedback row appears.
	 */
	@Inject
	private UserStateRepository userStateRepository;

	@InjectView(R.id.scm_help_wechat_layout)
	@EventDelegate(toEventController = HelpCenterEventControl.class, delegateClass = View.OnClickListener.class)
	private View wechatLayout;

	@InjectView(R.id.scm_help_phone_layout)
	@EventDelegate(toEventController = HelpCenterEventControl.class, delegateClass = View.OnClickListener.class)
	private View phoneLayout;

	@InjectView(R.id.scm_help_email_layout)
	@EventDelegate(toEventController = HelpCenterEventControl.class, delegateClass = View.OnClickListener.class)
	private View emailLayout;

	@InjectView(R.id.scm_help_feedback_layout)
	@EventDelegate(toEventController = HelpCenterEventControl.class, delegateClass = View.OnClickListener.class)
	private View feedBackLayout;

	@InjectView(R.id.scm_help_problem_layout)
	@EventDelegate(toEventController = HelpCenterEventControl.class, delegateClass = View.OnClickListener.class)
	private View problemLayout;
	
	@InjectView(R.id.scm_help_qq_layout)
	@EventDelegate(toEventController = HelpCenterEventControl.class, delegateClass = View.OnClickListener.class)
	private View qqLayout;
	
	/**
	 * Row around scm_help_num_tv, whose text initView sets. Its clicks also go to
	 * HelpCenterEventControl.
	 */
	@InjectView(R.id.scm_help_num_layout)
	@EventDelegate(toEventController = HelpCenterEventControl.class, delegateClass = View.OnClickListener.class)
	private View numLayout;

	@InjectView(R.id.scm_help_num_tv)
	private TextView scm_help_num_tv;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		initView();
	}
	
	private void initTitleBar() {
		
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    finish();
			}
		};
		titleBar.setTitle("帮助中心");
		titleBar.setLeftOperationBack("返回", backListener);
	}

	private void initView() {
		// Feedback is offered only to users who pass the real-name check.
		if (userStateRepository.isRealName()) {
			feedBackLayout.setVisibility(View.VISIBLE);
		} else {
			feedBackLayout.setVisibility(View.GONE);
		}
		
		scm_help_num_tv.setText("4000-000-000");
		wechatLayout.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.VISIBLE);
		emailLayout.setVisibility(View.VISIBLE);
		
		Intent it = getIntent();
		// This flag is checked after the real-name rule, so when true it hides feedback whatever
		// that rule decided, and hides the problem row too. Only in this case is the activity
		// registered with AppActivityManager. A missing extra defaults to false.
		if(it != null && it.hasExtra("problemFeedbackGone") && it.getBooleanExtra("problemFeedbackGone", false)){
			AppActivityManager.getAppManager().addActivity(this);
			problemLayout.setVisibility(View.GONE);
			feedBackLayout.setVisibility(View.GONE);
		}
	}

	
	public void jumpWeChat(){
		// Reads the account name from config_service_weixin_str and puts it on the clipboard
		// before the dialog opens, so it stays copied even if the user cancels.
		String weixinNum =ResourceUtil.getString(this, R.string.config_service_weixin_str);

		ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(weixinNum); 
		
		final OperationDialog operationDialog = new OperationDialog(this, "已复制\"示例服务平台\"至粘贴板",
				"打开微信>添加朋友>公众号>粘贴后搜索，关注即可与客服在线聊天");
		operationDialog.setSureButtonName("摆驾微信");
		operationDialog.setCancelButtonName("此事再议");
		operationDialog.show();
		operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				operationDialog.dismiss();
				EventPublisherManager.getInstance().publishOriginalEvent("v_lam_helpCenterPage_wechatCancel", null);
			}
		});
		// Confirm publishes its event and dismisses the dialog, then builds an explicit
		// MAIN/LAUNCHER intent for the chat app's launcher activity.
		operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EventPublisherManager.getInstance().publishOriginalEvent("v_lam_helpCenterPage_wechatCommit", null);
				operationDialog.dismiss();
				try
		        {
		            Intent intent = new Intent();
		            ComponentName cmp = new ComponentName("com.tencent.mm",
		                    "com.tencent.mm.ui.LauncherUI");
		            intent.setAction("android.intent.action.MAIN");
		            intent.addCategory("android.intent.category.LAUNCHER");
		            // FLAG_ACTIVITY_NEW_TASK starts the chat app in its own task rather than on
		            // top of this page's task.
		            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            intent.setComponent(cmp);
		            startActivity(intent);
		        }
		        catch (Exception e)
		        {
		        	// startActivity throws ActivityNotFoundException when the component isn't
		        	// installed. It is caught here and answered with a toast asking the user to
		        	// install the app.
		        	ToastTools.centerToast(HelpCenterActivity.this, "您手机未安装微信，请先安装微信");
		        }
			}
		});
		
	   
	}
	
	
	
}
