/*
 * Declares the remote view display config lookup. It is registered under the same service group
 * string as PageDisplayConfigTermService.
 */
package me.andpay.ac.term.api.accs;

import me.andpay.ac.term.api.accs.model.ViewDisplayRequest;
import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.mobile-page-display-config-srv")
public interface ViewDisplayConfigTermService {

	ViewDisplayResponse queryDisplayConfig(ViewDisplayRequest request) throws AppBizException;

}
