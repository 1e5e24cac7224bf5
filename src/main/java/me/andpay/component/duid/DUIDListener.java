package me.andpay.component.duid;

/**
 * Told, on the main thread, how asking the server for the device's DUID ended.
 */
public interface DUIDListener {

    void onGetDUIDFromServer(String duid);

    void onGetDUIDError(String errorMessage);
}
