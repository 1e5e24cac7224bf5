package me.andpay.apos.zmxy.panel;

public class Panel {
}
