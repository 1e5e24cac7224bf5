package me.andpay.ma.mposdriver.api;

/**
 * 与刷卡设备的通信方式
 * 
 *
 */
public interface DeviceCommunicationTypes {
	
	/**
	 *音频通信方式
	 */
	public final static int COMM_AUDIO     = 2;

	/**
	 *BT通信方式
	 */
	public final static int COMM_BLUETOOTH = 1;
	
	/**
	 *云刷卡通信方式
	 */
	public final static int COMM_CLOUD     = 3;
	
}
