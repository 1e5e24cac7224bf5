package me.andpay.ti.lnk.rpc.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.protocol.ProtocolFactory;
import me.andpay.ti.lnk.protocol.ReplyHeader;
import me.andpay.ti.lnk.protocol.ReplyOutProtocol;
import me.andpay.ti.lnk.protocol.RequestHeader;
import me.andpay.ti.lnk.protocol.RequestInProtocol;
import me.andpay.ti.lnk.protocol.SimpleException;
import me.andpay.ti.lnk.rpc.ClientObjectFactory;
import me.andpay.ti.lnk.rpc.RpcCallTracker;
import me.andpay.ti.lnk.rpc.RunMode;
import me.andpay.ti.lnk.rpc.reflect.ServiceClass;
import me.andpay.ti.lnk.rpc.status.RpcStatus;
import me.andpay.ti.lnk.session.SessionFactory;
import me.andpay.ti.lnk.transport.Message;
import me.andpay.ti.lnk.transport.TransportSelector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server objects by service id, and the processing of one request for them: find the service and
 * method, read the arguments, call, and write the reply. Application exceptions (with a code) are
 * replied as simple exceptions, others as full exceptions when they can be serialized.
 */
public class DefaultServerObjectRegistry implements InternalServerObjectRegistry {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	private Map<String, ServiceClass> serverObjects = new ConcurrentHashMap<String, ServiceClass>();

	private int callbackObjectContextHandlerConcurrent;

	private DefaultServiceObjectBinder serviceObjectBinder;

	private ClientObjectFactory clientObjectFactory;

	private SessionFactory sessionFactory;

	private TransportSelector transportSelector;

	private ServiceCallValidator serviceCallValidator;

	private RunMode runMode;

	private String serverInfo;

	@Override
	public boolean registerServerObject(Object object) {
		boolean registered = false;
		for (Class<?> inf : object.getClass().getInterfaces()) {
			if (inf.isAnnotationPresent(LnkService.class)) {
				registered |= registerServerObject(object, inf);
			}
		}
		return registered;
	}

	/**
	 * Returns false when it replaced an object registered for the same service id.
	 */
	@Override
	public boolean registerServerObject(Object object, Class<?> interfaceClass) {
		ServiceClass serviceClass = ServiceClass.newServiceClass(interfaceClass, object);
		return serverObjects.put(serviceClass.getDescription().getServiceId(), serviceClass) == null;
	}

	public Message process(Message request, ProtocolFactory protocolFactory) {
		RequestInProtocol in = protocolFactory.newRequestInProtocol(request);
		RequestHeader header = in.readHeader();
		Method method = null;
		Object returnObject = null;
		Throwable exception = null;
		String sessionId = null;

		RpcCallTracker.setTrackingCode(header.getTrackingCode());
		if (sessionFactory != null) {
			sessionFactory.bind(header);
		}
		try {
			ServiceClass serviceClass = serverObjects.get(header.getServiceId());
			if (serviceClass == null) {
				throw new NotFoundServiceException(header.getServiceId());
			}
			method = serviceClass.findMethod(header.getMethodName(), header.getParamTypes()).getMethod();
			Object[] args = in.readArgs(method);
			if (serviceCallValidator != null) {
				serviceCallValidator.validate(header, method, args);
			}
			returnObject = method.invoke(serviceClass.getServerObject(), args);
		} catch (InvocationTargetException e) {
			exception = e.getTargetException();
		} catch (Throwable e) {
			exception = e;
		} finally {
			if (sessionFactory != null) {
				sessionId = sessionFactory.unbind();
			}
			RpcCallTracker.clean();
		}

		ReplyHeader replyHeader = new ReplyHeader();
		replyHeader.setSessionId(sessionId);
		replyHeader.setServerInfo(serverInfo);
		ReplyOutProtocol out = protocolFactory.newReplyOutProtocol();
		if (exception == null) {
			replyHeader.setType(ReplyHeader.TYPE_RETURN);
			out.writeHeader(replyHeader);
			out.writeRetObject(method, returnObject);
		} else {
			if (!(exception instanceof AppBizException || exception instanceof AppRtException)) {
				logger.error("Service call meet error, serviceId=[" + header.getServiceId() + "].["
						+ header.getMethodName() + "].", exception);
				try {
					replyHeader.setType(ReplyHeader.TYPE_EXCEPTION);
					out.writeHeader(replyHeader);
					out.writeException(exception);
					return reply(out);
				} catch (RuntimeException e) {
					out = protocolFactory.newReplyOutProtocol();
				}
			}
			replyHeader.setType(ReplyHeader.TYPE_SIMPLE_EXCEPTION);
			out.writeHeader(replyHeader);
			out.writeSimpleException(SimpleException.valueOf(exception));
		}
		return reply(out);
	}

	private Message reply(ReplyOutProtocol out) {
		Message reply = out.getMessage();
		reply.setCreateTime(System.currentTimeMillis());
		return reply;
	}

	@Override
	public void start() {
	}

	@Override
	public void prepareStop() {
	}

	@Override
	public void stop() {
		serverObjects.clear();
	}

	@Override
	public void fillStatus(RpcStatus status) {
		status.setServerObjectCount(serverObjects.size());
	}

	@Override
	public String getThreadDump(long threadId) {
		StringBuilder dump = new StringBuilder();
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (e.getKey().getId() == threadId) {
				dump.append(e.getKey().getName()).append('\n');
				for (StackTraceElement frame : e.getValue()) {
					dump.append("\tat ").append(frame).append('\n');
				}
			}
		}
		return dump.toString();
	}

	public void setCallbackObjectContextHandlerConcurrent(int callbackObjectContextHandlerConcurrent) {
		this.callbackObjectContextHandlerConcurrent = callbackObjectContextHandlerConcurrent;
	}

	public void setServiceObjectBinder(DefaultServiceObjectBinder serviceObjectBinder) {
		this.serviceObjectBinder = serviceObjectBinder;
	}

	public void setClientObjectFactory(ClientObjectFactory clientObjectFactory) {
		this.clientObjectFactory = clientObjectFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public void setTransportSelector(TransportSelector transportSelector) {
		this.transportSelector = transportSelector;
	}

	public void setServiceCallValidator(ServiceCallValidator serviceCallValidator) {
		this.serviceCallValidator = serviceCallValidator;
	}

	public void setRunMode(RunMode runMode) {
		this.runMode = runMode;
	}

	public void setServerInfo(String serverInfo) {
		this.serverInfo = serverInfo;
	}

}
