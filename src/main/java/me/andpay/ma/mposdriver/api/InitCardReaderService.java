/*
 * Initializes IC and magnetic-stripe keys for a card reader selected by its type string.
 */
package me.andpay.ma.mposdriver.api;

public interface InitCardReaderService {
	
	/**
	 * 根据刷卡设备类型进行IC密钥初始化
	 */
	public InitIcCardResult initIcCard(String cardReaderType);
	
	/**
	 * 根据刷卡设备类型进行MSR密钥初始化
	 */
	public InitMsrKeyResult initMsrKey(String cardReaderType);
	

}
