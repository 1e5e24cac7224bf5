package me.andpay.credit.api.register;

public class CRRegCheckRealUserResult {
}
