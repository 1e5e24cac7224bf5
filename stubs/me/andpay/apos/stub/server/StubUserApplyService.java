// Stands in for the app's server: opening an account by phone number and its first password set
// by an SMS code, in memory (StubUserStore).
package me.andpay.apos.stub.server;

import me.andpay.ac.term.api.open.ApplyUserRequest;
import me.andpay.ac.term.api.open.InitPasswordRequest;
import me.andpay.ac.term.api.open.UserApplyService;
import me.andpay.apos.stub.server.StubUserStore.User;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;

public class StubUserApplyService implements UserApplyService {

	/**
	 * A new phone number becomes a user without password; a known one is kept as it is.
	 */
	public void applyUser(ApplyUserRequest request) throws AppBizException {
		String userName = StubUserStore.get(request, "userName");
		StubServer.session().put("authUser", userName);
		if (StubUserStore.user(userName) == null) {
			StubUserStore.addUser(userName, null, null);
		}
	}

	/**
	 * No agreement has to be signed.
	 */
	public AttachmentItem applyAcqAgreementSignUpload() throws AppBizException {
		return null;
	}

	public void updateAcqAgreementSign(AttachmentItem item) throws AppBizException {
	}

	/**
	 * A user without password gets a code to set one.
	 */
	public boolean applyInitPassword() throws AppBizException {
		User user = StubUserStore.user(StubUserStore.authUser());
		if (user == null || user.password != null) {
			return false;
		}
		StubUserStore.sendCode(user.userName, "init");
		return true;
	}

	public boolean verifyInitPasswordDynaCode(String dynaCode) throws AppBizException {
		String userName = StubUserStore.authUser();
		boolean valid = StubUserStore.checkCode(userName, "init", dynaCode);
		if (valid) {
			StubServer.session().put("verifiedUser", userName);
		}
		return valid;
	}

	public void setInitialPassword(InitPasswordRequest request) throws AppBizException {
		User user = StubUserStore.user((String) StubServer.session().get("verifiedUser"));
		if (user == null) {
			throw new AppBizException("TERM.208", "请先验证手机号");
		}
		boolean encrypted = StubUserStore.<Boolean>get(request, "transferEncrypted");
		user.password = StubUserStore.plainPassword(StubUserStore.<String>get(request, "password"), encrypted);
	}
}
