/*
 * A request code and the intent extra keys for the search keyword, the city and the chosen
 * address.
 */
package me.andpay.ma.lib.location.search;

public class LocationConstant {
	
	public static final int REQUEST_ADDRESS_CODE = 10000;
	public static final String Income_Address="incomeAddress"; 	//传入的搜索关键字
	public static final String Outcome_Address="outcomeAddress"; //选择的地址
	public static final String CityName="cityName"; //传入的搜索城市
}
