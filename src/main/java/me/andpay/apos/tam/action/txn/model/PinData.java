package me.andpay.apos.tam.action.txn.model;

public class PinData  {
}
