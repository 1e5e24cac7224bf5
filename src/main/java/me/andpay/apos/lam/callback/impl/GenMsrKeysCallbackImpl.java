/*
 * Accepts the three key-generation outcomes (success with its response, failure, network error)
 * and does nothing with any of them, since every method body is empty.
 */
package me.andpay.apos.lam.callback.impl;

import me.andpay.ac.term.api.sec.GenMsrKeyResponse;
import me.andpay.apos.lam.callback.GenMsrKeysCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class GenMsrKeysCallbackImpl implements GenMsrKeysCallback {

    @Override
    public void genMrsKeysSuccess(GenMsrKeyResponse response) {
    }

    @Override
    public void genMsrKesFaild() {
    }

    @Override
    public void genMsrKeysNetworkerror() {
    }

}
