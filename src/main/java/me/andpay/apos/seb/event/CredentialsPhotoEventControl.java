/*
 * Handles the credential photo screen. The next-step button checks that every required photo is
 * done: if it is, the activity submits the party info; if not, a prompt asks for the remaining
 * shots. Tapping an item in the photo grid passes its CredentialPhotoModel to the activity to
 * start shooting that photo.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.seb.activity.CredentialsPhotoActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.CredentialPhotoModel;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CredentialsPhotoEventControl extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		CredentialsPhotoActivity photoActivity = (CredentialsPhotoActivity) activity;
		switch (view.getId()) {
		case R.id.biz_credential_photos_next_step_btn:
			ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(
					ExpandBusinessContext.class);
			// Without a flow context there is nothing to check, and the click does nothing.
			if(expandBusinessContext==null){
				return;
			}
			boolean checkSumbit=checkHashUploadOver(expandBusinessContext.getCredentialPhotoMap(), expandBusinessContext);
			if (!checkSumbit) {
				PromptDialog promptDialog = new PromptDialog(activity, "提示", "请完成所有照片的拍摄。");
				promptDialog.show();
				return;
			}
			photoActivity.submitApplyPartyInfo();
			break;
		default:
			break;
		}

	}

	public void onItemClick(Activity activity, FormBean formBean,
			AdapterView<?> adapterView, View view, int position, long id) {
		CredentialsPhotoActivity photoActivity = (CredentialsPhotoActivity) activity;
		// The tapped position is used directly as the adapter index to get the photo model.
		CredentialPhotoModel model = (CredentialPhotoModel) photoActivity.getPhotoViewAdapter().getItem(position);

		photoActivity.onClickShootView(model);

	}
	
	private boolean checkHashUploadOver(Map<String, CredentialPhotoModel> credentialMap,ExpandBusinessContext expandBusinessContext){
		// In the "seb_capture_flow" flow the check always passes, without looking at the photos.
		if(TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("seb_capture_flow")){
			return true;
		}
		for(CredentialPhotoModel credentialPhotoModel:credentialMap.values()){
			// Photos with status success or pass are done. Any other photo fails the check only
			// when its demandDegree is "1"; an empty map passes.
			if(credentialPhotoModel.getStatus()==CredentialPhotoModel.PhotoStatus.success
				 || credentialPhotoModel.getStatus()==CredentialPhotoModel.PhotoStatus.pass){
				continue;
			}
			if("1".equals(credentialPhotoModel.getDemandDegree())){
				return false;
			}
		}
		return true;
	}

}
