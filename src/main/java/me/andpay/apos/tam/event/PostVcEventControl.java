/*
 * Handles clicks on the post-voucher page. The credentials camera area either shows the attached
 * memo pictures or opens the dialog for adding them. The QR code area opens the transaction
 * document screen using the current flow context. The fee button opens the charge campaign's page
 * through the router.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.tam.WatchPicturesUtil;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.apos.tam.activity.TransactionDocumentActivity;
import me.andpay.apos.tam.activity.WatchPicturesActivity;
import me.andpay.apos.tam.flow.model.PostVoucherContext;
import me.andpay.apos.tam.form.PostVoucherForm;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PostVcEventControl extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {
        PostVoucherActivity payPhoneActivity = (PostVoucherActivity) activity;
        PostVoucherForm postVoucherForm = (PostVoucherForm) formBean.getData();

        // With at least one memo picture, the picture viewer opens; with none, or a null list, the
        // activity's dialog is shown instead.
        if (view.getId() == R.id.tam_credentials_camera_layout) {

            // 当图片不为空时
            if (payPhoneActivity.memoPicturesPath != null
                    && payPhoneActivity.memoPicturesPath.size() > 0) {
                Intent intent = new Intent(payPhoneActivity, WatchPicturesActivity.class);
                JacksonSerializer serializer = JacksonSerializer
                        .newPrettySerializer();

                // Serialized with the list's runtime class and passed as JSON bytes; the
                // viewer's result comes back under request code 10.
                byte[] memoPictures = serializer.serialize(
                        payPhoneActivity.memoPicturesPath.getClass(),
                        payPhoneActivity.memoPicturesPath);
                intent.putExtra("memoPictures", memoPictures);
                // 跳转页面
                payPhoneActivity.startActivityForResult(intent, WatchPicturesUtil.POSTVOUNCHER_TO_WATCHPICTURE_REQUESTCODE);
            } else {
                payPhoneActivity.initDialog();
            }
        } else if (view.getId() == R.id.tam_credentials_qrcode_lauout) {
            // 显示二维码
            PostVoucherContext context = TiFlowControlImpl
                    .instanceControl().getFlowContextData(PostVoucherContext.class);
            if( context == null ) {
                new PromptDialog(activity, "温馨提示", "数据异常，请稍后重试").show();
                return;
            }
            Intent intent = new Intent(payPhoneActivity, TransactionDocumentActivity.class);
            // The document screen gets the activity's QR URL and the flow's transaction id.
            intent.putExtra("txnVoucherUrl", payPhoneActivity.qrUrl);
            intent.putExtra("txnId", context.getTxnId());
            // The phone extra is added only when realPhone is non-empty, so the receiving screen
            // may not find it.
            if (StringUtil.isNotEmpty(payPhoneActivity.realPhone)) {
                intent.putExtra("phone", payPhoneActivity.realPhone);
            }
            payPhoneActivity.startActivity(intent);
        } else if (view.getId() == R.id.tam_credentials_fee_btn) {

            CampaignInfo campaignInfo = payPhoneActivity.getChargeCampaign();
            // When no charge campaign is available, the click does nothing.
            if (campaignInfo != null){
                PageRouterModuleManager.openWithRoute(payPhoneActivity, campaignInfo.getUrl(), null);
            }
        }
    }

    private boolean validatePhoneNo(String phoneNo) {
        if (phoneNo == null || StringUtil.isEmpty(phoneNo.toString())) {
            return false;
        }
        String regex = "^((1[0-9][0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNo.toString());
        return matcher.find();
    }

    private void showErrorMsg(PostVoucherActivity payPhoneModel,
                              String errorMsg) {
        new PromptDialog(payPhoneModel, null, errorMsg).show();
    }
}
