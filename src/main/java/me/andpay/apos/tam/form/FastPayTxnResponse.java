/*
 * Plain holder for a fast-pay transaction reply: a response code, a response message and a
 * settlement value-date message, each with an unchecked getter and setter.
 */
package me.andpay.apos.tam.form;

public class FastPayTxnResponse {
	
	//response attrs items
	private String respCode;
    private String responMsg;
    private String settleValueDateMessage;
    
	public String getRespCode() {
		return respCode;
	}
	
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	
	public String getResponMsg() {
		return responMsg;
	}
	
	public void setResponMsg(String responMsg) {
		this.responMsg = responMsg;
	}
	
	public String getSettleValueDateMessage() {
		return settleValueDateMessage;
	}
	
	public void setSettleValueDateMessage(String settleValueDateMessage) {
		this.settleValueDateMessage = settleValueDateMessage;
	}
    
}
