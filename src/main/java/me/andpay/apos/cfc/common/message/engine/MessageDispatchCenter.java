package me.andpay.apos.cfc.common.message.engine;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.inject.Inject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.ac.term.api.push.PushMessageService;
import me.andpay.apos.cfc.common.message.callback.MessageCallback;
import me.andpay.apos.cfc.common.message.constant.PushAttrValues;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.dao.model.MessageInfo;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 消息分发: reads the stored messages and pulls new ones from the server off the UI thread, and
 * hands each result to its MessageCallback on the UI thread, tagged with the PushAttrValues code
 * of the call.
 */
public class MessageDispatchCenter {

	private static final String LAST_REFRESH_TIME = "cfcMessageLastRefreshTime_";

	@Inject
	private MessageStorageCenter messageStorageCenter;

	@Inject
	private Application application;

	private PushMessageService pushMessageService;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The newest number messages of the app, newest first. With markRead they count as read
	 * afterwards.
	 */
	public void getNewNMessages(final MessageCallback callback, final String bizType, final String appId,
			final int number, final boolean markRead) {
		executor.execute(new Runnable() {
			public void run() {
				final List<MessageInfo> messageInfos = messageStorageCenter.queryNewNMessages(bizType, appId, number);
				if (markRead) {
					messageStorageCenter.updateUnreadMessageNumber(bizType, appId);
				}
				post(new Runnable() {
					public void run() {
						callback.getNewNMessages(messageInfos, PushAttrValues.GETNEWNMESSAGES);
					}
				});
			}
		});
	}

	/**
	 * Up to number messages older than lastMessageId, newest first.
	 */
	public void getHistoryNMessages(final MessageCallback callback, final String bizType, final String appId,
			final int number, final Integer lastMessageId) {
		executor.execute(new Runnable() {
			public void run() {
				final List<MessageInfo> messageInfos = messageStorageCenter.queryHistoryNMessages(bizType, appId,
						number, lastMessageId);
				post(new Runnable() {
					public void run() {
						callback.getHistoryNMessages(messageInfos, PushAttrValues.GETHISTORYNMESSAGES);
					}
				});
			}
		});
	}

	public void getUnreadMessageNumber(final MessageCallback callback, final String bizType, final String appId) {
		executor.execute(new Runnable() {
			public void run() {
				final int number = messageStorageCenter.getUnreadMessageNumber(bizType, appId);
				post(new Runnable() {
					public void run() {
						callback.getUnreadMessageNumber(appId, number, PushAttrValues.GETUNREADMESSAGENUMBER);
					}
				});
			}
		});
	}

	/**
	 * Marks the app's stored messages as read.
	 */
	public void updateUnreadMessageNumber(final String bizType, final String appId) {
		executor.execute(new Runnable() {
			public void run() {
				messageStorageCenter.updateUnreadMessageNumber(bizType, appId);
			}
		});
	}

	/**
	 * Pulls the messages sent since the last refresh, stores them and reports how many came per
	 * app, keyed bizType_appId. A silent refresh reports no loading state. callback may be null.
	 */
	public void refresh(final MessageCallback callback, final String bizType, final boolean silent) {
		if (callback != null && !silent) {
			callback.refreshLoading(PushAttrValues.REFRESHLOADING);
		}
		executor.execute(new Runnable() {
			public void run() {
				final Map<String, Integer> newMessageMap = new HashMap<String, Integer>();
				try {
					Date now = new Date();
					List<PushMessage> pushMessages = pushMessageService.getNewsMessage(bizType, getLastRefreshTime());
					if (pushMessages != null) {
						for (PushMessage pushMessage : pushMessages) {
							if (messageStorageCenter.insertMassage(pushMessage)) {
								String key = pushMessage.getBizType() + "_"
										+ PushMessageHelper.getAppId(pushMessage.getMsgPackage());
								Integer count = newMessageMap.get(key);
								newMessageMap.put(key, count == null ? 1 : count + 1);
							}
						}
					}
					setLastRefreshTime(now);
				} catch (final Throwable e) {
					LogUtil.e("PushTag", "refresh messages failed", e);
					if (callback != null) {
						post(new Runnable() {
							public void run() {
								if (ErrorMsgUtil.isNetworkError(e)) {
									callback.refreshNetworkError(PushAttrValues.REFRESHNETWORKERROR);
								} else {
									callback.refreshFail(PushAttrValues.REFRESHFAIL);
								}
							}
						});
					}
					return;
				}
				if (callback != null) {
					post(new Runnable() {
						public void run() {
							callback.refreshSuccess(newMessageMap, PushAttrValues.REFRESHSUCCESS);
						}
					});
				}
			}
		});
	}

	private Date getLastRefreshTime() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(application);
		long time = sp.getLong(LAST_REFRESH_TIME + PushMessageHelper.getPartyId(application), 0);
		return time == 0 ? null : new Date(time);
	}

	private void setLastRefreshTime(Date time) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(application);
		sp.edit().putLong(LAST_REFRESH_TIME + PushMessageHelper.getPartyId(application), time.getTime()).commit();
	}

	private void post(Runnable runnable) {
		handler.post(runnable);
	}
}
