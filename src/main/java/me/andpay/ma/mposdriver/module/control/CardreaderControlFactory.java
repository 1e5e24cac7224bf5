package me.andpay.ma.mposdriver.module.control;

import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.ma.mposdriver.control.elvotro.ElvotroBluetoothCarderControl;
import me.andpay.ma.mposdriver.control.elvotro.ElvotroCardReaderControl;
import me.andpay.ma.mposdriver.control.landi.LD4BluetoothCardReaderControl;
import me.andpay.ma.mposdriver.control.landi.LD4SBluetoothCardReaderControl;
import me.andpay.ma.mposdriver.control.newland.Newland10Control;
import me.andpay.ma.mposdriver.control.newland.NewlandAudioCardReaderControl;
import me.andpay.ma.mposdriver.control.newland.NewlandBluetoothCardReaderControl;
import me.andpay.ma.mposdriver.control.newland.NewlandCardReaderControl;
import me.andpay.ma.mposdriver.control.newland.NewlandM11CardReaderControl;
import me.andpay.ma.mposdriver.control.newland.NewlandME15CControl;
import me.andpay.ma.mposdriver.control.tianyu.TY8SBluetoothCardReaderControl;
import me.andpay.ma.mposdriver.control.tianyu.TYBluetoothCardReaderControl;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverController;
import me.andpay.ma.mposdriver.inner.api.control.CloudPosReaderControl;

/**
 * 根据刷卡设备类型创建驱动控制器，没有驱动的类型返回null
 */
public class CardreaderControlFactory {

	public static ACDDriverController getCardreaderControl(int cardReaderType) {
		switch (cardReaderType) {
		case CardReaderTypes.NEW_LAND:
			return new NewlandCardReaderControl();
		case CardReaderTypes.ELVOTRO:
			return new ElvotroCardReaderControl();
		case CardReaderTypes.CLOUD_POS:
			return new CloudPosReaderControl();
		case CardReaderTypes.NEW_LAND_BL:
			return new NewlandBluetoothCardReaderControl();
		case CardReaderTypes.NEW_LAND_AD:
			return new NewlandAudioCardReaderControl();
		case CardReaderTypes.NEW_LAND_AD_11:
			return new NewlandM11CardReaderControl();
		case CardReaderTypes.TY_BL:
			return new TYBluetoothCardReaderControl();
		case CardReaderTypes.ELVOTRO_BL:
			return new ElvotroBluetoothCarderControl();
		case CardReaderTypes.TY_8S:
			return new TY8SBluetoothCardReaderControl();
		case CardReaderTypes.NEW_LAND_5S:
			return new Newland10Control();
		case CardReaderTypes.LANDI_4S:
			return new LD4SBluetoothCardReaderControl();
		case CardReaderTypes.LANDI_4:
			return new LD4BluetoothCardReaderControl();
		case CardReaderTypes.NEW_LAND_15C:
			return new NewlandME15CControl();
		default:
			return null;
		}
	}
}
