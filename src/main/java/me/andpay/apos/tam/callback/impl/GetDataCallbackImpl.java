/*
 * Delivers campaign and amount lookups to the screen that asked for them, using whichever activity
 * or fragment was given to the constructor. Campaign lists for the general success path are first
 * reduced to the entries marked to show. Activity targets are skipped while finishing, and
 * fragment targets are skipped when not attached. Each method then picks the receiver by
 * instanceof, and a receiver of any other type gets nothing.
 */
package me.andpay.apos.tam.callback.impl;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.apos.tam.activity.QRCodeTxnSuccessActivity;
import me.andpay.apos.tam.activity.TxnFaildActivity;
import me.andpay.apos.tam.callback.GetDataCallback;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.apos.tam.fragment.ScanCodeFragment;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;

@CallBackHandler
public class GetDataCallbackImpl implements GetDataCallback {
    /**
     * Only one of these two fields is set, depending on which constructor ran; the other stays
     * null, which is why each callback checks the one it serves.
     */
    private TiActivity tiActivity;

    private TiFragment tiFragment;

    public GetDataCallbackImpl(TiFragment fragment) {
        this.tiFragment = fragment;
    }

    public GetDataCallbackImpl(TiActivity activity) {
        this.tiActivity = activity;
    }

    @Override
    public void getSuccess(List<CampaignInfo> list) {
        // 只保留需要展示的活动
        List<CampaignInfo> tempList = filterCampaignInfos(list);

        // PostVoucherActivity receives the original unfiltered list, while the other activities
        // and all fragments get the filtered one.
        if (tiActivity != null && !tiActivity.isFinishing()) {
            if (tiActivity instanceof PostVoucherActivity) {
                ((PostVoucherActivity) tiActivity).getSuccess(list);
            } else if (tiActivity instanceof QRCodeTxnSuccessActivity) {
                ((QRCodeTxnSuccessActivity) tiActivity).getSuccess(tempList);
            }else if (tiActivity instanceof ScmCardReaderStatusActivity) {
                ((ScmCardReaderStatusActivity) tiActivity).getSuccess(tempList);
            }
        }
        // isAdded keeps results away from a fragment that is no longer attached to its activity.
        if (tiFragment != null && tiFragment.isAdded()) {
            if (tiFragment instanceof ScanCodeFragment) {
                ((ScanCodeFragment) tiFragment).getSuccess(tempList);
            }else if(tiFragment instanceof PurchaseFragment){
                ((PurchaseFragment) tiFragment).getSuccess(tempList);
            } else if (tiFragment instanceof NewLoanFragment) {
                ((NewLoanFragment) tiFragment).getSuccess(tempList);
            }
        }
    }

    /**
     * When the input is null or empty, the input itself is returned. Otherwise a new list holds
     * only entries whose isShow() is true, in their original order; for example, entries with
     * isShow true, false, true give a two-element list.
     */
    private List<CampaignInfo> filterCampaignInfos(List<CampaignInfo> campaignInfos){

        if(CollectionUtil.isEmpty(campaignInfos)){
            return campaignInfos;
        }
        List<CampaignInfo> tempCampainInfos = new ArrayList<CampaignInfo>();
        for(CampaignInfo campaignInfo : campaignInfos){
            if(campaignInfo.isShow()){
                tempCampainInfos.add(campaignInfo);
            }
        }
        return tempCampainInfos;
    }

    @Override
    public void getFaild(String errorCode) {
    }

    /**
     * Amount results go only to activities, and unlike the campaign callbacks they do not check
     * isFinishing before forwarding.
     */
    @Override
    public void getAmountSuccess(boolean isMakeUp) {
        if (tiActivity != null) {
            if (tiActivity instanceof PostVoucherActivity) {
                ((PostVoucherActivity) tiActivity).getAmountSuccess(isMakeUp);
            } else if (tiActivity instanceof TxnFaildActivity) {
                ((TxnFaildActivity) tiActivity).getAmountSuccess(isMakeUp);
            }

        }
    }

    @Override
    public void getAmountFaild(String errorCode) {
        if (tiActivity != null) {
            if (tiActivity instanceof PostVoucherActivity) {
                ((PostVoucherActivity) tiActivity).getAmountFaild(errorCode);
            } else if (tiActivity instanceof TxnFaildActivity) {
                ((TxnFaildActivity) tiActivity).getAmountFaild(errorCode);
            }
        }
    }

    /**
     * Only PostVoucherActivity handles this result, and it gets the list without the isShow
     * filtering.
     */
    @Override
    public void getObtainChargeSuccess(List<CampaignInfo> list) {
        if (tiActivity != null && !tiActivity.isFinishing()) {
            if (tiActivity instanceof PostVoucherActivity) {
                ((PostVoucherActivity) tiActivity).getObtainChargeSuccess(list);
            }
        }
    }

    @Override
    public void getPayAfterDrawSuccess(List<CampaignInfo> list) {
        if (tiActivity != null && !tiActivity.isFinishing()) {
            if (tiActivity instanceof PostVoucherActivity) {
                ((PostVoucherActivity) tiActivity).getPayAfterDrawSuccess(list);
            }
        }
    }

    /**
     * Only PurchaseFragment receives fetched campaigns, and the list is passed without filtering.
     */
    @Override
    public void fetchCampaignSuccess(List<CampaignInfo> list) {
        if (tiFragment != null && tiFragment.isAdded()) {
            if (tiFragment instanceof PurchaseFragment) {
                ((PurchaseFragment) tiFragment).fetchCampaignSuccess(list);
            }
        }
    }


    // 首个 WEBVIEW 类型的活动单独交给 getPayAfterDrawSuccess，否则整个列表交给 getSuccess
    private void handleCampaignInfos(List<CampaignInfo> campaignInfos, PostVoucherActivity postVoucherActivity) {
        // A null or empty list returns here without calling either activity method.
        if (CollectionUtil.isEmpty(campaignInfos))
            return;

        // Scanning stops at the first match; for url types [A, WEBVIEW, WEBVIEW], only the second
        // entry is sent, in a one-element list, and getSuccess is not called.
        for (CampaignInfo campaignInfo : campaignInfos) {
            String campaignUrlType = campaignInfo.getUrlType();
            // Putting the constant first means a campaign with a null url type just fails the
            // match.
            if ("WEBVIEW".equals(campaignUrlType)) {

                List<CampaignInfo> tempCampaignInfos = new ArrayList<CampaignInfo>();
                tempCampaignInfos.add(campaignInfo);
                postVoucherActivity.getPayAfterDrawSuccess(tempCampaignInfos);

                return;
            }
        }

        postVoucherActivity.getSuccess(campaignInfos);

    }

}
