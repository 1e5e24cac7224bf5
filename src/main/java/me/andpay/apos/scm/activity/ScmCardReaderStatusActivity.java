/*
 * Drives the card-reader selection screen, showing one of several panels (searching, last used,
 * match success, audio failure, Bluetooth failure) according to a status string. The status lives
 * in a CardReaderSetContext that is read from ScmCardReaderSetControl on each resume, and every
 * change goes back through that control's changeStatus. Bluetooth search runs on a background
 * thread through a SearchBluetoothService that reports to a DeviceMatchSearchBluetoothListener.
 * Update progress arrives through a Handler registered with MessageUtil, and link changes arrive
 * as Integer EventBus events. A shared clickLock flag makes the title-bar actions and the hardware
 * keys show a toast and do nothing while a match is running.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.cardreader.InitMsrKeyServiceImpl;
import me.andpay.apos.cardreader.search.DeviceMatchSearchBluetoothListener;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.adapter.CardReaderListAdapter;
import me.andpay.apos.scm.event.ScmCardReaderStatusCommonClickController;
import me.andpay.apos.scm.event.ScmCardReaderStatusItemClickController;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.callback.impl.GetDataCallbackImpl;
import me.andpay.component.duid.DUIDManager;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ma.mposdriver.module.bluetooth.SearchBluetoothService;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/** 
 * 刷卡器设备选择与匹配状态页面
 */
@ContentView(R.layout.scm_cardreader_status_layout)
public class ScmCardReaderStatusActivity extends AposBaseActivity {

    private final String TAG = this.getClass().getName();

    // 标题栏
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    // 设备状态标头
    @InjectView(R.id.scm_device_status_head_layout)
    public View statusHeadLay;

    /**
     * Rewritten by the MessageUtil handler with device-update progress and completion text.
     */
    @InjectView(R.id.scm_device_status_head_tv)
    public TextView statusHeadTv;

    ////////////////////////////////////////////////////////////////////////
    // UI status
    ////////////////////////////////////////////////////////////////////////
    // 匹配中UI
    // 【搜索中】和【上次使用】布局
    @InjectView(R.id.scm_search_status_lay)
    public View searchAndLastMatchLay;

    // 【搜索中】布局
    @InjectView(R.id.scm_search_success_lay)
    public View searchSuccessLay;

    // 【搜索中】提示的动画布局
    @InjectView(R.id.scm_device_match_animation)
    public View animationView;

    // 【搜索中】提示
    @InjectView(R.id.scm_searching_notice_tv)
    public TextView searchingTv;

    // 【正在为设备灌装密钥】提示
    @InjectView(R.id.scm_matching_notice_tv)
    public TextView matchingTv;

    // 【搜索中】列表（即设备列表）
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = ScmCardReaderStatusItemClickController.class)
    @InjectView(R.id.scm_device_match_list)
    public ListView deviceList;

    // 【上次使用】布局
    @InjectView(R.id.scm_last_match_device_lay)
    public View lastMatchLay;

    // 【上次使用】设备名点击布局
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_last_match_device_name_lay)
    public View lastMatchDeviceNameLay;

    // 【上次使用】设备名提示
    @InjectView(R.id.scm_last_match_device_name_tv)
    public TextView lastMatchDeviceTv;

    // 【正在为设备灌装密钥】等待进度条
    @InjectView(R.id.com_pb)
    public ProgressBar loadingBar;

    // 演示提示
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_device_connect_demo_tv)
    public TextView connectDemoTv;

    ////////////////////////////////////////////////////////////////////////////////////////
    // 设备匹配成功UI    
    @InjectView(R.id.scm_match_success_status_lay)
    public View matchSuccessStatusLay;

    /**
     * These views make up the match-success panel; this class only declares them and never writes
     * to them.
     */
    @InjectView(R.id.scm_cardreader_bluetoothName_lay)
    public RelativeLayout bluetoothNameLay;

    @InjectView(R.id.scm_cardreader_bluetoothName_text)
    public TextView bluetoothNameText;

    @InjectView(R.id.scm_cardreader_type_text)
    public TextView cardreaderTypeText;

    @InjectView(R.id.scm_cardreader_power_lay)
    public RelativeLayout powerLay;

    @InjectView(R.id.scm_cardreader_power_text)
    public TextView powerText;

    @InjectView(R.id.scm_cardreader_comm_text)
    public TextView commTypeText;

    @InjectView(R.id.scm_cardreader_ksn_text)
    public TextView ksnText;

    // 【重新搜索】按钮
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_device_research_btn)
    public Button researchBtn;

    // 【开始使用】按钮
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_set_ok_btn)
    public Button startUseBtn;

    ////////////////////////////////////////////////////////////////////////////////////////
    // 音频匹配失败UI
    @InjectView(R.id.scm_audio_match_failed_status_lay)
    public View audioMatchFailedLay;
    /**
     * Visibility is set only by setBlueBuyDeviceState.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_buy_device)
    private TextView scm_buy_device;
    /**
     * Visibility is set once in initView from the buy_device_state attribute.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_audio_buy_device_text)
    private TextView scm_audio_buy_device_text;
    /**
     * Shown only when userStateRepository reports a real-name user, and set once in initView.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_audio_problem_feedback_text)
    private TextView scm_audio_problem_feedback_text;

    /**
     * matchFailed gives this button a bordered style when the user has a bound reader.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_rematch_audio_btn)
    public Button rematchAudioBtn;

    /**
     * Shown only when matchFailed finds the has_bound_msr flag set; otherwise hidden.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_audio_device_repair_btn)
    public Button repairAudioBtn;

    ///////////////////////////////////////////////////////////////////////////////////////
    // 蓝牙匹配失败UI

    @InjectView(R.id.scm_bluetooth_match_failed_status_lay)
    public View bluetoothMatchFailedLay;

    /**
     * Set in initView together with its audio-panel counterpart, so both panels agree.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_bluetooth_buy_device_text)
    private TextView scm_bluetooth_buy_device_text;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_bluetooth_problem_feedback_text)
    private TextView scm_bluetooth_problem_feedback_text;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_rematch_bluetooth_btn)
    public Button rematchBluetoothBtn;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_bluetooth_device_repair_btn)
    public Button repairBluetoothBtn;

    ///////////////////////////////////////////////////////////////////////////////////////////
    // 一体机UI

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_cardreader_1)
    public Button aposOneBtn;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_cardreader_1s)
    public Button aposOneSBtn;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_cardreader_6)
    public Button aposSixBtn;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCardReaderStatusCommonClickController.class)
    @InjectView(R.id.scm_cardreader_2)
    public Button aposTwoBtn;

    /**
     * Created lazily and reused by showCommonDialog.
     */
    public CommonDialog dialog;
    ///////////////////////////////////////////////////////////////////////////////////////////

    private CardReaderListAdapter cardReaderListAdapter;

    /**
     * Replaced on each startSearch call, so it always belongs to the latest search.
     */
    private DeviceMatchSearchBluetoothListener blutoothListener;

    /**
     * Refreshed from cardReaderSetControl in onResumeProcess and may be null; the back and switch
     * handlers test for null before reading it.
     */
    private CardReaderSetContext cardReaderSetContext;

    // 匹配过程中锁住各种点击功能
    private boolean clickLock;

    @Inject
    private InitMsrKeyServiceImpl msrKeyService;

    @Inject
    private UserStateRepository userStateRepository;

    @Inject
    private CardReaderManager cardReaderManager;

    @Inject
    private WriteAposLogService writeAposLogService;

    @Inject
    private AposContext aposContext;

    /**
     * Owns the status transitions; every panel switch in this class goes through its changeStatus.
     */
    @Inject
    private ScmCardReaderSetControl cardReaderSetControl;

    /**
     * Null until the first startSearch, which is why stopSearch checks it.
     */
    private SearchBluetoothService bluetoothService;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Registration lets onEventMainThread receive Integer events; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        initTitleBar();
        initView();
        // The handler is built here on the main thread, so the Handler binds to the main looper
        // and handleMessage may touch views.
        initHandler();
    }

    @Override
    public void onResumeProcess() {
        super.onResumeProcess();
        // Clears any lock left from before the activity went to the background, so its controls
        // respond again.
        clickLock = false;
        cardReaderSetContext = cardReaderSetControl.getSetContext();
        // Re-applies the stored status so the visible panel matches the context after returning to
        // the screen; a blank status leaves the layout unchanged.
        if (cardReaderSetContext != null && StringUtil.isNotBlank(cardReaderSetContext.getStatus())) {
            cardReaderSetControl.changeStatus(this, cardReaderSetContext.getStatus());
        }
    }
    /**
    * 查询刷卡器活动信息
    * */
    public void initCampaign(String get_campaign_type) {
        EventRequest request = generateSubmitRequest(this);
        // Sent asynchronously so the UI thread is not blocked; the result goes to a
        // GetDataCallbackImpl that holds this activity.
        request.open("/tam/postvc.action", "getCampaignInfo", EventRequest.Pattern.async);
        request.getSubmitData().put("get_campaign_type", get_campaign_type);
        request.callBack(new GetDataCallbackImpl(this));
        request.submit();
    }

    public void getSuccess(List<CampaignInfo> infos) {
        // A null or empty list shows no campaign.
        if (infos != null && infos.size() > 0) {
            CampaignUtil.showCampaign(infos, this, null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The key must equal the one used in initHandler, or the handler stays registered after
        // the activity is gone.
        MessageUtil.getInstance().UnRegisterHandler(ScmCardReaderStatusActivity.class.getName());
    }

    private void initHandler() {

        Handler fHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Only the three codes named by the comments below are handled; any other message
                // is ignored.
                switch (msg.what) {

                // 灌装密钥
                case 16711694:
                    titleBar.setTitle("正在灌装密钥...");
                    break;

                // 设备更新中
                case 16711695:
                    titleBar.setTitle("正在更新设备...");
                    // arg1 carries the total and arg2 the current item, e.g. arg1=5, arg2=2 gives
                    // "第（2）条更新中，共5条" under "设备更新中".
                    statusHeadTv.setText("设备更新中" + "\n" + "第（" + msg.arg2 + "）条更新中，共" + msg.arg1 + "条");
                    break;

                // 设备更新完成
                case 16711698:
                    statusHeadTv.setText("设备更新成功");
                    break;

                default:
                    break;
                }
            }
        };

        // Registered under the class name, the same key onDestroy uses to remove it.
        MessageUtil.getInstance().RegisterHandler(fHandler, ScmCardReaderStatusActivity.class.getName());
    }

    private void initTitleBar() {

        titleBar.setTitle("设备选择");

        // The "切换" action exists only when audio readers are supported; showRightTv applies the
        // same check before toggling it.
        if (TermParamsUtil.supportAudio(getTiApplication())) {
            titleBar.setRightOperationTv("切换", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // While a match is running the tap only shows a toast.
                    if (clickLock) {
                        ToastTools.centerToast(ScmCardReaderStatusActivity.this, "设备匹配中，请稍后");
                        return;
                    }
                    stopSearch();
                    // Stopping the search and locking before navigating keeps a second tap or a
                    // late search result from starting another transition.
                    lockClick();

                    // Clearing the selection flag before the "success" step records that no reader
                    // is chosen; with no context the flow finishes instead.
                    if (cardReaderSetContext != null) {
                        cardReaderSetContext.setHasSelectCardreader(false);
                        nextSetup("success");
                    } else {
                        nextSetup("finish");
                    }
                }
            });
        }

        titleBar.setLeftOperationBack(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (clickLock) {
                    ToastTools.centerToast(ScmCardReaderStatusActivity.this, "设备匹配中，请稍后");
                    return;
                }
                stopSearch();
                lockClick();

                if (cardReaderSetContext != null) {
                    // Back from either failure panel ends the flow; with a reader already chosen
                    // it steps back; otherwise it goes to "success" when audio is supported, else
                    // to "finish".
                    if ("audio_match_failed".equals(cardReaderSetContext.getStatus())
                            || "bluetooth_match_failed".equals(cardReaderSetContext.getStatus())) {
                        nextSetup("finish");
                    } else if (cardReaderSetContext.isHasSelectCardreader()) {
                        previousSetup();
                    } else {
                        if (TermParamsUtil.supportAudio(getTiApplication())) {
                            nextSetup("success");
                        } else {
                            nextSetup("finish");
                        }
                    }
                }
            }
        });
    }

    private void initView() {

        // Starts empty; startSearch clears it again, and other classes reach it through
        // getCardReaderListAdapter.
        cardReaderListAdapter = new CardReaderListAdapter(this, new ArrayList<>());
        deviceList.setAdapter(cardReaderListAdapter);

        // A missing attribute is treated as false, which hides the buy links on both failure
        // panels.
        Boolean device_state = (Boolean) getAppContext().getAttribute("buy_device_state");
        if (device_state != null && device_state) {
            scm_audio_buy_device_text.setVisibility(View.VISIBLE);
            scm_bluetooth_buy_device_text.setVisibility(View.VISIBLE);
        } else {
            scm_audio_buy_device_text.setVisibility(View.GONE);
            scm_bluetooth_buy_device_text.setVisibility(View.GONE);
        }
        // Feedback links on both failure panels follow the user's real-name state.
        if (userStateRepository.isRealName()) {
            scm_audio_problem_feedback_text.setVisibility(View.VISIBLE);
            scm_bluetooth_problem_feedback_text.setVisibility(View.VISIBLE);
        } else {
            scm_audio_problem_feedback_text.setVisibility(View.GONE);
            scm_bluetooth_problem_feedback_text.setVisibility(View.GONE);
        }

    }

    /**
     * 设置购买设备入口的显示状态
     * */
    public void setBlueBuyDeviceState(boolean isBlue) {
        Boolean device_state = (Boolean) getAppContext().getAttribute("buy_device_state");
        // The link is shown only when isBlue is true and buy_device_state is true; in every other
        // case it is hidden.
        if (isBlue) {
            if (device_state != null && device_state) {
                scm_buy_device.setVisibility(View.VISIBLE);
            } else {
                scm_buy_device.setVisibility(View.GONE);
            }
        } else {
            scm_buy_device.setVisibility(View.GONE);
        }
    }

    public void setTitle(String str) {
        titleBar.setTitle(str);
    }

    public void showRightTv(boolean isShow) {
        // Does nothing when audio is unsupported, because initTitleBar never created the
        // right-hand action in that case.
        if (TermParamsUtil.supportAudio(getTiApplication())) {
            titleBar.setRightOperationTvVisiable(isShow);
        }
    }

    public void showLeftTv(boolean isShow) {
        titleBar.setLeftOperationBackVisiable(isShow);
    }

    /**
     * 手动更换状态
     * */
    public void changeCardReaderStatus(String status) {
        // The control decides which panel to show for the status.
        cardReaderSetControl.changeStatus(this, status);
    }

    /**
     * 重新开始搜索蓝牙设备
     * */
    public void startSearch() {

        // Old results are cleared and the MSR name prefix is set on the manager before a new
        // service is built from that manager.
        cardReaderListAdapter.clear();
        cardReaderManager.setBluetoothMSRPrefix(TermParamsUtil.getBluetoothMsrPrefix(getTiApplication()));
        blutoothListener = new DeviceMatchSearchBluetoothListener(this);
        // A new service and listener are created on each call, and the field keeps the newest one
        // so stopSearch acts on it.
        bluetoothService = new SearchBluetoothService(getApplicationContext(), cardReaderManager);
        bluetoothService.setBluetoothSearchListener(blutoothListener);
        AMDispatchTools.dispatchToBackground(new AMBlock() {

            @Override
            public void invokeBlock() {
                // The listener is told a search is starting before the scan begins; both calls run
                // off the UI thread.
                bluetoothService.getBluetoothSearchListener().onSeachDevice();
                bluetoothService.searchBluetooth();
            }
        });
    }

    /**
     * 停止搜索蓝牙设备
     * */
    public void stopSearch() {
        if (bluetoothService != null) {
            // Safe to call before any search has started; the null check skips it.
            bluetoothService.stopSearch();
        }
    }

    public void lockClick() {
        // Set by the title-bar handlers and onKeyDown before navigating; cleared by unlockClick
        // and by onResumeProcess.
        clickLock = true;
    }

    public void unlockClick() {
        clickLock = false;
    }

    public boolean isClickLocked() {
        return clickLock;
    }

    public CardReaderListAdapter getCardReaderListAdapter() {
        return cardReaderListAdapter;
    }

    public void matchSuccess() {
        // Switches the screen to the match-success panel through the control.
        cardReaderSetControl.changeStatus(this, "match_success");
    }

    /**
     * 设备匹配失败（有两种情况：1.音频连接失败。 2.蓝牙断开连接）
    * */
    public void matchFailed(String errorDes) {

        // 通讯方式：2 音频，1 蓝牙
        if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
            cardReaderSetControl.changeStatus(this, "audio_match_failed");
        } else if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH) {
            cardReaderSetControl.changeStatus(this, "bluetooth_match_failed");
        }
        // The flag key joins the user, the party id and a suffix, e.g. "u1" and "p9" give
        // "u1p9has_bound_msr"; a null attribute adds the text "null" to the key.
        String login_his_user = (String) this.aposContext.getAppConfig().getAttribute("login_his_user");
        String login_select_party_id = (String) this.aposContext.getAppConfig().getAttribute("login_select_party_id");
        Boolean hasBind = (Boolean) this.aposContext.getAppContext().getAttribute(
                login_his_user + login_select_party_id + "has_bound_msr");
        // A bound user gets the repair buttons and bordered rematch buttons on both failure
        // panels, since the active panel is not checked.
        if (hasBind != null && hasBind) {
            repairBluetoothBtn.setVisibility(View.VISIBLE);
            repairAudioBtn.setVisibility(View.VISIBLE);
            String deviceType = DUIDManager.getInstance(getApplicationContext()).getLocalDUID();

            if (StringUtil.isNotBlank(deviceType)) {
            }
            rematchAudioBtn.setTextColor(getResources().getColor(R.color.button_text4_selector));
            rematchBluetoothBtn.setTextColor(getResources().getColor(R.color.button_text4_selector));
            rematchAudioBtn.setBackgroundResource(R.drawable.button_background1_blue_border_selector);
            rematchBluetoothBtn.setBackgroundResource(R.drawable.button_background1_blue_border_selector);
        } else {
            // Without a bound reader both repair buttons are hidden.
            repairBluetoothBtn.setVisibility(View.GONE);
            repairAudioBtn.setVisibility(View.GONE);
        }
    }

    private void showCommonDialog() {
        // Built once and shown only when not already visible, so calling it twice does not stack
        // dialogs.
        if (dialog == null) {
            dialog = new CommonDialog(this, "获取中...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * EventBus calls this on the main thread for every posted Integer, because of the
     * onEventMainThread name convention.
     */
    public void onEventMainThread(Integer msg) {

        if (msg == 16716050) {
            // This code moves an audio reader from the failure panel back to matching; it has no
            // effect in Bluetooth mode or any other status.
            if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO
                    && "audio_match_failed".equals(cardReaderSetContext.getStatus())) {
                cardReaderSetControl.changeStatus(this, "matching");
            }
        } else if (msg == 16716052) {
            // This code only acts on the success panel, dropping it to the failure panel for the
            // current communication mode.
            if ("match_success".equals(cardReaderSetContext.getStatus())) {

                if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
                    cardReaderSetControl.changeStatus(this, "audio_match_failed");
                } else if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH) {
                    cardReaderSetControl.changeStatus(this, "bluetooth_match_failed");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While locked, every key is consumed, not only back.
        if (clickLock) {
            ToastTools.centerToast(ScmCardReaderStatusActivity.this, "设备匹配中，请稍后");
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // As with the title-bar back, the search is stopped and clicks are locked before the
            // navigation decision.
            stopSearch();
            lockClick();
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cardReaderSetContext != null) {
                // The same rules as the title-bar back, except that a chosen reader falls through
                // to the default back handling instead of previousSetup.
                if ("audio_match_failed".equals(cardReaderSetContext.getStatus())
                        || "bluetooth_match_failed".equals(cardReaderSetContext.getStatus())) {
                    nextSetup("finish");
                    return true;
                }
                if (!cardReaderSetContext.isHasSelectCardreader()) {
                    if (TermParamsUtil.supportAudio(getTiApplication())) {
                        nextSetup("success");
                    } else {
                        nextSetup("finish");
                    }
                    return true;
                }
            }
        }
        // Other keys, and back when a reader is already chosen or there is no context, get the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

}
