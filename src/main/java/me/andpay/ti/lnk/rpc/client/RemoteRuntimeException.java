/*
 * Unchecked exception with no state of its own; its three constructors pass message and cause
 * straight to RuntimeException.
 */
package me.andpay.ti.lnk.rpc.client;

public class RemoteRuntimeException extends RuntimeException {

  private static final long serialVersionUID = -5968491218797883625L;

  public RemoteRuntimeException() {
    super();
  }

  public RemoteRuntimeException(String message) {
    super(message);
  }

  public RemoteRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }
}
