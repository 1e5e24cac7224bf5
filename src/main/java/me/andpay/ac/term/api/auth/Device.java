/*
 * Serializable data holder describing a client device: identifiers, app and OS version codes,
 * hardware details, a key store password and a trusted flag. It has only plain getters and
 * setters, with no validation, defaults or derived values.
 */
package me.andpay.ac.term.api.auth;

import java.io.Serializable;

public class Device implements Serializable {

  /**
   * Fixed serialVersionUID, so instances serialized with this value stay readable; changing it
   * breaks deserialization of those stored or in-flight objects.
   */
  private static final long serialVersionUID = 1L;

  private String deviceId;

  private String physicalId;

  private String appCode;

  private String appVersionCode;

  private String osCode;

  private String osVersion;

  private String keyStorePassword;

  /**
   * Under JavaBeans naming, getIMEI and setIMEI map to a property named IMEI, not iMEI, because
   * names whose first two letters are capitals are not lower-cased; the same holds for MAC.
   */
  private String IMEI;

  private String MAC;

  private String model;

  /**
   * Primitive boolean, so it reads false until setTrusted is called, and its getter is isTrusted
   * rather than getTrusted.
   */
  private boolean trusted;

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public String getPhysicalId() {
    return physicalId;
  }

  public void setPhysicalId(String physicalId) {
    this.physicalId = physicalId;
  }

  public String getAppCode() {
    return appCode;
  }

  public void setAppCode(String appCode) {
    this.appCode = appCode;
  }

  public String getAppVersionCode() {
    return appVersionCode;
  }

  public void setAppVersionCode(String appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  public String getOsCode() {
    return osCode;
  }

  public void setOsCode(String osCode) {
    this.osCode = osCode;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public String getKeyStorePassword() {
    return keyStorePassword;
  }

  public void setKeyStorePassword(String keyStorePassword) {
    this.keyStorePassword = keyStorePassword;
  }

  public String getIMEI() {
    return IMEI;
  }

  public void setIMEI(String iMEI) {
    this.IMEI = iMEI;
  }

  public String getMAC() {
    return MAC;
  }

  public void setMAC(String mAC) {
    this.MAC = mAC;
  }

  public boolean isTrusted() {
    return trusted;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setTrusted(boolean trusted) {
    this.trusted = trusted;
  }

}
