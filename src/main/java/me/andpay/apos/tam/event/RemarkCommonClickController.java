/*
 * Empties one of the remark screen's two text fields when its matching clear icon is tapped.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.RemarkActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RemarkCommonClickController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View targetView) {
		RemarkActivity remarkActivity = (RemarkActivity)activity;
		int viewId = targetView.getId();
		// Views other than the two clear icons fall through the switch and nothing happens.
		switch(viewId){
			case R.id.tam_remark_txnid_clear_img:
				// Setting empty text also fires the text watcher, which then hides this icon.
				remarkActivity.tam_remark_txnid_et.setText("");
				break;
			case R.id.tam_remark_remark_clear_img:
				remarkActivity.tam_remark_remark_et.setText("");
				break;
		}	
	}

}
