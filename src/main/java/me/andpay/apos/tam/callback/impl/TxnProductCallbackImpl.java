/*
 * Receives the results of transaction-product and optional-district requests and passes them to a
 * PurchaseFragment or a ChooseOptionalCityActivity, depending on which one the constructor was
 * given. Product configs are copied into display models. Each model's checked flags depend on how
 * many configs are enabled and on that config's "selected" extension parameter. A failed config
 * request is answered with a single built-in default model. Every handler first calls
 * ProcessDialogUtil.closeDialog.
 */
package me.andpay.apos.tam.callback.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.iprs.GetOptionalDistrictsResponse;
import me.andpay.ac.term.api.txn.TxnProductConfig;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.activity.ChooseOptionalCityActivity;
import me.andpay.apos.tam.callback.TxnProductCallback;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.apos.tam.model.TxnProductConfigModel;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

@CallBackHandler
public class TxnProductCallbackImpl implements TxnProductCallback {

	private static final String TAG = "TxnProductCallbackImpl";

	private PurchaseFragment mFragment;

	private ChooseOptionalCityActivity mActivity;
	/**
	 * The fragment is kept only when it is a PurchaseFragment; otherwise mFragment stays null.
	 */
	public TxnProductCallbackImpl(TiFragment fragment) {
		if(null != fragment && fragment instanceof PurchaseFragment) {
			this.mFragment = (PurchaseFragment) fragment;
		}
	}
	/**
	 * The activity is kept only when it is a ChooseOptionalCityActivity; otherwise mActivity stays
	 * null.
	 */
	public TxnProductCallbackImpl(TiActivity activity) {
		if(null != activity && activity instanceof ChooseOptionalCityActivity) {
			this.mActivity = (ChooseOptionalCityActivity) activity;
		}
	}

	@Override
	public void getTxnProductConfigSuccess(List<TxnProductConfig> configs, CampaignInfo campaignInfo) {
		ProcessDialogUtil.closeDialog();
		List<TxnProductConfigModel> txnProductConfigModels = convert2TxnProductConfigModels(configs, campaignInfo);
		JacksonSerializer jacksonSerializer = JacksonSerializer.newPrettySerializer();
		String content = jacksonSerializer.serializeAsString(txnProductConfigModels);
		LogUtil.d(TAG, "txnProductConfigModels:  \n" + content);
		// Models are built and logged even when the fragment is no longer active; only the
		// delivery is skipped.
		if (ActivityUtil.isActive(mFragment)) {
			mFragment.getTxnProductConfigSuccess(txnProductConfigModels);
		}
	}

	@Override
	public void getTxnProductConfigFailed(String code) {
		ProcessDialogUtil.closeDialog();
		if (ActivityUtil.isActive(mFragment)) {
			// A failure is delivered through the success method with a one-item default list, so
			// an active fragment still gets one product to show.
			mFragment.getTxnProductConfigSuccess(getDefaultNoDataList());
		}
	}
	@Override
	public void getOptionalDistrictsSuccess(GetOptionalDistrictsResponse resp) {
		ProcessDialogUtil.closeDialog();
		if (ActivityUtil.isActive(mFragment)) {
			mFragment.getOptionalDistrictsSuccess(resp);
		}
		// Both targets are checked, so whichever one the constructor stored receives the response.
		if (ActivityUtil.isActive(mActivity)) {
			mActivity.getOptionalDistrictsSuccess(resp);
		}
	}

	@Override
	public void getOptionalDistrictsFailed(String code) {
		// A failure only closes the dialog; neither target is notified.
		ProcessDialogUtil.closeDialog();
	}
	private List<TxnProductConfigModel> getDefaultNoDataList() {
		List<TxnProductConfigModel> txnProductConfigModels = new ArrayList<TxnProductConfigModel>();
		TxnProductConfigModel txnProductConfigModel = new TxnProductConfigModel();
		// mFragment is dereferenced here without a null check; the only caller reaches this point
		// after ActivityUtil.isActive(mFragment) has passed.
		String packageName = mFragment.getTiApplication().getPackageName();
		// Local drawable resource URI for the default product icon
		String productIcon = "res://" + packageName + "/2131231533";
		txnProductConfigModel.setProductCode("SC0");
		txnProductConfigModel.setProductIcon(productIcon);
		txnProductConfigModel.setProductName("随机商户");
		txnProductConfigModel.setProductDesc("账单随机，费率更低");
		txnProductConfigModel.setEnable(true);
		txnProductConfigModel.setChecked(true);
		txnProductConfigModels.add(txnProductConfigModel);
		return txnProductConfigModels;
	}

	private List<TxnProductConfigModel> convert2TxnProductConfigModels(List<TxnProductConfig> configs, CampaignInfo campaignInfo) {
		// A null or empty configs list yields an immutable empty list, not the default list.
		if(CollectionUtil.isEmpty(configs)) {
			return Collections.emptyList();
		}

		// The enabled count is taken over the whole list before the loop, because the checked
		// rules below depend on it.
		int enableSize = this.getEnableSize(configs);
		List<TxnProductConfigModel> list = new ArrayList<TxnProductConfigModel>();
		Iterator<TxnProductConfig> iterator = configs.iterator();
		while (iterator.hasNext()) {
			TxnProductConfig config = iterator.next();
			TxnProductConfigModel model = BeanUtils.copyProperties(TxnProductConfigModel.class, config);
			boolean selected = this.getSelected(model);
			// Example: configs A (enabled, extParas selected=1) and B (disabled) give enableSize
			// 1. A then gets checked true and showChecked false, while B keeps whatever flags were
			// copied from its config.
			if (model.isEnable() && 1 == enableSize) {
				model.setChecked(selected);
				model.setShowChecked(!selected);
			}

			else if (model.isEnable() && enableSize > 1) {
				// With two or more enabled configs, only checked follows the selected flag;
				// showChecked keeps its copied value.
				model.setChecked(selected);
			}
			// Campaign info is attached only to the model whose product code is SC2.
			if (null != campaignInfo) {
				if ("SC2".equals(config.getProductCode())) {
					model.setCampaignInfo(campaignInfo);
				}
			}
			list.add(model);
		}
		return list;
	}

	private boolean getSelected(TxnProductConfigModel model) {
		if (null == model || null == model.getExtParas()) {
			return false;
		}
		Map<String, String> extParas = model.getExtParas();
		String selected = MapUtil.get(extParas, "selected");
		// Only the exact string "1" counts as selected; any other value or a missing key gives
		// false.
		if ("1".equals(selected)) {
			return true;
		}
		return false;
	}

	private int getEnableSize(List<TxnProductConfig> configs) {
		if (CollectionUtil.isEmpty(configs)) {
			return 0;
		}
		int size = 0;
		for (TxnProductConfig item : configs) {
			if (item.isEnable()) {
				size++;
			}
		}
		return size;
	}
}
