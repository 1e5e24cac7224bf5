package me.andpay.ac.mspy.api.duid;

import java.io.Serializable;

public class RegisterDuidRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
