/*
 * Declares two hooks around finding a forward target. preLookup gets the service id, group and
 * incoming request and returns a ServiceLocation; postLookup gets the same inputs plus the chosen
 * location.
 */
package me.andpay.ti.lnk.proxy;

import me.andpay.ti.lnk.locator.ServiceLocation;
import me.andpay.ti.lnk.protocol.RequestInProtocol;

/**
 *  服务转发的lookup扩展点。
 *  
 *  在转发中，需要根据请求信息（RequestInProtocol）安排指定的服务点。
 *  这个服务发现的过程与Client发出请求前的客户端服务发现类似。
 *  因为这个动态发现依赖请求的信息，所以可以通过这个扩展点提供一些前置或者后置处理。
 *
 */

public interface ForwardLookupExtension {

  public ServiceLocation preLookup(String serviceId, String serviceGroup, RequestInProtocol request);
  
  public void postLookup(String serviceId, String serviceGroup, RequestInProtocol request, ServiceLocation location);
  
}
