package me.andpay.apos.cordova.creditinvest.action;

public class CRReportInfoActionImpl {
}
