package me.andpay.apos.tam.action.txn;

public abstract class GenTxnProcessor implements TxnProcessor {
}
