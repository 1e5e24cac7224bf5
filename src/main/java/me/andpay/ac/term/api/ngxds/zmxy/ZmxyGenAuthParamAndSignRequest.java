/*
 * Request type for generating auth parameters; it adds nothing to PersonIdInfo.
 */
package me.andpay.ac.term.api.ngxds.zmxy;

public class ZmxyGenAuthParamAndSignRequest extends PersonIdInfo {
}
