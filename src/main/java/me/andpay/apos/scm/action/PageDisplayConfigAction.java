/*
 * Fetches server-side display switches and campaign lists for the home and "me" screens, caches
 * them in the app context and passes them to dispatchers. queryPageDisplayConfig chooses its scene
 * ids and service method by login state, while queryLoginCampaign runs only when logged in. Before
 * a new campaign map replaces the cached one, its "afterLogin" list is compared with the cached
 * list, and campaigns that newly appear are dispatched to both home fragments. Failures are only
 * collected and the caller gets no callback; both public methods return null.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.accs.PageDisplayConfigTermService;
import me.andpay.ac.term.api.accs.model.PageDisplayConfigList;
import me.andpay.ac.term.api.accs.model.QueryPageDisplayConfigReq;
import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.apos.campaign.CampaignDispatcher;
import me.andpay.apos.campaign.PageDisplayDispatcher;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.apos.tam.helper.PageDisplayConfigHelper;
import me.andpay.apos.weex.fragment.HomeWeexFragment;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 业务功能统一开关控制
 */
@ActionMapping(domain = PageDisplayConfigAction.DOMAIN_NAME)
public class PageDisplayConfigAction extends MultiAction {
    public final static String DOMAIN_NAME = "/scm/pageDisplayConfig.action";

    /**
     * Method-name constants matching queryPageDisplayConfig and queryLoginCampaign under
     * DOMAIN_NAME.
     */
    public final static String QUERY_PAGE_DISPLAY_CONFIG = "queryPageDisplayConfig";


    public final static String QUERY_LOGIN_CAMPAIGN = "queryLoginCampaign";

    private PageDisplayConfigTermService pageDisPlayConfigService;

    private CampaignService campaignService;

    @Inject
    private Application application;

    @Inject
    private AposContext aposContext;

    @Inject
    private AppStateRepository appStateRepository;

    @Inject
    private CampaignDispatcher campaignDispatcher;

    @Inject
    private PageDisplayDispatcher pageDisplayDispatcher;




    /**
     * 登录前登录后页面展示控制
     */
    public ModelAndView queryPageDisplayConfig(ActionRequest request){
        try {
            // The three display ids depend on login state; the same check below chooses the
            // service method, and the result is cached under a key for that state, so logged-in
            // and logged-out maps never overwrite each other.
            Set<String> displayUniqueIds = new HashSet<String>();
            if(appStateRepository.isLogin()){
                displayUniqueIds.add("homeMenusAfterLogin");
                displayUniqueIds.add("meItemsAfterLogin");
                displayUniqueIds.add("homeUnderMenusAfterLogin");

            } else {
                displayUniqueIds.add("homeMenusBeforeLogin");
                displayUniqueIds.add("meItemsBeforeLogin");
                displayUniqueIds.add("homeUnderMenusBeforeLogin");
            }

            QueryPageDisplayConfigReq req = PageDisplayConfigHelper.buildQueryPageDisplayConfig(displayUniqueIds,aposContext);
            //登录前登录后调两套接口
            if(appStateRepository.isLogin()){
                Map<String,PageDisplayConfigList> map = pageDisPlayConfigService.queryPageDisplayConfigMap(req);
                // A null or empty answer leaves the previously cached map in place and dispatches
                // nothing.
                if(MapUtil.isNotEmpty(map)){
                    aposContext.getAppContext().setAttribute("login_page_display_map",map);
                    pageDisplayDispatcher.dispatchLoginPageDisplay(map);
                }
            } else {
                Map<String,PageDisplayConfigList> map = pageDisPlayConfigService.queryPageDisplayConfigMapNoLogin(req);
                if(MapUtil.isNotEmpty(map)){
                    aposContext.getAppContext().setAttribute("unlogin_page_display_map",map);
                    pageDisplayDispatcher.dispatchUnLoginPageDisplay(map);
                }

            }
        } catch (Throwable e){
            // Any failure, including one thrown by a dispatcher, is only handed to the exception
            // collector; the result of the action is still null.
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }


    public ModelAndView queryLoginCampaign(ActionRequest request){
        try {
            if (appStateRepository.isLogin()) {
                QueryCampaignRequest queryCampaignRequest = new QueryCampaignRequest();
                queryCampaignRequest.setShowNums(-1);
                // All scenario ids go into one request; of the returned entries only "afterLogin"
                // is used later by the diff.
                Set<String> displayUniquess = new HashSet<>();
                displayUniquess.add("banner");
                displayUniquess.add("xytAfterLogin");
                displayUniquess.add("campCenter");
                displayUniquess.add("afterLogin");
                displayUniquess.add("orderSuccessAfterLogin");
                displayUniquess.add("floatButton");
                displayUniquess.add("homeSingleBanner");
                displayUniquess.add("newHomeFloatButtonAfterLogin");
                displayUniquess.add("homeSwipeCardCollectTip");
                queryCampaignRequest.setScenarios(displayUniquess);
                queryCampaignRequest.setBrandCode(AppUtil.getAppCode(aposContext.getApplication()));
                Map<String, CampaignListInfo> campaignMap = campaignService.getValidCampMap(queryCampaignRequest);
                // The diff must run before the setAttribute below, because sendCampaignInfoDiff
                // reads the previous map from the same "login_campaign_map" key; swapping the two
                // would compare the new map with itself and never dispatch anything.
                if (MapUtil.isNotEmpty(campaignMap)) {
                    //活动信息更新,发出广播
                    sendCampaignInfoDiff(campaignMap);
                    aposContext.getAppContext().setAttribute("login_campaign_map", campaignMap);
                    campaignDispatcher.dispatchLoginCampaign(campaignMap);
                }

            }

        } catch (Throwable e){
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return null;
    }

    /**
     * Returns without dispatching when the old or new map, either "afterLogin" entry, or either
     * campaign list is missing or empty, so the first successful query after start-up, with
     * nothing cached, sends no diff.
     */
    private void sendCampaignInfoDiff(Map<String,CampaignListInfo> curCampInfoMap) {
        Map<String, CampaignListInfo> oldMap = (Map<String, CampaignListInfo>) aposContext.getAppContext()
                .getAttribute("login_campaign_map");

        if (MapUtil.isEmpty(oldMap))return;
        if (MapUtil.isEmpty(curCampInfoMap))return;

        if (oldMap.get("afterLogin") == null || curCampInfoMap.get("afterLogin") == null) return;

        List<CampaignInfo> oldInfoList = oldMap.get("afterLogin").getCampaignInfoList();
        List<CampaignInfo> curInfoList = curCampInfoMap.get("afterLogin").getCampaignInfoList();

        if (CollectionUtil.isEmpty(oldInfoList)) return;
        if (CollectionUtil.isEmpty(curInfoList)) return;

        List<CampaignInfo> result = new ArrayList<>();

        // Old campaign ids are used only as keys; the stored value is never looked at, only
        // whether the key exists. Example: old ids [A, B] and current [B, C] give result [C]; a
        // new id appearing twice in the current list is added twice.
        Map<Object, Integer> flagMap = new HashMap<>(oldInfoList.size() + curInfoList.size());
        for (CampaignInfo campaignInfo : oldInfoList) {
            flagMap.put(campaignInfo.getCampaignId(), 32);
        }

        for (CampaignInfo info : curInfoList) {
            if (flagMap.get(info.getCampaignId()) != null) continue;
            result.add(info);
        }

        // The same list of new campaigns goes to both the HomeFragment and HomeWeexFragment
        // targets with the same message type, so whichever home screen is showing can react.
        if (CollectionUtil.isNotEmpty(result)) {
            String homeFragmentName = HomeFragment.class.getName();
            campaignDispatcher.dispatchDiff(result, homeFragmentName, TaskConstant.MESSAGE_CAMPAIGN_DIFF_INFO);

            String homeWeexFragmentName = HomeWeexFragment.class.getName();
            campaignDispatcher.dispatchDiff(result, homeWeexFragmentName, TaskConstant.MESSAGE_CAMPAIGN_DIFF_INFO);
        }
    }
}
