package me.andpay.credit.api.common;

import me.andpay.cordova.plugin.network.ActionResponse;

/**
 * 通用返回，返回一个字符串
 * 
 */
public class CRCommonStringResult extends ActionResponse {

}
