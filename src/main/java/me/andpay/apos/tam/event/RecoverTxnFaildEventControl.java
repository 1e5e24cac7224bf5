package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 交易恢复失败提示页的按钮：关闭提示页，回到之前的页面。
 */
public class RecoverTxnFaildEventControl extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		activity.finish();
	}
}
