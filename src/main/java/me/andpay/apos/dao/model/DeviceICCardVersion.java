/*
 * Records, for each device ksn, the IC card public key version and parameter version as strings;
 * the ksn has the same name and type as BriefDeviceInfo's @ID field.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

@TableName(name = "DeviceICCardVersion", version = 1)
public class DeviceICCardVersion {

  @ID
  @Column
  private String ksn;
  
  /**
   * Versions are strings, so "10" and "9" compare as text unless they are parsed first.
   */
  @Column
  private String publicKeyVersion;
  
  @Column
  private String paramVersion; 

  public String getKsn() {
    return ksn;
  }

  public void setKsn(String ksn) {
    this.ksn = ksn;
  }

  public String getPublicKeyVersion() {
    return publicKeyVersion;
  }

  public void setPublicKeyVersion(String publicKeyVersion) {
    this.publicKeyVersion = publicKeyVersion;
  }

  public String getParamVersion() {
    return paramVersion;
  }

  public void setParamVersion(String paramVersion) {
    this.paramVersion = paramVersion;
  }
}
