/*
 * Drives a payment card reader over a byte-level command/response channel (deviceApi.transCommand)
 * and treats a trailing 90 00 in each reply as success. The two card-read methods, checkCard and
 * checkCardByType, build a swipe request and a card-read request. They send the swipe request,
 * then loop over replies: a three-byte card-type reply triggers the card-read request, error
 * statuses map to listener callbacks, and a 90 00 reply with data is parsed as TLV into a result
 * map and the shared operateResult. PIN entry, key updates and device queries are single exchanges
 * that decode the same status convention. Firmware upgrade is a fixed sequence run by
 * upgradeFirmware: parseFirmwareHeader fills firmwareHeader and firmwareBody, and the match,
 * version, packet and key-loading steps that follow read them. swipeCommand, icCommand,
 * responseBuffer, responseLength, the static lastResponse and operateResult carry state between
 * calls, and setDeviceApi must run before anything talks to the device.
 */
package com.cylalix.hefulib.util;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.cylalix.bluetooth.manage.util.BlueToothConfig;
import com.cylalix.bluetooth.manage.util.BlueToothUtil;
import com.cylalix.bluetoothsdk.util.Utils;
import com.cylalix.device.inter.AndroidDeviceApi;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.adriver.ADriverListener;
import me.andpay.adriver.ADriverLoadPackageListener;
import me.andpay.adriver.model.ADriverKey;
import me.andpay.adriver.model.ADriverOperateResult;
import me.andpay.adriver.model.ADriverResult;
import me.andpay.adriver.util.ADriverLogUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 操作蓝牙读卡器，与设备相连的接口工具类
 */
public class BtCardReader {

    /**
     * Command that buildPinBlock passes to readSn to fetch the serial from which the PIN key is
     * derived.
     */
    private static final byte[] SN_COMMAND = {};
    /**
     * Static, so every instance shares it: the latest reply seen by the card loops, trimmed to the
     * received length; the loops inspect its first byte and its last two or three bytes.
     */
    private static byte[] lastResponse = null;
    /**
     * Transport for every exchange; each device method calls transCommand on it directly, so it
     * has to be supplied through setDeviceApi first.
     */
    private AndroidDeviceApi<Boolean, Context, Object> deviceApi;
    /**
     * Length returned by the most recent exchange in the card loops; a negative value ends the
     * loop with onSwipeError, and a positive one is copied into lastResponse.
     */
    private int responseLength;
    /**
     * Swipe request rebuilt on each card-read call and sent again every time the loop meets a
     * reply it does not recognise.
     */
    private byte[] swipeCommand;
    /**
     * Request sent once the reader reports an inserted or tapped card; it carries the same
     * amount/date/timeout block and random/order block as swipeCommand.
     */
    private byte[] icCommand;
    /**
     * Firmware image without its 512-byte header; parseFirmwareHeader clears it first, so a
     * rejected image leaves it null and sendFirmwarePackets then refuses to run.
     */
    private byte[] firmwareBody = null;
    /**
     * Created by upgradeFirmware before parsing; parseFirmwareHeader, isFirmwareMatch,
     * isFirmwareUpgradable and loadKeys all dereference it, so it must exist before any of them
     * runs.
     */
    private FirmwareHeader firmwareHeader = null;
    private String tag = BtCardReader.class.getSimpleName();
    /**
     * One result object reused by every card read and PIN entry and handed out by
     * getOperateResult; a field not set on a given path keeps the value from an earlier call.
     */
    private ADriverOperateResult operateResult = new ADriverOperateResult();
    /**
     * Receive buffer for the first swipe reply; the loops swap in a fresh 300-byte array before
     * each later exchange so bytes from an earlier reply cannot be mistaken for new data.
     */
    private byte[] responseBuffer = new byte[300];
    /**
     * Only the value "BlueToothDevice" makes checkCardByType collect a PIN after reading a card;
     * the no-argument constructor leaves it null, and checkCardByType calls equals on it.
     */
    private String deviceType;

    public BtCardReader() {
    }

    /**
     * Stores the device type that checkCardByType compares against before prompting for a PIN.
     */
    public BtCardReader(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 拼接随机数、订单号与金额
     */
    private byte[] buildCommand(String random, String amount, String orderNo) {
        // The block starts with the random hex and the first six characters of the order number,
        // so orderNo needs at least six characters; both card methods check this before calling
        // here.
        String appoint = "" + random + orderNo.substring(0, 6);
        // A zero amount is replaced by the XOR of the leading block with all F's; any other amount
        // is left-padded to 12 digits, e.g. "100" gives the tail "000000000100". Callers copy the
        // converted bytes to a fixed offset: 6 for PIN entry, 19 for card reads, and right after
        // the header in sendDataCommand.
        return GPMethods.str2bytes("0".equals(amount)
                ? appoint + GPMethods.xorHex(appoint, "FFFFFFFFFFFFFFFF")
                : appoint + "" + padTo12Digits(amount));
    }

    /**
     * Follows the Arrays.copyOfRange contract: the copy is exactly to - from bytes long and
     * zero-filled past the end of source. For example, a 5-byte source with from 2 and to 8 yields
     * three copied bytes followed by three zeros.
     */
    private static byte[] copyRange(byte[] source, int from, int to) {
        // A reversed range is rejected before anything is allocated; a start beyond the array is
        // rejected next.
        if (from > to) {
            throw new IllegalArgumentException();
        }
        int length = source.length;
        if (from < 0 || from > length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int newLength = to - from;
        // count limits the copy to what source actually holds beyond from, which is what leaves
        // the zero tail when to exceeds the length.
        int count = Math.min(newLength, length - from);
        byte[] copy = new byte[newLength];
        System.arraycopy(source, from, copy, 0, count);
        return copy;
    }

    /**
     * Used only in log lines, so full card numbers are not written to the log.
     */
    private static String maskCardNumber(String cardNumber) {
        // Values of fewer than ten characters would make the kept head and tail overlap, so they
        // are logged as an empty string instead of throwing.
        if (cardNumber == null || cardNumber.length() < 10) {
            return "";
        }
        // Keeps the first six and last four characters: "1234567890123456" becomes
        // "123456******3456".
        return cardNumber.substring(0, 6) + "******" + cardNumber.substring(cardNumber.length() - 4);
    }

    /**
     * Left-pads with zeros up to the next multiple of 12 characters. For "100" the remainder is 3,
     * so nine zeros are added, giving "000000000100". A 12-character value is unchanged, and a
     * 13-character value gains 11 zeros and becomes 24 characters long.
     */
    public static String padTo12Digits(String value) {
        int lenght = value.length() % 12;
        int len = 12 - lenght;
        // len is 12 exactly when the length is already a multiple of 12, which is the case that
        // needs no padding.
        if (len != 12) {
            String valueAppend = "";
            for (int i = 0; i < len; i++) {
                valueAppend += "0";
            }
            value = valueAppend + value;
        }
        return value;
    }

    /**
     * 解析升级包列表（pkg 节点）
     */
    public static List<Map<String, String>> parsePackageList(String xml)
            throws IOException, XmlPullParserException {
        // One map per closed pkg element, returned in document order.
        List<Map<String, String>> list = new ArrayList<>();
        // Android's Xml.newPullParser supplies the XmlPullParser implementation; malformed input
        // surfaces as XmlPullParserException or IOException to the caller.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml.toString()));
        int eventType = parser.getEventType();
        Map<String, String> map = null;
        // parser.next() advances one event at a time until END_DOCUMENT, so every tag in the
        // document passes through the checks below.
        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_DOCUMENT) {
                Log.d("pullParse", "\u5f00\u59cb\u89e3\u6790\u6587\u4ef6");
            } else if (eventType == XmlPullParser.START_TAG) {
                // Each opening pkg tag starts a fresh map; a map still open from an earlier
                // unclosed pkg is dropped.
                if ("pkg".equals(parser.getName())) {
                    map = new HashMap<>();
                }
                // While a map is open, every start tag writes its attributes into it: the pkg tag
                // itself and any nested child. A child element therefore overwrites filename,
                // software and hardware with its own values, or with null where it lacks the
                // attribute.
                if (map != null) {
                    map.put("filename", parser.getAttributeValue(null, "filename"));
                    ADriverLogUtil.logDebug("filename", "filename:" + parser.getAttributeValue(null, "filename"));
                    map.put("", parser.getAttributeValue(null, ""));
                    ADriverLogUtil.logDebug("", "" + parser.getAttributeValue(null, ""));
                    map.put("software", parser.getAttributeValue(null, "software"));
                    ADriverLogUtil.logDebug("software", "software:" + parser.getAttributeValue(null, "software"));
                    map.put("hardware", parser.getAttributeValue(null, "hardware"));
                    ADriverLogUtil.logDebug("hardware", "hardware:" + parser.getAttributeValue(null, "hardware"));
                }
            } else if (eventType == XmlPullParser.END_TAG && "pkg".equals(parser.getName())) {
                // A closing pkg commits the current map and resets it, so tags between packages
                // write nothing.
                list.add(map);
                map = null;
            }
        }
        Log.d("pullParse", "\u6587\u4ef6\u89e3\u6790\u5b8c\u6bd5");
        return list;
    }

    /**
     * Null passes straight through; otherwise the value is padded to a multiple of 12 digits
     * before conversion, and the card methods copy the first six bytes of the result into their
     * commands.
     */
    private byte[] toPaddedBytes(String value) {
        if (value != null) {
            return GPMethods.str2bytes(padTo12Digits(value));
        }
        return null;
    }

    /**
     * Folds the first len bytes in groups of four into a running XOR that starts at -1; len must
     * be a multiple of four and no larger than data.length, or the group access runs past the
     * array.
     */
    public long xorChecksum(byte[] data, int len) {
        long l = -1L;
        for (int i = 0; i < len; i += 4) {
            // Each byte is sign-extended to int before shifting, so a byte of 0x80 or above sets
            // every high bit. For data {1,2,3,4}: 1 | 2<<1 | 3<<2 | 4<<3 = 1|4|12|32 = 45, and -1
            // ^ 45 = -46.
            l = l ^ (data[i] | data[i + 1] << 1 | data[i + 2] << 2 | data[i + 3] << 3);
        }
        return l;
    }

    public AndroidDeviceApi<Boolean, Context, Object> getDeviceApi() {
        return deviceApi;
    }

    /**
     * Turns each pair of hex digits into one character and stops at the first "00" pair, so
     * zero-padded fields come out without their padding: "414200FF" yields "AB". A trailing odd
     * digit is ignored.
     */
    public String hexToAscii(String hexStr) {
        StringBuilder output = new StringBuilder();
        StringBuilder output18 = new StringBuilder();

        for (int i = 0; i < hexStr.length() - 1; i += 2) {
            String str = hexStr.substring(i, i + 2);
            // isFirmwareUpgradable relies on this stop, because the fixed 16-byte version field
            // from the firmware header ends in zero bytes when the text is shorter.
            if ("00".equals(str)) {
                return output.toString();
            }
            int decimal = Integer.parseInt(str, 16);
            output.append((char) decimal);
            output18.append(decimal);
        }
        return output.toString();
    }

    /**
     * 发送PIN，获取加密PinBlock
     *
     * @return 加密的pinblock + 随机数
     */
    public String operatePinEntry(String amount, String orderNo, int waitTime, String pan,
            ADriverListener operationListener, ADriverOperateResult operateResult) {
        // enPinBlock stays empty unless the reader returns data, so every path that captures no
        // PIN block returns the random key on its own, except the -3 path, which returns "error".
        String enPinBlock = "";
        // The same random key is embedded in the command through buildCommand and appended to both
        // the stored PIN data and the return value.
        String randomKey = GPMethods.randomHex(4);
        String appPan;
        if (pan.length() % 2 == 1) {
            appPan = pan + "";
        } else {
            appPan = pan;
        }
        ADriverLogUtil.logDebug(tag, maskCardNumber(appPan));
        // The PAN and the formatted amount are converted to bytes and appended after the command
        // prefix, amount first and PAN second.
        byte[] bytesPan = GPMethods.str2bytes(appPan);
        byte[] bytesAmount = GPMethods.str2bytes(GPMethods.formatAmount(amount));
        try {
            byte[] operatePinBlock = new byte[] {};

            // transcmd is prefix + amount + PAN; the fixed-position writes below then set bytes 4
            // and 5 and overwrite from offset 6 with the buildCommand block.
            byte[] transcmd = new byte[operatePinBlock.length + bytesAmount.length + bytesPan.length];
            System.arraycopy(operatePinBlock, 0, transcmd, 0, operatePinBlock.length);
            System.arraycopy(bytesAmount, 0, transcmd, operatePinBlock.length, bytesAmount.length);
            // The length byte set after this copy is half the PAN's hex length, plus the amount
            // bytes, plus 17: a 16-digit PAN with 6 amount bytes gives 8 + 6 + 17 = 31.
            System.arraycopy(bytesPan, 0, transcmd, operatePinBlock.length + bytesAmount.length, bytesPan.length);
            // 计算长度
            transcmd[4] = (byte) (appPan.length() / 2 + bytesAmount.length + 17);

            // Byte 5 carries the PIN wait time, and 0x3c is substituted when zero is passed; the
            // cast keeps only the low eight bits, so 300 would be sent as 44.
            if (waitTime == 0) {
                transcmd[5] = 0x3c;
            } else {
                transcmd[5] = (byte) waitTime;
            }

            byte[] tmp = buildCommand(randomKey, amount, orderNo);
            System.arraycopy(tmp, 0, transcmd, 6, tmp.length);

            Log.d(tag, "" + transcmd.length);

            byte[] buffer = new byte[300];

            // One exchange with a 3000 ms timeout; the return value is the number of reply bytes
            // written into buffer, and -3 gets special treatment below.
            int length = deviceApi.transCommand(transcmd, transcmd.length, buffer, 3000L);

            ADriverLogUtil.logDebug(tag, "" + length);
            byte[] response = null;
            // A reply shorter than two bytes cannot carry a status word, so response stays null
            // and none of the status branches fire.
            if (length >= 2) {
                response = new byte[length];
                System.arraycopy(buffer, 0, response, 0, length);
                ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(response, response.length));
            }

            // The -3 case returns "error" without calling the listener, even though the reply copy
            // above has already been skipped.
            if (length == -3) {
                return "error";
            }

            // A trailing 90 00 is success. A bare status means no PIN and clears enPinData.
            // Otherwise everything before the status is the encrypted block, which is stored with
            // the random key appended; the mode is then set to "010" before onOperateComplete.
            if (response != null && response[response.length - 2] == (byte) 0x90
                    && response[response.length - 1] == 0x00) {

                if (response.length == 2) {
                    enPinBlock = "";
                    operateResult.setEnPinData(null);
                } else {
                    enPinBlock = Utils.bytesToHexString(response, response.length - 2);
                    operateResult.setEnPinData(GPMethods.str2bytes(enPinBlock + randomKey));
                }

                operateResult.setOperationMode("010");
                ADriverLogUtil.logDebug(tag, "onOperateComplete");

                operationListener.onOperateComplete(operateResult);
            } else if (response != null && response[response.length - 2] == (byte) 0x80
                    && response[response.length - 1] == 0x04) {
                // 80 04 maps to the password-timeout callback and 80 05 to the device-cancel
                // callback; any other status calls nothing, and the method still returns the
                // random key.
                ADriverLogUtil.logDebug(tag, "onInputPasswordTimeout");
                operationListener.onInputPasswordTimeout();
            } else if (response != null && response[response.length - 2] == (byte) 0x80
                    && response[response.length - 1] == 0x05) {
                ADriverLogUtil.logDebug(tag, "onOperateDeviceCancel");
                operationListener.onOperateDeviceCancel();
            }
        } catch (Exception e) {
            // Exceptions are only printed; the caller receives whatever enPinBlock held, plus the
            // random key.
            e.printStackTrace();
        }

        return enPinBlock + randomKey;
    }

    /**
     * 等待输入密码
     *
     * @return 加密的pinblock + 随机数，失败返回 "error"
     */
    public String waitPinEntry(String amount, String orderNo, int waitTime, ADriverListener operationListener) {
        // Unlike operatePinEntry, this variant stores nothing in operateResult; checkCardByType
        // interprets its return value itself.
        String enPinBlock = "";
        String randomKey = GPMethods.randomHex(4);

        try {
            byte[] transcmd = new byte[] {};

            // Byte 5 is the PIN wait time, with 0x3c substituted for zero as in operatePinEntry,
            // and the buildCommand block follows from offset 6.
            if (waitTime == 0) {
                transcmd[5] = 0x3c;
            } else {
                transcmd[5] = (byte) waitTime;
            }

            byte[] tmp = buildCommand(randomKey, amount, orderNo);
            System.arraycopy(tmp, 0, transcmd, 6, tmp.length);

            byte[] buffer = new byte[300];

            // One 3000 ms exchange; -3 and replies under two bytes are handled as in
            // operatePinEntry.
            int length = deviceApi.transCommand(transcmd, transcmd.length, buffer, 3000L);

            ADriverLogUtil.logDebug(tag, "" + length);
            byte[] result = null;
            if (length >= 2) {
                ADriverLogUtil.logDebug(tag, "onOperateComplete");
                result = new byte[length];
                System.arraycopy(buffer, 0, result, 0, length);
                ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(result, result.length));
            }

            if (length == -3) {
                return "error";
            }

            if (result != null && result[result.length - 2] == (byte) 0x90
                    && result[result.length - 1] == 0x00) {
                // A bare 90 00 (no PIN) returns sixteen zeros followed by the random key.
                // checkCardByType recognises this with startsWith and turns it into a null
                // enPinData.
                enPinBlock = result.length == 2 ? "0000000000000000"
                        : Utils.bytesToHexString(result, result.length - 2);
                return enPinBlock + randomKey;
            } else if (result != null && result[result.length - 2] == (byte) 0x80
                    && result[result.length - 1] == 0x04) {
                // Timeout and cancel notify the listener first; like every other failure,
                // including exceptions and unknown statuses, they end in "error".
                ADriverLogUtil.logDebug(tag, "onInputPasswordTimeout");
                operationListener.onInputPasswordTimeout();
                return "error";
            } else if (result != null && result[result.length - 2] == (byte) 0x80
                    && result[result.length - 1] == 0x05) {
                ADriverLogUtil.logDebug(tag, "onOperateDeviceCancel");
                operationListener.onOperateDeviceCancel();
                return "error";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "error";
    }

    /**
     * 发送数据指令，成功返回数据的16进制字符串 + 随机数
     */
    public String sendDataCommand(String amount, String orderNo, byte[] command) {
        // The 16 extra bytes reserve room for the buildCommand block that precedes the caller's
        // payload.
        int len = command.length + 16;
        byte[] cmd;
        // Short frames use the plain prefix. Longer ones use a seven-byte header whose last two
        // bytes are the big-endian length: a 300-byte payload gives len 316, encoded as 0x01 and
        // 0x3C (316 = 256 + 60).
        if (len < 256) {
            cmd = new byte[] {};
        } else {
            cmd = new byte[] { (byte) 0xF0, (byte) 0x94, 0x00, 0x00, 0x00,
                    (byte) (len / 256), (byte) (len % 256) };
        }

        // Layout is header, then the buildCommand block at cmd.length, then the payload at
        // cmd.length + 16; the array is sized header + len, so the payload ends exactly at its
        // end.
        byte[] cmdAll = new byte[cmd.length + len];
        System.arraycopy(cmd, 0, cmdAll, 0, cmd.length);

        String randomKey = GPMethods.randomHex(4);
        byte[] tmp = buildCommand(randomKey, amount, orderNo);
        System.arraycopy(tmp, 0, cmdAll, cmd.length, tmp.length);
        System.arraycopy(command, 0, cmdAll, cmd.length + 16, command.length);

        byte[] buffer = new byte[300];

        int length = deviceApi.transCommand(cmdAll, cmdAll.length, buffer, 3000L);
        ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(buffer, length));

        byte[] response;
        // Only replies ending in 90 00 yield data: the status is stripped, the rest hex-encoded
        // and the random key appended. Every other outcome, including a reply under two bytes,
        // returns null.
        if (length >= 2) {
            response = new byte[length];
            System.arraycopy(buffer, 0, response, 0, length);
        } else {
            response = null;
        }

        if (response != null && response[response.length - 2] == (byte) 0x90
                && response[response.length - 1] == 0x00) {
            byte[] result = new byte[response.length - 2];
            System.arraycopy(response, 0, result, 0, result.length);
            return Utils.bytesToHexString(result, result.length) + randomKey;
        }

        return null;
    }

    /**
     * 读取卡片信息
     */
    public HashMap<String, String> checkCardByType(String amount, String operation, String orderNo, int timeout,
            int pinTimeout, boolean coverDftPK, boolean noCardVerify, ADriverListener listener, boolean waitSwipe) {
        // Outcomes reach the caller only through listener callbacks, the returned map and
        // operateResult; this local result object is not returned.
        ADriverResult result = new ADriverResult();
        ADriverLogUtil.logInfo(tag, "\u5f00\u59cbcheckCard");
        // 蓝牙没有连接
        if (!isBluetoothConnected()) {
            // Unless both Bluetooth flags are set, the listener gets onUserOperateError("2") and
            // no command is sent.
            ADriverLogUtil.logError(tag, "");
            result.setErrorCode("02");
            result.setSuccess(false);
            listener.onUserOperateError("2");
            return null;
        }
        // A null order number, or one shorter than six characters, skips the whole read and falls
        // through to the error log at the end, because buildCommand takes its first six
        // characters.
        if (orderNo != null && orderNo.length() >= 6) {
            // Amounts longer than 12 characters are rejected; shorter ones pad to exactly 12
            // digits, the first six bytes of which go into the command.
            if (amount.length() > 12) {
                ADriverLogUtil.logError(tag, "\u4f20\u5165\u7684\u4ea4\u6613\u91d1\u989d\u957f\u5ea6\u4e0d\u5bf9\uff01");
                return null;
            }
            // The software version is read up front; for contact cards it decides whether
            // onICReading fires a second time.
            String softwareVersion = getSoftwareVersion();
            // One random value is used in both commands and is also appended to the track data
            // stored in operateResult, so all three carry the same value.
            String random = GPMethods.randomHex(4);
            this.operateResult.setOperationMode(operation);
            // The device CSN is stored as the KSN on operateResult before any card data is read.
            String ksn = getDeviceCsn();
            this.operateResult.setKsn(ksn);

            try {
                byte[] amountNo = toPaddedBytes(amount);

                // c35 is a 14-byte block: bytes 0–5 hold the padded amount, the formatted date is
                // placed from byte 6, byte 12 is zero and byte 13 is the swipe timeout.
                byte[] c35 = new byte[14];
                System.arraycopy(amountNo, 0, c35, 0, 6);
                c35[12] = 0x00;
                // Zero selects 0x3c as the timeout byte; other values are cast, keeping their low
                // eight bits.
                if (timeout == 0) {
                    c35[13] = 0x3c;
                } else {
                    c35[13] = (byte) timeout;
                }
                byte[] c9;

                // c9 supplies one byte, chosen by coverDftPK, that is copied into the last
                // position of both swipeCommand and icCommand.
                if (coverDftPK) {
                    c9 = new byte[] {};
                } else {
                    c9 = new byte[] {};
                }

                // The current time is formatted, converted to bytes and copied into c35 from
                // offset 6.
                Date now = new Date();
                byte[] date_5289 = GPMethods.str2bytes(new SimpleDateFormat("").format(now));
                System.arraycopy(date_5289, 0, c35, 6, date_5289.length);

                // swipeCommand byte 3 becomes 0x83 unless noCardVerify is set; c9's byte goes
                // last, c35 at offset 5 and the buildCommand block at offset 19.
                swipeCommand = new byte[] {};
                if (!noCardVerify) {
                    swipeCommand[3] = (byte) 0x83;
                }
                System.arraycopy(c9, 0, swipeCommand, swipeCommand.length - 1, 1);
                System.arraycopy(c35, 0, swipeCommand, 5, c35.length);

                // The block is built from the same random, amount and order number that later feed
                // the track data.
                byte[] c_5202_9301 = buildCommand(random, amount, orderNo);
                ADriverLogUtil.logDebug("", GPMethods.bytesToHexString(c_5202_9301));
                System.arraycopy(c_5202_9301, 0, swipeCommand, 19, c_5202_9301.length);

                // icCommand gets the same c9, c35 and buildCommand layout, but byte 3 becomes 0x07
                // only when noCardVerify is set, the reverse of swipeCommand's rule.
                icCommand = new byte[] {};
                if (noCardVerify) {
                    icCommand[3] = (byte) 0x07;
                }
                System.arraycopy(c9, 0, icCommand, icCommand.length - 1, 1);
                System.arraycopy(c35, 0, icCommand, 5, c35.length);

                byte[] c_5202_9302 = buildCommand(random, amount, orderNo);
                ADriverLogUtil.logDebug("", GPMethods.bytesToHexString(c_5202_9302));
                System.arraycopy(c_5202_9302, 0, icCommand, 19, c_5202_9302.length);

                // With waitSwipe the listener is told to prompt for a card; without it, byte 3 of
                // swipeCommand is forced to 0x00, overriding the 0x83 set above.
                if (waitSwipe) {
                    ADriverLogUtil.logDebug(tag, "onWaitingSwipe");
                    listener.onWaitingSwipe(operation);
                } else {
                    swipeCommand[3] = (byte) 0x00;
                }

                // The first swipe exchange waits up to 7000 ms, and the reply lands in the shared
                // responseBuffer.
                responseLength = deviceApi.transCommand(swipeCommand, swipeCommand.length, responseBuffer, 7000L);
                // 刷卡时返回长度为负数时发送取消指令
                if (responseLength < 0) {
                    ADriverLogUtil.logDebug(tag,
                            "\u5237\u5361\u6307\u4ee4\u5f02\u5e38\u8fd4\u56de\uff0c\u957f\u5ea6\u4e3a\u8d1f");
                    // On a negative length, a fixed cancel frame is sent and its reply ignored;
                    // the method then returns null without calling the listener.
                    byte[] cancalEmvCmd = {-16, -104, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0};
                    byte[] cancelResponse = new byte[300];
                    deviceApi.transCommand(cancalEmvCmd, cancalEmvCmd.length, cancelResponse, cancelResponse.length);
                    return null;
                }
                // lastResponse holds exactly the received bytes, so the checks below can index
                // from its end.
                lastResponse = new byte[responseLength];
                System.arraycopy(responseBuffer, 0, lastResponse, 0, responseLength);
                ADriverLogUtil.logDebug(tag, "" + lastResponse.length);
            } catch (Exception e) {
                // Any exception while building or sending the commands ends the read with null and
                // no callback.
                e.printStackTrace();
                return null;
            }

            try {
                // The loop ends only by returning. Each pass inspects lastResponse and either
                // finishes, reports a failure, or sends another command and goes round again.
                while (true) {
                    ADriverLogUtil.logDebug(tag, "come in");
                    // Each pass starts with a fresh map, so values from an abandoned attempt never
                    // reach the result.
                    HashMap<String, String> map = new HashMap<>();

                    // Negative lengths can come from the card-read or resend exchanges further
                    // down; they are reported here on the next pass.
                    if (responseLength < 0) {
                        ADriverLogUtil.logDebug(tag,
                                "\u5237\u5361\u6307\u4ee4\u5f02\u5e38\u8fd4\u56de\uff0c\u957f\u5ea6\u4e3a\u8d1f");
                        listener.onSwipeError();
                        return null;
                    }

                    // IC卡，需发送读IC卡指令
                    if (responseLength == 3 && lastResponse[lastResponse.length - 3] == 0x01
                            && lastResponse[lastResponse.length - 2] == (byte) 0x90
                            && lastResponse[lastResponse.length - 1] == 0x00
                            || responseLength == 3 && lastResponse[lastResponse.length - 3] == 0x02
                            && lastResponse[lastResponse.length - 2] == (byte) 0x90
                            && lastResponse[lastResponse.length - 1] == 0x00) {
                        // A three-byte reply of 01 or 02 followed by 90 00 names a card type
                        // without carrying data. The card-read command is then sent and its reply
                        // re-examined at the top of the loop; a non-positive length reports
                        // onSwipeError instead.
                        ADriverLogUtil.logDebug(tag, "onICReading");
                        listener.onICReading();
                        responseBuffer = new byte[300];
                        responseLength = deviceApi.transCommand(icCommand, icCommand.length, responseBuffer, 7000L);
                        if (responseLength > 0) {
                            lastResponse = new byte[responseLength];
                            System.arraycopy(responseBuffer, 0, lastResponse, 0, responseLength);
                            continue;
                        }
                        ADriverLogUtil.logDebug(tag,
                                "\u5237\u5361\u6307\u4ee4\u5f02\u5e38\u8fd4\u56de\uff0c\u957f\u5ea6\u4e3a\u8d1f");
                        listener.onSwipeError();
                        return null;
                    }

                    // The status checks below compare only the last two bytes. The card-type test
                    // above must stay ahead of them, because those replies also end in 90 00.
                    if (lastResponse[lastResponse.length - 2] == (byte) 0x80
                            && lastResponse[lastResponse.length - 1] == 0x27) {
                        ADriverLogUtil.logDebug(tag, "");
                        // 80 27 reports a swiper timeout and ends the read.
                        listener.onSwiperTimeout();
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x80
                            && lastResponse[lastResponse.length - 1] == 0x06) {
                        ADriverLogUtil.logDebug(tag, "onICSwipeRefuse");
                        // For 80 06, everything before the status is parsed as TLV with tag 0x01,
                        // and the first item's value goes to onICSwipeRefuse as hex. An empty
                        // parse result throws into the catch below, which reports error "3".
                        TlvParser tlvParser = new TlvParser(new byte[] { 0x01 });
                        byte[] c_80_6 = new byte[lastResponse.length - 2];
                        System.arraycopy(lastResponse, 0, c_80_6, 0, lastResponse.length - 2);
                        TlvItem[] tlvItems = tlvParser.parse(c_80_6);
                        String icSerialNo = Utils.bytesToHexString(tlvItems[0].getValue(),
                                tlvItems[0].getValue().length);
                        listener.onICSwipeRefuse(icSerialNo);
                        ADriverLogUtil.logDebug(tag, "onICSwipeRefuse:" + icSerialNo);
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x80
                            && lastResponse[lastResponse.length - 1] == 0x05) {
                        ADriverLogUtil.logDebug(tag, "onOperateDeviceCancel");
                        // 80 05 reports a device cancel and 80 04 a password timeout; both end the
                        // read with null.
                        listener.onOperateDeviceCancel();
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x80
                            && lastResponse[lastResponse.length - 1] == 0x04) {
                        ADriverLogUtil.logDebug(tag, "onInputPasswordTimeout");
                        listener.onInputPasswordTimeout();
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x6a
                            && lastResponse[lastResponse.length - 1] == (byte) 0x86) {
                        // 6A 86 restarts the whole read with noCardVerify and waitSwipe false. The
                        // nested call drives the listener itself, and this call returns null
                        // whatever the nested one produced.
                        checkCardByType(amount, operation, orderNo, timeout, pinTimeout, coverDftPK, false,
                                listener, false);
                        Log.i("", "read card 6a86");
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x90
                            && lastResponse[lastResponse.length - 1] == 0x00) {
                        // A bare 90 00 carries no card data; it returns the empty map without
                        // calling onOperateComplete or touching operateResult.
                        if (lastResponse.length == 2) {
                            ADriverLogUtil.logDebug(tag,
                                    "\u5237\u5361\u53ea\u8fd4\u56de9000\uff0c\u65e0\u643a\u5e26\u6570\u636e");
                            return map;
                        }
                        // 去掉第一个字节（卡类型）和最后两个字节（状态码）
                        byte[] data = new byte[lastResponse.length - 3];
                        // data drops the type byte and the two status bytes: a 40-byte reply
                        // leaves 37 bytes of TLV data.
                        System.arraycopy(lastResponse, 1, data, 0, lastResponse.length - 3);

                        // 第一个字节 0:磁条卡 1:接触式IC卡 2:非接
                        if (lastResponse[0] == 0x00) {
                            // Magnetic stripe: only "cardType" goes into the map, and everything
                            // else is written to operateResult.
                            map.put("cardType", "0");

                            // Tags 0x01–0x0C are accepted; the items are then read by position,
                            // not by tag.
                            TlvParser tlvParser = new TlvParser(new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
                                    0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C });
                            TlvItem[] tlvItems = tlvParser.parse(data);
                            Log.d(tag, "" + tlvItems.length + "");
                            ADriverLogUtil.logDebug(tag, "" + tlvItems.length + "");

                            String cardNumber = "";
                            String trackData = "";
                            String trackData2 = "";

                            // Fewer than four items leaves every field empty; the masking further
                            // down then throws, and the catch reports error "3".
                            if (tlvItems == null || tlvItems.length < 4) {
                                ADriverLogUtil.logInfo(tag, "");
                            } else if (tlvItems.length == 5) {
                                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                                    cardNumber = Utils.bytesToHexString(tlvItems[0].getValue(),
                                            tlvItems[0].getValue().length);
                                    if (cardNumber.indexOf("") > 0) {
                                        cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                    }
                                    ADriverLogUtil.logDebug(tag, "checkCard track cardNumber:" + maskCardNumber(cardNumber));
                                }
                                if (tlvItems[1].getValue() != null && tlvItems[1].getValue().length > 0) {
                                    trackData = Utils.bytesToHexString(tlvItems[1].getValue(),
                                            tlvItems[1].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track encTrack2 length:" + trackData.length());
                                }
                                if (tlvItems[2].getValue() != null && tlvItems[2].getValue().length > 0) {
                                    trackData2 = Utils.bytesToHexString(tlvItems[2].getValue(),
                                            tlvItems[2].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track encTrack3 length:" + trackData2.length());
                                }
                                if (tlvItems[3].getValue() != null && tlvItems[3].getValue().length > 0) {
                                    String validdate = Utils.bytesToHexString(tlvItems[3].getValue(),
                                            tlvItems[3].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track valideDate length:" + validdate.length());
                                }
                                if (tlvItems[4].getValue() != null && tlvItems[4].getValue().length > 0) {
                                    String servicecode = Utils.bytesToHexString(tlvItems[4].getValue(),
                                            tlvItems[4].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track serviceCode length:" + servicecode.length());
                                }
                            } else if (tlvItems.length == 4) {
                                // Four items have no track 3, so expiry moves to index 2 and
                                // service code to index 3.
                                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                                    cardNumber = Utils.bytesToHexString(tlvItems[0].getValue(),
                                            tlvItems[0].getValue().length);
                                    if (cardNumber.indexOf("") > 0) {
                                        cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                    }
                                    ADriverLogUtil.logDebug(tag, "checkCard track cardNumber:" + maskCardNumber(cardNumber));
                                }
                                if (tlvItems[1].getValue() != null && tlvItems[1].getValue().length > 0) {
                                    trackData = Utils.bytesToHexString(tlvItems[1].getValue(),
                                            tlvItems[1].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track encTrack2 length:" + trackData.length());
                                }
                                if (tlvItems[2].getValue() != null && tlvItems[2].getValue().length > 0) {
                                    String validdate = Utils.bytesToHexString(tlvItems[2].getValue(),
                                            tlvItems[2].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track valideDate length:" + validdate.length());
                                }
                                if (tlvItems[3].getValue() != null && tlvItems[3].getValue().length > 0) {
                                    String servicecode = Utils.bytesToHexString(tlvItems[3].getValue(),
                                            tlvItems[3].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track serviceCode length:" + servicecode.length());
                                }
                            }
                            // Masked number for onWaitInputPassword; a card number shorter than
                            // six characters makes this throw into the outer catch.
                            String cardNo_encrypt = cardNumber.substring(0, 6) + "******"
                                    + cardNumber.substring(cardNumber.length() - 4, cardNumber.length());

                            // Track 2, track 3 and the random hex are concatenated in that order
                            // before conversion; both tracks start as empty text, so these null
                            // checks always pass.
                            String allTrackData = "";
                            if (trackData != null) {
                                allTrackData = "" + trackData;
                            }
                            if (trackData2 != null) {
                                allTrackData = allTrackData + trackData2;
                            }
                            allTrackData = allTrackData + random;

                            // Magnetic reads set mode "011", clear the IC data, and set both
                            // card-kind flags to false.
                            this.operateResult.setEnAllTrackData(GPMethods.str2bytes(allTrackData));
                            this.operateResult.setTlvICData(null);
                            this.operateResult.setOperationMode("011");
                            this.operateResult.setICC(false);
                            this.operateResult.setQuickPass(false);
                            // Only the Bluetooth device type collects a PIN here: the masked
                            // number goes to onWaitInputPassword, then waitPinEntry waits on the
                            // reader for up to pinTimeout.
                            if (deviceType.equals("BlueToothDevice")) {
                                ADriverLogUtil.logDebug(tag, "onWaitInputPassword");
                                listener.onWaitInputPassword(cardNo_encrypt, operation);

                                String pinBlock = waitPinEntry(amount, orderNo, pinTimeout, listener);

                                // Sixteen leading zeros mean no PIN was entered. "error" aborts
                                // the read with null after waitPinEntry has already notified the
                                // listener. Anything else becomes enPinData.
                                if (pinBlock.startsWith("0000000000000000")) {
                                    operateResult.setEnPinData(null);
                                } else if (pinBlock.equals("error")) {
                                    return null;
                                } else {
                                    operateResult.setEnPinData(GPMethods.str2bytes(pinBlock));
                                }
                            }
                            // The magnetic path sends confirmation and the reset command here;
                            // execution then continues to the shared confirmation and
                            // onOperateComplete after the type branches.
                            confirmTransaction();
                            sendResetCommand();
                        } else if (lastResponse[0] == 0x01) {
                            // Contact card: onICReading is fired again unless the software version
                            // ends with "12481"; a null version skips it as well.
                            if (softwareVersion != null && !softwareVersion.endsWith("12481")) {
                                listener.onICReading();
                            }

                            TlvParser tlvParser = new TlvParser(new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
                                    0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C });
                            TlvItem[] tlvItems = tlvParser.parse(data);
                            Log.d(tag, "" + tlvItems.length + "");
                            ADriverLogUtil.logInfo(tag, "" + tlvItems.length + "");

                            String cardSerialNumber = "";
                            String cardNumber = "";
                            String ic = "";
                            String track2 = "";

                            // Only a five-item reply fills the fields: sequence number, card
                            // number, IC data and track 2, with the fifth item unused. With four
                            // items they stay empty, and the masking below throws into the catch.
                            if (tlvItems == null || tlvItems.length < 4) {
                                ADriverLogUtil.logInfo(tag,
                                        "checkCard ic\u8fd4\u56de\u4fe1\u606f\u4e0d\u5168\uff01");
                            } else if (tlvItems.length == 5) {
                                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                                    cardSerialNumber = Utils.bytesToHexString(tlvItems[0].getValue(),
                                            tlvItems[0].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard ic cardSeqNum:" + cardSerialNumber);
                                }
                                if (tlvItems[1].getValue() != null && tlvItems[1].getValue().length > 0) {
                                    cardNumber = Utils.bytesToHexString(tlvItems[1].getValue(),
                                            tlvItems[1].getValue().length);
                                    if (cardNumber.indexOf("") > 0) {
                                        cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                    }
                                    ADriverLogUtil.logDebug(tag, "checkCard ic cardNumber:" + maskCardNumber(cardNumber));
                                }
                                if (tlvItems[2].getValue() != null && tlvItems[2].getValue().length > 0) {
                                    ic = Utils.bytesToHexString(tlvItems[2].getValue(), tlvItems[2].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard ic icData length:" + ic.length());
                                }
                                if (tlvItems[3].getValue() != null && tlvItems[3].getValue().length > 0) {
                                    track2 = Utils.bytesToHexString(tlvItems[3].getValue(),
                                            tlvItems[3].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard ic encTrack2Ex length:" + track2.length());
                                }
                            }

                            // The map gets card type "1" plus the raw values. Track 2 goes both
                            // into the map and, with the random hex appended, into operateResult.
                            map.put("cardType", "1");
                            map.put("cardSeqNum", cardSerialNumber);
                            map.put("cardNumber", cardNumber);
                            String cardNo_encrypt = cardNumber.substring(0, 6) + "******"
                                    + cardNumber.subSequence(cardNumber.length() - 4, cardNumber.length());
                            map.put("icData", ic);
                            map.put("", track2);
                            map.put("valideDate", "");

                            this.operateResult.setCardSerialNumber(cardSerialNumber);
                            this.operateResult.setEnAllTrackData(GPMethods.str2bytes(track2 + random));
                            this.operateResult.setTlvICData(ic);
                            // Contact reads leave both flags false; the contactless branch below
                            // sets ICC true and derives QuickPass from the IC data.
                            this.operateResult.setICC(false);
                            this.operateResult.setQuickPass(false);
                            // PIN step as for magnetic cards; an "error" result returns null
                            // before any confirmation is sent.
                            if (deviceType.equals("BlueToothDevice")) {
                                ADriverLogUtil.logDebug(tag, "onWaitInputPassword");
                                listener.onWaitInputPassword(cardNo_encrypt, operation);

                                String pinBlock = waitPinEntry(amount, orderNo, pinTimeout, listener);

                                if (pinBlock.startsWith("0000000000000000")) {
                                    operateResult.setEnPinData(null);
                                } else if (pinBlock.equals("error")) {
                                    return null;
                                } else {
                                    operateResult.setEnPinData(GPMethods.str2bytes(pinBlock));
                                }
                            }
                        } else if (lastResponse[0] == 0x02) {
                            // Contactless handling mirrors the contact branch except for card type
                            // "2", ICC true and the isApplePayCard check.
                            TlvParser tlvParser = new TlvParser(new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
                                    0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C });
                            TlvItem[] tlvItems = tlvParser.parse(data);
                            Log.d(tag, "" + tlvItems.length + "");
                            ADriverLogUtil.logInfo(tag, "" + tlvItems.length + "");

                            String cardSerialNumber = "";
                            String cardNumber = "";
                            String ic = "";
                            String track2 = "";

                            if (tlvItems == null || tlvItems.length < 4) {
                                ADriverLogUtil.logInfo(tag,
                                        "checkCard ic\u8fd4\u56de\u4fe1\u606f\u4e0d\u5168\uff01");
                            } else if (tlvItems.length == 5) {
                                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                                    cardSerialNumber = Utils.bytesToHexString(tlvItems[0].getValue(),
                                            tlvItems[0].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard ic cardSeqNum:" + cardSerialNumber);
                                }
                                if (tlvItems[1].getValue() != null && tlvItems[1].getValue().length > 0) {
                                    cardNumber = Utils.bytesToHexString(tlvItems[1].getValue(),
                                            tlvItems[1].getValue().length);
                                    if (cardNumber.indexOf("") > 0) {
                                        cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                    }
                                    ADriverLogUtil.logDebug(tag, "checkCard ic cardNumber:" + maskCardNumber(cardNumber));
                                }
                                if (tlvItems[2].getValue() != null && tlvItems[2].getValue().length > 0) {
                                    ic = Utils.bytesToHexString(tlvItems[2].getValue(), tlvItems[2].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard ic icData length:" + ic.length());
                                }
                                if (tlvItems[3].getValue() != null && tlvItems[3].getValue().length > 0) {
                                    track2 = Utils.bytesToHexString(tlvItems[3].getValue(),
                                            tlvItems[3].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard ic encTrack2Ex length:" + track2.length());
                                }
                            }

                            map.put("cardType", "2");
                            map.put("cardSeqNum", cardSerialNumber);
                            map.put("cardNumber", cardNumber);
                            String cardNo_encrypt = cardNumber.substring(0, 6) + "******"
                                    + cardNumber.subSequence(cardNumber.length() - 4, cardNumber.length());
                            map.put("icData", ic);
                            map.put("", track2);
                            map.put("valideDate", "");

                            this.operateResult.setCardSerialNumber(cardSerialNumber);
                            this.operateResult.setEnAllTrackData(GPMethods.str2bytes(track2 + random));
                            this.operateResult.setTlvICData(ic);
                            this.operateResult.setICC(true);
                            // QuickPass is true only when isApplePayCard finds its marker byte in
                            // the IC data.
                            this.operateResult.setQuickPass(isApplePayCard(ic));
                            if (deviceType.equals("BlueToothDevice")) {
                                ADriverLogUtil.logDebug(tag, "onWaitInputPassword");
                                listener.onWaitInputPassword(cardNo_encrypt, operation);

                                String pinBlock = waitPinEntry(amount, orderNo, pinTimeout, listener);

                                if (pinBlock.startsWith("0000000000000000")) {
                                    operateResult.setEnPinData(null);
                                } else if (pinBlock.equals("error")) {
                                    return null;
                                } else {
                                    operateResult.setEnPinData(GPMethods.str2bytes(pinBlock));
                                }
                            }
                        }

                        // Every path with card data ends here with confirmation, onOperateComplete
                        // on the shared operateResult, and the map. A type byte other than 0, 1 or
                        // 2 also reaches this point, with an empty map.
                        confirmTransaction();
                        ADriverLogUtil.logDebug(tag, "onOperate Complete");
                        listener.onOperateComplete(this.operateResult);
                        return map;
                    }

                    // 其他返回，重新发送刷卡指令
                    ADriverLogUtil.logDebug(tag, "other back");
                    // Any status not listed above triggers onSwipeError and a resend of
                    // swipeCommand. A zero-length reply leaves lastResponse unchanged, so the
                    // previous reply is evaluated again on the next pass.
                    result.setErrorCode("01");
                    result.setSuccess(false);
                    listener.onSwipeError();
                    responseBuffer = new byte[300];
                    responseLength = deviceApi.transCommand(swipeCommand, swipeCommand.length, responseBuffer, 7000L);
                    if (responseLength > 0) {
                        lastResponse = new byte[responseLength];
                        System.arraycopy(responseBuffer, 0, lastResponse, 0, responseLength);
                        ADriverLogUtil.logDebug("", "" + lastResponse.length);
                    }
                }
            } catch (Exception e) {
                // Exceptions anywhere in the loop, including TLV or substring failures, report
                // onUserOperateError("3").
                ADriverLogUtil.logDebug(tag, "catch");
                e.printStackTrace();
                result.setErrorCode("03");
                result.setSuccess(false);
                listener.onUserOperateError("3");
                return null;
            }
        }
        // Reached only when orderNo is null or shorter than six characters.
        ADriverLogUtil.logError(tag, "\u4f20\u5165\u7684\u8ba2\u5355\u53f7\u4e0d\u5bf9\uff01");
        return null;
    }

    /**
     * 蓝牙刷卡头刷卡
     */
    public HashMap<String, String> checkCard(String amount, String operation, String orderNo, int timeout,
            int pinTimeout, boolean coverDftPK, boolean noCardVerify, boolean waitSwipe, ADriverListener listener) {
        // Follows the same read flow as checkCardByType but without PIN collection, confirmation
        // or reset. It adds the 80 01 status, handles both chip card types in one branch, and
        // reports a failed first exchange differently.
        Log.d(tag, "\u5f00\u59cb\u84dd\u7259\u5237\u5361\u5934\u5237\u5361");
        ADriverResult result = new ADriverResult();
        ADriverLogUtil.logInfo(tag, "\u5f00\u59cbcheckCard");
        // 蓝牙没有连接
        if (!isBluetoothConnected()) {
            ADriverLogUtil.logError(tag, "");
            result.setErrorCode("02");
            result.setSuccess(false);
            listener.onUserOperateError("2");
            return null;
        }
        if (orderNo != null && orderNo.length() >= 6) {
            if (amount.length() > 12) {
                ADriverLogUtil.logError(tag, "\u4f20\u5165\u7684\u4ea4\u6613\u91d1\u989d\u957f\u5ea6\u4e0d\u5bf9\uff01");
                return null;
            }
            // One random value is used in both commands and appended to the stored track data.
            String random = GPMethods.randomHex(4);
            this.operateResult.setOperationMode(operation);
            String ksn = getDeviceCsn();
            this.operateResult.setKsn(ksn);

            try {
                byte[] amountNo = toPaddedBytes(amount);

                byte[] c35 = new byte[14];
                System.arraycopy(amountNo, 0, c35, 0, 6);
                c35[12] = 0x00;
                if (timeout == 0) {
                    c35[13] = 0x3c;
                } else {
                    c35[13] = (byte) timeout;
                }
                byte[] c9;

                if (coverDftPK) {
                    c9 = new byte[] {};
                } else {
                    c9 = new byte[] {};
                }

                Date now = new Date();
                byte[] date_5289 = GPMethods.str2bytes(new SimpleDateFormat("").format(now));
                System.arraycopy(date_5289, 0, c35, 6, date_5289.length);

                swipeCommand = new byte[] {};
                if (!noCardVerify) {
                    swipeCommand[3] = (byte) 0x83;
                }
                System.arraycopy(c9, 0, swipeCommand, swipeCommand.length - 1, 1);
                System.arraycopy(c35, 0, swipeCommand, 5, c35.length);

                byte[] c_5202_9301 = buildCommand(random, amount, orderNo);
                ADriverLogUtil.logDebug("", GPMethods.bytesToHexString(c_5202_9301));
                System.arraycopy(c_5202_9301, 0, swipeCommand, 19, c_5202_9301.length);

                if (waitSwipe) {
                    ADriverLogUtil.logDebug(tag, "onWaitingSwipe");
                    listener.onWaitingSwipe(operation);
                } else {
                    // Without waitSwipe, byte 3 becomes 0x01 here, where checkCardByType uses
                    // 0x00.
                    swipeCommand[3] = 0x01;
                }

                responseLength = deviceApi.transCommand(swipeCommand, swipeCommand.length, responseBuffer, 7000L);
                // A failed first exchange reports onSwipeError instead of sending a cancel frame.
                if (responseLength < 0) {
                    ADriverLogUtil.logDebug(tag,
                            "\u5237\u5361\u6307\u4ee4\u5f02\u5e38\u8fd4\u56de\uff0c\u957f\u5ea6\u4e3a\u8d1f");
                    ADriverLogUtil.logDebug(tag, String.valueOf(responseLength));
                    listener.onSwipeError();
                    return null;
                }
                lastResponse = new byte[responseLength];
                System.arraycopy(responseBuffer, 0, lastResponse, 0, responseLength);
                ADriverLogUtil.logDebug(tag, "" + lastResponse.length);

                // icCommand is built only after the first swipe reply has been stored; the loop
                // needs it only once a card-type reply appears.
                icCommand = new byte[] {};
                if (noCardVerify) {
                    icCommand[3] = (byte) 0x07;
                }
                System.arraycopy(c9, 0, icCommand, icCommand.length - 1, 1);
                System.arraycopy(c35, 0, icCommand, 5, c35.length);

                byte[] c_5202_9302 = buildCommand(random, amount, orderNo);
                ADriverLogUtil.logDebug("", GPMethods.bytesToHexString(c_5202_9302));
                System.arraycopy(c_5202_9302, 0, icCommand, 19, c_5202_9302.length);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            try {
                while (true) {
                    HashMap<String, String> map = new HashMap<>();

                    if (responseLength < 0) {
                        ADriverLogUtil.logDebug(tag,
                                "\u5237\u5361\u6307\u4ee4\u5f02\u5e38\u8fd4\u56de\uff0c\u957f\u5ea6\u4e3a\u8d1f");
                        listener.onSwipeError();
                        return null;
                    }

                    // IC卡，需发送读IC卡指令
                    if (responseLength == 3 && lastResponse[lastResponse.length - 3] == 0x01
                            && lastResponse[lastResponse.length - 2] == (byte) 0x90
                            && lastResponse[lastResponse.length - 1] == 0x00
                            || responseLength == 3 && lastResponse[lastResponse.length - 3] == 0x02
                            && lastResponse[lastResponse.length - 2] == (byte) 0x90
                            && lastResponse[lastResponse.length - 1] == 0x00) {
                        ADriverLogUtil.logDebug(tag, "onICReading");
                        listener.onICReading();
                        responseBuffer = new byte[300];
                        responseLength = deviceApi.transCommand(icCommand, icCommand.length, responseBuffer, 7000L);
                        if (responseLength > 0) {
                            lastResponse = new byte[responseLength];
                            System.arraycopy(responseBuffer, 0, lastResponse, 0, responseLength);
                            ADriverLogUtil.logDebug(tag, "" + lastResponse.length);
                            continue;
                        }
                        ADriverLogUtil.logDebug(tag,
                                "\u5237\u5361\u6307\u4ee4\u5f02\u5e38\u8fd4\u56de\uff0c\u957f\u5ea6\u4e3a\u8d1f");
                        listener.onSwipeError();
                        return null;
                    }

                    // 80 01 ends the read with null and no callback.
                    if (lastResponse[lastResponse.length - 2] == (byte) 0x80
                            && lastResponse[lastResponse.length - 1] == 0x01) {
                        ADriverLogUtil.logDebug(tag, "return 8001");
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x80
                            && lastResponse[lastResponse.length - 1] == 0x27) {
                        ADriverLogUtil.logDebug(tag, "onSwiperTimeout");
                        ADriverLogUtil.logDebug(tag, "");
                        listener.onSwiperTimeout();
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x80
                            && lastResponse[lastResponse.length - 1] == 0x06) {
                        ADriverLogUtil.logDebug(tag, "onICSwipeRefuse");
                        TlvParser tlvParser = new TlvParser(new byte[] { 0x01 });
                        byte[] c_80_6 = new byte[lastResponse.length - 2];
                        System.arraycopy(lastResponse, 0, c_80_6, 0, lastResponse.length - 2);
                        TlvItem[] tlvItems = tlvParser.parse(c_80_6);
                        String icSerialNo = Utils.bytesToHexString(tlvItems[0].getValue(),
                                tlvItems[0].getValue().length);
                        listener.onICSwipeRefuse(icSerialNo);
                        ADriverLogUtil.logDebug(tag, "onICSwipeRefuse:" + icSerialNo);
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x80
                            && lastResponse[lastResponse.length - 1] == 0x05) {
                        ADriverLogUtil.logDebug(tag, "onOperateDeviceCancel");
                        listener.onOperateDeviceCancel();
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x80
                            && lastResponse[lastResponse.length - 1] == 0x04) {
                        ADriverLogUtil.logDebug(tag, "onInputPasswordTimeout");
                        listener.onInputPasswordTimeout();
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x6a
                            && lastResponse[lastResponse.length - 1] == (byte) 0x86) {
                        // 6A 86 restarts the read with noCardVerify and waitSwipe false, returning
                        // null regardless of what the nested call does.
                        checkCard(amount, operation, orderNo, timeout, pinTimeout, coverDftPK, false, false,
                                listener);
                        return null;
                    }

                    if (lastResponse[lastResponse.length - 2] == (byte) 0x90
                            && lastResponse[lastResponse.length - 1] == 0x00) {
                        if (lastResponse.length == 2) {
                            ADriverLogUtil.logDebug(tag,
                                    "\u5237\u5361\u53ea\u8fd4\u56de9000\uff0c\u65e0\u643a\u5e26\u6570\u636e");
                            return map;
                        }
                        // 去掉第一个字节（卡类型）和最后两个字节（状态码）
                        byte[] data = new byte[lastResponse.length - 3];
                        System.arraycopy(lastResponse, 1, data, 0, lastResponse.length - 3);
                        ADriverLogUtil.logDebug(tag, "\u83b7\u53d6\u5230\u7684\u5361\u7247\u6570\u636e"
                                + data.length);

                        // Magnetic branch as in checkCardByType, but without PIN entry,
                        // confirmation or reset.
                        if (lastResponse[0] == 0x00) {
                            map.put("cardType", "0");

                            TlvParser tlvParser = new TlvParser(new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
                                    0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C });
                            TlvItem[] tlvItems = tlvParser.parse(data);
                            Log.d(tag, "" + tlvItems.length + "");
                            ADriverLogUtil.logDebug(tag, "" + tlvItems.length + "");

                            String cardNumber = "";
                            String trackData = "";
                            String trackData2 = "";

                            if (tlvItems == null || tlvItems.length < 4) {
                                ADriverLogUtil.logInfo(tag, "");
                            } else if (tlvItems.length == 5) {
                                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                                    cardNumber = Utils.bytesToHexString(tlvItems[0].getValue(),
                                            tlvItems[0].getValue().length);
                                    if (cardNumber.indexOf("") > 0) {
                                        cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                    }
                                    ADriverLogUtil.logDebug(tag, "checkCard track cardNumber:" + maskCardNumber(cardNumber));
                                }
                                if (tlvItems[1].getValue() != null && tlvItems[1].getValue().length > 0) {
                                    trackData = Utils.bytesToHexString(tlvItems[1].getValue(),
                                            tlvItems[1].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track encTrack2 length:" + trackData.length());
                                }
                                if (tlvItems[2].getValue() != null && tlvItems[2].getValue().length > 0) {
                                    trackData2 = Utils.bytesToHexString(tlvItems[2].getValue(),
                                            tlvItems[2].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track encTrack3 length:" + trackData2.length());
                                }
                                if (tlvItems[3].getValue() != null && tlvItems[3].getValue().length > 0) {
                                    String validdate = Utils.bytesToHexString(tlvItems[3].getValue(),
                                            tlvItems[3].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track valideDate length:" + validdate.length());
                                }
                                if (tlvItems[4].getValue() != null && tlvItems[4].getValue().length > 0) {
                                    String servicecode = Utils.bytesToHexString(tlvItems[4].getValue(),
                                            tlvItems[4].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track serviceCode length:" + servicecode.length());
                                }
                            } else if (tlvItems.length == 4) {
                                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                                    cardNumber = Utils.bytesToHexString(tlvItems[0].getValue(),
                                            tlvItems[0].getValue().length);
                                    if (cardNumber.indexOf("") > 0) {
                                        cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                    }
                                    ADriverLogUtil.logDebug(tag, "checkCard track cardNumber:" + maskCardNumber(cardNumber));
                                }
                                if (tlvItems[1].getValue() != null && tlvItems[1].getValue().length > 0) {
                                    trackData = Utils.bytesToHexString(tlvItems[1].getValue(),
                                            tlvItems[1].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track encTrack2 length:" + trackData.length());
                                }
                                if (tlvItems[2].getValue() != null && tlvItems[2].getValue().length > 0) {
                                    String validdate = Utils.bytesToHexString(tlvItems[2].getValue(),
                                            tlvItems[2].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track valideDate length:" + validdate.length());
                                }
                                if (tlvItems[3].getValue() != null && tlvItems[3].getValue().length > 0) {
                                    String servicecode = Utils.bytesToHexString(tlvItems[3].getValue(),
                                            tlvItems[3].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard track serviceCode length:" + servicecode.length());
                                }
                            }
                            String cardNo_encrypt = cardNumber.substring(0, 6) + "******"
                                    + cardNumber.substring(cardNumber.length() - 4, cardNumber.length());

                            String allTrackData = "";
                            if (trackData != null) {
                                allTrackData = "" + trackData;
                            }
                            if (trackData2 != null) {
                                allTrackData = allTrackData + trackData2;
                            }
                            allTrackData = allTrackData + random;

                            this.operateResult.setEnAllTrackData(GPMethods.str2bytes(allTrackData));
                            this.operateResult.setTlvICData(null);
                            this.operateResult.setQuickPass(false);
                            this.operateResult.setOperationMode("011");
                            this.operateResult.setICC(false);
                        } else {
                            // Types 1 and 2 share one branch: any first byte other than 0 and 1 is
                            // labelled "2", and ICC is true for everything except type 1.
                            String cardType = lastResponse[0] == 0x01 ? "1" : "2";
                            TlvParser tlvParser = new TlvParser(new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
                                    0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C });
                            TlvItem[] tlvItems = tlvParser.parse(data);
                            Log.d(tag, "" + tlvItems.length + "");
                            ADriverLogUtil.logInfo(tag, "" + tlvItems.length + "");

                            String cardSerialNumber = "";
                            String cardNumber = "";
                            String ic = "";
                            String track2 = "";

                            if (tlvItems == null || tlvItems.length < 4) {
                                ADriverLogUtil.logInfo(tag,
                                        "checkCard ic\u8fd4\u56de\u4fe1\u606f\u4e0d\u5168\uff01");
                            } else if (tlvItems.length == 5) {
                                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                                    cardSerialNumber = Utils.bytesToHexString(tlvItems[0].getValue(),
                                            tlvItems[0].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard ic cardSeqNum:" + cardSerialNumber);
                                }
                                if (tlvItems[1].getValue() != null && tlvItems[1].getValue().length > 0) {
                                    cardNumber = Utils.bytesToHexString(tlvItems[1].getValue(),
                                            tlvItems[1].getValue().length);
                                    if (cardNumber.indexOf("") > 0) {
                                        cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                    }
                                    ADriverLogUtil.logDebug(tag, "checkCard ic cardNumber:" + maskCardNumber(cardNumber));
                                }
                                if (tlvItems[2].getValue() != null && tlvItems[2].getValue().length > 0) {
                                    ic = Utils.bytesToHexString(tlvItems[2].getValue(), tlvItems[2].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard ic icData length:" + ic.length());
                                }
                                if (tlvItems[3].getValue() != null && tlvItems[3].getValue().length > 0) {
                                    track2 = Utils.bytesToHexString(tlvItems[3].getValue(),
                                            tlvItems[3].getValue().length);
                                    ADriverLogUtil.logDebug(tag, "checkCard ic encTrack2Ex length:" + track2.length());
                                }
                            }

                            map.put("cardType", cardType);
                            map.put("cardSeqNum", cardSerialNumber);
                            map.put("cardNumber", cardNumber);
                            String cardNo_encrypt = cardNumber.substring(0, 6) + "******"
                                    + cardNumber.subSequence(cardNumber.length() - 4, cardNumber.length());
                            map.put("icData", ic);
                            map.put("", track2);
                            map.put("valideDate", "");

                            this.operateResult.setCardSerialNumber(cardSerialNumber);
                            this.operateResult.setEnAllTrackData(GPMethods.str2bytes(track2 + random));
                            this.operateResult.setTlvICData(ic);
                            // QuickPass is evaluated for contact cards as well, not only
                            // contactless ones.
                            this.operateResult.setQuickPass(isApplePayCard(ic));
                            if (lastResponse[0] != 0x01) {
                                this.operateResult.setICC(true);
                            } else {
                                this.operateResult.setICC(false);
                            }
                        }
                        // No confirmation is sent on this path; confirmTransaction is called from
                        // checkCardByType and processIcOnlineData.
                        ADriverLogUtil.logDebug(tag, "onOperate Complete");
                        listener.onOperateComplete(this.operateResult);
                        return map;
                    }

                    // 其他返回，重新发送刷卡指令
                    result.setErrorCode("01");
                    // Unrecognised replies trigger onSwipeError and a resend, exactly as in
                    // checkCardByType.
                    result.setSuccess(false);
                    ADriverLogUtil.logDebug(tag, "onSwipeError6");
                    listener.onSwipeError();
                    responseBuffer = new byte[300];
                    responseLength = deviceApi.transCommand(swipeCommand, swipeCommand.length, responseBuffer, 7000L);
                    if (responseLength > 0) {
                        lastResponse = new byte[responseLength];
                        System.arraycopy(responseBuffer, 0, lastResponse, 0, responseLength);
                        ADriverLogUtil.logDebug("", "" + lastResponse.length);
                    }
                }
            } catch (Exception e) {
                ADriverLogUtil.logDebug(tag, "catch");
                e.printStackTrace();
                result.setErrorCode("03");
                result.setSuccess(false);
                listener.onUserOperateError("3");
                return null;
            }
        }
        ADriverLogUtil.logError(tag, "\u4f20\u5165\u7684\u8ba2\u5355\u53f7\u4e0d\u5bf9\uff01");
        return null;
    }

    /**
     * 更新密钥
     *
     * @param key 密钥
     * @return 更新结果
     */
    public ADriverResult updateKey(ADriverKey key) {
        // keyType "0" to "3" selects one of four command templates that share a layout: 16 key
        // bytes at offset 5 and a 4-byte check value at offset 21.
        ADriverResult result = new ADriverResult();
        try {
            byte[] command, response;
            String keyType = key.getKeyType();
            byte[] keyData = key.getKeyData();
            byte[] checkValue = key.getCheckValue();

            if (keyType.equals("0")) {
                command = new byte[] {};
                System.arraycopy(keyData, 0, command, 5, 16);
                System.arraycopy(checkValue, 0, command, 21, 4);
                response = new byte[300];

                int length = deviceApi.transCommand(command, command.length, response, 3000L);

                byte[] bytes = null;
                if (length >= 2) {
                    bytes = new byte[length];
                    System.arraycopy(response, 0, bytes, 0, length);
                }
                // No reply (under two bytes) gives error "12" and 90 00 gives "00". Any other
                // status falls through to the end, which reports failure with no error code set.
                if (bytes == null) {
                    ADriverLogUtil.logDebug(tag,
                            "\u8bbe\u5907\u65e0\u54cd\u5e94,\u66f4\u65b0\u4e3b\u79d8\u94a5\u5931\u8d25");
                    result.setSuccess(false);
                    result.setErrorCode("12");
                    return result;
                }
                if (bytes[bytes.length - 2] == (byte) 0x90 && bytes[bytes.length - 1] == 0x00) {
                    ADriverLogUtil.logDebug(tag, "\u4e3b\u5bc6\u94a5\u66f4\u65b0\u6210\u529f");
                    result.setSuccess(true);
                    result.setErrorCode("00");
                    return result;
                } else {
                    ADriverLogUtil.logDebug(tag, "");
                    ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(bytes, bytes.length));
                }
            } else if (keyType.equals("1")) {
                // Key type "1" follows the same steps with its own command template.
                command = new byte[] {};
                System.arraycopy(keyData, 0, command, 5, 16);
                System.arraycopy(checkValue, 0, command, 21, 4);
                response = new byte[300];

                int length = deviceApi.transCommand(command, command.length, response, 3000L);

                byte[] bytes = null;
                if (length >= 2) {
                    bytes = new byte[length];
                    System.arraycopy(response, 0, bytes, 0, length);
                }
                if (bytes == null) {
                    ADriverLogUtil.logDebug(tag,
                            "\u8bbe\u5907\u65e0\u54cd\u5e94,\u66f4\u65b0\u78c1\u9053\u79d8\u94a5\u5931\u8d25");
                    result.setSuccess(false);
                    result.setErrorCode("12");
                    return result;
                }
                if (bytes[bytes.length - 2] == (byte) 0x90 && bytes[bytes.length - 1] == 0x00) {
                    ADriverLogUtil.logDebug(tag, "\u78c1\u9053\u5bc6\u94a5\u66f4\u65b0\u6210\u529f");
                    ADriverLogUtil.logDebug(tag,
                            "updateTDK\u8fd4\u56de:" + Utils.bytesToHexString(bytes, bytes.length));
                    result.setSuccess(true);
                    result.setErrorCode("00");
                    return result;
                } else {
                    ADriverLogUtil.logDebug(tag, "");
                    ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(bytes, bytes.length));
                }
            } else if (keyType.equals("2")) {
                // Key type "2" follows the same steps with its own template.
                command = new byte[] {};
                System.arraycopy(keyData, 0, command, 5, 16);
                System.arraycopy(checkValue, 0, command, 21, 4);
                response = new byte[300];

                int length = deviceApi.transCommand(command, command.length, response, 3000L);

                byte[] bytes = null;
                if (length >= 2) {
                    bytes = new byte[length];
                    System.arraycopy(response, 0, bytes, 0, length);
                }
                if (bytes == null) {
                    ADriverLogUtil.logDebug(tag, "");
                    result.setSuccess(false);
                    result.setErrorCode("12");
                    return result;
                }
                if (bytes[bytes.length - 2] == (byte) 0x90 && bytes[bytes.length - 1] == 0x00) {
                    ADriverLogUtil.logDebug(tag, "");
                    ADriverLogUtil.logDebug(tag,
                            "updatePinKey\u8fd4\u56de:" + Utils.bytesToHexString(bytes, bytes.length));
                    result.setSuccess(true);
                    result.setErrorCode("00");
                    return result;
                } else {
                    ADriverLogUtil.logDebug(tag, "");
                    ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(bytes, bytes.length));
                }
            } else if (keyType.equals("3")) {
                // Key type "3" follows the same steps with its own template.
                command = new byte[] {};
                System.arraycopy(keyData, 0, command, 5, 16);
                System.arraycopy(checkValue, 0, command, 21, 4);
                response = new byte[300];

                int length = deviceApi.transCommand(command, command.length, response, 3000L);

                byte[] bytes = null;
                if (length >= 2) {
                    bytes = new byte[length];
                    System.arraycopy(response, 0, bytes, 0, length);
                }
                if (bytes == null) {
                    ADriverLogUtil.logDebug(tag, "");
                    result.setSuccess(false);
                    result.setErrorCode("12");
                    return result;
                }
                if (bytes[bytes.length - 2] == (byte) 0x90 && bytes[bytes.length - 1] == 0x00) {
                    ADriverLogUtil.logDebug(tag, "");
                    ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(bytes, bytes.length));
                    result.setSuccess(true);
                    result.setErrorCode("00");
                    return result;
                } else {
                    ADriverLogUtil.logDebug(tag, "");
                    ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(bytes, bytes.length));
                }
            } else {
                // An unrecognised key type only logs and falls through to the failure result.
                ADriverLogUtil.logError(tag, "\u672a\u77e5\u7684\u5bc6\u94a5\u7c7b\u578b");
            }
        } catch (Exception e) {
            // Exceptions, such as key data shorter than 16 bytes or a check value shorter than 4,
            // are logged and turned into failure.
            ADriverLogUtil.logError(tag, "\u66f4\u65b0\u5bc6\u94a5\u63a5\u53e3\u8c03\u7528\u51fa\u73b0\u5f02\u5e38", e);
            e.printStackTrace();
        }
        // Shared exit for every path that did not return success.
        result.setSuccess(false);
        return result;
    }

    /**
     * Must be called before any method that talks to the reader; the instance keeps this reference
     * and never replaces it on its own.
     */
    public void setDeviceApi(AndroidDeviceApi<Boolean, Context, Object> deviceApi) {
        this.deviceApi = deviceApi;
    }

    /**
     * 升级固件
     *
     * @param data 固件数据
     * @param upgradeMode 升级模式
     * @param upgradePackageListener 升级回调方法，用于回显升级进度
     */
    public void upgradeFirmware(byte[] data, final String upgradeMode,
            final ADriverLoadPackageListener upgradePackageListener) {
        // Each upgrade gets a fresh header object, so fields from an earlier image cannot carry
        // over.
        firmwareHeader = new FirmwareHeader();
        // The steps run in a fixed order, and the first failure stops with onLoadError: parse
        // header, match product number, check the version is newer, enter upgrade mode, check
        // status, send packets, load keys.
        if (!parseFirmwareHeader(data)) {
            ADriverLogUtil.logError(tag, "");
            upgradePackageListener.onLoadError("");
            return;
        }
        ADriverLogUtil.logError(tag, "");

        // 校验设备是否匹配
        if (!isFirmwareMatch()) {
            // The product number in the header must appear in the device serial.
            upgradePackageListener.onLoadError("");
            return;
        }

        // 校验设备是否需要升级
        if (!isFirmwareUpgradable()) {
            // Only a strictly newer firmware version passes; a version string that is not numeric
            // after cleanup raises NumberFormatException from isFirmwareUpgradable, which reaches
            // this method's caller.
            ADriverLogUtil.logError(tag, "");
            upgradePackageListener.onLoadError("");
            return;
        }

        // 进入升级模式
        if (!checkUpgradeMode()) {
            // Upgrade mode is entered before the status check and the packet transfer.
            ADriverLogUtil.logError(tag, "");
            upgradePackageListener.onLoadError("");
            return;
        }

        // 校验设备状态
        if (!isStatusOk()) {
            ADriverLogUtil.logError(tag, "");
            upgradePackageListener.onLoadError("");
            return;
        }

        // 升级包加载
        if (!sendFirmwarePackets(upgradePackageListener)) {
            // sendFirmwarePackets reports progress through onLoading while it sends the body.
            ADriverLogUtil.logError(tag, "");
            upgradePackageListener.onLoadError("");
            return;
        }

        // After all data is accepted, loadKeys sends the length, checksum and nonce fields taken
        // from the header.
        if (!loadKeys()) {
            ADriverLogUtil.logError(tag, "");
            upgradePackageListener.onLoadError("");
            return;
        }

        upgradePackageListener.onLoadComplete();
    }

    /**
     * 加载固件，每包248字节
     *
     * @param upgradePackageListener 回调方法
     * @return 是否加载成功
     */
    public boolean sendFirmwarePackets(final ADriverLoadPackageListener upgradePackageListener) {
        // Requires a successful parseFirmwareHeader; without a body nothing is sent.
        if (firmwareBody == null) {
            return false;
        }

        // Full packets carry 248 data bytes in a 259-byte frame: five header bytes, a 4-byte
        // big-endian address, the data and a 2-byte CRC.
        int len = 248;
        // count is the number of full packets; the remaining firmwareBody.length % 248 bytes are
        // sent separately after the loop.
        int count = firmwareBody.length / len;
        byte[] dataBuffer = new byte[len + 9 + 2];
        int adress = 0;
        dataBuffer[0] = (byte) 0xFD;
        dataBuffer[1] = 0x06;
        dataBuffer[2] = 0x00;
        dataBuffer[3] = 0x00;
        dataBuffer[4] = 0x00;
        for (int i = 0; i < count; i++) {
            // Byte 4 is 0xFE (254), the length of address + data + CRC (4 + 248 + 2).
            dataBuffer[4] = (byte) 0xFE;
            Log.e("", "" + adress);
            // The address is written big-endian: address 496 = 0x000001F0 gives 00 00 01 F0.
            dataBuffer[5] = (byte) ((adress >> 24) & 0xff);
            dataBuffer[6] = (byte) ((adress >> 16) & 0xff);
            dataBuffer[7] = (byte) ((adress >> 8) & 0xff);
            dataBuffer[8] = (byte) (adress & 0xff);
            System.arraycopy(firmwareBody, i * len, dataBuffer, 9, len);
            // The CRC covers bytes 5 through 256 (address and data, 252 bytes) and fills the last
            // two bytes of the frame.
            byte[] crcBuffer = new byte[dataBuffer.length - 5 - 2];
            System.arraycopy(dataBuffer, 5, crcBuffer, 0, crcBuffer.length);
            // crc16 returns hex text, which is converted back into the two CRC bytes here.
            byte[] tmpCRC = Utils.hexString2Bytes(crc16(crcBuffer, crcBuffer.length));
            dataBuffer[dataBuffer.length - 2] = tmpCRC[0];
            dataBuffer[dataBuffer.length - 1] = tmpCRC[1];
            // The address advances by 248 per packet, and progress is reported before the packet
            // is sent: for a 600-byte body the two full packets report 248*100/600 = 41 and
            // 496*100/600 = 82.
            adress = adress + len;
            upgradePackageListener.onLoading(adress * 100 / firmwareBody.length);

            byte[] response = new byte[300];
            Log.e("\u4e0b\u8f7d\u53d1\u9001\u7684\u6570\u636e\u5305", Utils.bytesToHexString(dataBuffer, dataBuffer.length));
            int responseLength = deviceApi.transCommand(dataBuffer, dataBuffer.length, response, 3000L);
            // Any packet without a 90 00 reply aborts at once, and the rest of the image is not
            // sent.
            if (responseLength > 0 && response[responseLength - 1] == (byte) 0x00
                    && response[responseLength - 2] == (byte) 0x90) {
                Log.e("\u4e0b\u8f7d\u6210\u529f\u7684\u72b6\u6001\u7801", Utils.bytesToHexString(response, responseLength));
                continue;
            }
            if (responseLength > 0) {
                Log.e("\u4e0b\u8f7d\u5931\u8d25\u7684\u72b6\u6001\u7801", Utils.bytesToHexString(response, responseLength));
            }
            return false;
        }
        // 处理余数
        int count1 = firmwareBody.length - count * len;
        // For a 600-byte body, count is 2 and the remainder is 104 bytes, sent at address 496.
        Log.e("count1", count1 + "count*len" + count * len);
        byte[] dataBuffer_remainder = new byte[9 + count1 + 2];
        dataBuffer_remainder[0] = (byte) 0xFD;
        dataBuffer_remainder[1] = 0x06;
        dataBuffer_remainder[2] = 0x00;
        dataBuffer_remainder[3] = 0x00;
        if (count1 != 0) {
            Log.e("adress", "" + adress);
            Log.e("adress", "" + adress);
            // The length byte is remainder + 6 (4 address + data + 2 CRC), e.g. 110 for 104 bytes;
            // the frame is 9 + remainder + 2 bytes long.
            dataBuffer_remainder[4] = (byte) (count1 + 6);
            dataBuffer_remainder[5] = (byte) ((adress >> 24) & 0xff);
            dataBuffer_remainder[6] = (byte) ((adress >> 16) & 0xff);
            dataBuffer_remainder[7] = (byte) ((adress >> 8) & 0xff);
            dataBuffer_remainder[8] = (byte) (adress & 0xff);
            System.arraycopy(firmwareBody, count * len, dataBuffer_remainder, 9, count1);
            // The CRC covers the same span as in full packets: everything from the address up to
            // the CRC.
            byte[] crcBufferRemainder = new byte[dataBuffer_remainder.length - 5 - 2];
            System.arraycopy(dataBuffer_remainder, 5, crcBufferRemainder, 0, crcBufferRemainder.length);
            byte[] tmpCRCRemainder = Utils.hexString2Bytes(crc16(crcBufferRemainder, crcBufferRemainder.length));
            dataBuffer_remainder[dataBuffer_remainder.length - 2] = tmpCRCRemainder[0];
            dataBuffer_remainder[dataBuffer_remainder.length - 1] = tmpCRCRemainder[1];
            Log.e("\u6700\u540e\u4e00\u6b65\u53d1\u9001\u4e0b\u8f7d\u7684\u6570\u636e",
                    Utils.bytesToHexString(dataBuffer_remainder, dataBuffer_remainder.length));
            byte[] response = new byte[300];
            int responseLength = deviceApi.transCommand(dataBuffer_remainder, dataBuffer_remainder.length, response,
                    3000L);
            // The final packet's reply decides the result; no closing progress callback is made.
            if (responseLength > 0 && response[responseLength - 1] == (byte) 0x00
                    && response[responseLength - 2] == (byte) 0x90) {
                return true;
            }
            if (responseLength > 0) {
                Log.e("\u6700\u540e\u4e00\u6b65\u4e0b\u8f7d\u5931\u8d25\u7684\u72b6\u6001\u7801",
                        Utils.bytesToHexString(response, responseLength));
            }
            return false;
        }
        // Reached only when the body length is an exact multiple of 248, in which case the loop
        // has already sent everything.
        Log.e("\u6bcf\u6b21\u4f20248\u5b57\u8282\u6ca1\u6709\u5269\u4f59", "");
        return true;
    }

    /**
     * 解析固件文件头（前512字节），其余部分为固件数据
     */
    public boolean parseFirmwareHeader(byte[] data) {
        // Clearing first means a rejected image leaves firmwareBody null, which blocks
        // sendFirmwarePackets.
        if (firmwareBody != null) {
            firmwareBody = null;
        }
        // The image must be longer than the 512-byte header, so the body has at least one byte.
        if (data == null || data.length <= 512) {
            return false;
        }
        byte[] pn = new byte[8];
        byte[] version = new byte[16];
        byte[] appLen = new byte[4];
        byte[] xorResult = new byte[4];
        byte[] nonceField = new byte[16];
        byte[] nonceOldField = new byte[16];

        // Header offsets: product number 0–7, application length 244–247, checksum 256–259,
        // version 260–275, old nonce 308–323 and nonce 324–339.
        System.arraycopy(data, 0, pn, 0, 8);
        System.arraycopy(data, 244, appLen, 0, 4);
        System.arraycopy(data, 256, xorResult, 0, 4);
        System.arraycopy(data, 324, nonceField, 0, 16);
        System.arraycopy(data, 308, nonceOldField, 0, 16);
        Log.e("\u4fdd\u5b58\u6587\u4ef6\u5934\u7684appLen\u548c\u5f02\u6216\u548c\u7684\u7ed3\u679c",
                Utils.bytesToHexString(appLen, 4) + "" + Utils.bytesToHexString(xorResult, 4));
        System.arraycopy(data, 260, version, 0, 16);
        // firmwareHeader must already exist; upgradeFirmware creates it just before calling this.
        firmwareHeader.setPn(pn);
        firmwareHeader.setAppLen(appLen);
        firmwareHeader.setXorResult(xorResult);
        firmwareHeader.setVersion(version);
        firmwareHeader.setNonceField(nonceField);
        firmwareHeader.setNonceOldField(nonceOldField);
        Log.d("\u4fdd\u5b58\u6587\u4ef6\u5934\u7684PN\u548cversion",
                Utils.bytesToHexString(pn, 8) + "version\uff1a" + Utils.bytesToHexString(version, 16));
        // Everything after byte 512 becomes the body: a 1024-byte file gives a 512-byte body.
        firmwareBody = new byte[data.length - 512];
        System.arraycopy(data, 512, firmwareBody, 0, data.length - 512);
        return true;
    }

    /**
     * IC卡联机数据处理
     */
    public boolean processIcOnlineData(byte[] data, ADriverListener listener) {
        // Returns true only for a 90 00 reply. The listener hears the outcome through
        // onICFinished, and confirmTransaction is sent afterwards whatever happened.
        boolean success = false;
        try {
            byte[] command = {};
            // The caller's data is copied into the command from offset 5.
            System.arraycopy(data, 0, command, 5, data.length);
            byte[] buffer = new byte[300];
            int length = deviceApi.transCommand(command, command.length, buffer, 3000L);
            byte[] response = null;
            if (length >= 2) {
                response = new byte[length];
                System.arraycopy(buffer, 0, response, 0, length);
                ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(response, response.length));
            }
            // No reply (under two bytes) reports failure with no data.
            if (response == null) {
                ADriverLogUtil.logDebug(tag, "");
                listener.onICFinished(false, null, "");
            } else if (response[response.length - 2] == (byte) 0x90 && response[response.length - 1] == 0x00) {
                // Success passes everything before the status as hex, with code "00".
                success = true;
                byte[] resultData = new byte[response.length - 2];
                System.arraycopy(response, 0, resultData, 0, resultData.length);
                String resultHex = GPMethods.bytesToHexString(resultData);
                ADriverLogUtil.logDebug(tag, resultHex);
                listener.onICFinished(true, resultHex, "00");
            } else {
                // Other statuses pass their two status bytes as hex, so the caller sees the
                // reader's own code.
                String status = GPMethods.bytesToHexString(
                        new byte[] { response[response.length - 2], response[response.length - 1] });
                listener.onICFinished(false, null, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions report the code "-1".
            listener.onICFinished(false, null, "-1");
            ADriverLogUtil.logError(tag,
                    "IC\u5361\u8054\u673a\u6570\u636e\u5904\u7406\u63a5\u53e3\u6267\u884c\u51fa\u73b0\u5f02\u5e38");
        }
        // Confirmation is sent on every path, including failures and exceptions.
        confirmTransaction();
        return success;
    }

    /**
     * Sends a hex-encoded command and returns the reply with its status bytes still attached. No
     * connection, a reply under two bytes, or an exception gives null.
     */
    public byte[] sendHexCommand(String hexCmd, int respLength) {
        if (!isBluetoothConnected()) {
            Log.d(tag, "");
            return null;
        }
        try {
            byte[] buffer = new byte[respLength];
            byte[] paraData = Utils.hexString2Bytes(hexCmd);
            byte[] responseBuffers = new byte[300];

            int length = deviceApi.transCommand(paraData, paraData.length, responseBuffers, 3000L);
            if (length >= 2) {
                // copyRange returns exactly length bytes, dropping the unused tail of the 300-byte
                // buffer.
                return copyRange(responseBuffers, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 字符串转16进制
    public String stringToHex(String s) {
        // Each character becomes its code in hex without leading zeros, so only characters from
        // 0x10 to 0xFF give two digits. "AB" becomes "4142", but a tab gives the single digit "9"
        // and shifts every later pair.
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = (int) s.charAt(i);
            str = str + Integer.toHexString(ch);
        }
        return str;
    }

    /**
     * Table-driven CRC-16 over the first Len bytes, starting from zero and feeding each byte
     * against the high byte of the running value; the result is hex text of the unsigned 16-bit
     * value.
     */
    public String crc16(byte[] pData, int Len) {
        short crc = 0;
        int i = 0;

        while (Len-- > 0) {
            // The index is (high byte of crc XOR next data byte) & 0xff, where the mask also
            // removes sign extension from both crc >> 8 and the byte. The short cast drops bits
            // shifted above bit 15.
            crc = (short) (Crc16Table.TABLE[((crc >> 8) ^ pData[i++]) & 0xff] ^ (crc << 8));
        }

        // The & 0xFFFF mask turns a negative short back into its unsigned value before formatting.
        String crcHex = Integer.toHexString(crc & 0xFFFF);
        while (crcHex.length() < 4) {
            crcHex = "" + crcHex;
        }
        return crcHex;
    }

    /**
     * Connected only when both static flags from the Bluetooth helpers are true.
     */
    public boolean isBluetoothConnected() {
        return BlueToothUtil.ACL_BT_CONN_STATE && BlueToothConfig.BT_CONN_STATE;
    }

    /**
     * Prepends the fixed prefix to the caller's bytes and sends them with a 3000 ms timeout.
     * Returns true only on a trailing 90 00; the reply is printed to standard output.
     */
    public boolean sendSimpleCommand(byte[] command) {
        boolean result = false;
        byte[] cmd = {};
        byte[] cmdAll = new byte[cmd.length + command.length];
        System.arraycopy(cmd, 0, cmdAll, 0, cmd.length);
        System.arraycopy(command, 0, cmdAll, cmd.length, command.length);
        byte[] buffer = new byte[300];
        int length = deviceApi.transCommand(cmdAll, cmdAll.length, buffer, 3000L);
        byte[] bytes = null;
        if (length >= 2) {
            bytes = new byte[length];
            System.arraycopy(buffer, 0, bytes, 0, length);
        }
        if (bytes != null) {
            System.out.println(Utils.bytesToHexString(bytes, bytes.length));
            if (bytes[bytes.length - 2] == (byte) 0x90 && bytes[bytes.length - 1] == 0x00) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same steps as sendSimpleCommand, with its own command prefix.
     */
    public boolean sendExtraCommand(byte[] command) {
        boolean result = false;
        byte[] cmd = {};
        byte[] cmdAll = new byte[cmd.length + command.length];
        System.arraycopy(cmd, 0, cmdAll, 0, cmd.length);
        System.arraycopy(command, 0, cmdAll, cmd.length, command.length);
        byte[] buffer = new byte[300];
        int length = deviceApi.transCommand(cmdAll, cmdAll.length, buffer, 3000L);
        byte[] bytes = null;
        if (length >= 2) {
            bytes = new byte[length];
            System.arraycopy(buffer, 0, bytes, 0, length);
        }
        if (bytes != null) {
            System.out.println(Utils.bytesToHexString(bytes, bytes.length));
            if (bytes[bytes.length - 2] == (byte) 0x90 && bytes[bytes.length - 1] == 0x00) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Compares the header's product number with the device serial: the PN bytes up to the first
     * zero are hex-encoded and must appear somewhere in the serial's hex text.
     */
    public boolean isFirmwareMatch() {
        // 设备返回的字符串中包含PN
        String pnAll = getDeviceSerial();
        if (null == pnAll) {
            Log.e("", "");
            return false;
        }
        byte[] pn = firmwareHeader.getPn();
        if (pn != null) {
            // j counts the bytes before the first zero, e.g. {0x12, 0x34, 0, ...} gives j = 2 and
            // the search text "1234".
            int j = 0;
            for (int i = 0; i < pn.length; i++) {
                if (pn[i] != 0) {
                    j++;
                } else {
                    break;
                }
            }
            // The search text and the serial both come from Utils.bytesToHexString, so their
            // letter case matches.
            String SNStr = Utils.bytesToHexString(pn, j);
            Log.e("", SNStr);
            if (pnAll.indexOf(SNStr) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the reply minus its 90 00 status as hex; a reply with no data or another status
     * gives null.
     */
    public String getDeviceSerial() {
        byte[] data = {};
        byte[] response = new byte[300];
        int length = deviceApi.transCommand(data, data.length, response, 3000L);

        // A length above two guarantees at least one data byte before the status.
        if (length > 2 && response[length - 1] == (byte) 0x00) {
            if (response[length - 2] == (byte) 0x90) {
                Log.e("", Utils.bytesToHexString(response, length - 2));
                return Utils.bytesToHexString(response, length - 2);
            }
        }
        return null;
    }

    /**
     * 读取SN
     */
    public String readSn(byte[] command) {
        // Returns the value of the first TLV item in a 90 00 reply as hex. No connection, a short
        // reply, another status or an empty parse returns the initial value instead.
        String sn = "";
        if (!isBluetoothConnected()) {
            Log.d(tag, "");
            return "";
        }
        // Accepts tags 1 to 8 and -122, which is 0x86 as a signed byte.
        TlvParser tlvParser = new TlvParser(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, -122 });
        byte[] response = new byte[300];
        Log.d("\u83b7\u53d6SN\u4f20\u5165\u7684\u6307\u4ee4", GPMethods.bytesToHexString(command));
        int length = deviceApi.transCommand(command, command.length, response, 3000L);
        // Logs the whole 300-byte buffer, not just the received bytes.
        Log.d("\u83b7\u53d6SN\u8bbe\u5907\u7684\u8fd4\u56de", GPMethods.bytesToHexString(response));
        if (length > 2) {
            int dataLength = length - 2;
            // response[dataLength] is the first status byte, the same position as response[length
            // - 2].
            if (response[dataLength] == (byte) 0x90 && response[length - 1] == 0x00) {
                byte[] data = new byte[dataLength];
                System.arraycopy(response, 0, data, 0, dataLength);
                TlvItem[] tlvItems = tlvParser.parse(data);
                if (tlvItems != null && tlvItems.length > 0) {
                    sn = Utils.bytesToHexString(tlvItems[0].getValue(), tlvItems[0].getValue().length);
                }
            }
        }
        return sn;
    }

    /**
     * Sends prefix + hex-decoded payload, logs the full 300-byte reply buffer and otherwise
     * ignores it; exceptions are logged and swallowed.
     */
    public void sendHexAndLog(String hexCmd) {
        try {
            byte[] cmd = {};
            byte[] appoint = GPMethods.str2bytes(hexCmd);
            byte[] temp = new byte[cmd.length + appoint.length];
            System.arraycopy(cmd, 0, temp, 0, cmd.length);
            System.arraycopy(appoint, 0, temp, cmd.length, appoint.length);
            byte[] response = new byte[300];
            deviceApi.transCommand(temp, temp.length, response, 3000L);
            ADriverLogUtil.logDebug(tag, GPMethods.bytesToHexString(response));
        } catch (Exception e) {
            ADriverLogUtil.logError(tag, "");
        }
    }

    /**
     * Same as sendHexAndLog, with its own prefix.
     */
    public void sendRawHexAndLog(String hexCmd) {
        try {
            byte[] cmd = {};
            byte[] appoint = GPMethods.str2bytes(hexCmd);
            byte[] temp = new byte[cmd.length + appoint.length];
            System.arraycopy(cmd, 0, temp, 0, cmd.length);
            System.arraycopy(appoint, 0, temp, cmd.length, appoint.length);
            byte[] response = new byte[300];
            deviceApi.transCommand(temp, temp.length, response, 3000L);
            ADriverLogUtil.logDebug(tag, GPMethods.bytesToHexString(response));
        } catch (Exception e) {
            ADriverLogUtil.logError(tag, "");
        }
    }

    /**
     * 比较固件版本与设备版本，固件版本更高时返回true
     */
    public boolean isFirmwareUpgradable() {
        // The firmware and device versions are reduced to digit strings with dots removed and
        // compared as integers; e.g. "1.2.3" becomes 123, which beats 120 from "1.2.0".
        String deviceVersion = getFirmwareVersion();
        // Without a device version the upgrade is refused.
        if (deviceVersion == null) {
            Log.e("\u83b7\u53d6\u8bbe\u5907\u7248\u672c\uff1a", "");
            return false;
        }
        byte[] newVersionByte = firmwareHeader.getVersion();
        if (newVersionByte != null) {
            // The header's 16 version bytes are read as text up to the first zero byte.
            String newVersionMgr = hexToAscii(Utils.bytesToHexString(newVersionByte, newVersionByte.length));
            Log.e("", newVersionMgr);
            int index = newVersionMgr.indexOf("");
            if (index != -1) {
                newVersionMgr = newVersionMgr.substring(index + 1, newVersionMgr.length())
                        .replace("", "")
                        .replace("", "")
                        .replace(".", "");
                Log.e("", newVersionMgr);
            }

            // The device version also arrives as hex, so it goes through the same text conversion.
            String convert2Ascii = hexToAscii(deviceVersion);
            Log.e("", convert2Ascii);

            String oldVersion = convert2Ascii.replace("", "");
            int index1 = oldVersion.indexOf("");
            if (index1 != -1) {
                oldVersion = oldVersion.substring(index1 + 1, oldVersion.length())
                        .replace("", "")
                        .replace("", "")
                        .replace(".", "")
                        .replace("", "")
                        .replace("", "");
                Log.e("", oldVersion);
                // Only a strictly greater firmware version passes, so equal versions are refused.
                // Integer.valueOf throws NumberFormatException if anything other than digits
                // remains, and this method does not catch it.
                if (Integer.valueOf(newVersionMgr) > Integer.valueOf(oldVersion)) {
                    return true;
                }
            } else {
                Log.e("", "");
            }
        }
        return false;
    }

    /**
     * 进入升级模式
     */
    public boolean checkUpgradeMode() {
        // The ASCII text is hex-encoded and decoded back into its 21 raw bytes.
        byte[] data = Utils.hexString2Bytes(stringToHex("WHTY_FIRMWARE_UPGRADE"));
        // The length byte comes from the hex of the length: 21 gives "15", which converts to 0x15.
        byte[] data1 = Utils.hexString2Bytes(Integer.toHexString(data.length));

        Log.e("Experimental", Utils.bytesToHexString(data, data.length));
        // The frame is FD 04 00 00, the length byte, then the text: 26 bytes for this 21-character
        // text.
        byte[] udData = new byte[data.length + 5];
        udData[0] = (byte) 0xFD;
        udData[1] = 0x04;
        udData[2] = 0x00;
        udData[3] = 0x00;
        udData[4] = data1[0];
        System.arraycopy(data, 0, udData, 5, data.length);
        Log.e("", Utils.bytesToHexString(udData, udData.length));
        byte[] response = new byte[300];
        int responseLength = deviceApi.transCommand(udData, udData.length, response, 3000L);

        // Success requires a trailing 90 00.
        return responseLength > 0 && response[responseLength - 1] == (byte) 0x00
                && response[responseLength - 2] == (byte) 0x90;
    }

    /**
     * 计算PIN块
     */
    public String buildPinBlock(String pan) {
        // panBlock is 8 bytes: byte 0 holds the PAN length and bytes 1–7 the first 14 hex digits
        // of the PAN.
        byte[] panBlock = new byte[8];
        // readSn returns a string on every path, so the null check below only guards the substring
        // call.
        String csn = readSn(SN_COMMAND);
        if (csn != null) {
            // Keeps at most the last 16 characters: a 20-character serial keeps its final 16.
            int min = Math.min(csn.length(), 16);
            csn = csn.substring(csn.length() - min, csn.length());
        }
        Log.d(tag, "" + csn);
        while (csn.length() < 16) {
            csn = "" + csn;
        }
        while (csn.length() < 32) {
            csn = csn + "";
        }

        Log.i("pinblock \u4e2dsn", csn);

        // The key is derived by encrypting the padded serial; a null result aborts with null.
        String hashkey = GPMethods.encrypt("", csn, 0);
        if (hashkey == null) {
            return null;
        }
        Log.e("", hashkey);

        if (pan != null) {
            // Byte 0 is the raw PAN length, e.g. 14 for a 14-digit PAN, whose digits then fill
            // exactly the seven bytes that follow.
            panBlock[0] = (byte) pan.length();
            for (int i = 14 - pan.length(); i > 0; i--) {
                pan = pan + "";
            }

            System.arraycopy(GPMethods.str2bytes(pan), 0, panBlock, 1, 7);

            String pinBlockOld = GPMethods.bytesToHexString(panBlock);
            Log.e("", "" + pinBlockOld.length());

            // The result is the 8-byte block, hex-encoded and encrypted under the derived key; a
            // null PAN returns null.
            return GPMethods.encrypt(hashkey, pinBlockOld, 0);
        }

        return null;
    }

    /**
     * True only when the reply ends in 90 00.
     */
    public boolean isStatusOk() {
        boolean result = false;
        byte[] data = {};
        byte[] response = new byte[300];
        int length = deviceApi.transCommand(data, data.length, response, 3000L);

        if (length > 0) {
            if (response[length - 1] == (byte) 0x00) {
                if (response[length - 2] == (byte) 0x90) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The command carries fresh random bytes at offset 5, followed by the kSeqNum bytes. Whenever
     * at least two bytes arrive, the reply minus its last two bytes is returned as hex, with those
     * two bytes not examined; -3 gives "error" and other failures give null.
     */
    public String getAudioPin(String kSeqNum) {
        try {
            byte[] cmd = {};
            byte[] randomResult = GPMethods.str2bytes(GPMethods.randomHex(16));
            byte[] csn = GPMethods.str2bytes(kSeqNum);
            System.arraycopy(randomResult, 0, cmd, 5, randomResult.length);
            System.arraycopy(csn, 0, cmd, randomResult.length + 5, csn.length);
            Log.d(tag, GPMethods.bytesToHexString(cmd));
            byte[] buffer = new byte[300];
            int length = deviceApi.transCommand(cmd, cmd.length, buffer, 3000L);
            Log.d("getAudioPin\u8fd4\u56de", GPMethods.bytesToHexString(buffer));
            ADriverLogUtil.logDebug(tag, "" + length);
            if (length >= 2) {
                ADriverLogUtil.logDebug(tag, "onOperateComplete");
                byte[] response = new byte[length - 2];
                System.arraycopy(buffer, 0, response, 0, length - 2);
                ADriverLogUtil.logDebug(tag, "" + Utils.bytesToHexString(response, response.length));
                return GPMethods.bytesToHexString(response);
            }
            if (length == -3) {
                return "error";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设备密钥加载
     */
    public boolean loadKeys() {
        // Builds a 33-byte frame: FD 07 00 00, length byte 0x1C (28 bytes follow), old nonce at
        // 5–20, application length at 21–24, checksum at 25–28 and four 0x33 bytes at 29–32.
        byte[] command = new byte[33];
        byte[] byteA = firmwareHeader.getAppLen();
        byte[] keyByteK = firmwareHeader.getXorResult();
        byte[] keyA = firmwareHeader.getNonceOldField();
        // All three fields come from parseFirmwareHeader; a missing one means no image was parsed.
        if (byteA == null || keyByteK == null || keyA == null) {
            return false;
        }
        command[0] = (byte) 0xFD;
        command[1] = 0x07;
        command[2] = 0x00;
        command[3] = 0x00;
        command[4] = 0x1C;
        System.arraycopy(keyA, 0, command, 5, 16);
        byte[] tmpA = new byte[4];
        // Reverses the four length bytes: little-endian {00, 10, 00, 00} (4096) becomes big-endian
        // {00, 00, 10, 00}. The indexing assumes exactly four bytes, which parseFirmwareHeader
        // always stores.
        for (int i = 0; i < byteA.length; i++) {
            // 小端转大端
            tmpA[i] = byteA[4 - i - 1];
        }
        System.arraycopy(tmpA, 0, command, 21, 4);
        System.arraycopy(keyByteK, 0, command, 25, 4);
        command[29] = 0x33;
        command[30] = 0x33;
        command[31] = 0x33;
        command[32] = 0x33;
        byte[] response = new byte[300];
        int responseLength = deviceApi.transCommand(command, command.length, response, 3000L);
        // Success needs a trailing 90 00; any other reply is logged before returning false.
        if (responseLength > 0 && response[responseLength - 1] == (byte) 0x00
                && response[responseLength - 2] == (byte) 0x90) {
            return true;
        }
        if (responseLength > 0) {
            Log.e("", Utils.bytesToHexString(response, responseLength));
        }
        return false;
    }

    /**
     * Same reply handling as getDeviceSerial; isFirmwareUpgradable converts the returned hex into
     * version text.
     */
    public String getFirmwareVersion() {
        byte[] data = {};
        byte[] response = new byte[300];
        int length = deviceApi.transCommand(data, data.length, response, 3000L);
        if (length > 2 && response[length - 1] == (byte) 0x00) {
            if (response[length - 2] == (byte) 0x90) {
                Log.e("", Utils.bytesToHexString(response, length - 2));
                return Utils.bytesToHexString(response, length - 2);
            }
        }
        return null;
    }

    /**
     * Parses the hex IC data as TLV and returns true when a matching item's value has 07 as its
     * tenth byte (hex characters 18–19); the value must be longer than ten bytes.
     */
    public boolean isApplePayCard(String icData) {
        ADriverLogUtil.logDebug(tag, "checkCard icData length:" + (icData == null ? 0 : icData.length()));
        TlvParser tlvParser = new TlvParser(new String[] { "84", "", "", "", "", "", "95", "", "", "", "",
                "", "82", "", "", "", "", "", "", "", "", "", "50", "91", "71", "72" });
        // Empty or odd-length text cannot be split into whole bytes, so it returns false without
        // parsing.
        if (icData != null && icData.length() > 0 && icData.length() % 2 == 0) {
            TlvItem[] tlvItems = tlvParser.parse(GPMethods.str2bytes(icData));
            for (int i = 0; i < tlvItems.length; i++) {
                if ("".equalsIgnoreCase(tlvItems[i].getTag())) {
                    String data_9F10 = GPMethods.bytesToHexString(tlvItems[i].getValue());
                    ADriverLogUtil.logDebug(tag, "data_9F10 = " + data_9F10);
                    // A value of 0A 11 22 33 44 55 66 77 88 07 00 is 22 hex characters, and
                    // characters 18–19 are "07", so it returns true.
                    if (data_9F10 != null && data_9F10.length() > 20 && data_9F10.substring(18, 20).equals("07")) {
                        ADriverLogUtil.logDebug(tag, "is ApplePay");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取硬件版本号
     */
    public String getHardwareVersion() {
        // Parses a 90 00 reply as TLV with tag 0x05 and returns the first item's value bytes as
        // characters. An empty value returns the whole reply as hex instead; any other reply gives
        // null.
        byte[] data = {};
        byte[] response = new byte[300];
        int length = deviceApi.transCommand(data, data.length, response, 3000L);

        if (length > 2 && response[length - 1] == (byte) 0x00) {
            if (response[length - 2] == (byte) 0x90) {
                byte[] versionTemp = new byte[length - 2];
                TlvParser tlvKeyParser = new TlvParser(new byte[] { 0x05 });
                System.arraycopy(response, 0, versionTemp, 0, length - 2);
                TlvItem[] tlvItems = tlvKeyParser.parse(versionTemp);
                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                    byte[] version = GPMethods.str2bytes(Utils.bytesToHexString(tlvItems[0].getValue(),
                            tlvItems[0].getValue().length));
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < version.length; i++) {
                        // Each byte is cast straight to char, so the version is read as
                        // single-byte text.
                        sb.append((char) version[i]);
                    }
                    String versionStr = sb.toString();
                    Log.e("\u786c\u4ef6\u7248\u672c\u53f7\uff1a", versionStr);
                    return versionStr;
                }
                Log.e("", Utils.bytesToHexString(response, length - 2));
                return Utils.bytesToHexString(response, length - 2);
            }
        }
        return null;
    }

    /**
     * Returns the reply minus its last two bytes as hex whenever more than two bytes arrive,
     * without checking the status; failures keep the initial value. The card-read methods store
     * the result as the KSN.
     */
    public String getDeviceCsn() {
        String csn = "";
        try {
            byte[] command = {};
            byte[] response = new byte[300];
            int responseLength = deviceApi.transCommand(command, command.length, response, 3000L);
            if (responseLength > 2) {
                byte[] data = new byte[responseLength - 2];
                System.arraycopy(response, 0, data, 0, data.length);
                csn = GPMethods.bytesToHexString(data);
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(tag,
                    "\u83b7\u53d6\u8bbe\u5907CSN\u63a5\u53e3\u6267\u884c\u7684\u65f6\u5019\u51fa\u73b0\u5f02\u5e38", e);
        }
        return csn;
    }

    /**
     * 确认交易
     */
    public boolean confirmTransaction() {
        // True only on a 90 00 reply; exceptions are printed and count as failure. checkCardByType
        // and processIcOnlineData call it after their exchanges.
        byte[] response = null;
        boolean success = false;
        try {
            byte[] command = {};
            byte[] buffer = new byte[300];
            int length = deviceApi.transCommand(command, command.length, buffer, 3000L);
            if (length >= 2) {
                response = new byte[length];
                System.arraycopy(buffer, 0, response, 0, length);
                ADriverLogUtil.logDebug(tag,
                        "confirmTransaction\u6307\u4ee4\u8fd4\u56de" + Utils.bytesToHexString(response, response.length));
            }

            if (response == null) {
                ADriverLogUtil.logDebug(tag, "");
            } else if (response[response.length - 2] == (byte) 0x90 && response[response.length - 1] == 0x00) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * 获取主密钥状态
     *
     * @return true：密钥已加载 false：密钥未加载
     */
    public boolean isMasterKeyReady() {
        // Ready when the reply has more than two bytes and its first byte is 0x00; the trailing
        // status is not inspected.
        boolean result = false;
        try {
            byte[] command = {};
            byte[] response = new byte[300];
            int responseLength = deviceApi.transCommand(command, command.length, response, 3000L);
            if (responseLength > 2 && response[0] == 0x00) {
                result = true;
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(tag,
                    "\u67e5\u8be2\u8bbe\u5907\u4e3b\u5bc6\u94a5\u72b6\u6001\u51fa\u73b0\u5f02\u5e38", e);
        }
        return result;
    }

    /**
     * 获取工作密钥状态
     *
     * @return 3个元素的密钥状态组
     */
    public boolean[] getWorkingKeyStatus() {
        // Sets one flag per leading reply byte, each true when that byte is 0x00; a reply of two
        // bytes or fewer leaves all three false.
        boolean[] flagStatus = new boolean[] { false, false, false };
        try {
            byte[] command = {};
            byte[] response = new byte[300];
            int responseLength = deviceApi.transCommand(command, command.length, response, 3000L);
            if (responseLength > 2) {
                if (response[0] == (byte) 0x00) {
                    flagStatus[0] = true;
                }
                if (response[1] == (byte) 0x00) {
                    flagStatus[1] = true;
                }
                if (response[2] == (byte) 0x00) {
                    flagStatus[2] = true;
                }
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(tag,
                    "\u67e5\u8be2\u8bbe\u5907\u5de5\u4f5c\u5bc6\u94a5\u72b6\u6001\u51fa\u73b0\u5f02\u5e38", e);
        }
        return flagStatus;
    }

    /**
     * 获取当前系统错误信息
     *
     * @return 3个字节长度的16进制状态码
     */
    public String getDeviceStatus() {
        // Returns the first three reply bytes as hex when more than two arrived; the full 300-byte
        // buffer is logged either way.
        String result = "";
        try {
            byte[] command = {};
            byte[] response = new byte[300];
            int responseLength = deviceApi.transCommand(command, command.length, response, 3000L);
            ADriverLogUtil.logError(tag, GPMethods.bytesToHexString(response));
            if (responseLength > 2) {
                byte[] data = new byte[3];
                System.arraycopy(response, 0, data, 0, data.length);
                result = GPMethods.bytesToHexString(data);
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(tag, "");
        }
        return result;
    }

    /**
     * 获取当前辅助错误信息
     *
     * @return 3个字节长度的16进制状态码
     */
    public String getSecondaryStatus() {
        // Returns reply bytes 3–5 as hex; if the reply is shorter than six bytes, the missing
        // positions come from the zero-filled buffer.
        String result = "";
        try {
            byte[] command = {};
            byte[] response = new byte[300];
            int responseLength = deviceApi.transCommand(command, command.length, response, 3000L);
            if (responseLength > 2) {
                byte[] data = new byte[3];
                System.arraycopy(response, 3, data, 0, data.length);
                result = GPMethods.bytesToHexString(data);
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(tag, "");
        }
        return result;
    }

    /**
     * 获取设备电量值
     *
     * @return 电量值（失败：-1）
     */
    public int getBatteryLevel() {
        // The bytes before the last two are read as one hexadecimal number: {0x00, 0x5A} gives hex
        // 005A, which is 90. A value too large for an int raises NumberFormatException, which is
        // caught, and -1 is returned.
        try {
            byte[] command = {};
            byte[] response = new byte[300];
            int responseLength = deviceApi.transCommand(command, command.length, response, 3000L);
            if (responseLength > 2) {
                byte[] data = new byte[responseLength - 2];
                System.arraycopy(response, 0, data, 0, data.length);
                return Integer.valueOf(GPMethods.bytesToHexString(data), 16);
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(tag, "\u83b7\u53d6\u7535\u91cf\u7684\u65f6\u5019\u51fa\u73b0\u5f02\u5e38", e);
        }
        return -1;
    }

    /**
     * 获取KSN开启状态
     *
     * @return true：开启，false：关闭
     */
    public boolean isKsnEnabled() {
        // A one-byte payload of 01 means enabled and 00 means disabled; any other payload, a short
        // reply or an exception reports false.
        try {
            byte[] command = {};
            byte[] response = new byte[300];
            int responseLength = deviceApi.transCommand(command, command.length, response, 3000L);
            if (responseLength > 2) {
                byte[] data = new byte[responseLength - 2];
                System.arraycopy(response, 0, data, 0, data.length);
                if (GPMethods.bytesToHexString(data).equals("00")) {
                    return false;
                } else if (GPMethods.bytesToHexString(data).equals("01")) {
                    return true;
                }
            }
        } catch (Exception e) {
            ADriverLogUtil.logError(tag,
                    "\u83b7\u53d6\u8bbe\u5907KSN\u63a5\u53e3\u6267\u884c\u7684\u65f6\u5019\u51fa\u73b0\u5f02\u5e38", e);
        }
        return false;
    }

    /**
     * 获取软件版本
     */
    public String getSoftwareVersion() {
        // Same parsing as getHardwareVersion, with tag 0x03; checkCardByType tests the suffix of
        // the result.
        byte[] data = {};
        byte[] response = new byte[300];
        int length = deviceApi.transCommand(data, data.length, response, 3000L);

        if (length > 2 && response[length - 1] == (byte) 0x00) {
            if (response[length - 2] == (byte) 0x90) {
                byte[] versionTemp = new byte[length - 2];
                TlvParser tlvKeyParser = new TlvParser(new byte[] { 0x03 });
                System.arraycopy(response, 0, versionTemp, 0, length - 2);
                TlvItem[] tlvItems = tlvKeyParser.parse(versionTemp);
                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                    byte[] version = GPMethods.str2bytes(Utils.bytesToHexString(tlvItems[0].getValue(),
                            tlvItems[0].getValue().length));
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < version.length; i++) {
                        sb.append((char) version[i]);
                    }
                    String versionStr = sb.toString();
                    Log.e("", versionStr);
                    return versionStr;
                }
                Log.e("", Utils.bytesToHexString(response, length - 2));
                return Utils.bytesToHexString(response, length - 2);
            }
        }
        return null;
    }

    /**
     * 获取设备版本号
     */
    public String getDeviceVersion() {
        // Same parsing as getHardwareVersion, with tag 0x04.
        byte[] data = {};
        byte[] response = new byte[300];
        int length = deviceApi.transCommand(data, data.length, response, 3000L);

        if (length > 2 && response[length - 1] == (byte) 0x00) {
            if (response[length - 2] == (byte) 0x90) {
                byte[] versionTemp = new byte[length - 2];
                TlvParser tlvKeyParser = new TlvParser(new byte[] { 0x04 });
                System.arraycopy(response, 0, versionTemp, 0, length - 2);
                TlvItem[] tlvItems = tlvKeyParser.parse(versionTemp);
                if (tlvItems[0].getValue() != null && tlvItems[0].getValue().length > 0) {
                    byte[] version = GPMethods.str2bytes(Utils.bytesToHexString(tlvItems[0].getValue(),
                            tlvItems[0].getValue().length));
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < version.length; i++) {
                        sb.append((char) version[i]);
                    }
                    String versionStr = sb.toString();
                    Log.e("\u8bbe\u5907\u7248\u672c\u53f7\uff1a", versionStr);
                    return versionStr;
                }
                Log.e("", Utils.bytesToHexString(response, length - 2));
                return Utils.bytesToHexString(response, length - 2);
            }
        }
        return null;
    }

    /**
     * Encodes a fixed text, appends it after the command prefix and sends the result, ignoring the
     * reply. checkCardByType calls this after a magnetic-stripe read.
     */
    public void sendResetCommand() {
        byte[] bytes;
        try {
            bytes = "".getBytes("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = null;
        }
        byte[] command = {};
        byte[] commandAll = new byte[command.length + bytes.length];
        System.arraycopy(command, 0, commandAll, 0, command.length);
        System.arraycopy(bytes, 0, commandAll, command.length, bytes.length);
        byte[] byteBuffer = new byte[300];
        deviceApi.transCommand(commandAll, commandAll.length, byteBuffer, 3000L);
    }

    /**
     * 获取交易结果操作对象
     */
    public ADriverOperateResult getOperateResult() {
        // Returns the shared object itself, so later card reads and PIN entries keep changing what
        // the caller holds.
        return operateResult;
    }
}
