/*
 * Handles the answer to a quick-certification eligibility query for whichever host it was built
 * with: an activity, a fragment or the home page. Each constructor fills exactly one host field
 * plus the shared activity, so exactly one branch in getSuccess runs. An eligible response opens
 * FastCertificationActivity with the person's name and ID card number. A null or ineligible
 * response asks SebUtil to fetch invitation info for that host instead. Success and failure each
 * close the progress dialog first and then publish an analytics event; failure also shows a
 * prompt.
 */
package me.andpay.apos.seb.callback.impl;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import me.andpay.ac.term.api.open.QuickCertResp;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.activity.FastCertificationActivity;
import me.andpay.apos.seb.callback.GetQuickCertCallback;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@CallBackHandler
public class GetQuickCertInfoCallbackImpl implements GetQuickCertCallback {
    /**
     * Set by every constructor and used for both the prompt dialog and starting the certification
     * screen, whichever host type was given.
     */
    private Activity activity;
    private TiFragment tiFragment;
    private TiActivity tiActivity;
    private HomePageActivity homePageActivity;

    public GetQuickCertInfoCallbackImpl(TiActivity activity){
        this.tiActivity = activity;
        this.activity = activity;
    }

    public GetQuickCertInfoCallbackImpl(TiFragment fragment){
        this.tiFragment = fragment;
        // The fragment's activity is captured once, here, so the fragment must already be attached
        // when this callback is built.
        this.activity = fragment.getActivity();
    }

    public GetQuickCertInfoCallbackImpl(HomePageActivity activity){
        this.activity = activity;
        this.homePageActivity = activity;
    }


    @Override
    public void getSuccess(QuickCertResp quickCertResp) {
        ProcessDialogUtil.closeDialog();
        // The event map carries one entry, quickCertFlag, set to YES or NO by whichever host
        // branch runs.
        Map<String, String> data = new HashMap<>();
        // Only one of the three host fields is non-null, so only one of these blocks runs. They
        // differ only in which host is handed to SebUtil.getInvitationInfo.
        if(tiActivity != null){
            if(canQuickCert(quickCertResp)){
                data.put("quickCertFlag", "YES");
                goToQuickCert(quickCertResp);
            }else{
                data.put("quickCertFlag", "NO");
                // Not eligible (including a null response), so invitation info is fetched for this
                // host instead of opening the quick certification screen.
                SebUtil.getInvitationInfo(tiActivity);
            }
        }
        if(tiFragment != null){
            if(canQuickCert(quickCertResp)){
                data.put("quickCertFlag", "YES");
                goToQuickCert(quickCertResp);
            }else{
                data.put("quickCertFlag", "NO");
                SebUtil.getInvitationInfo(tiFragment);
            }
        }
        if(homePageActivity != null){
            if(canQuickCert(quickCertResp)){
                data.put("quickCertFlag", "YES");
                goToQuickCert(quickCertResp);
            }else{
                data.put("quickCertFlag", "NO");
                SebUtil.getInvitationInfo(homePageActivity);
            }
        }
        // Published after navigation or the invitation fetch has been started, whichever branch
        // ran.
        publishEvent("u_seb_fastRealAuthPage_canQuickCert_success", data);
    }

    @Override
    public void getFailed(String msg) {
        ProcessDialogUtil.closeDialog();
        showPromptDialog(msg);
        Map<String, String> data = new HashMap<>();
        // The raw server message is published as given, even when the dialog shows the fallback
        // text instead.
        data.put("message", msg);
        publishEvent("u_seb_fastRealAuthPage_canQuickCert_failed", data);
    }

    private void showPromptDialog(String msg) {
        String message;
        // A blank message (null, empty or whitespace) is replaced by a fixed fallback text.
        if (StringUtil.isNotBlank(msg)) {
            message = msg;
        } else {
            message = "数据加载失败";
        }
        PromptDialog promptDialog = new PromptDialog(activity, "提示", message);
        promptDialog.show();
    }

    /**
     * A null response counts as not eligible; otherwise the response's own quick-cert flag
     * decides.
     */
    private boolean canQuickCert(QuickCertResp quickCertResp){
        if(quickCertResp == null){
            return false;
        }else if(quickCertResp.isQuickCertFlag()){
            return true;
        }else{
            return false;
        }
    }

    private void goToQuickCert(QuickCertResp quickCertResp){
        // Only reached when canQuickCert returned true, so quickCertResp is non-null here. The
        // extras are passed under the keys quick_cert_name and quick_cert_card.
        Intent intent = new Intent(activity, FastCertificationActivity.class);
        intent.putExtra("quick_cert_name", quickCertResp.getPersonName());
        intent.putExtra("quick_cert_card", quickCertResp.getIdCardNo());
        activity.startActivity(intent);
    }

    /**
     * Sends the map unchanged as an original event named by callbackType.
     */
    public void publishEvent(String callbackType, Map data){
        EventPublisherManager.getInstance().publishOriginalEvent(callbackType, data);
    }
}
