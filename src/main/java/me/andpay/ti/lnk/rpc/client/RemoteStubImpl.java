/*
 * Holds a remote object's service id, group, server address, content type and callback flag, and
 * turns them into one comma-separated line of five fields and back. serializeStub writes the
 * fields in that order and deserializeStub splits them with the class's pattern, so the two must
 * change together.
 */
package me.andpay.ti.lnk.rpc.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.ti.lnk.api.RemoteObject;
import me.andpay.ti.util.StringUtil;

public class RemoteStubImpl implements RemoteObject {

  /**
   * The greedy groups split the text at its last four commas, so any extra commas end up in the
   * first field; '.' does not match line terminators, so multi-line data fails.
   */
  private static final Pattern pattern = 
      Pattern.compile("^(.*),(.*),(.*),(.*),(.*)$");

  private String       serviceId;

  private String       serviceGroup;

  private String       serverAddress;

  private String       contentType;

  private boolean      callbackObject;

  /**
   * Null optional fields become empty text between commas, and a null serviceId is appended as the
   * text null. For example, id svc, no group, address a:1, no type and false give svc,,a:1,,false.
   */
  public String serializeStub() {
    StringBuffer sb = new StringBuffer();

    sb.append(serviceId).append(",");

    if (serviceGroup != null) {
      sb.append(serviceGroup);
    }
    sb.append(",");

    if (serverAddress != null) {
      sb.append(serverAddress);
    }
    sb.append(",");

    if (contentType != null) {
      sb.append(contentType);
    }

    sb.append(",").append(callbackObject);

    return sb.toString();
  }

  /**
   * Throws RuntimeException unless the data has five comma-separated fields; the flag is true only
   * for the text true in any letter case, and any other text gives false.
   */
  public void deserializeStub(String stubData) {
    Matcher m = pattern.matcher(stubData);
    if (!m.find()) {
      throw new RuntimeException("Illegal serialize data for ClientStub, stub=" + stubData);
    }

    this.serviceId = m.group(1);
    this.serviceGroup = StringUtil.emptyAsNull(m.group(2));
    this.serverAddress = StringUtil.emptyAsNull(m.group(3));
    this.contentType = StringUtil.emptyAsNull(m.group(4));
    this.callbackObject = Boolean.valueOf(m.group(5));
  }

  public String getServiceId() {
    return serviceId;
  }

  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }

  public String getServiceGroup() {
    return serviceGroup;
  }

  public void setServiceGroup(String serviceGroup) {
    this.serviceGroup = serviceGroup;
  }

  public String getServerAddress() {
    return serverAddress;
  }

  public void setServerAddress(String serverAddress) {
    this.serverAddress = serverAddress;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public boolean isCallbackObject() {
    return callbackObject;
  }

  public void setCallbackObject(boolean callbackObject) {
    this.callbackObject = callbackObject;
  }

}
