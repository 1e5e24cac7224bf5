/*
 * Lets Weex JavaScript call a native service method chosen by name at run time. callService
 * resolves the class from a package and class name, gets its service instance, checks the group
 * name, finds the method by name, converts the JS arguments and invokes it by reflection. Outcomes
 * reach the JS callback as an RPCResponse: on success the result serialized to pretty JSON, on
 * failure a message and, where parseCode recognises the exception, an error code. Start, success
 * and error events are sent around the call.
 */
package me.andpay.apos.weex.extend.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Method;

import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.weex.model.RPCParams;
import me.andpay.apos.weex.model.RPCResponse;
import me.andpay.apos.weex.util.RPCModuleUtil;
import me.andpay.apos.weex.util.WeexEventUtil;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.NetworkOpPhase;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.util.LogUtil;

public class RPCModule extends WXModule {

    private static final String TAG = "RPCModule";

    /**
     * Error code returned for network errors and WebSocket timeouts that happen in the read/write
     * phase.
     */
    private static final String NETWORK_ERROR_READ_WRITE = "network_error_read_write";

    @JSMethod(uiThread = false)
    public void callService(RPCParams params, JSCallback jsCallback) {
        // Runs off the UI thread. The start event goes out before any check, but the four lookup
        // failures below return with only a message: no error code and no error event.
        WeexEventUtil.sendRPCStartEvent(params);

        LogUtil.d(TAG, params.toString());
        try {

            Class claz = RPCModuleUtil.getClazz(params.getPackageName(), params.getClassName());
            if (claz == null) {
                errorCallback("类不存在", jsCallback);
                return;
            }
            Object lnkService = RPCModuleUtil.getLnkService(claz);
            if (lnkService == null) {
                errorCallback("服务不存在", jsCallback);
                return;
            }

            boolean groupValidateResult = RPCModuleUtil.validateServiceGroup(claz, params
                    .getGroupName());
            if (!groupValidateResult) {
                errorCallback("服务组不匹配", jsCallback);
                return;
            }
            // The method is looked up by name alone on the service instance's runtime class, not
            // on claz.
            Method method = RPCModuleUtil.getMethod(lnkService.getClass(), params.getMethodName());
            if (method == null) {
                errorCallback("方法不存在", jsCallback);
                return;
            }
            Object[] methodArgs = RPCModuleUtil.getMethodArgs(method, params.getArgs());

            // Anything the service throws arrives wrapped in InvocationTargetException and lands
            // in the catch below, as do failures while converting the arguments.
            Object result = method.invoke(lnkService, methodArgs);

            // A null result only skips this log; it still goes through the success path.
            if (result != null) {
                String printMessage = "csp_log: ----" +
                        ">" + params.getClassName() +
                        "----" +
                        ">" + params.getMethodName() +
                        "\n result:  \n" +
                        JacksonSerializer.newPrettySerializer().serializeAsString(result) +
                        "\n";
                LogUtil.d(TAG, printMessage);
            }
            // The success event is sent before the JS callback runs.
            WeexEventUtil.sendRPCSuccessEvent(params);
            successCallback(JacksonSerializer.newPrettySerializer().serializeAsString(result), jsCallback);

        } catch (Exception e) {
            // Failures log the class, the method and the serialized arguments together with the
            // exception.
            String printMessage = "csp_log: ----" +
                    ">" + params.getClassName() +
                    "----" +
                    ">" + params.getMethodName() +
                    "\n args:  \n" +
                    JacksonSerializer.newPrettySerializer().serializeAsString(params.getArgs()) +
                    "\n";
            LogUtil.e(TAG, printMessage, e);
            // The message comes from ErrorMsgUtil and the code from parseCode, so the code may be
            // null while the message is still set.
            String errorMsg = ErrorMsgUtil.parseError(mWXSDKInstance.getContext(), e);
            String errorCode = parseCode(e);
            this.errorCallback(errorCode, errorMsg, jsCallback);
            // Unlike on success, the error event is sent after the callback.
            WeexEventUtil.sendRPCErrorEvent(params, errorCode, errorMsg);
        }
    }

    /**
     * Checks the exception against four types in a fixed order, and the first match wins. Business
     * and runtime app exceptions give their own code; network errors and WebSocket timeouts give
     * NETWORK_ERROR_READ_WRITE only when their phase is READ_WRITE. Anything else gives null, and
     * a network error in another phase never reaches the timeout check because of the else-if
     * chain.
     */
    private String parseCode(Exception exception) {
        if (ThrowableSense.isAssignThrowable(exception, AppBizException.class)) {
            return ThrowableSense.getAssignThrowable(exception, AppBizException.class).getCode();
        } else if (ThrowableSense.isAssignThrowable(exception, AppRtException.class)) {
            return ThrowableSense.getAssignThrowable(exception, AppRtException.class).getCode();
        } else if (ThrowableSense.isAssignThrowable(exception, NetworkErrorException.class)) {
            if (ThrowableSense.getAssignThrowable(exception, NetworkErrorException.class)
                    .getPhase().equals(NetworkOpPhase.READ_WRITE)) {
                return NETWORK_ERROR_READ_WRITE;
            }
        } else if (ThrowableSense.isAssignThrowable(exception, WebSockTimeoutException.class)) {
            if (ThrowableSense.getAssignThrowable(exception, WebSockTimeoutException.class).getPhase()
                    .equals(NetworkOpPhase.READ_WRITE)) {
                return NETWORK_ERROR_READ_WRITE;
            }
        }
        return null;
    }

    /**
     * The body is the JSON string produced in callService, not the result object.
     */
    private void successCallback(Object body, JSCallback jsCallback) {
        RPCResponse response = new RPCResponse();
        response.setSuccess(true);
        response.setBody(body);
        jsCallback.invoke(response);
    }

    private void errorCallback(String errorCode, String errorMsg, JSCallback jsCallback) {
        RPCResponse response = new RPCResponse();
        response.setSuccess(false);
        response.setMessage(errorMsg);
        response.setErrorCode(errorCode);
        jsCallback.invoke(response);
    }

    /**
     * Used for failures found before invocation; the error code is sent as null.
     */
    private void errorCallback(String errorMsg, JSCallback jsCallback) {
        this.errorCallback(null, errorMsg, jsCallback);
    }


}
