/*
 * Handles the two party-type tiles on the dashboard: the merchant tile sets type "1" and the
 * self-employed tile sets type "0". Both tiles prepare bank info first. While the
 * "once_location_dialog_use" config attribute is blank, a location prompt is shown and the type is
 * applied only from its OK button. Otherwise the type is applied at once, and a debug log entry is
 * written when debugging is on. updatePartyType stores the type and moves forward. On a
 * resubmission with an unchanged type it goes back a step instead, and with a changed type it
 * reloads the photo wall.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;

import java.util.Date;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.activity.DashboardActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.PackageUtil;

public class DashboardClickEventControl extends AbstractEventController
{
	/**
	 * Injected; used only to check whether debug logging is on.
	 */
	@Inject
	private AposContext aposContext;
	/**
	 * Injected; writes the debug entry for the start of the location flow.
	 */
	@Inject
	private WriteAposLogService writeAposLogService;
	public void onClick(Activity activity, FormBean formBean, View view)
	{
		DashboardActivity dashboardActivity = (DashboardActivity)activity;
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		switch (view.getId())
		{
			//商户入驻
			case R.id.biz_dashboard_merchant_layout:
				dashboardActivity.prepareBanksInfo();
				if(StringUtil.isBlank((String)dashboardActivity.getAppConfig().getAttribute("once_location_dialog_use"))){
					initDialog("1", dashboardActivity, context);
				}else{
					updatePartyType("1", dashboardActivity, context);
					// The log entry is written only when debug is on and only on the path where
					// the prompt was already shown before.
					if(AposDebugUtil.debugIsOpen(aposContext)){
						LogModel log = new LogModel();
						log.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
						log.setDataType("高德定位流程");
						log.setDataMemo("开始高德定位流程");
						writeAposLogService.writeLog(log.toString()); 
					}
				}
				break;
			case R.id.biz_dashboard_selfemployed_layout:
				dashboardActivity.prepareBanksInfo();
				if(StringUtil.isBlank((String)dashboardActivity.getAppConfig().getAttribute("once_location_dialog_use"))){
					initDialog("0", dashboardActivity, context);
				}else{
					updatePartyType("0", dashboardActivity, context);
					if(AposDebugUtil.debugIsOpen(aposContext)){
						LogModel log = new LogModel();
						log.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
						log.setDataType("高德定位流程");
						log.setDataMemo("开始高德定位流程");
						writeAposLogService.writeLog(log.toString());
					}
				}
				break;
			default:
				break;
		}
	}
	private void updatePartyType(String  partyType, DashboardActivity activity, ExpandBusinessContext context){
		// Resubmission and first submission take different paths; the first submission always
		// stores the type and calls nextStep.
		if (context.isReSubmit())
		{
			if (partyType.equals(context.getMicroPartyType()))
			{// 进件类型（个人还是企业）未变化则返回上一步，否则重新获取微照墙照片
				TiFlowControlImpl.instanceControl().previousSetup((Activity)activity);
			}
			else
			{
				context.setMicroPartyType(partyType);
				// A changed type invalidates the photo wall, so a progress dialog is shown while a
				// new photo wall request built from the updated context is sent.
				ProcessDialogUtil.showDialog(activity, "更新信息中...");
				SebUtil.getPhotoWall(activity, SebUtil.generatePhotoWallRequest(context));
			}
		}
		else
		{
			context.setMicroPartyType(partyType);
			activity.nextStep();
		}
	}
	private void initDialog(final String partyType, final DashboardActivity dashboardActivity, final ExpandBusinessContext context){
		final PromptDialog diPromptDialog =  new PromptDialog(dashboardActivity,"提示", "允许"+PackageUtil.getAppName(dashboardActivity, dashboardActivity.getPackageName())+"使用您的位置信息，以保证正常交易。");
		diPromptDialog.setSureButtonOnclickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				diPromptDialog.dismiss();
				updatePartyType(partyType, dashboardActivity, context);
			}
		});
		diPromptDialog.show();
		// The flag is set as soon as the prompt is shown, not when its button is pressed, so later
		// taps skip the prompt.
		dashboardActivity.getAppConfig().setAttribute("once_location_dialog_use", "YES");
	}
}
