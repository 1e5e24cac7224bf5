/*
 * Shows a title-less modal dialog with the logged-in user name and the party name, closed by its
 * single button.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.ma.util.MaskUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class CurrentUserClickController extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean formBean, View view) {
		final TiActivity currendUserClickActivity = (TiActivity) activity;
		final Dialog currUserDialog = new Dialog(activity,R.style.Theme_dialog_style);

		currUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currUserDialog.setContentView(R.layout.scm_current_user_dialog_layout);
		
		// Both values come from the app context attributes "login_user" and "party", read each
		// time the dialog opens.
		LoginUserInfo loginUserInfo = (LoginUserInfo)currendUserClickActivity.getAppContext().getAttribute("login_user");
		PartyInfo partyInfo = (PartyInfo)currendUserClickActivity.getAppContext().getAttribute("party");
		
		TextView userText = (TextView)currUserDialog.findViewById(R.id.com_dialog_user_textview);
		TextView partyText = (TextView)currUserDialog.findViewById(R.id.com_dialog_party_textview);
		Button button = (Button)currUserDialog.findViewById(R.id.com_dialog_sure_btn);
		
		// The user name is passed through MaskUtil.maskSegmentPhoneNo before it is displayed.
		userText.setText(MaskUtil.maskSegmentPhoneNo(loginUserInfo.getUserName()));
		partyText.setText(partyInfo.getPartyName());
		
		//button事件
		button.setOnClickListener(new View.OnClickListener(){				
			@Override
			public void onClick(View v) {
				// The button only dismisses the dialog; no state changes.
				currUserDialog.dismiss();
			}
		});
		currUserDialog.show();
	}

}
