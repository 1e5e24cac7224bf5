package me.andpay.ac.term.api.app;

import java.io.Serializable;

public class PrePubConfigRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
