package me.andpay.apos.weex.model;

/**
 * What a module call answers to a page: success with a body, or failure with a message and an
 * optional error code.
 */
public class RPCResponse {

    private boolean success;

    private Object body;

    private String message;

    private String errorCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
