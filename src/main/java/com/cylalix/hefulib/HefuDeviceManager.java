package com.cylalix.hefulib;

import com.cylalix.hefulib.util.BtCardReader;

import me.andpay.adriver.ADriverManagerController;

/**
 * 设备管理器基类：持有设备协议对象与待加载的固件包
 */
public abstract class HefuDeviceManager implements ADriverManagerController {

	BtCardReader deviceProtocol;

	byte[] packageData;
}
