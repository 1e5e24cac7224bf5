package me.andpay.apos.tam.adapter;

public class FastPayBankListAdapter  {
}
