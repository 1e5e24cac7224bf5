/*
 * Declares the remote service that returns the patch items for a QueryPatchReq.
 */
package me.andpay.ac.term.api.app;

import java.util.List;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.app-srv")
public interface PatchService {

	List<PatchItem> getPatchItems(QueryPatchReq req);
}
