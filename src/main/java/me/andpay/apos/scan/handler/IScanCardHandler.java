/*
 * Steps a card scan handler provides: UI setup, preparation and three actions.
 */
package me.andpay.apos.scan.handler;

public interface IScanCardHandler {

    void changeUI();

    void preAction();

    void doAction1();

    void doAction2();

    void doAction3();

}
