/*
 * Builds the list of home info-flow cards. It pulls the latest records from InfoFlowService,
 * stores them through FlowInfoCardStorageCenter, then reads every stored card back and filters it.
 * queryFlowInfo reports the result to an InfoFlowCallback, while syncFlowInfo posts it on the
 * default EventBus. Both are synchronized on the action, so their pull, store and read steps never
 * interleave. Cards whose bizName starts with "ADV_" are campaign cards. On refresh or sync they
 * are filled from the first valid campaign, or dropped if none is found, and on load-more they are
 * removed.
 */
package me.andpay.apos.cfc.common.action;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.ac.term.api.ifs.InfoFlowService;
import me.andpay.ac.term.api.ifs.model.BizAction;
import me.andpay.ac.term.api.ifs.model.FormatData;
import me.andpay.ac.term.api.ifs.model.InfoFlowRecord;
import me.andpay.ac.term.api.ifs.model.QueryLatestInfoRequest;
import me.andpay.apos.cfc.common.callback.InfoFlowCallback;
import me.andpay.apos.cfc.common.util.FlowInfoCardHelper;
import me.andpay.apos.cfc.common.util.FlowInfoCardStorageCenter;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = InfoFlowAction.DOMAIN_NAME)
public class InfoFlowAction extends MultiAction {

	public static final String DOMAIN_NAME          = "/home/infoFlow.action";
	public static final String QUERY_FLOW_INFO      = "queryFlowInfo";
	public static final String QUERY_BANNER_FLOW_INFO = "queryBannerFlowInfo";
	public static final String SYNC_FLOW_INFO       = "syncFlowInfo";

	/**
	 * Parameter key for the QueryLatestInfoRequest sent to the info-flow service.
	 */
	public static final String QUERY_FLOW_INFO_EXTRA = "query_flow_info_extra";
	/**
	 * 为true则下拉刷新 false 则上拉加载更多
	 */
	public static final String QUERY_FLOW_INFO_REFRESH_EXTRA = "query_flow_info_refresh_extra";

	public static final String QUERY_FLOW_INFO_RESULT = "query_flow_info_result";

	/**
	 * Log tag for the pretty-printed JSON of pulled records.
	 */
	private static final String TAG = "infoFlowRecords";

	private InfoFlowService mInfoFlowService;

	private CampaignService mCampaignService ;

	@Inject
	private FlowInfoCardStorageCenter mFlowInfoCardStorageCenter;

	@Inject
	private FlowInfoCardHelper mFlowInfoCardHelper;

	@Inject
	private AppStateRepository mAppStateRepository;

	@Inject
	private TiApplication mTiApplication;

	public synchronized void queryFlowInfo(ActionRequest actionRequest) {
		InfoFlowCallback callback = (InfoFlowCallback) actionRequest.getHandler();
		QueryLatestInfoRequest requestData = (QueryLatestInfoRequest) actionRequest
				.getParameterValue(QUERY_FLOW_INFO_EXTRA);
		// The flag is unboxed outside the try, so it must be present. Anything thrown here reaches
		// the caller rather than the callback.
		boolean isRequestFromRefresh = (boolean) actionRequest
				.getParameterValue(QUERY_FLOW_INFO_REFRESH_EXTRA);
		try {

			// Only a refresh contacts the server. Load-more works from the cards already stored.
			if (isRequestFromRefresh) {
				pullAndStoreInfoFlowRecords(requestData);
			}
			List<FlowInfoCard> currentInfoFlowRecords = getInfoFlowRecordsFromRepository();
			List<FlowInfoCard> filteredFlowInfo;
			// Refresh converts campaign cards, which costs one campaign-service call per campaign
			// card. Load-more just drops them without any remote call.
			if(isRequestFromRefresh){
				filteredFlowInfo = filterFlowInfoCards(currentInfoFlowRecords);
			}else{
				filteredFlowInfo = deleteCampaignFlowCard(currentInfoFlowRecords);
			}
			callback.queryInfoFlowSuccess(filteredFlowInfo);
		} catch (AppBizException e) {
			// The exception is collected before the user is told. The localized message is passed
			// to parseError as an extra argument.
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
			String errorMsg = ErrorMsgUtil.parseError(
					mTiApplication, e, e.getLocalizedMessage());
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.queryInfoFlowNetworkError(errorMsg);
			} else {
				callback.queryInfoFlowFailed(errorMsg);
			}
		} catch (Exception e) {
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
			String errorMsg = ErrorMsgUtil.parseError(mTiApplication, e);
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.queryInfoFlowNetworkError(errorMsg);
			} else {
				callback.queryInfoFlowFailed(errorMsg);
			}
		}
	}

	/**
	 * Always pulls and stores before reading back, then applies the same filtering as a refresh.
	 * Failures are only collected and nothing is posted, so subscribers hear nothing on error.
	 */
	public synchronized void syncFlowInfo(ActionRequest actionRequest) {
		QueryLatestInfoRequest requestData = (QueryLatestInfoRequest) actionRequest
				.getParameterValue(QUERY_FLOW_INFO_EXTRA);
		try {
			pullAndStoreInfoFlowRecords(requestData);
			List<FlowInfoCard> currentInfoFlowRecords = getInfoFlowRecordsFromRepository();
			List<FlowInfoCard> filteredFlowInfo = filterFlowInfoCards(currentInfoFlowRecords);
			EventBus.getDefault().post(filteredFlowInfo);

		} catch (Exception e) {
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
	}

	private void pullAndStoreInfoFlowRecords(QueryLatestInfoRequest requestData)
			throws AppBizException {
		// An AppBizException from the service propagates to the caller, so nothing new is stored
		// in that case.
		List<InfoFlowRecord> infoFlowRecords = mInfoFlowService
				.queryLatestInfo(requestData);
		LogUtil.d(TAG,
				JacksonSerializer.newPrettySerializer().serializeAsString(
						infoFlowRecords));
		mFlowInfoCardStorageCenter.storageInfoFlowRecords(infoFlowRecords);
	}

	/**
	 * Returns every stored card, including those from earlier pulls, not just the latest batch.
	 */
	private List<FlowInfoCard> getInfoFlowRecordsFromRepository() {
		return mFlowInfoCardStorageCenter.queryAllFlowInfoCards();
	}


	/**
	 * 删除运营活动的打印卡
	 */
	private List<FlowInfoCard> deleteCampaignFlowCard(List<FlowInfoCard> flowInfoCardList){
		// Null or empty input gives an immutable empty list. Otherwise null entries and "ADV_"
		// cards are skipped, and all other cards are kept in order.
		if (CollectionUtil.isEmpty(flowInfoCardList))
			return Collections.emptyList();

		List<FlowInfoCard> filtered = new ArrayList<FlowInfoCard>();
		for (FlowInfoCard flowInfoCard : flowInfoCardList) {
			if (flowInfoCard == null) {
				continue;
			}
			if (!StringUtil.startsWith(flowInfoCard.getBizName(), "ADV_")) {
				filtered.add(flowInfoCard);
			}
		}
		return filtered;
	}

	/**
	 * Skips null entries and any card for which filterFlowInfoCard returns null. For example, [A,
	 * ADV_x with no campaign, B] becomes [A, B].
	 */
	private List<FlowInfoCard> filterFlowInfoCards(
			List<FlowInfoCard> flowInfoCardList) {
		if (CollectionUtil.isEmpty(flowInfoCardList))
			return Collections.emptyList();

		List<FlowInfoCard> filtered = new ArrayList<FlowInfoCard>();
		for (FlowInfoCard flowInfoCard : flowInfoCardList) {
			if (flowInfoCard == null) {
				continue;
			}
			FlowInfoCard filteredCard = filterFlowInfoCard(flowInfoCard);
			if(filteredCard != null){
				filtered.add(filteredCard);
			}
		}
		return filtered;
	}

	/**
	 * 过滤掉所有不符合条件的卡片
	 */
	private FlowInfoCard filterFlowInfoCard(FlowInfoCard flowInfoCard){
		if(flowInfoCard == null){
			return null;
		}
		FlowInfoCard converted;
		//首先处理运营活动卡片的特殊逻辑，对运营活动的打印卡做类型转化，需要通过运营后台的接口去获取到他对应的活动介绍卡片
		if(StringUtil.startsWith(flowInfoCard.getBizName(), "ADV_")){
			converted = convertCampaignFlowCard(flowInfoCard);
		}else{
			// Non-campaign cards pass through as the same instance.
			converted = flowInfoCard;
		}
		return converted;

	}

	/**
	 * 用运营后台的活动填充运营活动卡片
	 */
	private FlowInfoCard convertCampaignFlowCard(FlowInfoCard card) {
		//按照场景拉取对应的活动
		CampaignInfo successCampaignInfo = getCampaignInfo(card);
		// If no campaign was found, convertCampaignInfo returns null and the caller drops the
		// card.
		FlowInfoCard filteredCard = convertCampaignInfo(successCampaignInfo, card);

		return filteredCard;
	}

	/**
	 * 活动并不是真正意义上的卡片实体，他需要绑定运营后台的活动才可以展示
	 */
	private CampaignInfo getCampaignInfo(FlowInfoCard card) {
		Map<String, String> paramsData = card.getParamsData();
		// A campaign card without params gets no campaign and is therefore dropped.
		if(paramsData == null){
			return null;
		}

		// The "scenarios" value is sent even if it is null.
		String scene = card.getParamsData().get("scenarios");

		QueryCampaignRequest request = new QueryCampaignRequest();
		request.setScenario(scene);
		request.setBrandCode(AppUtil.getAppCode(mTiApplication));

		List<CampaignInfo> queryRes = Collections.emptyList();

		// The logged-in state decides which campaign query runs.
		if(mAppStateRepository.isLogin()){
			queryRes = mCampaignService.getValidCamps(request);
		}else{
			queryRes = mCampaignService.getValidCampsNoLoginWithType(request);
		}

		CampaignInfo info = null;

		// Only the first returned campaign is used, and an empty or null result gives null.
		if(CollectionUtil.isNotEmpty(queryRes)){
			info = queryRes.get(0);
		}

		return info;
	}

	/**
	 * @return 拿到了活动则返回填充后的卡片，没有拿到运营后台的活动则返回null
	 */
	private FlowInfoCard convertCampaignInfo(CampaignInfo info, FlowInfoCard card){
		if(info == null)
			return null;
		// Mutates the stored card in place, overwriting its main action and format data. The image
		// is the campaign's "X2" picture resource.
		FlowInfoCard flowInfoCard = card;
		String mainActionUrl = info.getUrl();
		String img = info.getPicResources().get("X2");
		//活动子项跳转
		BizAction mainAction = buildMainAction(mainActionUrl);
		flowInfoCard.setMainAction(mainAction);

		List<FormatData> formatDataList = buildFormatData(img);
		flowInfoCard.setFormatData(formatDataList);
		return flowInfoCard;
	}

	private BizAction buildMainAction(String mainActionUrl){
		BizAction action = new BizAction();
		action.setActionUrl(mainActionUrl);
		return action;
	}

	/**
	 * Wraps the image in a one-element FormatData list.
	 */
	private List<FormatData> buildFormatData(String image){
		FormatData data = new FormatData();
		data.setValue(image);

		List<FormatData> list = new ArrayList<>();
		list.add(data);

		return list;
	}

}
