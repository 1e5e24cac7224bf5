/*
 * Turns controller events and received response buffers into UserOperateListener callbacks
 * delivered on the app's main thread. Every public method either posts a task at once or first
 * parses BCD length fields and string fields out of the buffer, checking each range with fits. A
 * range that does not fit becomes a CMD_RECV_DATA_ERR error callback, and nothing else is posted
 * for that buffer.
 */
package com.BrisaZo.Driver.inner;

import android.content.Context;
import android.os.Handler;

import com.BrisaZo.API.Hefu.UserOperateListener;
import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Utils.ByteUtils;

public class ListenerDispatcher {

    private Context context;

    private Handler handler;
    UserOperateListener listener;

    public ListenerDispatcher(Context context, Object listener) {
        this.context = context;
        // Tasks go to the main looper, so listener callbacks run on the main thread whatever
        // thread received the data.
        this.handler = new Handler(this.context.getMainLooper());
        // The listener argument must be a UserOperateListener, or this cast throws.
        this.listener = (UserOperateListener) listener;
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void notifyReady() {

        post(new DisconnectTask(this));
    }

    public void notifyStatus(final int status) {

        // Status 1 and 4 map to 1 and every other value to 2; for example 3 is posted as 2.
        int statusCode = 1;
        if ((status == 1) || (status == 4)) {
            statusCode = 1;
        } else {
            statusCode = 2;
        }
        post(new TimeoutTask(this, statusCode));

    }

    public void notifyError(final ErrorCode errorCode) {
        post(new ErrorTask(this, errorCode));
    }

    public void dispatchResponse(final byte[] resp) {
        if (!fits(resp, 10, 2)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        // A two-byte BCD result code at offset 10 selects the layout; codes other than 12 and 0
        // post nothing.
        final int code = ByteUtils.Bcdtodecimal(resp, 10);
        if (code == 12) {
            // Code 12 needs at least 32 bytes, which covers the ranges 12 to 24 and 24 to 32 read
            // below.
            if (!fits(resp, 12, 20)) {
                notifyError(ErrorCode.CMD_RECV_DATA_ERR);
                return;
            }

            final String data = ByteUtils.Byte2String(resp, 12, 24);
            final String name = ByteUtils.Byte2String(resp, 24, 32);
            post(new SessionResponseTask(this, name, data));

        } else if (code == 0) {
            // Code 0 needs at least 20 bytes for the range 12 to 20.
            if (!fits(resp, 12, 8)) {
                notifyError(ErrorCode.CMD_RECV_DATA_ERR);
                return;
            }
            final String reqMsg = ByteUtils.Byte2String(resp, 12, 20);

            post(new RequestResponseTask(this, reqMsg, null));
        }
    }

    public void notifyDisconnected() {

        post(new ConnectNotifyTask(this));
    }

    public void notifyProgress(final int percent) {
        post(new SendSuccessTask(this, percent));
    }

    public void handleData(byte[] data) {
        if (!fits(data, 12, 10)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        // Layout: a fixed field from 12 to 20, a two-byte BCD length at 20, then that many bytes
        // from 22. With length 5 the message spans 22 to 27, and the buffer must hold at least 27
        // bytes.
        String cmdNumber = ByteUtils.Byte2String(data, 12, 20);
        int cmdLen = ByteUtils.Bcdtodecimal(data, 20);
        int datalen = 22;
        if (!fits(data, datalen, cmdLen)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        // Arguments are evaluated left to right, so the start is 22 and the end is 22 + cmdLen.
        final String reqMsg = ByteUtils.Byte2String(data, datalen, datalen += cmdLen);

        post(new ErrorResponseTask(this, cmdNumber, reqMsg));

    }

    public void handleCommand(final byte[] resp) {
        if (!fits(resp, 10, 2)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        // Variable layout from offset 10: a BCD length and the command number, then a
        // length-prefixed field that is skipped, a length-prefixed field kept as md5, and a
        // length-prefixed return field. With lengths 4, 3 and 32 these sit at 12 to 16, 18 to 21
        // and 23 to 55, and the return length is read at 55.
        int cmdLen = ByteUtils.Bcdtodecimal(resp, 10);
        final int cmdNumber_Len = cmdLen;

        int datalen = 12;
        if (!fits(resp, datalen, cmdNumber_Len)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        final String cmdNumber = ByteUtils.Byte2String(resp, datalen, datalen += cmdNumber_Len);
        // skip the length-prefixed field that follows the command number
        if (!fits(resp, datalen, 2)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        int skipLen = ByteUtils.Bcdtodecimal(resp, datalen);
        if (!fits(resp, datalen + 2, skipLen)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        // datalen now points at the two length bytes of the md5 field.
        datalen += 2 + skipLen;
        if (!fits(resp, datalen, 2)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        cmdLen = ByteUtils.Bcdtodecimal(resp, datalen);
        if (!fits(resp, datalen + 2, cmdLen)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        // Left-to-right evaluation moves datalen past the 2 length bytes for the start, then past
        // the field for the end.
        final String md5 = ByteUtils.Byte2String(resp, datalen += 2, datalen += cmdLen);
        if (!fits(resp, datalen, 2)) {
            notifyError(ErrorCode.CMD_RECV_DATA_ERR);
            return;
        }
        cmdLen = ByteUtils.Bcdtodecimal(resp, datalen);
        String retData = null;
        // A zero return length gives null rather than an empty string and needs no range check.
        if (cmdLen == 0) {
            retData = null;
        } else {
            if (!fits(resp, datalen + 2, cmdLen)) {
                notifyError(ErrorCode.CMD_RECV_DATA_ERR);
                return;
            }
            retData = ByteUtils.Byte2String(resp, datalen += 2, datalen += cmdLen);
        }
        post(new ResponseDispatcher(this, cmdNumber, md5, retData));
    }

    private static boolean fits(byte[] buf, int offset, int len) {
        // Written as offset <= buf.length - len so that offset + len cannot overflow int; negative
        // offsets or lengths are rejected. With a 32-byte buffer, offset 12 and len 20 pass, while
        // len 21 fails.
        return buf != null && offset >= 0 && len >= 0 && offset <= buf.length - len;
    }
}
