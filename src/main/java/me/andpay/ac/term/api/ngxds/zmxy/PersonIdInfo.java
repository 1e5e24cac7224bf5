package me.andpay.ac.term.api.ngxds.zmxy;

import java.io.Serializable;

public class PersonIdInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
