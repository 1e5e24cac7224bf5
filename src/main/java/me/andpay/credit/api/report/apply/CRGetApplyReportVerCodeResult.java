package me.andpay.credit.api.report.apply;

public class CRGetApplyReportVerCodeResult {
}
