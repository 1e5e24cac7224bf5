/*
 * Response that carries an error message translator as a string-to-string map, in addition to the
 * fields inherited from JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.Map;

public class JsErrMsgTranslatorResp extends JsBaseResp {
    private Map<String, String> errMsgTranslator;

    public Map<String, String> getErrMsgTranslator() {
        return errMsgTranslator;
    }

    public void setErrMsgTranslator(Map<String, String> errMsgTranslator) {
        this.errMsgTranslator = errMsgTranslator;
    }
}
