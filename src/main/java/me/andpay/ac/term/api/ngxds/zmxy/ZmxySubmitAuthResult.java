package me.andpay.ac.term.api.ngxds.zmxy;

import java.io.Serializable;

public class ZmxySubmitAuthResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
