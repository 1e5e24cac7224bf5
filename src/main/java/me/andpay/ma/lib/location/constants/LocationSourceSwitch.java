/*
 * String constants: a key name and two values naming a location data source.
 */
package me.andpay.ma.lib.location.constants;

public class LocationSourceSwitch {
    public static final String LOCATION_SOURCE_SWITCH = "locationSourceSwitch";
    public static final String ORIGINAL = "Original";		//原GPS数据
	public static final String AUTONAVI="autonavi";		    //高德数据
	
}
