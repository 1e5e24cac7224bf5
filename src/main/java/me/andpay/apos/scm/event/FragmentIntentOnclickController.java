/*
 * Handles taps on the MyScmMainFragment page, turning them into analytics events and navigation.
 * onClick covers the merchant header. It picks a certification prompt, an evidence request or the
 * account detail screen, based on real-name state, apply status and privileges. onItemClick gates
 * grid items on privilege or real-name state. It sends each list item either to its configured
 * route or, by bizName, to one of the private jump helpers. Balance inquiry alone prepares a
 * transaction context and starts a flow; the other helpers open an activity, a web route or a
 * routed page.
 */
package me.andpay.apos.scm.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.helper.WebRouteHelper;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.common.util.UrlUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.activity.AccountSecurityActivity;
import me.andpay.apos.scm.activity.DeviceListActivity;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.apos.scm.activity.PayCodeActivity;
import me.andpay.apos.scm.activity.ScmAposSetActivity;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.apos.scm.model.ScmGridSetItem;
import me.andpay.apos.scm.model.ScmMenuItem;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.apos.tam.callback.impl.QueryBalanceCallBackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.wallet.activity.PocketMoneyWalletMainActivity;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FragmentIntentOnclickController extends AbstractEventController {

    @Inject
    private AposContext aposContext;

    @Inject
    public TxnControl txnControl;

    @Inject
    private PrivilegesRepository privilegesRepository;

    @Inject
    private AppStateRepository appStateRepository;

    @Inject
    private ScmCardReaderSetControl cardReaderSetControl;

    @Inject
    private SecondTxnOperaListener operateListener;

    @Inject
    CardReaderManager cardReaderManager;

    @Inject
    private UserStateRepository userStateRepository;

    /**
     * Maps a clicked view id to the intent action name that IntentUtil converts later. Only the
     * merchant header is registered, so the action is null for any other id.
     */
    private Map<Integer, String> intentAction = new HashMap<>();

    public FragmentIntentOnclickController() {
        intentAction.put(R.id.scm_merchant_select_layout, ScmProvider.SCM_ACCOUNT_DETAIL);
    }

    @Override
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        // Looked up before the id check, but only used on the privileged branch below.
        String action = intentAction.get(view.getId());

        if (view.getId() == R.id.scm_merchant_select_layout) {
            // Users without real-name status get the quick certification prompt and nothing else.
            if (!userStateRepository.isRealName()) {
                SebUtil.getQuickCertInfo((MyScmMainFragment) fragment);
            } else {
                MyScmMainFragment myScmMainFragment = (MyScmMainFragment) fragment;
                // Both values are read from the fragment's app context attributes "partyApplyInfo"
                // and "party". The apply info may be absent, while the party info is needed on
                // this path because its status and privileges are read.
                PartyApplyInfo partyApplyInfo = (PartyApplyInfo) myScmMainFragment.getAppContext().getAttribute("partyApplyInfo");
                PartyInfo partyInfo = (PartyInfo) myScmMainFragment.getAppContext().getAttribute("party");
                String applyStatus = null;
                // A non-blank status on the apply info takes precedence over the party's own. For
                // example, with no apply info and a party status of "3", the tap still reaches the
                // evidence branch.
                if (partyApplyInfo != null && !StringUtil.isBlank(partyApplyInfo.getApplyStatus())) {
                    applyStatus = partyApplyInfo.getApplyStatus();
                } else {
                    applyStatus = partyInfo.getApplyStatus();
                }
                // Status "3" publishes the patchBtn click event and requests extra evidence; the
                // cast requires the fragment to be hosted by HomePageActivity.
                if (StringUtil.isNotBlank(applyStatus) && "3".equals(applyStatus)){
                    EventPublisherManager.getInstance().publishViewOnClickEvent(myScmMainFragment.getClass().getName(), "patchBtn");
                    SebUtil.checkRequestAddEvidence((HomePageActivity) myScmMainFragment.getActivity(), partyInfo, true);
                }else if (partyInfo.getPrivileges().containsKey("08") || partyInfo.getPrivileges().containsKey("09")) {
                    EventPublisherManager.getInstance().publishViewOnClickEvent(myScmMainFragment.getClass().getName(), "accountBtn");
                    Intent intent = new Intent(IntentUtil.convertAction(fragment.getActivity(), action));
                    fragment.startActivity(intent);
                }
            }
        }
    }

    private void jumpToMgm(Fragment fragment) {
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_MyScmMainFragment_mgmButtonClick", null);
        WebRouteHelper.goMgm(fragment.getActivity());
    }

    private void jumpToSet(Fragment fragment) {

        Intent intent = new Intent(fragment.getActivity(), ScmAposSetActivity.class);
        fragment.startActivity(intent);
    }

    private void jumpToReceiptCode(Fragment fragment) {

        Intent intent = new Intent(fragment.getActivity(), PayCodeActivity.class);
        fragment.startActivity(intent);
    }

    private void jumpToReceipt(Fragment fragment) {

        Intent intent = new Intent(fragment.getActivity(), TxnQueryMainActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * Asks UrlUtil for the order list URL under the code "07" and routes to it only when it is
     * non-blank, so a missing URL makes the tap a no-op.
     */
    private void jumpToOrder(Fragment fragment) {

        MyScmMainFragment scmMainFragment = (MyScmMainFragment) fragment;
        String orderListUrl = UrlUtil.getOrderListUrl(scmMainFragment.getTiApplication(), "07");

        if (StringUtil.isNotBlank(orderListUrl))
            PageRouterModuleManager.openWithRoute(scmMainFragment.getActivity(), orderListUrl, null);
    }

    private void jumpToLimitAndRate(Fragment fragment) {

        MyScmMainFragment scmMainFragment = (MyScmMainFragment) fragment;
        PageRouterModuleManager.openWithRoute(scmMainFragment.getActivity(), TermParamsUtil.getQuatoFeePageUrl(scmMainFragment.getTiApplication()), null);
    }

    private void jumpToHelpCenter(Fragment fragment) {

        MyScmMainFragment scmMainFragment = (MyScmMainFragment) fragment;

        //如果webview版本功能打开，跳转webview版本
        if (TermParamsUtil.isWebHelpCenterOpen(scmMainFragment.getTiApplication())) {
            TermParamsUtil.jumpToHelpCenterPageUrl(scmMainFragment.getActivity(), scmMainFragment.getTiApplication(), "helpCenterSite", null);
            return;
        }
        // Reached only when the web help center switch is off; falls back to the native help
        // screen.
        Intent intent = new Intent(scmMainFragment.getActivity(), HelpCenterActivity.class);
        scmMainFragment.startActivity(intent);
    }

    private void jumpToDevice(Fragment fragment) {
        // The event is published first, whichever repair screen (web or native) the TermParamsUtil
        // switch then selects.
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_MyScmMainFragment_sbbx", null);
        MyScmMainFragment scmMainFragment = (MyScmMainFragment) fragment;

        if (TermParamsUtil.isWebDeviceRepairmentOpen(scmMainFragment.getTiApplication())) {
            TermParamsUtil.jumpToDeviceRepairmentPageUrl(scmMainFragment.getActivity(), scmMainFragment.getTiApplication());
        } else {
            Intent intent = new Intent(fragment.getActivity(), DeviceListActivity.class);
            fragment.startActivity(intent);
        }
    }

    /**
     * Prepares a fresh context from txnControl for a PIN-requiring transaction of type "0100",
     * tagged "balance". It installs a QueryBalanceCallBackImpl built from the injected card reader
     * manager and operate listener.
     */
    private void jumpToBalanceInquiry(Fragment fragment) {

        TxnContext context = txnControl.init();
        context.setNeedPin(true);
        context.setTxnType("0100");
        context.setBackTagName("balance");

        txnControl.setTxnCallback(new QueryBalanceCallBackImpl(cardReaderManager, operateListener));


        // The callback is set on txnControl first, the balance query flow is started next, and the
        // prepared context is attached to the flow only after startFlow returns.
        TiFlowControlImpl.instanceControl().startFlow(fragment.getActivity(), "tam_balance_query_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(context);
    }

    private void jumpToAccountSafe(Fragment fragment) {
        MyScmMainFragment scmMainFragment = (MyScmMainFragment) fragment;

        // The URL comes from a string resource and is passed along with a fixed title. The
        // activity is started from the host activity rather than from the fragment.
        String url = scmMainFragment.getTiApplication()
                .getResources().getString(R.string.account_security_http_url);
        Intent intent = new Intent(scmMainFragment.getActivity(), AccountSecurityActivity.class);
        intent.putExtra("title", "账户安全");
        intent.putExtra("url", url);
        scmMainFragment.getActivity().startActivity(intent);
    }

    /**
     * Dispatches by the id of the tapped adapter view; clicks from any other adapter view are
     * ignored.
     */
    @Override
    public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> adapterView, View view, int i, long l) {

        int id = adapterView.getId();

        if (id == R.id.scm_grid_view) {
            // Grid items need either the quick modify party info privilege or real-name status. A
            // user with neither gets the certification prompt and no navigation.
            if (!privilegesRepository.hasQuickModifyPartyInfoPrivileges() && !userStateRepository.isRealName()) {
                SebUtil.getQuickCertInfo((MyScmMainFragment) fragment);
                return;
            }

            ScmGridSetItem item = (ScmGridSetItem) adapterView.getAdapter().getItem(i);
            // Grid items are matched on their exact display name. Each match opens its screen and
            // then publishes its own event; an unmatched name does nothing.
            if ("银行卡".equals(item.getItemName())) {
                WebRouteHelper.goFastpayCardList(fragment.getActivity());
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_MyScmMainFragment_goCardList", null);
            } else if ("优惠券".equals(item.getItemName())) {
                WebRouteHelper.goCouponList(fragment.getActivity());
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_MyScmMainFragment_goCoupon", null);
            } else if ("零钱包".equals(item.getItemName())) {
                Intent intent = new Intent(fragment.getContext(), PocketMoneyWalletMainActivity.class);
                fragment.startActivity(intent);
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_MyScmMainFragment_goCoinPurse", null);
            }
        } else if (id == R.id.scm_list_view) {

            ScmMenuItem item = (ScmMenuItem) adapterView.getAdapter().getItem(i);
            // Null items and items without a bizName are skipped entirely, even if they carry a
            // route.
            if (item == null || StringUtil.isBlank(item.getBizName())) {
                return;
            }
            // A configured route takes precedence over the bizName table. The bizName is sent as
            // the single map entry of the click event, and then the route is opened.
            if (StringUtil.isNotBlank(item.getRoute())) {
                Map<String, String> map = new HashMap<>();
                map.put("bizName", item.getBizName());
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_MyScmMainFragment_item_click", map);
                PageRouterModuleManager.openWithRoute(fragment.getActivity(), item.getRoute(), null);
                return;
            }

            // Without a route, bizName selects one jump helper; names outside the table fall
            // through with no action.
            String bizName = item.getBizName();
            if ("meAccountSafe".equals(bizName)) {//账户安全
                jumpToAccountSafe(fragment);
            } else if ("meBalanceInquiry".equals(bizName)) {//余额查询
                jumpToBalanceInquiry(fragment);
            } else if ("meDevice".equals(bizName)) {//设备报修
                jumpToDevice(fragment);
            } else if ("meHelpCenter".equals(bizName)) {//帮助中心
                jumpToHelpCenter(fragment);
            } else if ("meLimitAndRate".equals(bizName)) {//费率额度
                jumpToLimitAndRate(fragment);
            } else if ("meOrder".equals(bizName)) {//订单查询
                jumpToOrder(fragment);
            } else if ("meReceipt".equals(bizName)) {//收单明细
                jumpToReceipt(fragment);
            } else if ("meReceiptCode".equals(bizName)) {//收款码
                jumpToReceiptCode(fragment);
            } else if ("meSet".equals(bizName)) {//设置
                jumpToSet(fragment);
            } else if ("meMgm".equals(bizName)) {//拉新
                jumpToMgm(fragment);
            }
        }
    }

}
