package me.andpay.apos.tam.event;

public class RecoverTxnFaildEventControl  {
}
