/*
 * Builds the account-security screen from two lists of PasswordModel rows: one holds a single
 * change-password row, the other holds the gesture switch, change-gesture and show-trace rows.
 * Both lists share one click listener, which dispatches on the row's action string and ignores
 * rows whose operate flag is false. Gesture state is kept in app config through GestureUtil. The
 * rows are rebuilt from that config in doCreate and in onResumeProcess, so changes made in other
 * screens appear on return. Changing or switching the gesture first opens a login-password dialog
 * handled by ChangeGesturePwdDialogSureClick; onChangeGesture and onTurnOnOrOffGesture are the
 * public steps that follow it.
 */
package me.andpay.apos.scm.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.activity.GestureEditActivity;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.GestureUtil;
import me.andpay.apos.scm.event.ChangeGesturePwdDialogSureClick;
import me.andpay.apos.scm.model.PasswordModel;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_common_list_layout)
public class ScmPasswordSetActivity extends AposBaseActivity {

	/**
	 * The four action strings are stored in PasswordModel.action; both the click listener and the
	 * adapter branch on them.
	 */
	public static final String MODIFY_PASSWORD="changePwd";
	
	public static final String MODIFY_GESTURE="changeGesture";
	
	public static final String SWITCH_GESTURE="openGesture";
	
	public static final String SHOW_GESTURE="showGestureLine";
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@InjectView(R.id.scm_common_set_list)//密码管理
	private ListView passwordList;
	
	@InjectView(R.id.scm_common_set1_list)//手势密码
	private ListView gesturePasswordList;

	private List<PasswordModel>passwordModelList;
	
	private List<PasswordModel>gestureModelList;
	
	public CommonDialog dialog = null;
	

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		loadContentView();
	}

	
	private void initTitleBar(){
		View.OnClickListener backListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ScmPasswordSetActivity.this.finish();
			}
		};
		this.titleBar.setTitle("账户安全");
		this.titleBar.setLeftOperationBack("返回", backListener);
	}
	
	@Override
	protected void onResumeProcess() {
		// Rebuilds both lists and adapters from config on each resume, so the switch reflects what
		// GestureEditActivity saved.
		loadContentView();
	}
	
	
	/**加载界面*/
	private void loadContentView(){
		
		passwordModelList = getPasswordList();
		gestureModelList = getGesturePasswordList();

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long arg3) {
				
				  // The row is taken from the clicked list's own adapter, so one listener can
				  // serve both lists.
				  PasswordModel passwordModel = (PasswordModel) parent.getAdapter().getItem(position);
				
					 // Rows with operate false, such as the gesture rows while gestures are off,
					 // do nothing when clicked.
					 if(!passwordModel.isOperate()) return;
					if(MODIFY_PASSWORD.equals(passwordModel.getAction())){
						
						changePassword(passwordModel);
						
					}else if(MODIFY_GESTURE.equals(passwordModel.getAction())
							||SWITCH_GESTURE.equals(passwordModel.getAction())){
						
						// Both changing the gesture and turning it on or off require the login
						// password first; the actual change happens after the dialog.
						loginPasswordVerify(passwordModel);
						
					}else if(SHOW_GESTURE.equals(passwordModel.getAction())){
						// Unlike the switch, the trace toggle applies at once without any password
						// check.
						showGestureLineOrNot(passwordModel);
					}
					
					//刷新ListView状态
					PasswordAdapter adapter = (PasswordAdapter) parent.getAdapter();
					// Redraws only the clicked list. For the password-verified actions nothing has
					// changed yet at this point.
					adapter.notifyDataSetChanged();
			}
			
		};
		
		PasswordAdapter adapter = new PasswordAdapter(passwordModelList);
		this.passwordList.setAdapter(adapter);
		this.passwordList.setOnItemClickListener(itemClickListener);
		
		
		PasswordAdapter adapter1 = new PasswordAdapter(gestureModelList);
		// The gesture list is set visible each time it is loaded.
		this.gesturePasswordList.setVisibility(View.VISIBLE);
		this.gesturePasswordList.setAdapter(adapter1);
		this.gesturePasswordList.setOnItemClickListener(itemClickListener);
		
	}
	
	/*----修改密码----*/
	private void changePassword(PasswordModel model){
		//跳转至修改密码界面
		Intent intent = new Intent(this,ScmNewChangePwdActivity.class);
		
		this.startActivity(intent);
	}
	
	/*----验证登录密码后修改或开关手势密码----*/
	private void loginPasswordVerify(PasswordModel model){
		
		final Dialog pwdDialog = new Dialog(this,R.style.Theme_dialog_style);
		// Assumes "login_user" is present in the app context, because its user name is read just
		// below.
		LoginUserInfo userInfo = (LoginUserInfo) this.getAppContext().getAttribute("login_user");
		pwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		pwdDialog.setContentView(R.layout.trm_refund_dialog_password_layout);
		
		TextView userIDTv = (TextView) pwdDialog.findViewById(R.id.trm_refund_dialog_userid_tv);
		// Shows the masked user name so the user knows which account's password to enter.
		userIDTv.setText(MaskUtil.maskSegmentPhoneNo(userInfo.getUserName()));
		View sureBtn = pwdDialog.findViewById(R.id.trm_txn_refund_sure_btn);
		// The sure handler receives the dialog, this activity and the clicked row, so it can
		// continue with that row's action.
		sureBtn.setOnClickListener(new ChangeGesturePwdDialogSureClick(pwdDialog, this,model));
		
		View cancelBtn = pwdDialog.findViewById(R.id.trm_txn_refund_cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pwdDialog.dismiss();

				// 发布界面事件
				EventPublisherManager eventPublishManager = EventPublisherManager
						.getInstance();
				// Inside the anonymous listener, this.getClass() names the listener class, not the
				// activity.
				eventPublishManager.publishViewOnClickEvent(this.getClass()
						.getName(), "dialogCancelBtn");

			}
		});
		TiCleanableEditText pwdEV = (TiCleanableEditText) pwdDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);
		// The dialog is shown before focus is requested and the keyboard is opened, so the field
		// exists on screen when showSoftInput runs.
		pwdDialog.show();
		
		//弹出软件盘
		pwdEV.requestFocus();
		InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.showSoftInput(pwdEV, 0); 
		
	}
	
	public void onChangeGesture(PasswordModel model){
		Intent intent = new Intent(this,GestureEditActivity.class);
		//信息变更手势密码的标志置为false
		intent.putExtra("closeGestureTag", false);
		startActivity(intent);
	}

	public void onTurnOnOrOffGesture(PasswordModel model){
		// The target state is the inverse of what the row currently shows. The config is updated
		// first for both directions.
		boolean open = !model.isOpen();//开关状态
		//修改手势密码设置标志
		GestureUtil.setGesturePasswordStatus(this.getAppConfig(), open);
		// When turning on, the row itself is not updated here; the list is rebuilt from config
		// when this screen resumes after GestureEditActivity.
		if(open){//打开手势密码，要求用户输入手势密码
			//设置手势轨迹是否显示
			GestureUtil.setGestureLine(getAppConfig(), true);
			
			Intent intent = new Intent(this,GestureEditActivity.class);
			startActivity(intent);
		}else{//关闭手势密码，清除手势密码
			//更新手势密码状态
			model.setOpen(open);
			// When closing, every row except the switch becomes inactive and the trace row is
			// turned off. For example, [switch, modify, trace] becomes [switch active, modify
			// inactive, trace inactive and off].
			for(PasswordModel pm : gestureModelList){
				if(!SWITCH_GESTURE.equals(pm.getAction())){
					pm.setOperate(false);
				}
				if(SHOW_GESTURE.equals(pm.getAction())){
					pm.setOpen(false);
				}
			}
			// Clears the stored gesture and the trace setting, so a later turn-on starts from
			// scratch.
			GestureUtil.removeGesturePassword(getAppConfig());
			//清除手势轨迹显示
			GestureUtil.removeGestureLine(getAppConfig());
			ToastTools.centerToast(this, "手势密码已关闭");
		}
		//刷新ListView状态
		PasswordAdapter adapter = (PasswordAdapter) this.gesturePasswordList.getAdapter();
		adapter.notifyDataSetChanged();
	}
	
	/**显示手势轨迹*/
	private void showGestureLineOrNot(PasswordModel model){
		// Flips the row and persists the new value, and the listener's notifyDataSetChanged then
		// redraws the switch.
		boolean flag = !model.isOpen();
		model.setOpen(flag);
		GestureUtil.setGestureLine(getAppConfig(), flag);
	}
	
	/**密码管理数据模型*/
	private List<PasswordModel> getPasswordList(){
		List<PasswordModel>passwordList = new ArrayList<PasswordModel>();
		
		PasswordModel model2 = new PasswordModel();
		model2.setName("修改密码");
		model2.setAction(MODIFY_PASSWORD);
		model2.setOperate(true);
		passwordList.add(model2);
		
		return passwordList;
	}
	
	
	/**手势密码列表数据模型*/
	private List<PasswordModel> getGesturePasswordList(){
		List<PasswordModel> modelList = new ArrayList<PasswordModel>();
		// The gesture on/off status decides whether the modify and trace rows can be clicked.
		boolean status = GestureUtil.isOpenGesturePassword(getAppConfig());
		
		PasswordModel model = new PasswordModel();
		model.setName("手势密码");
		model.setAction(SWITCH_GESTURE);
		model.setOpen(status);
		model.setOperate(true);
		modelList.add(model);
		
		PasswordModel model1 = new PasswordModel();
		model1.setName("修改手势密码");
		model1.setAction(MODIFY_GESTURE);
		if(status){
			model1.setOperate(true);
		}else{
			model1.setOperate(false);
		}
		modelList.add(model1);
		
		PasswordModel model2 = new PasswordModel();
		model2.setName("显示手势轨迹");
		model2.setAction(SHOW_GESTURE);
		// The trace row reads its own config value, so it is independent of the on/off status it
		// is gated by.
		model2.setOpen(GestureUtil.showGestureLine(getAppConfig()));
		if(status){
			model2.setOperate(true);
		}else{
			model2.setOperate(false);
		}
		modelList.add(model2);
		
		
		return modelList;
	}
	
	/**显示ListView的内容实体*/
	private class PasswordAdapter extends BaseAdapter{

		private List<PasswordModel>modelList;
		
		public PasswordAdapter(List<PasswordModel>list){
			this.modelList = list;
		}
		
		@Override
		public int getCount() {
			return modelList.size();
		}

		@Override
		public Object getItem(int position) {
			return modelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, since the rows carry no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder = null;
			
			// Inflates and caches child views only for a new row; recycled rows reuse the
			// ViewHolder stored in the tag.
			if(convertView == null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.scm_set_item_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.scm_set_item_icon_img);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.scm_set_item_name_text);
				viewHolder.hint1Text = (TextView) convertView.findViewById(R.id.scm_set_item_hint1_tv);
				viewHolder.hint2Text = (TextView) convertView.findViewById(R.id.scm_set_item_hint2_tv);
				viewHolder.topLine = (ImageView) convertView.findViewById(R.id.scm_set_item_top_line_img);
				viewHolder.line = (ImageView) convertView.findViewById(R.id.scm_set_item_line_img);
				viewHolder.bottomLine = (ImageView) convertView.findViewById(R.id.scm_set_item_bottom_line_img);
				viewHolder.intoImage = (ImageView) convertView.findViewById(R.id.scm_set_item_into_img);
				viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.scm_set_item_right_img);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			PasswordModel model = modelList.get(position);
			viewHolder.iconImage.setVisibility(View.GONE);
			viewHolder.nameText.setText(model.getName());
			// Inactive rows are drawn in a different text colour to show they cannot be clicked.
			if(model.isOperate()){
				viewHolder.nameText.setTextColor(getResources().getColor(R.color.common_text_5));
			}else{
				viewHolder.nameText.setTextColor(getResources().getColor(R.color.common_text_2));
			}
			
			// Navigation rows show the arrow image, and toggle rows show the switch image with an
			// on or off drawable.
			if(MODIFY_PASSWORD.equals(model.getAction())
					||MODIFY_GESTURE.equals(model.getAction())){
				viewHolder.intoImage.setVisibility(View.VISIBLE);
				viewHolder.rightImage.setVisibility(View.GONE);
				
			}else if(SWITCH_GESTURE.equals(model.getAction())
					||SHOW_GESTURE.equals(model.getAction())){
				viewHolder.intoImage.setVisibility(View.GONE);
				viewHolder.rightImage.setVisibility(View.VISIBLE);
				if(model.isOpen()){
					viewHolder.rightImage.setBackgroundResource(R.drawable.icon_switch_on_img);
				}else{
					viewHolder.rightImage.setBackgroundResource(R.drawable.icon_switch_off_img);
				}
			}
			
			viewHolder.hint1Text.setVisibility(View.GONE);
			viewHolder.hint2Text.setVisibility(View.GONE);
 			
			//处理分割线
			if(position == 0){
				viewHolder.topLine.setVisibility(View.VISIBLE);
			}else{
				viewHolder.topLine.setVisibility(View.GONE);
			}
			
			if(position == (this.getCount()-1)){
				viewHolder.bottomLine.setVisibility(View.VISIBLE);
				viewHolder.line.setVisibility(View.GONE);
			}else{
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.line.getLayoutParams();
				// Converts the 20 dp inset to pixels for the current screen density before setting
				// the margin.
				params.leftMargin = DensityUtil.dip2px(getApplicationContext(), 20f);
				viewHolder.line.setLayoutParams(params);
				viewHolder.line.setVisibility(View.VISIBLE);
				viewHolder.bottomLine.setVisibility(View.GONE);
			}
			
			return convertView;
		}
	}

	/**控件类*/
	private class ViewHolder{
		public ImageView bottomLine;
		public ImageView line;
		public ImageView topLine;
		public ImageView iconImage;
		public TextView hint1Text;
		public TextView hint2Text;
		public TextView nameText;
		public ImageView intoImage;
		public ImageView rightImage;
	}

}
