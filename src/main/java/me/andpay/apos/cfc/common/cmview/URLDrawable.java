package me.andpay.apos.cfc.common.cmview;

public class URLDrawable {
}
