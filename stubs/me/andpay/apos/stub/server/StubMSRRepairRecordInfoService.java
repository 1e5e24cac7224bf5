// Stands in for the app's server: the merchant's card readers and their repair orders, in memory
// (StubMerchantStore).
package me.andpay.apos.stub.server;

import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.cif.MSRRepairRecordInfo;
import me.andpay.ac.term.api.cif.MSRRepairRecordInfoService;
import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.stub.server.StubMerchantStore.Merchant;
import me.andpay.ti.base.AppBizException;

/**
 * A repair order puts the device in the repair status "1" (applied); the shop links point at this
 * machine.
 */
public class StubMSRRepairRecordInfoService implements MSRRepairRecordInfoService {

	public List<PartyMSRInfo> getPartyMSR(String partyId) throws AppBizException {
		return StubMerchantStore.current().devices;
	}

	public boolean saveMSRRepairRecord(MSRRepairRecordInfo reqParam) throws AppBizException {
		Merchant merchant = StubMerchantStore.current();
		for (PartyMSRInfo device : merchant.devices) {
			if (device.getKsn() != null && device.getKsn().equals(reqParam.getKsn())) {
				device.setReStatus("1");
				device.setApplyRepairTime(new Date());
				device.setShipmentNoIn(reqParam.getShipmentNoIn());
				device.setUpdateTime(new Date());
				merchant.repairs.add(reqParam);
				return true;
			}
		}
		return false;
	}

	public String getTaobaoLink() throws AppBizException {
		return "http://127.0.0.1/shop/repair";
	}

	public String getTaobaoDevicePurchaseLink() throws AppBizException {
		return "http://127.0.0.1/shop/device";
	}
}
