/*
 * Forwards the outcome of a privilege refresh to ScmUserDetailActivity when that is the screen
 * holding this callback; for any other activity type both methods do nothing.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.scm.activity.ScmUserDetailActivity;
import me.andpay.apos.scm.callback.FlushPrivilegesCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class FlushPrivilegesCallbackImpl implements FlushPrivilegesCallback {

	private TiActivity tiActivity;
	
	public FlushPrivilegesCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}
	
	@Override
	public void flushPrivilegesSuccess() {
		if (this.tiActivity instanceof ScmUserDetailActivity) {
            ((ScmUserDetailActivity) this.tiActivity).flushPrivilegesSuccess();
        }
	}

	@Override
	public void flushPrivilegesFail(String message) {
		// The activity's failure handler takes no argument, so the message received here is not
		// passed on.
		if (this.tiActivity instanceof ScmUserDetailActivity) {
            ((ScmUserDetailActivity) this.tiActivity).flushPrivilegesFail();
        }
	}
}
