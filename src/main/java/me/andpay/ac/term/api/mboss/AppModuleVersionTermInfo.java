package me.andpay.ac.term.api.mboss;

import java.io.Serializable;

public class AppModuleVersionTermInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
