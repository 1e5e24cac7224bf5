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

	public void setTrailResults(List<TrialScanCodeStlResult> trailResults) {
		this.trailResults = trailResults;
	}

	public boolean isEnableStl() {
		return enableStl;
	}

	public void setEnableStl(boolean enableStl) {
		this.enableStl = enableStl;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
}
