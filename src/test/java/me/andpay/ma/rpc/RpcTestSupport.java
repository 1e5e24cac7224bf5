package me.andpay.ma.rpc;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.stub.server.StubServer;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;

/**
 * What the tests of the RPC module and of the parts that call through it share: the module loaded
 * with the addresses of a newly started server stand-in.
 */
public class RpcTestSupport {

	/** Starts the server stand-in and loads the RPC module pointed at it (not yet connected). */
	public static RpcModule loadRpcModule() throws Exception {
		int port = StubServer.start(0);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("trustAll", Boolean.TRUE);
		params.put("clinet_ssl_url", "ws://127.0.0.1:" + port + "/lnk/ssl");
		params.put("simple_ssl_url", "ws://127.0.0.1:" + port + "/lnk/simple");
		return ModuleManager.loadModule(RpcModule.class, params);
	}
}
