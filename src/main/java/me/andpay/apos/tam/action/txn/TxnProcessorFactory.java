package me.andpay.apos.tam.action.txn;

public class TxnProcessorFactory  {
}
