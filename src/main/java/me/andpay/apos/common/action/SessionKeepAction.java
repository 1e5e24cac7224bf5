package me.andpay.apos.common.action;

import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * Base of the actions that run inside the logged-in server session (real-time settlement,
 * feedback, challenges).
 */
public abstract class SessionKeepAction extends MultiAction {

}
