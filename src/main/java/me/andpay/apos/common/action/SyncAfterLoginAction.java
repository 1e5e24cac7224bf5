/*
 * After login, fills in the card reader type from the server-side record when the local app config
 * holds neither a reader type nor a KSN. syncAfterLogin reads card_reader_type and card_reader_ksn
 * from the app config and, if both are unset, queries MSR records and takes the first one. If that
 * record's KSN is 16 characters long, the KSN is converted into a reader type, stored in the
 * config and followed by a message. Failures in the lookup are logged and collected rather than
 * thrown, and the method always returns null.
 */
package me.andpay.apos.common.action;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.cif.MsrInfo;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.QueryMsrInfoCond;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 同步读卡器信息，根据ksn反查设备类型
 */
@ActionMapping(domain = SyncAfterLoginAction.DOMAIN_NAME)
public class SyncAfterLoginAction extends MultiAction {
    /**
     * Domain this action is mapped to; SYNC_AFTER_LOGIN names the handler method below.
     */
    public static final String DOMAIN_NAME = "/common/syncAfterLogin.action";
    public static final String SYNC_AFTER_LOGIN = "syncAfterLogin";
    private static final String TAG = SyncAfterLoginAction.class.getName();

    private PartyInfoService partyInfoService;

    @Inject
    private TiApplication application;

    @Inject
    private AposContext aposContext;

    @Inject
    private CardReaderManager cardReaderManager;

    public ModelAndView syncAfterLogin(ActionRequest request) throws Exception {
        Object cardReaderType = aposContext.getAppConfig().getAttribute("card_reader_type");
        // A null or blank config value counts as 0, meaning no type is set; for example "2"
        // becomes 2 and skips the lookup. A non-numeric value makes Integer.valueOf throw here,
        // before the try block, so that exception leaves the method.
        int cardReaderTypeInt = cardReaderType == null || StringUtil.isBlank(cardReaderType.toString()) ? 0 : Integer.valueOf(cardReaderType.toString());

        String ksn = (String)aposContext.getAppConfig().getAttribute("card_reader_ksn");
        // The server record is consulted only when there is neither a reader type nor a stored
        // KSN.
        if(cardReaderTypeInt == 0 && StringUtil.isEmpty(ksn)) {
            try {
                QueryMsrInfoCond cond = new QueryMsrInfoCond();
                // Called with 0L and 1; only the first element of the returned list is used.
                List<MsrInfo> msrInfoList = partyInfoService.queryMsrInfos(cond, 0L, 1);
                if(msrInfoList!=null && msrInfoList.size()>0) {

                    MsrInfo msrInfo = msrInfoList.get(0);
                    String ksnParam = msrInfo.getKsn();
                    // A KSN of any length other than 16, or an empty one, leaves the config
                    // unchanged.
                    if(StringUtil.isNotEmpty(ksnParam) && ksnParam.length()==16) {

                        //检查现在用的读卡器方式
                        Object mCardReaderType = aposContext.getAppConfig().getAttribute("card_reader_type");

                        //当读卡线程不活跃 或 读卡器方式为空时, 用云端记录重置方式
                        if(cardReaderManager.getCommunicationMode() <= 0
                                || mCardReaderType==null || StringUtil.isBlank(mCardReaderType.toString())) {
                            // The stored type is derived from the KSN alone, through
                            // AposCardReaderUtil.ksnConvertToCardReadType.
                            aposContext.getAppConfig().setAttribute("card_reader_type", AposCardReaderUtil.ksnConvertToCardReadType(ksnParam));
                            // Sends the fixed message code only after a new reader type has been
                            // written.
                            MessageUtil.getInstance().sendMessage(16711683);
                        }
                    }
                }
            }catch (Throwable t) {
                LogUtil.e(TAG, "queryMsrInfos", t);
                ExceptionCollectorManager.getInstance().collectException(t, request);
            }
        }
        return null;
    }
}
