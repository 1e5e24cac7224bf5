package me.andpay.credit.api.report.apply.crv;

public class CRInitUnionPayResult {
}
