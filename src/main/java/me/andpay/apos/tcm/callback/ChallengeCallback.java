/*
 * Callback contract for a photo challenge: pass, or fail with a message and code, the outcome of
 * giving up the challenge, and network errors.
 */
package me.andpay.apos.tcm.callback;

public interface ChallengeCallback {

    public void challengeFaild(String _msg, String _code);

    public void challengeSuccess();

    /**
     * 放弃挑战失败
     * */
    public void giveUpChallengeFailed(String errorMsg);

    /**
     * 放弃挑战成功
     * */
    public void giveUpChallengeSuccess();

    /**
     * 网络错误
     * */
    public void networkError(String errMsg);


}
