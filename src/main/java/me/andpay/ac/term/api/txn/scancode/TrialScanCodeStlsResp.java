package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;
import java.util.List;

public class TrialScanCodeStlsResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TrialScanCodeStlResult> trailResults;

	private boolean enableStl;

	private String respMsg;

	public List<TrialScanCodeStlResult> getTrailResults() {
		return trailResults;
	}

	public boolean isEnableStl() {
		return enableStl;
	}

	public String getRespMsg() {
		return respMsg;
	}
}
