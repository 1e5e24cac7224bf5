/*
 * Hands out client objects for remote services, chosen by interface class alone or together with a
 * service id and group, a partitioner, or a service id first, and also exposes a
 * ClientCookieStorage.
 */
package me.andpay.ti.lnk.rpc;

import me.andpay.ti.lnk.api.AppPartitioner;

/**
 * 远程服务客户端对象的获取工厂
 */

public interface ClientObjectFactory {

	/**
	 * 通过接口类获取远程服务的客户端对象。
	 */
  public <T> T getClientObject(Class<T> ifClass);
  
  /**
   * 通过接口类，serviceId，serviceGroup等获取远程服务的客户端对象。
   */
  public <T> T getClientObject(Class<T> ifClass, String serviceId, String serviceGroup);
  
  /**
   * 通过接口类和分区规则获取远程服务的客户端对象。
   */
  public <T> T getClientObject(Class<T> ifClass, AppPartitioner partitioner);
  
  /**
   * 根据服务Id获取服务的客户端对象。
   */
  public <T> T getClientObject(String serviceId, Class<T> ifClass);
  
  public ClientCookieStorage getClientCookieStorage();
  
}
