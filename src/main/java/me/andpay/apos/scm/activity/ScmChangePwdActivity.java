package me.andpay.apos.scm.activity;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scm.event.PwdCommonClickController;
import me.andpay.apos.scm.event.PwdFocusChangeController;
import me.andpay.apos.scm.event.PwdTextChangeEventController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 修改密码：旧密码、新密码、再次输入，三项都有内容时确定按钮可用；每项后面的清除图标只在它有焦点且有内容时显示。
 */
@ContentView(R.layout.scm_change_pwd_layout)
public class ScmChangePwdActivity extends AposBaseActivity {

	@EventDelegateArray({
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = PwdTextChangeEventController.class),
	@EventDelegate(delegateClass = View.OnFocusChangeListener.class, toEventController = PwdFocusChangeController.class)
	})
	@InjectView(R.id.scm_old_pwd_edit)
	public EditText oldPwd;

	@EventDelegateArray({
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = PwdTextChangeEventController.class),
	@EventDelegate(delegateClass = View.OnFocusChangeListener.class, toEventController = PwdFocusChangeController.class)
	})
	@InjectView(R.id.scm_new_pwd_edit)
	public EditText newPwd;

	@EventDelegateArray({
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = PwdTextChangeEventController.class),
	@EventDelegate(delegateClass = View.OnFocusChangeListener.class, toEventController = PwdFocusChangeController.class)
	})
	@InjectView(R.id.scm_repeat_pwd_edit)
	public EditText repeatPwd;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PwdCommonClickController.class)
	@InjectView(R.id.lam_old_password_edit_clear_img)
	public ImageView lam_old_password_edit_clear_img;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PwdCommonClickController.class)
	@InjectView(R.id.lam_new_password_edit_clear_img)
	public ImageView lam_new_password_edit_clear_img;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PwdCommonClickController.class)
	@InjectView(R.id.lam_repeat_password_edit_clear_img)
	public ImageView lam_repeat_password_edit_clear_img;

	@InjectView(R.id.scm_pwd_sure_btn)
	private Button sureButton;

	public EditText getOldPwd() {
		return oldPwd;
	}

	public EditText getNewPwd() {
		return newPwd;
	}

	public EditText getRepeatPwd() {
		return repeatPwd;
	}

	public Button getSureButton() {
		return sureButton;
	}
}
