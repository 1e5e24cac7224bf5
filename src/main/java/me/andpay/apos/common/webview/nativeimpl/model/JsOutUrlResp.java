package me.andpay.apos.common.webview.nativeimpl.model;

public class JsOutUrlResp extends JsBaseResp {
}
