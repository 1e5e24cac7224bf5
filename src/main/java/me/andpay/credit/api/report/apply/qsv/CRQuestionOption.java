package me.andpay.credit.api.report.apply.qsv;

public class CRQuestionOption {
}
