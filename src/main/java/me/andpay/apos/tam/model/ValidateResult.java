/*
 * Reports the outcome of a check with inverted meaning: notValid set to true means the check
 * failed, optionally with a message.
 */
package me.andpay.apos.tam.model;

public class ValidateResult {

    private boolean notValid;

    private String message;

    /**
     * This constructor sets no message, so getMessage returns null unless setMessage is called
     * later.
     */
    public ValidateResult(boolean notValid) {
        this.notValid = notValid;
    }

    public ValidateResult(boolean notValid, String message) {
        this.notValid = notValid;
        this.message = message;
    }

    public boolean isNotValid() {
        return notValid;
    }

    public void setNotValid(boolean notValid) {
        this.notValid = notValid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
