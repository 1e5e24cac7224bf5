/*
 * Result of registerDuid: the duid plus the id of the device tattoo, which is the id that
 * deleteDeviceTattoo takes.
 */
package me.andpay.ac.mspy.api.duid;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class RegisterDuidResponse {
  
  /**
   * Bean Validation limits: duid must be non-null and at most 128 characters, checked only when a
   * validator runs.
   */
  @NotNull
  @Size(max = 128)
  private String duid;
  
  /**
   * As a primitive, it reads 0 if never set.
   */
  private long idDeviceTattoo;

  public String getDuid() {
    return duid;
  }

  public void setDuid(String duid) {
    this.duid = duid;
  }

  public long getIdDeviceTattoo() {
    return idDeviceTattoo;
  }

  public void setIdDeviceTattoo(long idDeviceTattoo) {
    this.idDeviceTattoo = idDeviceTattoo;
  }
}
