package me.andpay.apos.tam.context;

public class TxnControl  {
}
