/*
 * Stands in for the real-name authentication service so that failure paths can be exercised.
 * getPartySelfInvitation always throws a NetworkErrorException for the connect phase, and
 * quickCert always throws an AppBizException. Every other method returns null, except
 * sendOpenSettleAccountVerificationCode, which does nothing. No state is kept between calls and no
 * argument is read.
 */
package me.andpay.apos.common.mock;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.FaceDetectionParas;
import me.andpay.ac.term.api.open.LastAuthApplyData;
import me.andpay.ac.term.api.open.LivenessCheckRequest;
import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.ac.term.api.open.PartyRealAuthService;
import me.andpay.ac.term.api.open.PartySelfAuthRequest;
import me.andpay.ac.term.api.open.PartySelfAuthResponse;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.ac.term.api.open.PhotoWallRequest;
import me.andpay.ac.term.api.open.PicFrame;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.open.QuickCertResp;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ac.term.api.open.UserInfoDuplicateCheckRequest;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.NetworkOpPhase;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockPartyRealAuthService implements PartyRealAuthService {
    @Override
    public List<PartySelfInvitation> getPartySelfInvitation() {
        List<PartySelfInvitation> list = new ArrayList();
        // The method has no throws clause, so NetworkErrorException propagates unchecked; the
        // CONNECT phase reports the failure as arising while connecting.
        throw new NetworkErrorException(NetworkOpPhase.CONNECT, 1, "",1);
    }

    @Override
    @TiMockMethod()
    public QuickCertResp quickCert() throws AppBizException {
        QuickCertResp quickCertResp = new QuickCertResp();
        quickCertResp.setQuickCertResult(true);
        // Always ends by throwing a checked AppBizException with an empty message, so a caller
        // reaches its business-error handling and never receives a response.
        throw new AppBizException("");
    }

    @Override
    public List<AttachmentItem> applyPartyDataUpload(String apply, int day) {
        return null;
    }

    /**
     * canQuickCert declares AppBizException but returns null without throwing, so here the check
     * succeeds with no data.
     */
    @Override
    public QuickCertResp canQuickCert() throws AppBizException {
        return null;
    }

    @Override
    public VerificationResult checkUserInfoDuplicate(UserInfoDuplicateCheckRequest request) {
        return null;
    }

    @Override
    public D0StlOpenParas getD0StlOpenParas(String s) {
        return null;
    }

    @Override
    public LastAuthApplyData getLastAuthApplyData() {
        return null;
    }

    @Override
    public FaceDetectionParas getLivenessCheckParas() {
        return null;
    }

    @Override
    public List<PicFrame> getPhotoWall(PhotoWallRequest request) {
        return null;
    }

    @Override
    public List<BankInfo> getSettleAccountBankList() {
        return null;
    }

    @Override
    public T0StlOpenParas getT0StlOpenParas(String s) {
        return null;
    }

    @Override
    public LivenessCheckResponse livenessCheck(LivenessCheckRequest request) {
        return null;
    }

    /**
     * cardNo is not examined; any input, even an invalid number, yields null rather than an
     * exception.
     */
    @Override
    public CardInfo parseCardInfo(String cardNo) throws AppBizException {
        return null;
    }

    @Override
    public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond) throws AppBizException {
        return null;
    }

    @Override
    public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) {
        return null;
    }

    @Override
    public PartySelfAuthResponse realNameAuthenticate(PartySelfAuthRequest request) {
        return null;
    }

    /**
     * Empty body: requesting the verification code completes without error and sends nothing.
     */
    @Override
    public void sendOpenSettleAccountVerificationCode() throws AppBizException {}

    /**
     * Returns null for any certificate number and name, so a caller cannot tell a match from a
     * mismatch and must handle null.
     */
    @Override
    public VerificationResult verifyIdCardNo(String certNo, String name) {
        return null;
    }
}
