package me.andpay.ac.term.api.pcr;

import java.io.Serializable;

public class PCRQueryReportRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
