/*
 * Response that carries an address book as a string-to-string map, in addition to the fields it
 * inherits from JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.Map;

public class JsAddressBookInfoResp extends JsBaseResp {
    private Map<String, String> addressBook;

    public Map<String, String> getAddressBook() {
        return addressBook;
    }

    public void setAddressBook(Map<String, String> addressBook) {
        this.addressBook = addressBook;
    }


}
