package me.andpay.apos.seb.model;

/**
 * One row of the invitation list: an optional group head, then key and value.
 */
public class InvitationItemModel {

    private String head;

    private String key;

    private String value;

    public InvitationItemModel(String head, String key, String value) {
        this.head = head;
        this.key = key;
        this.value = value;
    }

    public String getHead() {
        return head;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
