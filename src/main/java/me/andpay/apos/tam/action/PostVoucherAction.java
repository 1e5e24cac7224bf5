package me.andpay.apos.tam.action;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.base.DeliverDest;
import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.ac.term.api.txn.TxnMemoRequest;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tam.callback.GetDataCallback;
import me.andpay.apos.tam.callback.PostVoucherCallback;
import me.andpay.apos.tam.form.PostVoucherForm;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;

/**
 * 凭条：发送电子凭条（短信或邮件）、保存交易备注，以及各收款页面的活动信息。
 */
@ActionMapping(domain = PostVoucherAction.DOMAIN_NAME)
public class PostVoucherAction extends MultiAction {

	public final static String DOMAIN_NAME = "/tam/postvc.action";

	/**
	 * 电子凭条的发送方式：短信
	 */
	public final static String DEST_TYPE_SMS = "0";

	/**
	 * 电子凭条的发送方式：邮件
	 */
	public final static String DEST_TYPE_EMAIL = "1";

	@Inject
	private TiApplication tiApplication;

	private TxnService txnService;

	private CampaignService campaignService;

	/**
	 * 按场景取活动。get_campaign_type 的结果给 getSuccess，刷卡收款横幅提示（
	 * get_swipe_card_collect_banner_tip_param）的结果给 fetchCampaignSuccess。
	 */
	public ModelAndView getCampaignInfo(ActionRequest request) {
		GetDataCallback callback = (GetDataCallback) request.getHandler();
		String campaignType = (String) request.getParameterValue("get_campaign_type");
		String bannerTip = (String) request.getParameterValue("get_swipe_card_collect_banner_tip_param");
		try {
			QueryCampaignRequest queryRequest = new QueryCampaignRequest();
			if (StringUtil.isNotBlank(campaignType)) {
				queryRequest.setScenario(campaignType);
				callback.getSuccess(campaignService.getValidCamps(queryRequest));
			} else if (StringUtil.isNotBlank(bannerTip)) {
				queryRequest.setScenario(bannerTip);
				List<CampaignInfo> list = campaignService.getValidCamps(queryRequest);
				callback.fetchCampaignSuccess(list);
			}
		} catch (Exception e) {
			callback.getFaild(ErrorMsgUtil.parseError(tiApplication, e));
		}
		return null;
	}

	/**
	 * 发送电子凭条：有手机号发短信，有邮箱发邮件。
	 */
	public ModelAndView postVoucher(ActionRequest request) {
		PostVoucherCallback callback = (PostVoucherCallback) request.getHandler();
		PostVoucherForm form = (PostVoucherForm) request.getParameterValue(PostVoucherForm.FORM_NAME);
		List<DeliverDest> dests = new ArrayList<DeliverDest>();
		if (StringUtil.isNotBlank(form.getPhone())) {
			dests.add(newDest(DEST_TYPE_SMS, form.getPhone()));
		}
		if (StringUtil.isNotBlank(form.getEmail())) {
			dests.add(newDest(DEST_TYPE_EMAIL, form.getEmail()));
		}
		try {
			txnService.sendReceipt(dests, form.getTxnId());
			callback.dealResponse();
		} catch (Exception e) {
			callback.netWorkerror();
		}
		return null;
	}

	private DeliverDest newDest(String destType, String address) {
		DeliverDest dest = new DeliverDest();
		dest.setDestType(destType);
		dest.setDestAddress(address);
		return dest;
	}

	/**
	 * 保存交易备注。回调是 PostVoucherCallback 时直接通知它；否则异常交给框架转给回调。
	 */
	public ModelAndView postTxnMemo(ActionRequest request) {
		TxnMemoRequest memoRequest = new TxnMemoRequest();
		memoRequest.setTxnId((String) request.getParameterValue("txn_id"));
		memoRequest.setMemo((String) request.getParameterValue("txn_memo"));
		Object handler = request.getHandler();
		try {
			txnService.saveTxnMemo(memoRequest);
		} catch (AppBizException e) {
			if (handler instanceof PostVoucherCallback) {
				((PostVoucherCallback) handler).netWorkerror();
				return null;
			}
			throw new RuntimeException(e);
		}
		if (handler instanceof PostVoucherCallback) {
			((PostVoucherCallback) handler).dealResponse();
		}
		return new ModelAndView();
	}
}
