package me.andpay.apos.tam.form;

public class TxnForm  {
}
