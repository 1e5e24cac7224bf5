/*
 * Parameter bag passed to startUserOperate, carrying amount, timeouts, trace number, transaction
 * date, card number and PIN length limit. Its fields are public, so callers may set them directly,
 * through either constructor, or through the setters. Some setter names differ from the field they
 * assign: setswiperTimeout writes swipeTimeout and setinputPinTimeout writes pinInputTimeout.
 */
package com.BrisaZo.API.Hefu;

public class OperateRequest
{
    /**
     * GET_TRACK, GET_PIN and GET_GROUP take the values 0 to 2. GET_PIN's value of 1 is the mode
     * that OperateResponse's three-argument constructor treats as PIN data.
     */
    public static final int GET_GROUP = 2;
    public static final int GET_PIN = 1;
    public static final int GET_TRACK = 0;
    public static final int IC_CARD = 4;
    public static final int MODEL_AUDIO = 0;
    public static final int MODEL_BLUETOOTH = 1;
    public static final int OFF_LINE = 3;
    public static final int datakeyindex = 1;
    public static final int masterkeyindex = 0;
    public static final int pinkeyindex = 2;
    public String amt;
    public int inputMaxLen;
    public int mode;
    public int pinInputTimeout;
    public String pan;
    public int swipeTimeout;
    public String traceNo;
    public String txnDate;

    public OperateRequest() {}

    /**
     * Leaves pan as null and inputMaxLen as 0. Use the longer constructor, or setpan and
     * setinputMaxLen, to supply them.
     */
    public OperateRequest(String amt, int swipeTimeout, int pinInputTimeout, String traceNo, int mode, String txnDate)
    {
        this.amt = amt;
        this.swipeTimeout = swipeTimeout;
        this.pinInputTimeout = pinInputTimeout;
        this.traceNo = traceNo;
        this.mode = mode;
        this.txnDate = txnDate;
    }

    public OperateRequest(String amt, int swipeTimeout, int pinInputTimeout, String pan, String traceNo, int inputMaxLen, int mode, String txnDate)
    {
        this.amt = amt;
        this.swipeTimeout = swipeTimeout;
        this.pinInputTimeout = pinInputTimeout;
        this.inputMaxLen = inputMaxLen;
        this.pan = pan;
        this.traceNo = traceNo;
        this.mode = mode;
        this.txnDate = txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public void setamt(String amt)
    {
        this.amt = amt;
    }

    public void setinputMaxLen(int inputMaxLen)
    {
        this.inputMaxLen = inputMaxLen;
    }

    public void setinputPinTimeout(int pinInputTimeout)
    {
        this.pinInputTimeout = pinInputTimeout;
    }

    public void setmode(int mode)
    {
        this.mode = mode;
    }

    public void setpan(String pan)
    {
        this.pan = pan;
    }

    public void setswiperTimeout(int swipeTimeout)
    {
        this.swipeTimeout = swipeTimeout;
    }

    public void settraceNo(String traceNo)
    {
        this.traceNo = traceNo;
    }
}
