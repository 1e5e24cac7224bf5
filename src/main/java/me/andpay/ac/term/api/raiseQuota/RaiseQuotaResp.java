package me.andpay.ac.term.api.raiseQuota;

import java.io.Serializable;

public class RaiseQuotaResp implements Serializable {

	private static final long serialVersionUID = 1L;
}
