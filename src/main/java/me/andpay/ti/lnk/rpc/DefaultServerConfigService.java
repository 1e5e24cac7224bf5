/*
 * Resolves which ServerConfig applies to a service: a config bound to the service id wins, then
 * one bound to the service group, then the default. Bindings can be declared as entries in two
 * lists, and build copies them into the id and group maps, refusing duplicate keys. The maps can
 * also be filled through the two-argument add methods or replaced by setters. Lookups by server id
 * scan the default, then the group map, then the id map, and getServerConfigs and getForwardRules
 * gather all configs in that same order.
 */
package me.andpay.ti.lnk.rpc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultServerConfigService implements ServerConfigService {

  /**
   * Only stored and exposed; no logic in this class reads it.
   */
  private boolean forwardEnable = false;
  
  private ServerConfig defaultServerConfig;

  private Map<String, ServerConfig> serverConfigByServiceGroup = new HashMap<String, ServerConfig>();

  private Map<String, ServerConfig> serverConfigByServiceId = new HashMap<String, ServerConfig>();
  
  /**
   * Pending declarations; lookups never read these lists, only the maps that build fills from
   * them.
   */
  private List<ServerConfigByServiceId> serverConfigByServiceIds = new ArrayList<ServerConfigByServiceId>();
  
  private List<ServerConfigByServiceGroup> serverConfigByServiceGroups = new ArrayList<ServerConfigByServiceGroup>();

  
  /**
   * Ids are copied before groups; re-adding a key that is already bound throws, so running build a
   * second time fails on its first entry.
   */
  public void build() {
    for(ServerConfigByServiceId configById : serverConfigByServiceIds) {
      addServerConfigByServiceId(configById.getServiceId(), configById.getServerConfig());
    }
    
    for(ServerConfigByServiceGroup configByGroup : serverConfigByServiceGroups) {
      addServerConfigByServiceGroup(configByGroup.getServiceGroup(), configByGroup.getServerConfig());
    }
  }

  public void addServerConfigByServiceId(ServerConfigByServiceId serverConfigByServiceId) {
    serverConfigByServiceIds.add(serverConfigByServiceId);
  }

  /**
   * Replaces the whole list, dropping entries added earlier through
   * addServerConfigByServiceId(entry).
   */
  public void setServerConfigByServiceIds(
      List<ServerConfigByServiceId> serverConfigByServiceIds) {
    this.serverConfigByServiceIds = serverConfigByServiceIds;
  }
  
  public void addServerConfigByServiceGroup(ServerConfigByServiceGroup serverConfigByServiceGroup) {
    serverConfigByServiceGroups.add(serverConfigByServiceGroup);
  }
  
  public void setServerConfigByServiceGroups(
      List<ServerConfigByServiceGroup> serverConfigByServiceGroups) {
    this.serverConfigByServiceGroups = serverConfigByServiceGroups;
  }

  public void addServerConfigByServiceId(String serviceId, ServerConfig config) {
    // The map is updated before the check, so after the exception the later config is the one
    // bound.
    if (serverConfigByServiceId.put(serviceId, config) != null) {
      throw new RuntimeException("Duplicated serverConfig bind, serviceId=[" + serviceId + "].");
    }
  }

  public void addServerConfigByServiceGroup(String serviceGroup, ServerConfig config) {
    if (serverConfigByServiceGroup.put(serviceGroup, config) != null) {
      throw new RuntimeException("Duplicated serverConfig bind, serviceGroup=[" + serviceGroup
          + "].");
    }
  }

  /**
   * The first config whose server id matches wins; within each map HashMap order is unspecified,
   * so configs sharing a server id make the result unpredictable. No match throws
   * RuntimeException.
   */
  public ServerConfig getServerConfig(String serverId) {
    if (this.defaultServerConfig != null && this.defaultServerConfig
        .getServerId().equals(serverId)) {
      return this.defaultServerConfig;
    }

    for (ServerConfig config : this.serverConfigByServiceGroup.values()) {
      if (config.getServerId().equals(serverId))
        return config;
    }

    for (ServerConfig config : this.serverConfigByServiceId.values()) {
      if (config.getServerId().equals(serverId))
        return config;
    }

    throw new RuntimeException("Not found the serverConfig, serverId=[" + serverId + "].");
  }

  /**
   * Example: with id "A" and group "G" each bound, (A, G) returns A's config, (B, G) returns G's,
   * (B, null) skips the group map and returns the default, and with no default it throws
   * NotFoundServerConfigException.
   */
  @Override
  public ServerConfig getServerConfig(String serviceId, String serviceGroup) {
    ServerConfig config = null;
 
    // The maps can be replaced through setters, so they are checked for null before use.
    if (this.serverConfigByServiceId != null) {
      config = this.serverConfigByServiceId.get(serviceId);
    }

    if (config == null && serviceGroup != null && this.serverConfigByServiceGroup != null) {
      config = this.serverConfigByServiceGroup.get(serviceGroup);
    }

    if (config == null) {
      config = this.defaultServerConfig;
    }

    if (config == null) {
      throw new NotFoundServerConfigException(serviceId, serviceGroup);
    }

    return config;
  }

  @Override
  public List<ServerConfig> getServerConfigs() {
    // A config bound under several keys appears once per binding; the default comes first, then
    // the group map, then the id map.
    List<ServerConfig> config = new ArrayList<ServerConfig>();

    if (this.defaultServerConfig != null) {
      config.add(this.defaultServerConfig);
    }
    if (this.serverConfigByServiceGroup != null) {
      for (ServerConfig sc : this.serverConfigByServiceGroup.values()) {
        config.add(sc);
      }
    }
    if (this.serverConfigByServiceId != null) {
      for (ServerConfig sc : this.serverConfigByServiceId.values()) {
        config.add(sc);
      }
    }

    return config;
  }

  /**
   * Collects the rules of every config returned by getServerConfigs, the default config included.
   */
  public List<ForwardRule> getForwardRules() {
    // A config shared by several bindings adds its rules once per binding, so the list can hold
    // repeats.
    List<ForwardRule> frules = new ArrayList<ForwardRule>();
    for (ServerConfig sc : getServerConfigs()) {
      if (sc.getForwardRules() != null) {
        frules.addAll(sc.getForwardRules());
      }
    }
    return frules;
  }

  public Map<String, ServerConfig> getServerConfigByServiceGroup() {
    // Returns the live map, so entries put through it are seen by later lookups.
    return this.serverConfigByServiceGroup;
  }

  public void setServerConfigByServiceGroup(Map<String, ServerConfig> pServerConfigByServiceGroup) {
    this.serverConfigByServiceGroup = pServerConfigByServiceGroup;
  }

  public Map<String, ServerConfig> getServerConfigByServiceId() {
    return this.serverConfigByServiceId;
  }

  public void setServerConfigByServiceId(Map<String, ServerConfig> pServerConfigByServiceId) {
    this.serverConfigByServiceId = pServerConfigByServiceId;
  }

  public ServerConfig getDefaultServerConfig() {
    return this.defaultServerConfig;
  }

  public void setDefaultServerConfig(ServerConfig pDefaultServerConfig) {
    // Last fallback for service lookups; while it is null, a service with neither an id nor a
    // group binding throws.
    this.defaultServerConfig = pDefaultServerConfig;
  }

  public boolean isForwardEnable() {
    return forwardEnable;
  }

  public void setForwardEnable(boolean forwardEnable) {
    this.forwardEnable = forwardEnable;
  }
  
  /**
   * Pairs a service id with its config as one list entry, which build copies into the id map.
   */
  public static class ServerConfigByServiceId {
    private String serviceId;
    private ServerConfig serverConfig;
    public String getServiceId() {
      return serviceId;
    }
    public void setServiceId(String serviceId) {
      this.serviceId = serviceId;
    }
    public ServerConfig getServerConfig() {
      return serverConfig;
    }
    public void setServerConfig(ServerConfig serverConfig) {
      this.serverConfig = serverConfig;
    }
  }
  
  /**
   * Pairs a service group with its config as one list entry, which build copies into the group
   * map.
   */
  public static class ServerConfigByServiceGroup {
    private String serviceGroup;
    private ServerConfig serverConfig;
    public String getServiceGroup() {
      return serviceGroup;
    }
    public void setServiceGroup(String serviceGroup) {
      this.serviceGroup = serviceGroup;
    }
    public ServerConfig getServerConfig() {
      return serverConfig;
    }
    public void setServerConfig(ServerConfig serverConfig) {
      this.serverConfig = serverConfig;
    }
  
  }
  
}
