/*
 * Shows the message list for one app, chosen by the "cfcInstrumentAppId" intent extra, with a
 * pull-to-refresh list, a bottom button menu and a receiver for push broadcasts. On create it
 * loads that app's stored model for the current party and closes at once if none exists. Otherwise
 * it builds the title bar, the menu and an empty list adapter, then asks the dispatch center for
 * the newest five messages through the history callback. Older pages come from loadMoreMessage,
 * which pages backward from the adapter's smallest message id. Pushed messages and locally built
 * text messages arrive through the realtime callback. Menu buttons, whether tapped or fired by key
 * through runMenuClick, all pass through processCfcButtonOnclickEvent, which picks an action by
 * button type and then publishes an event with the app and button data.
 */
package me.andpay.apos.cfc.common.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cfc.CFCButton;
import me.andpay.ac.term.api.cfc.CFCMenu;
import me.andpay.ac.term.api.cfc.CFCMessage;
import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.af.consts.CFCMenuBtnTypes;
import me.andpay.af.consts.CFCMessageTypes;
import me.andpay.af.consts.PushBizTypes;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.adapter.BottomMenuListAdapter;
import me.andpay.apos.cfc.common.adapter.MessageListAdapter;
import me.andpay.apos.cfc.common.adapter.PopupMenuAdapter;
import me.andpay.apos.cfc.common.callback.impl.GetMessageResourceCallbackImpl;
import me.andpay.apos.cfc.common.callback.impl.UpdateHistoryMessageCallbackImpl;
import me.andpay.apos.cfc.common.callback.impl.UpdateRealtimeMessageCallbackImpl;
import me.andpay.apos.cfc.common.event.MessageListEventController;
import me.andpay.apos.cfc.common.message.engine.MessageDispatchCenter;
import me.andpay.apos.cfc.common.message.engine.MessageStorageCenter;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.model.MessageModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.apos.stl.activity.SettleListActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventItemClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fwm_message_list_layout)
public class MessageListActivity extends AposBaseActivity {

	/**
	 * Width of a sub-menu popup as a fraction of one bottom-menu cell: on a 1080 px screen with 3
	 * buttons a cell is 360 px and the popup is 342 px.
	 */
	private static final float POP_WINDOW_RATIO = 0.95f;

	@Inject
	private CfcInstrumentInfoService instrumentsService;

	@Inject
	public MessageStorageCenter messageStorageCenter;

	@Inject
	private MessageDispatchCenter messageDispatchCenter;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.list_view)
	public TiSectionListView messageListView;

	@EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class, toEventController = MessageListEventController.class)
	@InjectView(R.id.pull_container)
	private PullToRefreshLayout refresh_layout;

	@InjectView(R.id.fwm_message_bottom_menu_layout)
	public RelativeLayout bottomLayout;

	@InjectView(R.id.fwm_message_bottom_menu)
	public GridView bottomMenu;

	@InjectView(R.id.com_no_message_layout)
	public RelativeLayout noMessageLayout;

	private CfcInstrumentModel instrumentModel;

	private MessageListAdapter adapter;

	private RealTimeMessageReceiver realTimeMessageReceiver;
	private UpdateRealtimeMessageCallbackImpl updateRealtimeMessageCallback;
	private UpdateHistoryMessageCallbackImpl updateHistoryMessageCallback;

	/**
	 * Copied from the "cfcFlowStartName" extra when present and left null otherwise.
	 */
	public String cfcFlowStartName;

	public byte[] infoBytes;
	/**
	 * Page size used by both the first load and each load-more request.
	 */
	private static final int MESSAGE_COUNT_ONCE_READ = 5;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		Intent intent = getIntent();
		// This extra alone decides whether the screen stays open; without it instrumentModel stays
		// null and the check below finishes the activity.
		if (intent.hasExtra("cfcInstrumentAppId")) {
			instrumentModel = loadCfcInstrumentModel(intent.getStringExtra("cfcInstrumentAppId"));
		}

		if (intent.hasExtra("cfcFlowStartName")) {
			cfcFlowStartName = intent.getStringExtra("cfcFlowStartName");
		}

		if (intent.hasExtra("gatewayOrderDetail")) {
			infoBytes = getIntent().getByteArrayExtra("gatewayOrderDetail");
		}

		// Every later method dereferences instrumentModel, so creation must stop here, before any
		// view setup or receiver registration.
		if (instrumentModel == null) {
			finish();
			return;
		}

		initTitleBar(instrumentModel.getCfcApp().getAppName());

		refresh_layout.initView();
		refresh_layout.setPullRefreshEnable(true);
		// Only pull-down refresh is enabled; pull events are delegated to
		// MessageListEventController by the annotation on refresh_layout.
		refresh_layout.setPullLoadEnable(false);

		loadBottomMenuList(instrumentModel.getCfcApp().getCfcMenu());

		// Both callbacks must exist before loadMessage and before the receiver is registered,
		// because each request names one of them as its target.
		updateRealtimeMessageCallback = new UpdateRealtimeMessageCallbackImpl(this);
		updateHistoryMessageCallback = new UpdateHistoryMessageCallbackImpl(this);

		// The adapter starts empty; rows are added later by the callbacks.
		LinkedList<MessageModel> messageList = new LinkedList<MessageModel>();
		adapter = new MessageListAdapter(this, instrumentModel, messageList);
		messageListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		loadMessage();

		// Registered last, once the adapter and callbacks exist, since any matching broadcast
		// leads to loadRealTimeMessage.
		registerBroadcastReceiver();
	}

	@Override
	protected void onResumeProcess() {
		// On each resume, asks the dispatch center to update the unread count for this app under
		// the "CFC" category.
		messageDispatchCenter.updateUnreadMessageNumber("CFC", instrumentModel.getCfcApp().getAppId());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBroadcastReceiver();
	}

	/**
	 * Looks up the stored record by app id and the party id taken from the "party" app-context
	 * attribute; returns null when no record is found, which makes doCreate finish.
	 */
	private CfcInstrumentModel loadCfcInstrumentModel(String appId) {
		PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
		CfcInstrumentInfo dbCfcInstrumentInfo = instrumentsService.getCfcInstrument(appId, partyInfo.getPartyId());
		CfcInstrumentModel cfcInstrumentModel = null;
		if (dbCfcInstrumentInfo != null) {
			cfcInstrumentModel = CfcUtil.convertToCfcInstrumentModel(dbCfcInstrumentInfo);
		}
		return cfcInstrumentModel;
	}

	private void initTitleBar(String appName) {
		View.OnClickListener onBackListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};

		titleBar.setLeftOperationBack("返回", onBackListener);
		titleBar.setTitle(appName);
	}

	private void registerBroadcastReceiver() {
		if (realTimeMessageReceiver == null) {
			realTimeMessageReceiver = new RealTimeMessageReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("me.andpay.apos.action.pushMessage");
		this.registerReceiver(realTimeMessageReceiver, filter);
	}

	/**
	 * The null check covers the early finish in doCreate, where registration never happened.
	 */
	private void unregisterBroadcastReceiver() {
		if (realTimeMessageReceiver != null) {
			unregisterReceiver(realTimeMessageReceiver);
		}
	}

	@TargetApi(21)
	public void moveToLastLocation(int position, boolean haveMore) {
		if (haveMore) {
			messageListView.setSelectionFromTop(position, getAvailableScrollY(position));
		}
		else {
			messageListView.setSelectionFromTop(position, 0);
		}
	}

	/**
	 * Positions above 3 get the full header height without any measuring. For positions 0 to 3 the
	 * result is the smaller of the header height and the summed height of the rows above. Example:
	 * with a 120 px header, position 2 and rows of 50 and 40 px, the result is 90.
	 */
	private int getAvailableScrollY(int position) {
		int ActionViewHeight = refresh_layout.getActionViewHeight();
		if (position > 3) {
			return ActionViewHeight;
		}

		int hFromTop = getItemsHeightFromTop(position);

		if (hFromTop > ActionViewHeight) {
			return ActionViewHeight;
		}
		else {
			return hFromTop;
		}
	}

	/**
	 * Builds each row fresh through the adapter and measures it unconstrained (a spec of 0 is
	 * UNSPECIFIED), so the cost grows with index; the only caller limits index to 3.
	 */
	private int getItemsHeightFromTop(int index) {
		int itemHeight = 0;
		for (int i = 0; i < index; i++) {
			View itemView = adapter.getView(i, null, messageListView);
			itemView.measure(0, 0);
			itemHeight += itemView.getMeasuredHeight();
		}
		return itemHeight;
	}

	/**
	 * First page: the newest five messages for this app; a blank app id sends no request.
	 */
	private void loadMessage() {
		String appId = instrumentModel.getCfcApp().getAppId();
		if (StringUtil.isNotBlank(appId)) {
			messageDispatchCenter.getNewNMessages(updateHistoryMessageCallback, "CFC", appId, MESSAGE_COUNT_ONCE_READ,
					true);
		}
	}

	/**
	 * Requests the next five messages below the smallest id currently held by the adapter.
	 */
	public void loadMoreMessage() {
		String appId = instrumentModel.getCfcApp().getAppId();
		Integer minMessageId = adapter.getMinMessageId();
		if (StringUtil.isNotBlank(appId)) {
			messageDispatchCenter.getHistoryNMessages(updateHistoryMessageCallback, "CFC", appId,
					MESSAGE_COUNT_ONCE_READ, minMessageId);
		}
	}

	/**
	 * Hides the bar when the menu is null or has no buttons. Otherwise each button gets one
	 * fixed-width column of screen width divided by the button count, with no stretching.
	 */
	private void loadBottomMenuList(CFCMenu btnList) {
		if (btnList == null) {
			bottomLayout.setVisibility(View.GONE);
			return;
		}

		final int menuCount = btnList.getBtns().size();
		if (menuCount == 0) {
			bottomLayout.setVisibility(View.GONE);
			return;
		}

		BottomMenuListAdapter listAdapter = new BottomMenuListAdapter(this, btnList.getBtns());
		bottomMenu.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		bottomMenu.setColumnWidth(getMenuItemWidth(menuCount));
		bottomMenu.setStretchMode(GridView.NO_STRETCH);
		bottomMenu.setNumColumns(menuCount);

		OnPublishEventItemClickListener.OnRealItemClickListener realItemClickListener = new OnPublishEventItemClickListener.OnRealItemClickListener() {
			// Buttons with sub-buttons open a popup list above the bar; leaf buttons act directly.
			public void doItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				CFCButton cfcButton = (CFCButton) (adapterView.getAdapter().getItem(position));
				if (cfcButton.getSubBtns() != null && cfcButton.getSubBtns().size() > 0) {
					LayoutInflater inflater = LayoutInflater.from(MessageListActivity.this);
					View contentView = inflater.inflate(R.layout.fwm_popup_menu_layout, null);
					// Focusable is true, so the popup takes touches while it is open.
					final PopupWindow mPop = new PopupWindow(contentView,
							(int) (getMenuItemWidth(menuCount) * POP_WINDOW_RATIO), ViewGroup.LayoutParams.WRAP_CONTENT, true);
					ListView listView = (ListView) contentView.findViewById(R.id.fwm_popup_menu_list);
					PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(MessageListActivity.this,
							cfcButton.getSubBtns());
					listView.setAdapter(popupMenuAdapter);
					popupMenuAdapter.notifyDataSetChanged();

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
							// Dismissed before handling the choice, so the popup is gone before
							// any new screen starts.
							mPop.dismiss();
							CFCButton cfcButton = (CFCButton) (adapterView.getAdapter().getItem(position));
							processCfcButtonOnclickEvent(cfcButton);
						}
					});

					// A background drawable is set because PopupWindow honours outside touches
					// only when it has one; a tap outside then dismisses it.
					mPop.setBackgroundDrawable(new BitmapDrawable());
					mPop.setOutsideTouchable(true);
					// Anchored at the bottom centre. The x offset moves the popup to the tapped
					// cell's centre, and the y offset lifts it above the menu bar plus 7 dp.
					mPop.showAtLocation(view, Gravity.BOTTOM,
							getHorizontalOffset(menuCount, position), bottomMenu.getHeight() + dp2Px(7));
				}
				else {
					processCfcButtonOnclickEvent(cfcButton);
				}
			}
		};
		bottomMenu.setOnItemClickListener(new OnPublishEventItemClickListener(this.getClass().getName(), realItemClickListener));
	}

	/**
	 * Only three button types have an action; any other type reaches just the final event publish.
	 */
	private void processCfcButtonOnclickEvent(CFCButton cfcButton) {
		// A TEXT button's content is parsed as a message, stamped with the current local time,
		// wrapped in a CFC push message and stored. Then the newest one message is reloaded so it
		// shows like a received one. Other message types are fetched by an async server request
		// answered by GetMessageResourceCallbackImpl.
		if (cfcButton.getType().equals(CFCMenuBtnTypes.GET_MESSAGE)) {
			if (cfcButton.getMsgType().equals(CFCMessageTypes.TEXT)) {
				if (StringUtil.isNotBlank(cfcButton.getMsgContent())) {
					CFCMessage cfcMessage = JacksonSerializer.newPrettySerializer().deserialize(CFCMessage.class,
							cfcButton.getMsgContent());
					cfcMessage.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					String messagePackage = JacksonSerializer.newPrettySerializer()
							.serializeAsString(cfcMessage);
					PushMessage pushMessage = new PushMessage();
					pushMessage.setBizType(PushBizTypes.BIZ_CFC);
					pushMessage.setMsgPackage(messagePackage);
					messageStorageCenter.insertMassage(pushMessage);
					loadRealTimeMessage(1);
				}
			}
			else {
				EventRequest eventRequest = generateSubmitRequest(this);
				eventRequest.getSubmitData().put("cfcMessageId", cfcButton.getMsgContent());
				eventRequest.getSubmitData().put("cfcInstrumentAppId", instrumentModel.getCfcApp().getAppId());
				eventRequest.getSubmitData().put("cfcMessageType", cfcButton.getMsgType());
				eventRequest.open("/cfc/attionInstrument.action", "getMessageResource", EventRequest.Pattern.async);
				eventRequest.callBack(new GetMessageResourceCallbackImpl(this));
				eventRequest.submit();
			}

			EventPublisherManager.getInstance().publishViewOnClickEvent(this.getClass().getName(), "message_getMessage");
		}
		else if (cfcButton.getType().equals(CFCMenuBtnTypes.OPEN_WINDOW)) {
			if (cfcButton.getUrl().startsWith("cfc://button")) {
				if (cfcButton.getUrl().contains("action=StlTxnQuery")) {
					Intent intent = new Intent(MessageListActivity.this, SettleListActivity.class);
					startActivity(intent);
				}
			}
			else {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("cfcInstrumentAppId", instrumentModel.getCfcApp().getAppId());
				intent.putExtra("cfcWebSkipUrl", cfcButton.getUrl());
				intent.putExtra("cfcWebBackgroundName", instrumentModel.getCfcApp().getAppName());
				startActivity(intent);
			}

			EventPublisherManager.getInstance().publishViewOnClickEvent(this.getClass().getName(),
					"message_openWindow");
		}
		else if (cfcButton.getType().equals(CFCMenuBtnTypes.OPEN_WINDOW_BY_TOKEN)) {
			// Unlike OPEN_WINDOW, this passes the whole button serialized instead of a URL.
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("cfcInstrumentAppId", instrumentModel.getCfcApp().getAppId());
			intent.putExtra("cfcWebSkipButton", JacksonSerializer.newPrettySerializer().serialize(cfcButton));
			intent.putExtra("cfcWebBackgroundName", instrumentModel.getCfcApp().getAppName());
			startActivity(intent);

			EventPublisherManager.getInstance().publishViewOnClickEvent(this.getClass().getName(),
					"message_openWindowByToken");
		}

		// Built for every button whatever its type, and only non-blank fields are added.
		Map<String, String> dataMap = new HashMap<String, String>();
		if (StringUtil.isNotBlank(instrumentModel.getCfcApp().getAppId())) {
			dataMap.put("appId", instrumentModel.getCfcApp().getAppId());
		}
		if (StringUtil.isNotBlank(instrumentModel.getCfcApp().getAppName())) {
			dataMap.put("appName", instrumentModel.getCfcApp().getAppName());
		}
		if (StringUtil.isNotBlank(cfcButton.getType())) {
			dataMap.put("btnType", cfcButton.getType());
		}
		if (StringUtil.isNotBlank(cfcButton.getUrl())) {
			dataMap.put("url", cfcButton.getUrl());
		}
		EventPublisherManager.getInstance().publishOriginalEvent("v_cfc_messageListPage_bottomBtn", dataMap);
	}

	/**
	 * Walks the menu recursively and processes each leaf whose key equals key, so several leaves
	 * sharing a key all fire. Buttons that have sub-buttons are never processed themselves.
	 */
	public void runMenuClick(String key) {
		for (CFCButton cfcButton : instrumentModel.getCfcApp().getCfcMenu().getBtns()) {
			runButtonClick(cfcButton, key);
		}
	}

	private void runButtonClick(CFCButton cfcButton, String key) {
		if (cfcButton.getSubBtns() != null && cfcButton.getSubBtns().size() > 0) {
			for (CFCButton subCfcButton : cfcButton.getSubBtns()) {
				runButtonClick(subCfcButton, key);
			}
		}
		else {
			if (cfcButton.getKey().equals(key)) {
				processCfcButtonOnclickEvent(cfcButton);
			}
		}
	}

	/**
	 * Distance from the screen centre to the centre of the cell at position. With a 1080 px screen
	 * and 3 cells of 360 px, position 0 gives 180 - 540 = -360 and position 2 gives 900 - 540 =
	 * 360.
	 */
	private int getHorizontalOffset(int menuCount, int position) {
		int displayWidth = this.getResources().getDisplayMetrics().widthPixels;
		float xOffset = (float) (position + 0.5);
		return (int) (xOffset * getMenuItemWidth(menuCount) - displayWidth / 2);
	}

	/**
	 * Truncated to whole pixels: 1080 px over 7 buttons is 154.28, giving 154.
	 */
	private int getMenuItemWidth(int menuCount) {
		float displayWidth = getResources().getDisplayMetrics().widthPixels;
		float itemWith = displayWidth / menuCount;
		return (int) itemWith;
	}

	/**
	 * Truncated: 7 dp at a density of 2.75 is 19.25, giving 19 px.
	 */
	private int dp2Px(int dp) {
		return (int) (getResources().getDisplayMetrics().density * dp);
	}

	private class RealTimeMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String appId = instrumentModel.getCfcApp().getAppId();
			if (StringUtil.isNotBlank(appId) && intent.hasExtra("cfcMessageNumberMap")) {
				Map<String, Integer> cfcMessageNumMap = JacksonSerializer.newPrettySerializer().deserialize(
						HashMap.class, intent.getByteArrayExtra("cfcMessageNumberMap"));
				if (cfcMessageNumMap.containsKey(appId) && cfcMessageNumMap.get(appId) > 0) {
					loadRealTimeMessage(cfcMessageNumMap.get(appId));
				}
			}
		}
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}

	public MessageListAdapter getAdapter() {
		return adapter;
	}

	public CfcInstrumentModel getInstrumentModel() {
		return instrumentModel;
	}

	/**
	 * Results go to the realtime callback, unlike the paged loads, which use the history callback.
	 */
	public void loadRealTimeMessage(int msgNumber) {
		messageDispatchCenter.getNewNMessages(updateRealtimeMessageCallback, "CFC", instrumentModel.getCfcApp()
				.getAppId(), msgNumber, true);
	}

	public void getUnreadMessageNumber() {
		messageDispatchCenter.getUnreadMessageNumber(updateRealtimeMessageCallback, "CFC", instrumentModel.getCfcApp()
				.getAppId());
	}

}
