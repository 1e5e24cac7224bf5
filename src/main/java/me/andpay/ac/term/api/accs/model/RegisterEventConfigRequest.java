package me.andpay.ac.term.api.accs.model;

import java.io.Serializable;

public class RegisterEventConfigRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
