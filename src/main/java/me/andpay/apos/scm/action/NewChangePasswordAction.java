/*
 * Handles three password requests from the UI layer: changing the password, sending a
 * change-password verification code, and sending a login auth code. Each method takes its callback
 * from request.getHandler() and, where needed, a request object from the parameter map. It calls
 * UserAuthService on the calling thread, reports the outcome only through the callback, and
 * returns null instead of a view. A password change first RSA-encrypts the old and new passwords.
 * It then writes the encrypted password returned by the server into the contexts from getContext()
 * and getConfig(), so later logins use it.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.ChangePasswordRequest;
import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.SendTermAuthCodeRequest;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.ChangePasswordCallback;
import me.andpay.apos.lam.callback.LoginVerifyCodeCallback;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.apos.scm.callback.ForgetPasswordCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;

/**
 * 新的修改密码
 */
@ActionMapping(domain = NewChangePasswordAction.DOMAIN_NAME)
public class NewChangePasswordAction extends MultiAction {
    public static final String DOMAIN_NAME = "/scm/newChangePassword.action";

    /**
     * Method-name constants: CHANGE_PASSWORD and SEND_LOGIN_VERIFY_CODE match changePassword and
     * sendTermAuthCode, and SEND_TERM_AUTH_CODE matches sendTermChangePasswordCode, so renaming a
     * method means changing its constant too.
     */
    public static final String CHANGE_PASSWORD                  = "changePassword";
    public static final String SEND_LOGIN_VERIFY_CODE           = "sendTermAuthCode";
    /**
     * Parameter keys for request.getParameterValue: callers must store a ChangePasswordRequest and
     * a SendTermAuthCodeRequest under them or the casts fail.
     */
    public static final String CHANGE_PASSWORD_PARAM            = "changePasswordParam";
    public static final String SEND_LOGIN_VERIFY_CODE_PARAM     = "sendTermAuthCodeParam";
    public static final String SEND_TERM_AUTH_CODE 				= "sendTermChangePasswordCode";

    private UserAuthService userAuthService;

    @Inject
    private Application application;

    /**
     * 修改密码
     */
    public ModelAndView changePassword(ActionRequest request){
        ModelAndView mv = new ModelAndView();
        ChangePasswordCallback handler = (ChangePasswordCallback) request.getHandler();

        // This object is changed in place by buildEncryptChangePasswordRequest, so after the call
        // the caller's instance holds ciphertext rather than the typed passwords.
        ChangePasswordRequest changePasswordReq = (ChangePasswordRequest) request.getParameterValue(CHANGE_PASSWORD_PARAM);

        TiContext config = getConfig();
        TiContext context = getContext();
        try{
            //加密新旧密码
            buildEncryptChangePasswordRequest(changePasswordReq);

            // The returned string is the server's encrypted form of the new password, and it is
            // what every cache write below stores.
            String encryptPassWord = userAuthService.changePassword(changePasswordReq);

            //如果免密登录，则需要把密文密码缓存起来
            Boolean autoFlag = (Boolean) context.getAttribute("auto_flag");
            // Only when auto_flag is true is the new ciphertext also written to the config context
            // under login_his_pwd; otherwise that entry keeps its old value.
            if (autoFlag){
                config.setAttribute("login_his_pwd",
                        encryptPassWord);
            }

            //缓存登录后的最新密码
            context.setAttribute("login_curr_pwd",
                    encryptPassWord);
            //会话超时后的自动重新登录也用新密码
            LoginRequest loginRequest = (LoginRequest) context.getAttribute("login_request");
            // The saved LoginRequest is changed in place, so anything holding it sees the new
            // ciphertext; the transfer-encrypted flag is set with it, just as
            // buildEncryptChangePasswordRequest does for the change request.
            if (loginRequest != null) {
                loginRequest.setPassword(encryptPassWord);
                loginRequest.setTransferEncrypted(true);
            }

            // Called only after the cache writes, so the caller sees success only once the new
            // password is stored.
            handler.changeSuccess();

        }catch(AppBizException e){
            // Business errors pass their own message to the user, while any other Throwable,
            // including one thrown by the cache steps after a successful server call, is turned
            // into text by ErrorMsgUtil.parseError.
            handler.changeFaild(e.getLocalizedMessage());
        } catch(Throwable e){
            handler.changeFaild(ErrorMsgUtil.parseError(application, e));
        }

        return null;
    }

    /**
     * 发送修改密码验证码
     */
    public ModelAndView sendTermChangePasswordCode(ActionRequest request){
        ModelAndView mv = new ModelAndView();
        ForgetPasswordCallback handler = (ForgetPasswordCallback) request.getHandler();

        try {
            userAuthService.sendTermChangePasswordCode();
            handler.sendVerifyCodeSuccess();

        } catch(Throwable e){
            // ThrowableSense searches the thrown chain for an AppRtException; only one whose code
            // is "TERM.127" goes to sendVerifyCodeFrequent and returns early, and every other
            // failure falls through to sendVerifyCodeFailed.
            if(ThrowableSense.isAssignThrowable(e, AppRtException.class)){
                AppRtException exception = ThrowableSense.getAssignThrowable(e, AppRtException.class);
                if("TERM.127".equals(exception.getCode())){
                    handler.sendVerifyCodeFrequent();
                    return null;
                }
            }

            handler.sendVerifyCodeFailed(ErrorMsgUtil.parseError(application, e));
        }

        return null;
    }

    /**
     * 发送登录验证码给当前登录用户
     */
    public ModelAndView sendTermAuthCode(ActionRequest request){
        LoginVerifyCodeCallback handler = (LoginVerifyCodeCallback) request.getHandler();
        SendTermAuthCodeRequest sendAuthCodeReq = (SendTermAuthCodeRequest) request.getParameterValue(SEND_LOGIN_VERIFY_CODE_PARAM);
        try {
            // The service result is passed straight to the callback, so the callback receives
            // exactly what sendTermAuthCode returns.
            handler.loginVerifyCodeSuccess(userAuthService.sendTermAuthCode(sendAuthCodeReq));
        } catch (Throwable e){
            handler.loginVerifyCodeFailed(ErrorMsgUtil.parseError(application, e));
        }
        return null;
    }

    /**
     * Both context helpers cast the injected Application to TiApplication, so they require the app
     * to run under that class; getContext uses provider 1 and getConfig provider 3.
     */
    private TiContext getContext() {
        return ((TiApplication)application).getContextProvider()
                .provider(1);
    }

    private TiContext getConfig() {
        return ((TiApplication)application).getContextProvider()
                .provider(3);
    }

    /**
     * Each password is replaced only if encryption returns non-blank text, otherwise the original
     * value stays; the transfer flag is set only when both succeed. Example: the old password
     * encrypts but the new one returns blank, so oldPwd becomes ciphertext, password stays as
     * typed and the flag is left unset.
     */
    private void buildEncryptChangePasswordRequest(ChangePasswordRequest request) {
        String oldPwd = RSAUtil.passwordEncrypt(userAuthService, request.getOldPwd(), application);
        if (StringUtil.isNotBlank(oldPwd)) {
            request.setOldPwd(oldPwd);
        }

        String password = RSAUtil.passwordEncrypt(userAuthService, request.getPassword(), application);
        if (StringUtil.isNotBlank(password)) {
            request.setPassword(password);
        }

        if (StringUtil.isNotBlank(oldPwd) && StringUtil.isNotBlank(password)) {
            request.setTransferEncrypted(true);
        }
    }
}
