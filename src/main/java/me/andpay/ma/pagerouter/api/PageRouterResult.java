package me.andpay.ma.pagerouter.api;

/**
 * Why a route did not open: a {@link PageRouterFlag} code, and the route's node when it was found.
 */
public class PageRouterResult {

    private boolean success;

    private String code;

    private String message;

    private RouterNode routerNode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RouterNode getRouterNode() {
        return routerNode;
    }

    public void setRouterNode(RouterNode routerNode) {
        this.routerNode = routerNode;
    }
}
