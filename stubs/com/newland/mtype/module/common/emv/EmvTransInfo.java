// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.emv;

public interface EmvTransInfo {
    String getAmountOtherNumeric();
    String getAmountAuthorisedNumeric();
    byte[] getAppCryptogram();
    byte[] getApplicationInterchangeProfile();
    byte[] getAppTransactionCounter();
    byte[] getCardProductIdatification();
    byte getCryptogramInformationData();
    byte[] getDedicatedFileName();
    byte[] getEcIssuerAuthorizationCode();
    byte[] getCvmRslt();
    String getInterface_device_serial_number();
    byte[] getIssuerApplicationData();
    byte[] getIssuerAuthenticationData();
    byte[] getScriptExecuteRslt();
    byte[] getIssuerScriptTemplate1();
    byte[] getIssuerScriptTemplate2();
    byte[] getAppVersionNumberTerminal();
    byte[] getTerminal_capabilities();
    String getTerminalCountryCode();
    String getTerminalType();
    byte[] getTerminalVerificationResults();
    String getTransactionCurrencyCode();
    String getTransactionDate();
    byte[] getTransactionSequenceCounter();
    Integer getTransactionType();
    byte[] getKsn();
    byte[] getOnLinePin();
    String getCardNo();
    byte[] getUnpredictableNumber();
    String getCardSequenceNumber();
}
