package me.andpay.ti.lnk.api;

public interface RemoteObjectFactory {

	<T> T getRemoteObject(String remoteStub, Class<T> infClazz);

	<T> T getRemoteObject(Class<T> infClazz, String serviceId, String serviceGroup);

	<T> T getRemoteObject(Class<T> infClazz);

}
