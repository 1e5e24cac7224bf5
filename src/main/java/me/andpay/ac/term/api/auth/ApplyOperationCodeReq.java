package me.andpay.ac.term.api.auth;

import java.io.Serializable;

public class ApplyOperationCodeReq implements Serializable {

	private static final long serialVersionUID = 1L;
}
