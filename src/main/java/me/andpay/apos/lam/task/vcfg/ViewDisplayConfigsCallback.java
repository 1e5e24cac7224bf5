/*
 * Receives the async view display config result: the response on success, nothing on failure.
 */
package me.andpay.apos.lam.task.vcfg;

import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;

public interface ViewDisplayConfigsCallback {

    void viewDisplayConfigsSuccess(ViewDisplayResponse viewDisplayResponse);

    void viewDisplayConfigFail();
}
