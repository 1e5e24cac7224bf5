package me.andpay.apos.cfc.common.fragment;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.adapter.InstrumentListAdapter;
import me.andpay.apos.cfc.common.callback.impl.UpdateUnreadMessageCallbackImpl;
import me.andpay.apos.cfc.common.event.CfcFragmentEventController;
import me.andpay.apos.cfc.common.event.ConnectionChangeReceiver;
import me.andpay.apos.cfc.common.message.engine.MessageDispatchCenter;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.InjectView;

public class CfcFragment extends AposBaseFragment {


  public static boolean isActive = true;

  public static String TAG = CfcFragment.class.toString();

  @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = CfcFragmentEventController.class)
  @InjectView(R.id.fwm_instrument_list_layout)
  public ListView listView;


  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;


  @Inject
  private AppStateRepository appStateRepository;

  @InjectView(R.id.com_login_layout)
  public View loginLayout;


  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CfcFragmentEventController.class, validators = {LoginValidator.class})
  @InjectView(R.id.com_login_btn)
  public Button loginButton;

  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CfcFragmentEventController.class)
  @InjectView(R.id.network_error_lay)
  public View networkLay;

  @InjectView(R.id.fwm_instrument_title_margin)
  public View titleMargin;


  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CfcFragmentEventController.class)
  @InjectView(R.id.com_net_error_layout)
  public View com_net_error_layout;

  @Inject
  public CfcInstrumentInfoService instrumentsService;

  private InstrumentListAdapter adapter;

  @Inject
  private MessageDispatchCenter messageDispatchCenter;

  private UpdateUnreadMessageCallbackImpl updateUnreadMessageCallbackImpl;


  @InjectView(R.id.com_net_error_enum_tv1)
  private TextView com_net_error_enum_tv1;

  @InjectView(R.id.com_net_error_enum_tv2)
  private TextView com_net_error_enum_tv2;

  private ConnectionChangeReceiver connectionChangeReceiver;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fwm_instrments_list_layout,
        container, false);
    return v;
  }

  @Override
  public void doViewCreated(View view, Bundle savedInstanceState) {
    super.doViewCreated(view, savedInstanceState);

    initTitleBar();

    List<CfcInstrumentModel> list = new CopyOnWriteArrayList<CfcInstrumentModel>();
    adapter = new InstrumentListAdapter(getActivity(), list);
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    updateUnreadMessageCallbackImpl = new UpdateUnreadMessageCallbackImpl(this);

    initHandler();
    registerBroadcastReceiver();
    getAppContext().setAttribute("cfc_fragment_alive", "1");
  }

  @Override
  public void doActivityCreated(Bundle savedInstanceState) {
    super.doActivityCreated(savedInstanceState);
  }

  @SuppressLint("HandlerLeak")
  private void initHandler() {
    Handler handler = new Handler() {
      public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
          case 1:
            //添加财富窗
            if (getActivity() != null) {
              PartyInfo pi = (PartyInfo) getAppContext().getAttribute("party");
              String appId = (String) msg.obj;
              if (appId != null && StringUtil.isNotBlank(appId)) {
                adapter.addOrUpdateInstrumentModelList(instrumentsService,
                    appId, pi.getPartyId());
                adapter.notifyDataSetChanged();
              }
            }
            break;
          case 2:
            //删除财富窗
            String appId = (String) msg.obj;
            if (appId != null && StringUtil.isNotBlank(appId)) {
              adapter.removeInstrumentModelList(appId);
              adapter.notifyDataSetChanged();
            }
            break;
          case 4:
            //update read status
            String appIdFromUnreadCount = (String) msg.obj;
            int unreadCount = msg.arg1;
            adapter.updateUnreadInstrumentMessage(appIdFromUnreadCount, unreadCount);
            if (unreadCount != 0) {
              refreshInstrumentOverview(appIdFromUnreadCount);
            }
            break;
        }
      }
    };
    MessageUtil.getInstance().RegisterHandler(handler, TAG);
  }

  /**
   * 注册广播接收器
   */
  private void registerBroadcastReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //网络状态改变
    if (connectionChangeReceiver == null) {
      connectionChangeReceiver = new ConnectionChangeReceiver(networkLay, titleMargin);
    }
    getActivity().registerReceiver(connectionChangeReceiver, filter);
  }

  /**
   * 取消广播接收器
   */
  private void unregisterBroadcastReceiver() {
    if (connectionChangeReceiver != null) {
      getActivity().unregisterReceiver(connectionChangeReceiver);
    }
  }

  /**
   * 初始化通用title部分
   */
  private void initTitleBar() {
    titleBar.setTitle("消息");
    com_net_error_layout.setVisibility(View.GONE);
    com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
    com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));

  }


  @Override
  public void onResumeProcess() {
    super.onResumeProcess();
    boolean isLogin = appStateRepository.isLogin();
    if (!isLogin) {
      loginLayout.setVisibility(View.VISIBLE);
    } else {
      loginLayout.setVisibility(View.GONE);
      String filterType = (String) getAppContext().getAttribute("cfc_refresh_instruments");
      if (StringUtil.isNotBlank(filterType)) {
        loadInstrumentModel();
        getAppContext().removeAttribute("cfc_refresh_instruments");
      } else if (isActive != true) {
        updateUnreadMessages(true);
        isActive = true;
      }
    }
  }


  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (!BackUtil.isAppOnForeground(getActivity()))
      isActive = false;
  }

  /**
   * 更新未读消息
   */
  private void updateUnreadMessages(boolean showProgress) {
    PartyInfo pi = (PartyInfo) getAppContext().getAttribute("party");
    if (pi.getPrivileges().containsKey("A5")) {
      if (showProgress) {
        messageDispatchCenter.refresh(updateUnreadMessageCallbackImpl, "CFC", false);
        titleBar.setTitleVisiable(false);
        titleBar.setProgressBarText("消息收取中...");
        titleBar.setProgressBarVisiable(true);
      } else {
        messageDispatchCenter.refresh(updateUnreadMessageCallbackImpl, "CFC", true);
      }
    }
  }

  public void stopProgressBar() {
    titleBar.setTitleVisiable(true);
    titleBar.setProgressBarVisiable(false);
  }


  /**
   * 加载所有的财富窗应用
   */
  private void loadDynamicCfcInstrument(List<CfcInstrumentModel> instrumentModels) {
    PartyInfo pi = (PartyInfo) getAppContext().getAttribute("party");
    if (pi.getPrivileges().containsKey("A5")) {
      List<CfcInstrumentInfo> cfcInstruments = instrumentsService.getAllCfcInstruments(pi.getPartyId());
      for (CfcInstrumentInfo cfcInstrumnet : cfcInstruments) {
        CfcInstrumentModel model = CfcUtil.convertToCfcInstrumentModel(cfcInstrumnet);
        instrumentModels.add(model);
        refreshInstrumentOverview(model.getCfcApp().getAppId());
      }
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Load all Cfc Application.
   */
  private void loadInstrumentModel() {
    List<CfcInstrumentModel> instrumentModels = adapter.getInstrumentModelList();
    instrumentModels.clear();
    loadDynamicCfcInstrument(instrumentModels);
    updateUnreadMessages(false);
  }

  public void refreshInstrumentOverview(String appId) {
    messageDispatchCenter.getNewNMessages(updateUnreadMessageCallbackImpl,
            "CFC",
            appId,
            1,
            false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterBroadcastReceiver();
    MessageUtil.getInstance().UnRegisterHandler(TAG);
    getAppContext().setAttribute("cfc_fragment_alive", "0");
    getAppContext().setAttribute("cfc_refresh_instruments", "reopen");
  }

  public InstrumentListAdapter getAdapter() {
    return adapter;
  }
}
