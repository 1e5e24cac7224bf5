/*
 * Response type for recovering a login name; it adds nothing to ActionResponse.
 */
package me.andpay.credit.api.login;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRFindLoginNameResult extends ActionResponse{
}
