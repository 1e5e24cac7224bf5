package com.BrisaZo.API.Hefu;

public class MacDataRequest {
	private String traceNo;
	
	private String data;

	public MacDataRequest(String traceNo, String data) {
		this.traceNo = traceNo;
		this.data = data;
	}
	
	public String getData() {
		return data;
	}
	
	public String getTraceNo() {
		return traceNo;
	}
}
