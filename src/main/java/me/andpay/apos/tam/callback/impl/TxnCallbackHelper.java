package me.andpay.apos.tam.callback.impl;

public class TxnCallbackHelper  {
}
