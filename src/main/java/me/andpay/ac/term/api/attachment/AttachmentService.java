/*
 * Remote service contract, exposed through LnkService, that returns a list of AttachmentItem
 * entries for an item property code and a count.
 */
package me.andpay.ac.term.api.attachment;

import java.util.List;

import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.annotaion.Sla;
import me.andpay.ti.util.AttachmentItem;

@LnkService(serviceGroup = "ac-term.txn-srv-nca")
public interface AttachmentService {
	
	@Sla(timeout = 20000)
	public List<AttachmentItem> applyAttachmentUpload(String itemPropCode, int num);
}
