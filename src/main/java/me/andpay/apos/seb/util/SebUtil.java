/*
 * Static helpers for the self-service opening flow. Most methods build an EventRequest against a
 * /seb/ action, attach a callback and submit it asynchronously, so results arrive later through
 * those callbacks rather than as return values. The prepare* methods first look for cached
 * parameters in the app context and only fetch when they are absent. Other methods build
 * liveness-check and photo-wall requests from an ExpandBusinessContext and rebuild its credential
 * photo map from picture frames, error entries and already captured attachments. Real-name data is
 * stored as JSON in app config under a key built from the current party id.
 */
package me.andpay.apos.seb.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.LivenessCheckRequest;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ac.term.api.open.PhotoWallRequest;
import me.andpay.ac.term.api.open.PicFrame;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.activity.compat.TiCompatActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.callback.impl.CheckLivenessCallbackImpl;
import me.andpay.apos.seb.callback.impl.GetLivenessParamCallbackImpl;
import me.andpay.apos.seb.callback.impl.GetPhotoWallCallbackImpl;
import me.andpay.apos.seb.callback.impl.GetQuickCertInfoCallbackImpl;
import me.andpay.apos.seb.callback.impl.InvitationInfoCallbackImpl;
import me.andpay.apos.seb.callback.impl.RequestEvidenceCallbackImpl;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.seb.callback.impl.SignAgreementCallbackImpl;
import me.andpay.apos.seb.constant.ApplyDetailMicroAttachmentTypes;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.CredentialPhotoModel;
import me.andpay.apos.seb.model.RealNameInfoModel;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class SebUtil {
    
    /**
     * Industry code to display name, filled once by the static block below; the map is public and
     * mutable, so any change here is seen by every caller.
     */
    public static final Map<String, String> microIndustryMap = new HashMap<>();
    
    /**
     * Attachment type code to the drawable shown as a sample photo for that type.
     */
    public static final Map<String, Integer> photoDemoMap = new HashMap<>();
    
    /**
     * Separator for the comma-delimited channel list handled in verifyLivenessChannel.
     */
    public static final String CHANNEL_SPLIT = ",";
    
    static {
        
        // Codes run 22221 to 22229 and then 2222a onward; lookups are exact string matches, so
        // case and padding must match.
        microIndustryMap.put("22221", "便利店超市烟酒店");
        microIndustryMap.put("22222", "化妆品商店");
        microIndustryMap.put("22223", "美容美发美甲");
        microIndustryMap.put("22224", "鲜花水果");
        microIndustryMap.put("22225", "服装鞋帽");
        microIndustryMap.put("22226", "食品店");
        microIndustryMap.put("22227", "直销");
        microIndustryMap.put("22228", "报亭报摊");
        microIndustryMap.put("22229", "快餐厅");
        microIndustryMap.put("2222a", "汽车租赁");
        microIndustryMap.put("2222b", "五金建材");
        microIndustryMap.put("2222c", "汽车零配修理");
        microIndustryMap.put("2222d", "彩票销售");
        microIndustryMap.put("2222e", "医疗保健");
        microIndustryMap.put("2222f", "教育培训");
        microIndustryMap.put("2222g", "邮政服务");
        microIndustryMap.put("2222h", "批发");
        microIndustryMap.put("2222i", "建材装修");
        microIndustryMap.put("2222j", "家居厨卫");
        microIndustryMap.put("2222k", "保险旅游");
        microIndustryMap.put("2222l", "物流及代收货款");
        microIndustryMap.put("2222m", "数码电子产品");
        microIndustryMap.put("2222n", "洗浴按摩");
        microIndustryMap.put("2222o", "出租车");
        microIndustryMap.put("2222z", "其它");
        
        // Only these attachment types have a sample image; any other type gets 0 from
        // getMicroAttachmenDemoResId.
        photoDemoMap.put("01", R.drawable.com_id_positive_img);
        photoDemoMap.put("08", R.drawable.com_id_opposite_img);
        photoDemoMap.put("13", R.drawable.com_photo_img);
        photoDemoMap.put("10", R.drawable.com_bank_card_img);
        photoDemoMap.put("02", R.drawable.com_license_img);
        photoDemoMap.put("09", R.drawable.com_cr_as_logo_img);
        photoDemoMap.put("14", R.drawable.com_in_store_img);
        photoDemoMap.put("15", R.drawable.com_cashier_img);
        photoDemoMap.put("16", R.drawable.seb_icon_credit_card_img);
    }
    
    /**
     * Unknown or null ids return a fixed fallback label instead of null, so callers can show the
     * result directly.
     */
    public static String getMicroIndustryName(String microIndustryId) {
        // containsKey is checked first because a plain get would return null for an unknown id.
        if(!microIndustryMap.containsKey(microIndustryId)) return "其他";
        return microIndustryMap.get(microIndustryId);
    }
    
    /**
     * Returns 0 when the type has no sample image, which callers can read as "no drawable";
     * checking containsKey first avoids unboxing a null Integer.
     */
    public static int getMicroAttachmenDemoResId(String key) {
        if(photoDemoMap.containsKey(key)) return photoDemoMap.get(key);
        return 0;
    }
    
    
    /**
     * Does nothing unless the party holds the A9 privilege; otherwise it submits an async request
     * whose result is handled by SignAgreementCallbackImpl.
     */
    public static void checkRetroactiveSignAgreement(HomePageActivity activity, PartyInfo partyInfo) {
        if(partyInfo.getPrivileges().containsKey("A9")) {
            EventRequest eventRequest = activity.generateSubmitRequest(activity);
            eventRequest.open("/seb/signAgreement.action", "retroactiveSignAgreement",EventRequest.Pattern.async);
            eventRequest.callBack(new SignAgreementCallbackImpl(activity));
            eventRequest.submit();
            
        }
    }
    
    
    
    /**
     * Same A7 privilege gate as checkApplyStatus, but it does not look at the apply status.
     */
    public static void checkRequestAddEvidence(HomePageActivity activity, PartyInfo partyInfo, boolean isShowError) {
        if(partyInfo.getPrivileges().containsKey("A7")) {
            // The loading dialog is shown only when errors should be surfaced; the same flag
            // travels to the callback as paraIsShowError, so it can decide what to close or
            // report.
            if(isShowError) {
                activity.showCommonDialog("正在加载...");
            }
            EventRequest eventRequest = activity.generateSubmitRequest(activity);
            eventRequest.open("/seb/requestEvidence.action", "getPartyApplyDetail",EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("paraIsShowError", isShowError);
            eventRequest.callBack(new RequestEvidenceCallbackImpl(activity));
            eventRequest.submit();
        }
    }
    
    
    /**
     * The order of checks matters: A9 wins and returns early, even if A7 is also present. With A7,
     * status "3" submits the evidence request (with no loading dialog, unlike
     * checkRequestAddEvidence), status "0" shows the auditing view, and any other status does
     * nothing.
     */
    public static void checkApplyStatus(HomePageActivity activity, PartyInfo partyInfo, boolean isShowError) {
        // Read from the shared app context; this method expects another step to have stored it
        // before it is called.
        PartyApplyInfo partyApplyInfo = (PartyApplyInfo) activity.getAppContext().getAttribute("partyApplyInfo");
        Map<String, String> pris = partyInfo.getPrivileges();
        if(pris.containsKey("A9")) {
            checkRetroactiveSignAgreement(activity, partyInfo);
            return;
        }
       if(pris.containsKey("A7")) {
           // The status is compared as a string, so the party apply info must hold a non-null
           // status whenever A7 is present.
           if(partyApplyInfo.getApplyStatus().equals("3")) {
               EventRequest eventRequest = activity.generateSubmitRequest(activity);
               eventRequest.open("/seb/requestEvidence.action", "getPartyApplyDetail",EventRequest.Pattern.async);
               eventRequest.getSubmitData().put("paraIsShowError", isShowError);
               eventRequest.callBack(new RequestEvidenceCallbackImpl(activity));
               eventRequest.submit();
               return;
           }
           
           else if(partyApplyInfo.getApplyStatus().equals("0")) {
               activity.showAudittingView();
           }
          
       }
       
    }
    
    
    
    /**
     * Returns true when T0 settlement parameters are already cached in the app context. Otherwise
     * it submits an async fetch and returns false, so false means "not ready yet", not failure.
     */
    public static boolean prepareT0SupportBanksInfo(TiActivity tiActivity, 
            int departmentType, 
            String agentPartyId) {
        T0StlOpenParas paras = (T0StlOpenParas) tiActivity.getAppContext().getAttribute("sebT0SettlementParas");
        if(paras == null) {
            EventRequest eventRequest = tiActivity.generateSubmitRequest(tiActivity);
            eventRequest.open("/seb/selfOpenUtil.action", "getT0Paras",EventRequest.Pattern.async);
            // The service type and agent party id travel with the request so the action can pick
            // the matching parameters.
            eventRequest.getSubmitData().put("paraServiceType", departmentType);
            eventRequest.getSubmitData().put("paraAgentPartyId", agentPartyId);
            eventRequest.callBack(new SelfOpenUtilCallbackImpl(tiActivity));
            eventRequest.submit();
            return false;
        }
        
        return true;
    }
    
    /**
     * Fragment twin of the activity overload above; the request is generated from, and called back
     * on, the fragment.
     */
    public static boolean prepareT0SupportBanksInfo(TiFragment tiFragment, 
            int departmentType, 
            String agentPartyId) {
        T0StlOpenParas paras = (T0StlOpenParas) tiFragment.getAppContext().getAttribute("sebT0SettlementParas");
        if(paras == null) {
            EventRequest eventRequest = tiFragment.generateSubmitRequest(tiFragment);
            eventRequest.open("/seb/selfOpenUtil.action", "getT0Paras",EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("paraServiceType", departmentType);
            eventRequest.getSubmitData().put("paraAgentPartyId", agentPartyId);
            eventRequest.callBack(new SelfOpenUtilCallbackImpl(tiFragment));
            eventRequest.submit();
            return false;
        }
        
        return true;
    }
    
    
    /**
     * 个人银行卡所获取所支持银行信息
     * @param tiActivity
     * @param departmentType
     * @param agentPartyId
     * @return
     */
    public static boolean prepareD0SupportBanksInfo(TiActivity tiActivity, 
                int departmentType, 
                String agentPartyId) {
        
        // Cached under its own key, separate from the T0 parameters, so each kind is fetched
        // independently and can be present while the other is missing.
        D0StlOpenParas d0StlOpenParas = (D0StlOpenParas) tiActivity.getAppContext().getAttribute("sebD0SettlementParas");
        
        if(d0StlOpenParas == null) {
            EventRequest eventRequest = tiActivity.generateSubmitRequest(tiActivity);
            eventRequest.open("/seb/selfOpenUtil.action", "getD0Paras",EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("paraServiceType", departmentType);
            eventRequest.getSubmitData().put("paraAgentPartyId", agentPartyId);
            eventRequest.callBack(new SelfOpenUtilCallbackImpl(tiActivity));
            eventRequest.submit();
            return false;
        }
        
        return true;
    }
    
    
    /**
     * Fragment twin of the D0 activity overload; behaviour and return meaning are the same.
     */
    public static boolean prepareD0SupportBanksInfo(TiFragment tiFragment, 
            int departmentType, 
            String agentPartyId) {
        
        D0StlOpenParas d0StlOpenParas = (D0StlOpenParas) tiFragment.getAppContext().getAttribute("sebD0SettlementParas");
        
        if(d0StlOpenParas == null) {
            EventRequest eventRequest = tiFragment.generateSubmitRequest(tiFragment);
            eventRequest.open("/seb/selfOpenUtil.action", "getD0Paras",EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("paraServiceType", departmentType);
            eventRequest.getSubmitData().put("paraAgentPartyId", agentPartyId);
            eventRequest.callBack(new SelfOpenUtilCallbackImpl(tiFragment));
            eventRequest.submit();
            return false;
        }
        
        return true;
    }
    
    
    
   
    
    /**
     * Both bank lists must be non-blank for a true result; if either is blank, one request fetches
     * both and the method returns false. For example, if the personal list is cached but the
     * merchant list is "", a fetch is still submitted.
     */
    public static boolean prepareFastSupportBanksInfo(TiActivity tiActivity, int departmentType) {
        String personalFastBanks = (String) tiActivity.getAppContext().getAttribute("sebPersonalFastBanks");
        String merchantFastBanks = (String) tiActivity.getAppContext().getAttribute("sebMerchantFastBanks");
        if(StringUtil.isBlank(personalFastBanks) || StringUtil.isBlank(merchantFastBanks)) {
            EventRequest eventRequest = tiActivity.generateSubmitRequest(tiActivity);
            eventRequest.open("/seb/selfOpenUtil.action", "getFastSettleBankStr",EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("paraServiceType", departmentType);
            eventRequest.callBack(new SelfOpenUtilCallbackImpl(tiActivity));
            eventRequest.submit();
            return false;
        } 
        return true;
    }
    
    
    /**
     * Fragment twin of the activity overload above, with the same both-lists-required check.
     */
    public static boolean prepareFastSupportBanksInfo(TiFragment tiFragment, int departmentType) {
        String personalFastBanks = (String) tiFragment.getAppContext().getAttribute("sebPersonalFastBanks");
        String merchantFastBanks = (String) tiFragment.getAppContext().getAttribute("sebMerchantFastBanks");
        if(StringUtil.isBlank(personalFastBanks) || StringUtil.isBlank(merchantFastBanks)) {
            EventRequest eventRequest = tiFragment.generateSubmitRequest(tiFragment);
            eventRequest.open("/seb/selfOpenUtil.action", "getFastSettleBankStr",EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("paraServiceType", departmentType);
            eventRequest.callBack(new SelfOpenUtilCallbackImpl(tiFragment));
            eventRequest.submit();
            return false;
        } 
        return true;
    }

    /**
     * Unlike the prepare methods there is no cache check, so every call submits a new request; the
     * bank query condition is passed through as-is.
     */
    public static void getBankSimpleNameAndIcon(TiActivity tiActivity,
            int departmentType,
            QueryCnapsBankCond cond) {
        EventRequest eventRequest = tiActivity.generateSubmitRequest(tiActivity);
        eventRequest.open("/seb/selfOpenUtil.action", "getBankSimpleNameAndIcon",EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("paraServiceType", departmentType);
        eventRequest.getSubmitData().put("paraQueryBankCond", cond);
        eventRequest.callBack(new SelfOpenUtilCallbackImpl(tiActivity));
        eventRequest.submit();
    }
    
    
    /**
     * 从页面数据上下文中获取拍照结果和调用开户接口中所用到的图片数据
     * @param divisionContext
     * @return
     */
    private static List<MicroAttachmentItem> getMicroAttachmentItems(ExpandBusinessContext divisionContext) {
        // The result list is built here, but the early return below yields null for a missing or
        // empty photo map, while a map with no qualifying photos yields an empty list.
        List<MicroAttachmentItem> itemList = new ArrayList<MicroAttachmentItem>();
        Map<String, CredentialPhotoModel> credentialPhotoMap = divisionContext.getCredentialPhotoMap();
        if(credentialPhotoMap == null || credentialPhotoMap.size() == 0) return null;
        Collection<CredentialPhotoModel> photoCollection = credentialPhotoMap.values();
        for(CredentialPhotoModel model: photoCollection) {
            MicroAttachmentItem microAttachmentItem = model.getMicroAttachmentItem();
            // A photo is included only when it captured successfully, has an attachment item, and
            // that item has both a non-blank underlying type and a non-blank attachment type.
            if(model.getStatus() == CredentialPhotoModel.PhotoStatus.success
                    && microAttachmentItem != null
                    && (StringUtil.isNotBlank(microAttachmentItem.getIdUnderType())
                            && StringUtil.isNotBlank(microAttachmentItem.getAttachmentType()))){
                                       
                itemList.add(model.getMicroAttachmentItem());
            }
            
        }
        
        return itemList;
    }

    
    /**
     * 获取活体检测参数
     * @param activity
     * @param nextPara
     */
    public static void getLivenessPara(TiActivity activity, String nextPara) {
        // The callback is attached before open; nextPara is sent as resLivenessParaNext so the
        // callback can tell which step follows.
        EventRequest eventRequest = activity.generateSubmitRequest(activity);
        eventRequest.callBack(new GetLivenessParamCallbackImpl(activity));
        eventRequest.open("/seb/selfOpenParty.action", "getLivenessParam",EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("resLivenessParaNext", nextPara);
        eventRequest.submit();
    }
    
    
    /**
     * Returns the first channel in the server's list that this device's face detector supports, so
     * the server's order sets the priority. For "a,b" with supported channels [b], the result is
     * "b"; blank input or no match gives null.
     */
    public static String verifyLivenessChannel(String resChannel) {
        if (StringUtil.isBlank(resChannel)) {
            return null;
        }

        // The split does not trim, so "a, b" yields " b", which only matches a supported channel
        // spelled with that leading space.
        String[] channelArray = resChannel.split(CHANNEL_SPLIT);

        List<String> supportChannel = FaceDetectorManager.getSupportChannel();

        for (String channel : channelArray) {
            if (supportChannel.contains(channel)) {
                return channel;
            }
        }
        return null;
    }
    
    /**
     * 调用活体检测
     * @param activity
     * @param request
     */
    public static void checkLiveness(TiActivity activity, LivenessCheckRequest request) {
        // Submits the check with its own submit-data map, so the request object is passed under
        // paraLivenessCheck and nothing else is sent.
        EventRequest eventRequest = activity.generateSubmitRequest(activity);
        eventRequest.callBack(new CheckLivenessCallbackImpl(activity));
        eventRequest.open("/seb/selfOpenParty.action", "checkLiveness",EventRequest.Pattern.async);
        Map<String, Object> submitData = new HashMap<String, Object>();
        submitData.put("paraLivenessCheck", request);
        eventRequest.submit(submitData);
        
        // The start event is published right after the async submit, not after the result, and
        // carries the mobile number only when a flow context exists.
        ExpandBusinessContext businessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        if(businessContext != null) {
            Map<String, String> eventArguments = new HashMap();
            eventArguments.put("mobile", businessContext.getMobile());
            EventPublisherManager.getInstance().publishOriginalEvent("u_registerPerson_livenessCheckCompare_start", eventArguments);
        } else {
            EventPublisherManager.getInstance().publishOriginalEvent("u_registerPerson_livenessCheckCompare_start", null);
        }
    }
    
    /**
     * 根据开户数据生成检测请求参数
     * @param businessContext
     * @return
     */
    public static LivenessCheckRequest generateLivenessRequest(ExpandBusinessContext businessContext) {
        // A null context gives null rather than a half-filled request.
        if(businessContext == null) return null;
        LivenessCheckRequest checkRequest = new LivenessCheckRequest();
        checkRequest.setChannel(businessContext.getFaceDetectionChannel());
        
        //身份证号、姓名、附件list
        checkRequest.setIdCardNo(businessContext.getCertNo());
        checkRequest.setPersonName(businessContext.getPersonName());
        checkRequest.setLivenessCheckAttachments(generateFaceImgAttachment(businessContext));
        // Delta is copied from the context alongside the channel, cert number, name and face
        // attachments.
        checkRequest.setDelta(businessContext.getDelta());
        return checkRequest;
    }
    
    /**
     * 根据开户数据生成人脸图片
     * @param businessContext
     * @return
     */
    public static List<MicroAttachmentItem> generateFaceImgAttachment(ExpandBusinessContext businessContext) {
        // The list always has three entries, in the order 26, 01, 27; a missing key puts null in
        // that position rather than shortening the list.
        if(businessContext == null) return null;
        Map<String, Object> attachmentMap = businessContext.getSuccessPhotoMap();
        List<Object> list = new ArrayList();
        // Entries come from the success photo map, whose values are typed Object; the cast on
        // return assumes each stored value is a MicroAttachmentItem or null.
        list.add(attachmentMap.get("26"));
        list.add(attachmentMap.get("01"));
        list.add(attachmentMap.get("27"));
        return (List<MicroAttachmentItem>)(Object)list;
    }
    
    /**
     * 请求照片墙
     * @param activity
     * @param request
     */
    public static void getPhotoWall(TiActivity activity, PhotoWallRequest request) {
        // Sends the photo-wall request asynchronously; the PicFrame list it returns is the kind of
        // input saveCredentialPhotoMap below consumes.
        EventRequest eventRequest = activity.generateSubmitRequest(activity);
        eventRequest.callBack(new GetPhotoWallCallbackImpl(activity));
        eventRequest.open("/seb/selfOpenParty.action", "getPhotoWall",EventRequest.Pattern.async);
        Map<String, Object> submitData = new HashMap<String, Object>();
        submitData.put("paraPhotoWall", request);
        eventRequest.submit(submitData);
        
        // Published immediately after submit, so it marks the start of the request, not its
        // completion.
        EventPublisherManager.getInstance().publishOriginalEvent("u_getPicWallPara_start", null);
    }
    
    
    /**
     * 拍照照片模型集合
     * @param picFrameList 拍照所需照片
     * @param businessContext 签约数据上下文
     */
    public static void saveCredentialPhotoMap(List<PicFrame> picFrameList, ExpandBusinessContext businessContext) {
        // Rebuilds the credential photo map in three passes: frames become prepare entries;
        // captured attachments are merged into the success photo map without overwriting entries
        // that are already there; then every success entry either marks its frame as success or,
        // for a fixed set of types, is added as an extra entry.
        if(picFrameList != null && !picFrameList.isEmpty()) {
            if(businessContext != null) {
                // The map is reset before the puts that follow, which rely on
                // getCredentialPhotoMap returning a usable map after this reset.
                businessContext.setCredentialPhotoMap(null);
                for (PicFrame picFrame : picFrameList) {
                    
                    /**
                     * 过滤掉要求程度为2的照片
                     */
                    if("2".equals(picFrame.getDemandDegree())) continue;
                    
                    // New entries start in prepare status, with the frame's description and its
                    // sample image, or 0 when no sample exists.
                    CredentialPhotoModel model = new CredentialPhotoModel(
                            picFrame.getAttachmentType(), 
                            picFrame.getDesc(), 
                            getMicroAttachmenDemoResId(picFrame.getAttachmentType()), 
                            CredentialPhotoModel.PhotoStatus.prepare,
                            picFrame.getDemandDegree());
                    businessContext.getCredentialPhotoMap().put(picFrame.getAttachmentType(), model);
                }
            }
        } else {
            // An empty or null frame list still clears the map, so stale entries from an earlier
            // frame list do not survive.
            if(businessContext != null) {
                businessContext.setCredentialPhotoMap(null);
            }
        }
        
        /**
         * 初始化拍照成功的缓存图片，并放到主模型业务数据里
         */
        if(businessContext != null) {
            
            /**
             * 如果获得附件信息
             */
            if(businessContext.getMicroAttachmentItems() != null) {
                for(MicroAttachmentItem item: businessContext.getMicroAttachmentItems()) {
                    // Existing success entries take precedence; an attachment item is added only
                    // when its type is not already present.
                    if(!businessContext.getSuccessPhotoMap().containsKey(item.getMicroAttachmentType())) {
                        businessContext.getSuccessPhotoMap().put(item.getMicroAttachmentType(), item);
                    }
                }
            }
            
            if(businessContext.getSuccessPhotoMap() != null) {
                for(String key: businessContext.getSuccessPhotoMap().keySet()) {
                    // Example: frames "01" (degree "1") and "13" (degree "2") with success keys
                    // "01" and "22" give "01" as success with its item and "22" added with degree
                    // "2"; "13" was skipped in the first pass.
                    if(businessContext.getCredentialPhotoMap().containsKey(key)) {
                        businessContext.getCredentialPhotoMap().get(key).setMicroAttachmentItem(
                                (MicroAttachmentItem) businessContext.getSuccessPhotoMap().get(key));
                        businessContext.getCredentialPhotoMap().get(key).setStatus(CredentialPhotoModel.PhotoStatus.success);
                    } else {
                        // Success photos of types outside the frame list are kept only for these
                        // listed types; any other unmatched key is ignored.
                        if("22".equals(key)
                                || "23".equals(key)
                                || "24".equals(key)
                                || "25".equals(key)
                                || "01".equals(key)
                                || "08".equals(key)
                                || "45".equals(key)
                                || "27".equals(key)
                                ) {
                            // Extra entries have no description, are already in success status and
                            // use degree "2".
                            CredentialPhotoModel model = new CredentialPhotoModel(
                                    key, 
                                    null, 
                                    getMicroAttachmenDemoResId(key),
                                    CredentialPhotoModel.PhotoStatus.success,
                                    "2");
                            model.setMicroAttachmentItem((MicroAttachmentItem) businessContext.getSuccessPhotoMap().get(key));
                            businessContext.getCredentialPhotoMap().put(key, model);
                        }
                    }
                    
                }
            }
            
        }
    }
    
    
    /**
     * 更新补件所需附件待上传线索模型集合, 将会排除掉不能补录的附件类型
     * @param businessContext
     */
    public static void saveCredentialPhotoMap(ExpandBusinessContext businessContext) {
        // Does nothing unless the context has an error map; when it does, the photo map is rebuilt
        // from scratch from the error entries and the captured attachments.
        if(businessContext != null && businessContext.getErrorMap() != null) {
            businessContext.setCredentialPhotoMap(null);
            for(String bizConstantType: businessContext.getErrorMap().keySet()) {
             
                // Each error key is translated to an attachment type; a null result marks an error
                // that cannot be fixed by a new upload and is skipped.
                String microAttachmentType = ApplyDetailMicroAttachmentTypes.getMicroAttachmentType(bizConstantType);
                //过滤不能补录的附件
                if(microAttachmentType == null) continue;
                
                // The sample image is read straight from photoDemoMap here, not through
                // getMicroAttachmenDemoResId, and the entry is created in patch status with degree
                // "1".
                CredentialPhotoModel model = new CredentialPhotoModel(
                        microAttachmentType, 
                        ApplyDetailMicroAttachmentTypes.getMicroAttachmentDesc(microAttachmentType), 
                        photoDemoMap.get(microAttachmentType), 
                        CredentialPhotoModel.PhotoStatus.patch,
                        "1");
                businessContext.getCredentialPhotoMap().put(microAttachmentType, model);
            }
            
            if(businessContext.getMicroAttachmentItems() != null) {
                for(MicroAttachmentItem item: businessContext.getMicroAttachmentItems()) {
                    // A captured item for a patch entry is attached while keeping the patch
                    // status; items with no matching entry are added as success entries with
                    // degree "2".
                    if(businessContext.getCredentialPhotoMap().containsKey(item.getMicroAttachmentType()))  {
                        businessContext.getCredentialPhotoMap().get(item.getMicroAttachmentType()).setMicroAttachmentItem(item);
                    } else {
                        CredentialPhotoModel model = new CredentialPhotoModel(
                                item.getMicroAttachmentType(), 
                                null, 
                                getMicroAttachmenDemoResId(item.getMicroAttachmentType()),
                                CredentialPhotoModel.PhotoStatus.success,
                                "2");
                        model.setMicroAttachmentItem(item);
                        businessContext.getCredentialPhotoMap().put(item.getMicroAttachmentType(), model);
                    }
                }
            }
        }
        
    }
    
    
    /**
     * 获取照片墙请求
     * @param businessContext
     */
    public static PhotoWallRequest generatePhotoWallRequest(ExpandBusinessContext businessContext) {
        // A null context gives null; otherwise brand, micro party type and the D0 and T0 flags are
        // copied across, and the apply channel is fixed at "5".
        if(businessContext != null) {
            PhotoWallRequest request = new PhotoWallRequest();
            request.setBrandCode(businessContext.getBrandCode());
            request.setMicroType(businessContext.getMicroPartyType());
            request.setOpenD0(businessContext.isOpenD0());
            request.setOpenT0(businessContext.isT0SettleFlag());
            request.setApplyChannel("5");
            // Liveness counts as successful only when the result type is exactly "0"; null or any
            // other value gives false.
            if("0".equals(businessContext.getFaceDetectionResultType())) {
                request.setLivenessCheckSuccessful(true);
            } else {
                request.setLivenessCheckSuccessful(false);
            }
            return request;
        }
        return null;
    }

    /**
     * The model is serialized to pretty JSON and stored under the party id followed by
     * real_name_info, or under the bare key when no party is logged in.
     */
    public static void saveRealNameInfo(TiActivity tiActivity, RealNameInfoModel infoModel){
        //保存数据
        String jsonData = JacksonSerializer.newPrettySerializer().serializeAsString(infoModel);
        PartyInfo partyInfo = (PartyInfo) tiActivity.getAppContext().getAttribute("party");
        if(partyInfo != null) {
            tiActivity.getAppConfig().setAttribute(partyInfo.getPartyId() + "real_name_info", jsonData);
        } else {
            tiActivity.getAppConfig().setAttribute("real_name_info", jsonData);
        }
        
        
    }
    
    /**
     * Never returns null: a missing party or blank stored JSON yields a new empty model. Without a
     * party this method does not read the bare key.
     */
    public static RealNameInfoModel getRealNameInfo(TiActivity tiActivity) {
        String jsonData;
        
        PartyInfo partyInfo = (PartyInfo) tiActivity.getAppContext().getAttribute("party");
        if(partyInfo != null) {
            jsonData = (String) tiActivity.getAppConfig().getAttribute(partyInfo.getPartyId()+"real_name_info");
        } else {
            jsonData = "";
        }
        
        RealNameInfoModel infoModel = null;
        if(StringUtil.isNotBlank(jsonData)) {
            infoModel = JacksonSerializer.newPrettySerializer().deserialize(RealNameInfoModel.class, jsonData);
        } else {
            infoModel = new RealNameInfoModel();
        }
        
        return infoModel;
    }
    
    /**
     * TiCompatActivity twin of the method above, with the same key and the same empty-model
     * fallback.
     */
    public static RealNameInfoModel getRealNameInfo(TiCompatActivity tiActivity) {
        String jsonData;
        
        PartyInfo partyInfo = (PartyInfo) tiActivity.getAppContext().getAttribute("party");
        if(partyInfo != null) {
            jsonData = (String) tiActivity.getAppConfig().getAttribute(partyInfo.getPartyId()+"real_name_info");
        } else {
            jsonData = "";
        }
        
        RealNameInfoModel infoModel = null;
        if(StringUtil.isNotBlank(jsonData)) {
            infoModel = JacksonSerializer.newPrettySerializer().deserialize(RealNameInfoModel.class, jsonData);
        }else {
            infoModel = new RealNameInfoModel();
        }
        return infoModel;
    }
    
    /**
     * 清除实名认证采集信息及证件照片文件
     * @param tiActivity
     */
    public static void clearRealNameInfo(TiActivity tiActivity) {
        // The party is read before the model is loaded because the config key is removed only when
        // a party exists.
        PartyInfo partyInfo = (PartyInfo) tiActivity.getAppContext().getAttribute("party");
        RealNameInfoModel infoModel = getRealNameInfo(tiActivity);
        // The saved cert image file is deleted first, while the stored JSON still holds its path,
        // and only when that path is non-blank and the file exists.
        if(StringUtil.isNotBlank(infoModel.getCertNoFilePath())) {
            File file = new File(infoModel.getCertNoFilePath());
            if(file.exists()) file.delete();
        }
        if(partyInfo != null) {
            tiActivity.getAppConfig().removeAttribute(partyInfo.getPartyId() + "real_name_info");
        }
    }
    
    /**
     * Shows the progress dialog on the fragment's host activity before submitting, so
     * InvitationInfoCallbackImpl receives the result with the dialog already showing.
     */
    public static void getInvitationInfo(TiFragment fragment) {
        ProcessDialogUtil.showSafeDialog(fragment.getActivity());
        EventRequest eventRequest = fragment.generateSubmitRequest(fragment);
        eventRequest.open("/seb/selfOpenParty.action", "getInvitationInfo",EventRequest.Pattern.async);
        eventRequest.callBack(new InvitationInfoCallbackImpl(fragment));
        eventRequest.submit();
    }
    
    /**
     * Activity twin of the fragment overload; it uses the same action and callback type.
     */
    public static void getInvitationInfo(TiActivity activity) {
        ProcessDialogUtil.showSafeDialog(activity);
        EventRequest eventRequest = activity.generateSubmitRequest(activity);
        eventRequest.open("/seb/selfOpenParty.action", "getInvitationInfo",EventRequest.Pattern.async);
        eventRequest.callBack(new InvitationInfoCallbackImpl(activity));
        eventRequest.submit();
    }
    
    
    /**
     * Separate overload for HomePageActivity, so the callback is built with the home page type.
     */
    public static void getInvitationInfo(HomePageActivity activity) {
        ProcessDialogUtil.showSafeDialog(activity);
        EventRequest eventRequest = activity.generateSubmitRequest(activity);
        eventRequest.open("/seb/selfOpenParty.action", "getInvitationInfo",EventRequest.Pattern.async);
        eventRequest.callBack(new InvitationInfoCallbackImpl(activity));
        eventRequest.submit();
    }
    
    
    /**
     * Same dialog-then-submit pattern as getInvitationInfo, and it also publishes a start event
     * just after the async submit.
     */
    public static void getQuickCertInfo(TiFragment fragment) {
        ProcessDialogUtil.showSafeDialog(fragment.getActivity());
        EventRequest eventRequest = fragment.generateSubmitRequest(fragment);
        eventRequest.open("/seb/selfOpenParty.action", "getQuickCert",EventRequest.Pattern.async);
        eventRequest.callBack(new GetQuickCertInfoCallbackImpl(fragment));
        eventRequest.submit();
        EventPublisherManager.getInstance().publishOriginalEvent("u_seb_fastRealAuthPage_canQuickCert_start", null);
    }
    
    /**
     * Activity twin of the fragment overload above, including the same start event.
     */
    public static void getQuickCertInfo(TiActivity activity) {
        ProcessDialogUtil.showSafeDialog(activity);
        EventRequest eventRequest = activity.generateSubmitRequest(activity);
        eventRequest.open("/seb/selfOpenParty.action", "getQuickCert",EventRequest.Pattern.async);
        eventRequest.callBack(new GetQuickCertInfoCallbackImpl(activity));
        eventRequest.submit();
        EventPublisherManager.getInstance().publishOriginalEvent("u_seb_fastRealAuthPage_canQuickCert_start", null);
    }
    
    
    /**
     * HomePageActivity twin; callback construction is the only difference from the overloads
     * above.
     */
    public static void getQuickCertInfo(HomePageActivity activity) {
        ProcessDialogUtil.showSafeDialog(activity);
        EventRequest eventRequest = activity.generateSubmitRequest(activity);
        eventRequest.open("/seb/selfOpenParty.action", "getQuickCert",EventRequest.Pattern.async);
        eventRequest.callBack(new GetQuickCertInfoCallbackImpl(activity));
        eventRequest.submit();
        EventPublisherManager.getInstance().publishOriginalEvent("u_seb_fastRealAuthPage_canQuickCert_start", null);
    }
    
    
    /**
     * True only when the context exists and both the person name and the cert number are
     * non-blank.
     */
    public static boolean hasPersonalInfo(ExpandBusinessContext ebc) {
        if(ebc == null) return false;
        if(StringUtil.isBlank(ebc.getPersonName()) || StringUtil.isBlank(ebc.getCertNo())) {
            return false;
        }
        return true;
    }
  
}
