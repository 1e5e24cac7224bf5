/*
 * A bank card handler in which every IScanCardHandler step, plus afterAction, does nothing, so
 * subclasses override only the steps they need.
 */
package me.andpay.apos.scan.handler;

public class BaseScanBankCardHandler implements IScanCardHandler {


    @Override
    public void changeUI() {

    }

    @Override
    public void preAction() {

    }

    @Override
    public void doAction1() {

    }

    @Override
    public void doAction2() {

    }

    @Override
    public void doAction3() {

    }

    public void afterAction() {

    }
}
