package me.andpay.apos.cfc.common.message.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.ac.term.api.push.PushMessageService;
import me.andpay.apos.cfc.common.constant.CfcConstant;
import me.andpay.apos.cfc.common.message.constant.PushAttrValues;
import me.andpay.apos.cfc.common.message.model.NotificationPushMessage;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 消息拉取: on a push notice it pulls the named message from the server, stores it, tells the
 * open screens how many new messages each app got, and acknowledges the message.
 */
public class MessagePullCenter {

	@Inject
	private MessageStorageCenter messageStorageCenter;

	private PushMessageService pushMessageService;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public void updateMessage(final NotificationPushMessage pushMessage, final Context context) {
		if (pushMessage == null || StringUtil.isBlank(pushMessage.getBizRefNo())) {
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				try {
					String bizType = StringUtil.isNotBlank(pushMessage.getBizType()) ? pushMessage.getBizType()
							: PushAttrValues.CFC_BIZTYPE;
					Set<String> msgIds = new HashSet<String>();
					msgIds.add(pushMessage.getBizRefNo());
					List<PushMessage> messages = pushMessageService.getPushMessages(bizType, msgIds);
					HashMap<String, Integer> messageNumberMap = new HashMap<String, Integer>();
					if (messages != null) {
						for (PushMessage message : messages) {
							if (messageStorageCenter.insertMassage(message)) {
								String appId = PushMessageHelper.getAppId(message.getMsgPackage());
								Integer count = messageNumberMap.get(appId);
								messageNumberMap.put(appId, count == null ? 1 : count + 1);
							}
						}
					}
					pushMessageService.acknowledge(bizType, msgIds);
					if (!messageNumberMap.isEmpty()) {
						Intent intent = new Intent(PushAttrValues.BROADCASTNAME);
						intent.setPackage(context.getPackageName());
						intent.putExtra(CfcConstant.CFC_MESSAGE_NUMBER_MAP,
								JacksonSerializer.newPrettySerializer().serialize(messageNumberMap));
						context.sendBroadcast(intent);
					}
				} catch (Throwable e) {
					LogUtil.e("PushTag", "pull pushed message failed", e);
				}
			}
		});
	}

	/**
	 * Keeps the channel the device was bound on (bindChannelCode and the channel's own ids), so the
	 * binding can be read back when the party logs in again.
	 */
	public void bindPushDevice(Context context, Map<String, String> params) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			editor.putString("pushBind_" + entry.getKey(), entry.getValue());
		}
		editor.commit();
	}
}
