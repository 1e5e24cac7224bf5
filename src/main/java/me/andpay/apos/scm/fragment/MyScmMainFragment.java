/*
 * Builds the "me" screen: a merchant header, a grid of bank-card, coupon and wallet tiles, a menu
 * list, and a badge that shows the application status. On each resume, a logged-in user gets views
 * filled from the "party" PartyInfo in the app context, a one-time gesture-password prompt, and
 * async EventRequests whose callback objects report back through the public success methods to
 * patch single tiles or the badge. A logged-out user gets a placeholder header and grid built from
 * a string-array resource. The menu list comes from view-display config, taken from the local
 * cache, an event-bus message or a remote query. The cached counts and balance fields are shared
 * between the async results and each rebuild of the grid.
 */
package me.andpay.apos.scm.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;
import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.GestureEditActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.otto.event.EventBusMessage;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.GestureUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.apos.lam.task.vcfg.ViewDisplayConfigHelper;
import me.andpay.apos.lam.task.vcfg.ViewDisplayConfigsCallbackImpl;
import me.andpay.apos.scm.adapter.ScmGridSetAdapter;
import me.andpay.apos.scm.adapter.ScmMeMenuAdapter;
import me.andpay.apos.scm.callback.impl.CountCouponsCallbackImpl;
import me.andpay.apos.scm.callback.impl.MyScmMainDeviceListCallbackImpl;
import me.andpay.apos.scm.callback.impl.RefreshUserStatusCallbackImpl;
import me.andpay.apos.scm.event.FragmentIntentOnclickController;
import me.andpay.apos.scm.event.UpdateScmFragmentController;
import me.andpay.apos.scm.model.ScmGridSetItem;
import me.andpay.apos.scm.model.ScmMenuItem;
import me.andpay.apos.tam.factory.PageDisplayConfigFactory;
import me.andpay.apos.tqm.callback.impl.QueryTxnCardCallbackImpl;
import me.andpay.apos.wallet.callback.FragmentQueryWalletAccountInfoCallbackImpl;
import me.andpay.apos.wallet.model.WalletAccountInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.task.core.TaskManager;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.ViewEventController;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.InjectView;

/**
 * Sends view events to UpdateScmFragmentController; the EventDelegate fields below bind their
 * click listeners to FragmentIntentOnclickController, with the listed validators attached.
 */
@ViewEventController(eventControllers = {UpdateScmFragmentController.class})
public class MyScmMainFragment extends AposBaseFragment{

    @Inject
    private CardReaderManager cardReaderManager;

    @Inject
    private UserStateRepository userStateRepository;

    @Inject
    private TaskManager taskManager;

    @Inject
    private AppStateRepository appStateRepository;

    @Inject
    private AposContext aposContext;

    // Stays null until doActivityCreated, which is why initListView checks it before pushing
    // items.
    private ScmMeMenuAdapter mScmMeMenuAdapter;

    //标题栏
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.scm_merchant_name_txt)
    public TextView merchantNameTextView;

    @InjectView(R.id.scm_merchant_select_indicator)
    public View userNameClickIndicator;

    @InjectView(R.id.scm_user_name_txt)
    public TextView userNameTextView;

    // Header clicks only carry the login validator, while the menu list below also attaches
    // RealNameValidator.
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentIntentOnclickController.class, validators = { LoginValidator.class})
    @InjectView(R.id.scm_merchant_select_layout)
    private View userNameLayout;

    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FragmentIntentOnclickController.class,
            validators = { LoginValidator.class})
    @InjectView(R.id.scm_grid_view)
    private GridView gridView;

    //显示商户资料审核状态
    @InjectView(R.id.scm_me_detail_status_tv)
    private TextView meDetailStatus;

    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FragmentIntentOnclickController.class,
            validators = { LoginValidator.class, RealNameValidator.class})
    @InjectView(R.id.scm_list_view)
    private ListView listView;

    @InjectView(R.id.scm_main_sv)
    private ScrollView scrollView;

    // Holds the last count from refreshCardCountSuccess, so a grid rebuild shows the previous
    // value until a new result arrives.
    private int cardCount = 0;

    private int couponCount = 0;

    // Starts at zero, so the wallet tile reads "0元" until refreshWalletAccountInfoSuccess supplies
    // a balance.
    private BigDecimal walletBalance = BigDecimal.ZERO;

    private PartyInfo partyInfo;

    private String partyId;

    // Starts empty; initListView replaces the reference and hands the new list to the adapter.
    private List<ScmMenuItem> mScmMenuItems = new ArrayList<>();

    @Inject
    private ViewDisplayConfigHelper mViewDisplayConfigHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scm_main_fragment, container, false);
    }


    @Override
    public void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);

    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
        // The adapter gets the current item list, which is empty unless initListView already
        // replaced it; later config results go through setScmMenuItems.
        mScmMeMenuAdapter = new ScmMeMenuAdapter(this, mScmMenuItems);
        listView.setAdapter(mScmMeMenuAdapter);
        initTitleBar();
        // Registers the message handler once per activity creation, keyed by this class name.
        initHandler();
    }
    // Fires an async page-display-config query with no callback attached here.
    public void initData() {
        EventRequest request = generateSubmitRequest(this);
        request.open("/scm/pageDisplayConfig.action", "queryPageDisplayConfig", EventRequest.Pattern.async);
        request.submit();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the calling thread; this runs during
        // activity creation on the main thread, so messages are handled there.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1013:
                        showSetGestureHintDialog();
                        break;
                    // The code is passed on unchanged; refreshCouponCountSuccess sends the same
                    // code to HomeFragment. msg.obj must be an Integer, because a null would fail
                    // on unboxing.
                    case 16711716:
                        refreshCouponCountSuccess((Integer) msg.obj);
                        break;
                }
            }
        };
        MessageUtil.getInstance().RegisterHandler(handler, MyScmMainFragment.class.getName());
    }

    private void initListView(List<ScmMenuItem> items) {
        // If the adapter does not exist yet, only the field changes, and doActivityCreated later
        // builds the adapter from it.
        mScmMenuItems = items;
        if (mScmMeMenuAdapter != null) {
            mScmMeMenuAdapter.setScmMenuItems(mScmMenuItems);
            mScmMeMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // Every resume starts the screen at the top.
        scrollView.scrollTo(0, 0);
        // The logged-in branch needs the "party" attribute, because updateViews reads its name and
        // privileges without a null check.
        if (appStateRepository.isLogin()) {
            updateViews();
            initSetGesture();
            refreshUserStatus();
            refreshGridViewData();
            getDeviceList();
        }else {
            initViews();
        }
        // The badge and the menu config are refreshed in both states, so a logout hides the status
        // from stale data.
        setStatusTv();
        initViewDisplayConfig();
    }

    private void initViewDisplayConfig() {
        // Reads the cached config map; handleViewDisplayConfig picks out the "ScmMeMenu" entry, or
        // starts a remote query when the whole map is null.
        Map<String, List<Map<String, String>>> meScmMenu = mViewDisplayConfigHelper.getViewConfigs("ScmMeMenu");
        handleViewDisplayConfig(meScmMenu);
    }

    private void initTitleBar() {
        titleBar.setTitle("我");
        titleBar.setTitleBarBackground(R.color.common_background_39);
    }

    /**
     * 引导用户设置手势密码
     */
    private void initSetGesture() {
        // String.valueOf turns a missing user into the text "null", so a key is still built.
        String loginHisUser = String.valueOf(getAppConfig().getAttribute("login_his_user"));
        String isSetGesturePwdHint = (String) getAppConfig().getAttribute("set_gesture_hint" + loginHisUser);
        // A blank flag means this user has never been prompted.
        if (StringUtil.isBlank(isSetGesturePwdHint)) {
            EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_MyScmMainFragment_gesturePasswordAlertShow", null);
            // The flag is stored before the dialog shows, so the prompt appears once per user even
            // if the dialog is never answered.
            getAppConfig().setAttribute("set_gesture_hint" + loginHisUser, String.valueOf(true));
            showSetGestureHintDialog();
        }
    }

    private void showSetGestureHintDialog() {
        final OperationDialog operationDialog = new OperationDialog(
                getActivity(), "提示", "为了您的账户安全，可开启手势密码。", "设置", "取消", true);
        // The dialog cannot be dismissed by Back; the user must pick one of the two buttons.
        operationDialog.setCancelable(false);
        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_MyScmMainFragment_gesturePasswordAlertCancel", null);
                final PromptDialog promptDialog = new PromptDialog(getActivity(), "提示", "如您想开启手势密码,可前往设置->账户安全自行操作");
                promptDialog.setButtonText("好");
                promptDialog.setCancelable(false);
                promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promptDialog.dismiss();
                        // Only the cancel path ends by letting the task manager clear the task
                        // named in the app context and run the next serial task; the confirm path
                        // does not.
                        String lastRunnerTaskName = (String) getAppContext().getAttribute("lastRunnerTaskName");
                        taskManager.clearCurrentAndExecuteNextSerialTask(lastRunnerTaskName);
                    }
                });
                promptDialog.show();
            }
        });
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_MyScmMainFragment_gesturePasswordAlertConfirm", null);
                // Gesture status and line display are switched on in the app config before the
                // editor opens.
                GestureUtil.setGesturePasswordStatus(getAppConfig(), true);
                GestureUtil.setGestureLine(getAppConfig(),true);
                Intent intent = new Intent(getActivity(), GestureEditActivity.class);
                startActivity(intent);
            }
        });
        operationDialog.show();
    }

    // Stores the settle info in the app context for readers elsewhere; nothing on this screen is
    // redrawn.
    public void updatePercentMoney(PartySettleInfo partySettleInfo) {
        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
        getAppContext().setAttribute("partySettleInfo", partySettleInfo);
    }

    private void initViews() {
        merchantNameTextView.setText("登录/注册");
        userNameTextView.setText("");
        // The string-array resource decides the placeholder contents: "我的资料" shows the header
        // indicator and "我的抵用券" adds the coupon tile.
        List<String> itemList = Arrays.asList(getResources().getStringArray(
                R.array.scmMainFragmentShowItemsArray));
        if(itemList.contains("我的资料")){
            userNameClickIndicator.setVisibility(View.VISIBLE);
        }else{
            userNameClickIndicator.setVisibility(View.GONE);
        }
        initGridView(itemList);
    }

    private void initGridView(List<String> itemList) {
        List<ScmGridSetItem> gridItemList = new ArrayList<ScmGridSetItem>();

        // The logged-out grid always has the bank-card tile, with no count tip.
        ScmGridSetItem autoSettleCardItem = new ScmGridSetItem();
        autoSettleCardItem.setItemName("银行卡");
        autoSettleCardItem.setItemIconResId(R.drawable.com_card_blue_icon);
        gridItemList.add(autoSettleCardItem);

        //优惠券
        if(itemList.contains("我的抵用券")){
            ScmGridSetItem couponItem = new ScmGridSetItem();
            couponItem.setItemName("优惠券");
            couponItem.setItemIconResId(R.drawable.com_my_coupon_icon);
            gridItemList.add(couponItem);
        }

        ScmGridSetAdapter gridAdapter = new ScmGridSetAdapter(gridItemList);
        gridView.setAdapter(gridAdapter);
    }

    // When logged in, the "meItemsAfterLogin" defaults are filtered by privilege keys, and any
    // bizName not listed below is kept; when logged out, "meItemsBeforeLogin" comes back
    // unfiltered. For example, privileges {"06","05"} keep meReceipt but drop meBalanceInquiry,
    // which also needs "03".
    private List<PageDisplayConfig> getDefaultLoginPageDisplay() {
        List<PageDisplayConfig> items = new ArrayList<>();
        if (appStateRepository.isLogin()) {
            List<PageDisplayConfig> loginedDefaultItems = PageDisplayConfigFactory.getDefaultPageDisplayList("meItemsAfterLogin");
            if (CollectionUtil.isEmpty(loginedDefaultItems)) {
                // An empty or missing default list returns the empty result without reading party
                // info.
                return items;
            }

            PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
            Map<String, String> privileges = partyInfo.getPrivileges();

            for (PageDisplayConfig itemConfig : loginedDefaultItems) {
                if ("meReceipt".equals(itemConfig.getBizName())) {
                    // Needs "06" plus at least one of the keys checked in
                    // hasMyCollectionPrivileges.
                    if (privileges.containsKey("06") && hasMyCollectionPrivileges(privileges)) {
                        items.add(itemConfig);
                    }
                } else if ("meBalanceInquiry".equals(itemConfig.getBizName())) {
                    if (privileges.containsKey("06") && privileges.containsKey("03")) {
                        items.add(itemConfig);
                    }
                } else if ("meDevice".equals(itemConfig.getBizName())) {
                    if (privileges.containsKey("R1")) {
                        items.add(itemConfig);
                    }
                } else if ("meReceiptCode".equals(itemConfig.getBizName())) {
                    if (privileges.containsKey("C10")) {
                        items.add(itemConfig);
                    }
                } else {
                    items.add(itemConfig);
                }
            }
            return items;
        } else {
            return PageDisplayConfigFactory.getDefaultPageDisplayList("meItemsBeforeLogin");
        }
    }

    // Requires a non-null "party" in the app context, because its name and privileges are read
    // directly.
    public void updateViews() {
        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
        //商户姓名
        if (!userStateRepository.isRealName()) {
            merchantNameTextView.setText("未实名");
        } else {
            merchantNameTextView.setText(partyInfo.getPartyName());
        }

        //登录账号
        String loginHisUser = (String) getAppConfig().getAttribute("login_his_user");
        // The stored login phone is masked before display.
        userNameTextView.setText(MaskUtil.maskSegmentPhoneNo(loginHisUser));

        Map<String, String> privileges = partyInfo.getPrivileges();

        //我的资料
        if (privileges.containsKey("08")) {
            userNameClickIndicator.setVisibility(View.VISIBLE);
        } else {
            userNameClickIndicator.setVisibility(View.GONE);
        }

        //银行卡，优惠券
        updateGridView(privileges);
    }

    /**
     * 是否显示设备提示
     * @param deviceTip
     */
    public void isShowDeviceTip(TextView deviceTip) {
        // The tip is visible only when the config stored under the party id plus "has_device" is
        // exactly the string "0". A missing value, any other value, or a missing party hides it.
        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
        if (partyInfo == null) {
            deviceTip.setVisibility(View.GONE);
            return;
        }

        Object hasDevice = getAppConfig().getAttribute(partyInfo.getPartyId() + "has_device");
        if("0".equals(hasDevice)) {
            deviceTip.setVisibility(View.VISIBLE);
        }else{
            deviceTip.setVisibility(View.GONE);
        }
    }

    // Async device query; its result is handled by MyScmMainDeviceListCallbackImpl with this
    // fragment.
    private void getDeviceList(){
        EventRequest request = generateSubmitRequest(this);
        request.callBack(new MyScmMainDeviceListCallbackImpl(this));
        request.open("/scm/deviceRepair.action", "getDeviceList", EventRequest.Pattern.async);
        request.submit();
    }

    // Rebuilds the tiles in a fixed order (card, coupon, wallet), each gated by its own key, with
    // tips from the cached fields. For example, keys A16 and B16, cardCount 3 and walletBalance
    // 12.50 give two tiles, "3张" and "12.50元".
    private void updateGridView(Map<String, String> privileges) {
        List<ScmGridSetItem> gridItemList = new ArrayList<ScmGridSetItem>();

        if (privileges.containsKey("A16")) {

            //银行卡
            ScmGridSetItem autoSettleCardItem = new ScmGridSetItem();
            autoSettleCardItem.setItemName("银行卡");
            autoSettleCardItem.setItemIconResId(R.drawable.com_card_blue_icon);
            autoSettleCardItem.setItemTip(cardCount + "张");       //显示银行卡的数量

            gridItemList.add(autoSettleCardItem);
        }

        if (hasCouponPrivileges(privileges)) {
            Object cachedCouponCount = getAppContext().getAttribute("couponCount");
            // A coupon count cached in the app context replaces the field; the cast needs the
            // attribute to be an Integer.
            if (cachedCouponCount != null) {
                couponCount = (int) cachedCouponCount;
            }

            //优惠券
            ScmGridSetItem couponItem = new ScmGridSetItem();
            couponItem.setItemName("优惠券");
            couponItem.setItemIconResId(R.drawable.com_my_coupon_icon);
            couponItem.setItemTip(couponCount + "张");
            gridItemList.add(couponItem);
        }

        if (privileges.containsKey("B16")) {
            //零钱包, its balance filled in by refreshWalletAccountInfoSuccess
            ScmGridSetItem walletItem = new ScmGridSetItem();
            walletItem.setItemName("零钱包");
            walletItem.setItemIconResId(R.drawable.com_qqwallet_big_icon);
            walletItem.setItemTip(walletBalance + "元");
            gridItemList.add(walletItem);
        }

        // A new adapter is built each time. Later updateItem calls find tiles by name, so these
        // names must match the strings in the refresh methods.
        ScmGridSetAdapter gridAdapter = new ScmGridSetAdapter(gridItemList);
        gridView.setAdapter(gridAdapter);
    }

    // Re-renders the menu rows; it assumes the adapter was created in doActivityCreated.
    public void updateDeviceTips() {
        mScmMeMenuAdapter.notifyDataSetChanged();
    }

    private boolean hasMyCollectionPrivileges(Map<String, String> privileges) {
        return privileges.containsKey("01") || privileges.containsKey("05") || privileges.containsKey("A0");
    }

    private boolean hasCouponPrivileges(Map<String, String> privileges) {
        return privileges.containsKey("C4");
    }

    // Returns silently without a party. It fires one async request per tile key, using the same
    // keys as updateGridView, so each result has a tile to patch.
    private void refreshGridViewData() {

        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");

        if (partyInfo == null) {
            return;
        }
        //获取银行卡数量
        Map<String, String> privileges = partyInfo.getPrivileges();
        if (privileges.containsKey("A16")) {
            refreshCardCount();
        }
        if (privileges.containsKey("B16")) {
            refreshWalletAccountInfo();
        }
        if (privileges.containsKey("C4")) {
            refreshCouponCount();
        }
    }

    private void refreshCouponCount() {
        EventRequest request = generateSubmitRequest(this);
        request.open("/cp/coupon.action", "countCoupons", EventRequest.Pattern.async);
        request.callBack(new CountCouponsCallbackImpl(this));
        request.submit();
    }

    private void refreshCardCount() {
        EventRequest request = generateSubmitRequest(this);
        request.open("/tqm/txnCard.action", "getCardListAndSort", EventRequest.Pattern.async);
        request.callBack(new QueryTxnCardCallbackImpl(this));
        request.submit();
    }

    public void refreshCardCountSuccess(int cardCount) {
        this.cardCount = cardCount;
        // Relies on updateGridView having already installed a ScmGridSetAdapter earlier in the
        // same resume.
        ScmGridSetAdapter gridAdapter = (ScmGridSetAdapter) gridView.getAdapter();
        gridAdapter.updateItem("银行卡", this.cardCount + "张");
    }

    private void refreshWalletAccountInfo() {
        EventRequest request = generateSubmitRequest(this);
        request.open("wallet.action", "queryWalletAccountInfo", EventRequest.Pattern.async);
        request.callBack(new FragmentQueryWalletAccountInfoCallbackImpl(this));
        request.submit();
    }

    public void refreshWalletAccountInfoSuccess(WalletAccountInfo walletAccountInfo) {
        // Stored so that later rebuilds show this balance; BigDecimal.toString keeps the scale, so
        // 12.50 shows as "12.50元".
        walletBalance = walletAccountInfo.getTotalBalance();

        //更新钱包额度
        ScmGridSetAdapter gridAdapter = (ScmGridSetAdapter) gridView.getAdapter();
        gridAdapter.updateItem("零钱包", walletBalance.toString() + "元");
    }

    public void refreshCouponCountSuccess(int couponCount) {
        this.couponCount = couponCount;

        //更新优惠券数量
        ScmGridSetAdapter gridAdapter = (ScmGridSetAdapter) gridView.getAdapter();
        gridAdapter.updateItem("优惠券", this.couponCount + "张");
        // The count is forwarded to HomeFragment under the same message code; it goes to that
        // class name, not to this handler, so it does not loop back here.
        MessageUtil.getInstance().sendMessage(HomeFragment.class.getName(), 16711716, couponCount);
    }

    private void refreshUserStatus() {
        EventRequest request = generateSubmitRequest(this);
        request.open("/scm/refreshUserStatus.action", "refreshUserStatus", EventRequest.Pattern.async);
        request.callBack(new RefreshUserStatusCallbackImpl(this));
        request.submit();
    }
    public void onRefreshUserStatus(PartyApplyInfo partyApplyInfo) {
        // Results that arrive after logout, with no data, or once the fragment has lost its
        // activity are dropped before they touch the app context or views.
        if (!appStateRepository.isLogin() || partyApplyInfo == null || getActivity() == null) {
            return;
        }

        getAppContext().setAttribute("partyApplyInfo", partyApplyInfo);
        setStatusTv();
    }

    @SuppressLint("ResourceAsColor")
    public void setStatusTv() {
        PartyApplyInfo partyApplyInfo = (PartyApplyInfo) getAppContext()
                .getAttribute("partyApplyInfo");
        // The status prefers the fresh apply info and falls back to the party's own status. If
        // neither is present it stays "", which hides the badge.
        String status = "";
        if (partyApplyInfo != null && !StringUtil.isBlank(partyApplyInfo.getApplyStatus())) {
            status = partyApplyInfo.getApplyStatus();
        } else {
            PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
            if (partyInfo != null) {
                status = partyInfo.getApplyStatus();
            }
        }
        // The badge background must be a GradientDrawable, or this cast throws.
        GradientDrawable drawable = (GradientDrawable) meDetailStatus.getBackground();
        // Only "3" and "0" show the badge, with their own text, compared without regard to case;
        // for example, a party status of "0" with no apply info shows "资料审核中".
        if ("3".equalsIgnoreCase(status)) {
            drawable.setColor(getResources().getColor(R.color.common_background_5));
            meDetailStatus.setVisibility(View.VISIBLE);
            meDetailStatus.setText("待补件");
        } else if ("0".equalsIgnoreCase(status)) {
            drawable.setColor(getResources().getColor(R.color.common_background_5));
            meDetailStatus.setVisibility(View.VISIBLE);
            meDetailStatus.setText("资料审核中");
        } else {
            meDetailStatus.setVisibility(View.GONE);
        }
    }

    // Only messages coded "message_view_display_config" are handled; their body is cast,
    // unchecked, to the config map.
    public void onEventMainThread(EventBusMessage event) {
        if (event == null) {
            return;
        }

        String code = event.getCode();
        if ("message_view_display_config".equals(code)) {
            handleViewDisplayConfig((Map<String, List<Map<String, String>>>) event.getBody());
        }
    }

    private void handleViewDisplayConfig(Map<String, List<Map<String, String>>> viewDisplayConfigMap) {
        // There are three cases: a "ScmMeMenu" entry replaces the menu items; a null map shows a
        // dialog and queries the server; a map without that entry leaves the list unchanged.
        List<Map<String, String>> meMenuDisplayConfig = MapUtil.get(viewDisplayConfigMap, "ScmMeMenu");
        if (meMenuDisplayConfig != null) {
            initListView(mViewDisplayConfigHelper.convert2ScmMenuItems(meMenuDisplayConfig));
        } else if (viewDisplayConfigMap == null) {
            ProcessDialogUtil.showSafeDialog(getActivity());
            mViewDisplayConfigHelper.queryViewDisplayConfigs(this, new ViewDisplayConfigsCallbackImpl(this));
        }

    }

    public void viewDisplayConfigsSuccess(ViewDisplayResponse response) {
        // The response is saved through the helper before its view infos are rendered.
        mViewDisplayConfigHelper.updateViewConfigs(response);
        handleViewDisplayConfig(response.getViewInfos());
    }

    // When the query fails, the locally stored config is used instead; if that is also null,
    // handleViewDisplayConfig starts another query.
    public void viewDisplayConfigFail() {
        Map<String, List<Map<String, String>>> localViewDisplayConfig = mViewDisplayConfigHelper.getLocalViewDisplayConfig();
        handleViewDisplayConfig(localViewDisplayConfig);
    }
}
