package me.andpay.apos.kam.form;

/**
 * What a chart shows: the statistics type ("1" expenses, "2" income), the time the entries start
 * with (a year such as "2017", or a month) and whose entries they are.
 */
public class QueryPlotForm {

	private String statisticsType;

	private String statisticsTime;

	private String journalOwner;

	public String getStatisticsType() {
		return statisticsType;
	}

	public void setStatisticsType(String statisticsType) {
		this.statisticsType = statisticsType;
	}

	public String getStatisticsTime() {
		return statisticsTime;
	}

	public void setStatisticsTime(String statisticsTime) {
		this.statisticsTime = statisticsTime;
	}

	public String getJournalOwner() {
		return journalOwner;
	}

	public void setJournalOwner(String journalOwner) {
		this.journalOwner = journalOwner;
	}
}
