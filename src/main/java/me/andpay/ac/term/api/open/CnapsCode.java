/*
 * A serializable pair of a cnapsCode string and an instName string with plain accessors. The fixed
 * serialVersionUID lets compatible field additions keep old serialized forms readable.
 */
package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class CnapsCode implements Serializable{
  private static final long serialVersionUID = 1L;

  private String cnapsCode;

  private String instName;

  public String getCnapsCode() {
    return cnapsCode;
  }

  public void setCnapsCode(String cnapsCode) {
    this.cnapsCode = cnapsCode;
  }

  public String getInstName() {
    return instName;
  }

  public void setInstName(String instName) {
    this.instName = instName;
  }
}
