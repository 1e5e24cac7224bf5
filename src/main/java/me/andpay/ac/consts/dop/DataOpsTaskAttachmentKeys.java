/*
 * Holds the two string keys naming a data-ops task's input and output attachments.
 */
package me.andpay.ac.consts.dop;

public final class DataOpsTaskAttachmentKeys {
    private DataOpsTaskAttachmentKeys() {}

    public static final String INPUT = "input";
    public static final String OUTPUT = "output";

}
