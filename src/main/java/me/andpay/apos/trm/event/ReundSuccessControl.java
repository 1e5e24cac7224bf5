package me.andpay.apos.trm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 退款成功页的按钮（含倒计时到点的点击）：关闭成功页，回到退款列表
 */
public class ReundSuccessControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View v) {
		activity.finish();
	}
}
