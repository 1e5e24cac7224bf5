/*
 * Base for the seb activities. It colours the status bar and offers subclasses hooks for building
 * a field map, for work on resume and for locking fields. When the app goes to the background, it
 * saves screen data into the flow's ExpandBusinessContext. Field locking runs only when that
 * context exists and is in modify mode.
 */
package me.andpay.apos.seb.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public abstract class SebBaseActivity extends AposBaseActivity {

	protected Map<String, View> fieldsMap = new HashMap<String, View>();

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		setStatusBar();
		initFieldsMap();
	}

	@Override
	protected void setStatusBar() {
		// API 23 and above get an opaque status bar in light mode; older versions call setColor
		// with the extra value 122.
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M ) {
			StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.common_background_1));
			StatusBarUtil.setLightMode(this);
		} else {
			StatusBarUtil.setColor(this, getResources().getColor(R.color.common_background_1), 122);
		}
	}

	/**
	 * This method is final, so subclasses extend it through onResumeProcessBeforeLock, which runs
	 * on every resume, and onLockLnerrableField, which runs only when a context exists and
	 * isModify is true.
	 */
	@Override
	protected final void onResumeProcess() {
		super.onResumeProcess();

		onResumeProcessBeforeLock();

		ExpandBusinessContext businessContext = TiFlowControlImpl.instanceControl().
				getFlowContextData(ExpandBusinessContext.class);
		if (businessContext == null){
			return;
		}

		if (businessContext.isModify()){
			onLockLnerrableField();
		}
	}

	/**
	 * Returns false only when the context's error map has an entry for fieldName; a null or empty
	 * map, or an absent key, gives true. With an error for bankName only, needLock("bankName") is
	 * false and any other name gives true. The flow must already hold an ExpandBusinessContext.
	 */
	protected boolean needLock(String fieldName) {
		Map<String, String> errorMap =TiFlowControlImpl.instanceControl().
				getFlowContextData(ExpandBusinessContext.class).getErrorMap();

		if (errorMap == null || errorMap.size() == 0) {
			return true;
		}

		if (errorMap.containsKey(fieldName)) {
			return false;
		}

		return true;
	}
	protected void initFieldsMap(){};
	protected void onResumeProcessBeforeLock() {};

	protected void onLockLnerrableField() {};

	@Override
	protected void onStop() {
		super.onStop();
		// Data is saved only while the app is running but in the background, and only outside
		// modify mode.
		if (PushMessageHelper.isApplicationRunning(this)
				&& PushMessageHelper
						.isApplicationBroughtToBackground(this)) {
			ExpandBusinessContext bussinContext = TiFlowControlImpl.instanceControl()
					.getFlowContextData(ExpandBusinessContext.class);
			if (bussinContext != null && !bussinContext.isModify()) {
				saveData2Context(bussinContext);
			}
		}
	}

	protected void saveData2Context(ExpandBusinessContext bussinContext) {};
}
