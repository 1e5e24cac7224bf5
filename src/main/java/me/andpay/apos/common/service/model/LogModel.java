package me.andpay.apos.common.service.model;

/**
 * One entry of the exported operation log: when, which process (DebugDataType), a note and the
 * data (JSON). toString gives the line written to the log file.
 */
public class LogModel {

	private String time;

	private String dataType;

	private String dataMemo;

	private String data;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDataMemo() {
		return dataMemo;
	}

	public void setDataMemo(String dataMemo) {
		this.dataMemo = dataMemo;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return time + " [" + dataType + "] " + dataMemo + " " + (data == null ? "" : data);
	}
}
