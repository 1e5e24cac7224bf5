package me.andpay.apos.cfc.common.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.InstrumentDetailActivity;
import me.andpay.apos.cfc.common.activity.WebActivity;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class InstrumentDetailEventController extends AbstractEventController {


  @Override
  public void onClick(Activity activity, FormBean form, View clickView) {
    final InstrumentDetailActivity idActivity = (InstrumentDetailActivity) activity ;
    int clickViewId = clickView.getId();
    final OperationDialog deleteDialog;
    switch (clickViewId) {
      case R.id.fwm_instrument_historical_message_lay:
        Intent messageIntent = new Intent(idActivity,WebActivity.class);
        String webSkipUrl = CfcUtil.getHistoryMessagesResourceUrl() +
            idActivity.getModel().getCfcApp().getAppId() + ".shtml" ;
        messageIntent.putExtra("cfcInstrumentAppId",
            idActivity.getModel().getCfcApp().getAppId());
        messageIntent.putExtra("cfcWebSkipUrl",webSkipUrl);
        messageIntent.putExtra("cfcWebBackgroundName",
            idActivity.getModel().getCfcApp().getAppName());
        idActivity.startActivity(messageIntent);
        break;
      case R.id.fwm_instrument_about_us_lay:
        Intent aboutIntent = new Intent(idActivity,WebActivity.class);
        String wealthPocketStringUrl = CfcUtil.getGraphicResourceUrl() +
            idActivity.getModel().getCfcApp().getBindCompanyDesc() + ".shtml";
        aboutIntent.putExtra("cfcInstrumentAppId",
            idActivity.getModel().getCfcApp().getAppId());
        aboutIntent.putExtra("cfcWebSkipUrl",wealthPocketStringUrl);
        aboutIntent.putExtra("cfcWebBackgroundName",
            idActivity.getModel().getCfcApp().getAppName());
        idActivity.startActivity(aboutIntent);
        break;
      case R.id.fwm_instrument_connect_us_lay:
        final OperationDialog alertDialog = new OperationDialog(idActivity, "联系我们",
            "拨打电话" + idActivity.phoneNumberText.getText().toString(), true);
        alertDialog.setCancelable(false);
        alertDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            alertDialog.dismiss();
          }
        });
        alertDialog.setCancelButtonName("取消");
        alertDialog.setSureButtonOnclickListener(new View.OnClickListener() {
          public void onClick(View view) {
            alertDialog.dismiss();
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + idActivity.phoneNumberText.getText().toString().replace("-", ""));
            dialIntent.setData(data);
            idActivity.startActivity(dialIntent);
          }
        });
        alertDialog.setSureButtonName("确定");
        alertDialog.show();
        break;
      case R.id.fwm_instrument_action_btn:
        deleteDialog = new OperationDialog(idActivity,"删除财富窗","你确定要删除"+idActivity.getModel().getCfcApp().getAppName()+"吗？",true);
        deleteDialog.setCancelable(false);
        deleteDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            deleteDialog.dismiss();
          }
        });
        deleteDialog.setCancelButtonName("取消");
        deleteDialog.setSureButtonOnclickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            deleteDialog.dismiss();
            idActivity.cancelAttentionInstrument();
          }
        });
        deleteDialog.setSureButtonName("确定");
        deleteDialog.show();
        break;
    }
  }


}
