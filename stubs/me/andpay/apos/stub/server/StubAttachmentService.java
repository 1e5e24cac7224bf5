// Stands in for the server's attachment slots (AttachmentService): hands out numbered slots of the
// asked type, into which the app then uploads its files (StubUploads).
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.attachment.AttachmentService;
import me.andpay.ti.util.AttachmentItem;

public class StubAttachmentService implements AttachmentService {

	private static long slotSeq = 1;

	public synchronized List<AttachmentItem> applyAttachmentUpload(String itemPropCode, int num) {
		List<AttachmentItem> items = new ArrayList<AttachmentItem>();
		for (int i = 0; i < num; i++) {
			AttachmentItem item = new AttachmentItem();
			item.setAttachmentType(itemPropCode);
			item.setIdUnderType(String.valueOf(slotSeq++));
			items.add(item);
		}
		return items;
	}
}
