package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * Snapshot of a value-added service payment taken before it is sent, removed once its result is
 * known.
 */
@TableName(name = "VasTxnSnapshootInfo", version = 1)
public class VasTxnSnapshootInfo extends PayTxnInfo {

	private static final long serialVersionUID = 1L;

}
