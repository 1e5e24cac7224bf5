package me.andpay.ac.term.api.vas.txn.model.transfer;

import java.io.Serializable;

public class QueryVasTransferContactCond implements Serializable {

	private static final long serialVersionUID = 1L;
}
