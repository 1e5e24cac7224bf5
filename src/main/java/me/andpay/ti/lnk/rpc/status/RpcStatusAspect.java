package me.andpay.ti.lnk.rpc.status;

public interface RpcStatusAspect {

	String SERVER_WORKER_THREAD_DUMP = "serverWorkerThreadDump";

}
