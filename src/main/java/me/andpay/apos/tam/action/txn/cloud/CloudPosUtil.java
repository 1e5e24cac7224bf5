package me.andpay.apos.tam.action.txn.cloud;

public class CloudPosUtil  {
}
