package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;

public class ScanCodeParaRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
