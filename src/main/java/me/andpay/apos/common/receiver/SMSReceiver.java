/*
 * Extracts a six-digit verification code from incoming SMS broadcasts and passes it to the
 * registered SMSCallback. Each broadcast first goes through a READ_SMS runtime permission request
 * tied to the activity given at construction. Only when permission is granted are the PDUs turned
 * into messages and each non-blank body scanned. A callback must be set with
 * setOnReceivedMessageListener before a code arrives, since it is called without a null check.
 */
package me.andpay.apos.common.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.apos.common.callback.SMSCallback;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.ti.util.StringUtil;

public class SMSReceiver extends BroadcastReceiver {
    public final static String TAG = "SMSReceiver";
    public final static String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    private SMSCallback mMessageListener;
    private Activity mActivity;

    public SMSReceiver(Activity activity) {
        super();
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        requestSmsPermission(intent);

    }

    public void setOnReceivedMessageListener(SMSCallback messageListener) {
        this.mMessageListener = messageListener;
    }

    public final SmsMessage[] getMessagesFromIntent(Intent intent) {
        // A missing or empty "pdus" extra gives null, which the caller treats as nothing to read.
        Object[] messages = (Object[]) intent.getSerializableExtra("pdus");
        if (messages == null)
            return null;

        if (messages.length == 0)
            return null;

        byte[][] pduObjs = new byte[messages.length][];

        for (int i = 0; i < messages.length; i++) {
            pduObjs[i] = (byte[]) messages[i];
        }
        byte[][] pdus = new byte[pduObjs.length][];
        int pduCount = pdus.length;
        SmsMessage[] msgs = new SmsMessage[pduCount];
        for (int i = 0; i < pduCount; i++) {
            pdus[i] = pduObjs[i];
            // Each raw PDU becomes one SmsMessage in broadcast order, so an SMS split over several
            // PDUs yields several messages that are scanned separately.
            msgs[i] = SmsMessage.createFromPdu(pdus[i]);
        }
        return msgs;
    }

    // 收到验证短信解析出验证码
    public static String getyzm(String str, int MessageNumbers) {
        // Matches a run of exactly MessageNumbers digits with no digit directly before or after
        // it. Example with 6: "code 123456 ok" gives "123456", while "1234567" gives null because
        // that run is seven digits long.
        Pattern continuousNumberPattern = Pattern.compile("(?<![0-9])([0-9]{" + MessageNumbers + "})(?![0-9])");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamicPassword = null;
        // Only the first match is kept; the break ends the loop after it.
        while (m.find()) {
            dynamicPassword = m.group();
            break;
        }
        return dynamicPassword;
    }

    private void requestSmsPermission(final Intent intent) {
        Option xPermissionOption = XPermission.with(mActivity);
        PermissionRequest permissionRequest = xPermissionOption.runtime().permission("android.permission.READ_SMS");
        XPermissionHelper.getInstance().context(mActivity)
                .option(xPermissionOption)
                .permissionRequest(permissionRequest)
                .rationale(new RuntimeRationale())
                .needShowSettingPage(false)
                .callback(new PermissionRequestListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // The action is checked only after permission is granted; broadcasts with
                        // other actions are ignored.
                        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
                            SmsMessage[] messages = getMessagesFromIntent(intent);
                            if (messages == null)
                                return;
                            for (SmsMessage message : messages) {
                                String body = message.getDisplayMessageBody();

                                if (StringUtil.isBlank(body)) {
                                    continue;
                                }
                                // Every message that contains a code calls the callback, so
                                // several codes in one broadcast give several calls.
                                String yzm = getyzm(body, 6);
                                if (StringUtil.isNotEmpty(yzm)) {
                                    mMessageListener.dealResult(yzm);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCanceled() {

                    }
                }).requestPermission();
    }
}
