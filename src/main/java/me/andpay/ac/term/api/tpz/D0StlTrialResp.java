package me.andpay.ac.term.api.tpz;

import java.io.Serializable;

public class D0StlTrialResp implements Serializable {

	private static final long serialVersionUID = 1L;
}
