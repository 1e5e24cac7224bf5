package me.andpay.credit.api.report.query;

public class CRQueryReportInfo {
}
