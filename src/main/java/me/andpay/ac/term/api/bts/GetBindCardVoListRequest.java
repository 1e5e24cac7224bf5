package me.andpay.ac.term.api.bts;

import java.io.Serializable;

public class GetBindCardVoListRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
