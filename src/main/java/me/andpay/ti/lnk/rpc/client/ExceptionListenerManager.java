/*
 * Runs a remote call's exception through the registered listeners in the sorted set's order and
 * turns their answers into one NextStep.
 */
package me.andpay.ti.lnk.rpc.client;

import java.lang.reflect.Method;
import java.util.SortedSet;
import java.util.TreeSet;

import me.andpay.ti.lnk.rpc.ExceptionListenerContext;
import me.andpay.ti.lnk.rpc.NextStep;
import me.andpay.ti.lnk.rpc.RemoteCallExceptionListener;

public class ExceptionListenerManager {

    private SortedSet<SortableExceptionListener> listeners = new TreeSet<SortableExceptionListener>();
    
	public ExceptionListenerManager() {
		
	}

	/**
	 * Listeners whose exception class is not a supertype of the current exception are skipped; a
	 * step of 0 or 1 is returned at once; any other step with a non-null relObject replaces the
	 * exception seen by later listeners. E.g. if an IOException listener returns a
	 * RuntimeException X as relObject, later IOException listeners skip X. Past the end, step 2
	 * carries the final exception.
	 */
	public NextStep catchException(Method method, Object[] args,
			Throwable t, ExceptionListenerContext context) {
		
        Throwable param = t;
        
        for (SortableExceptionListener listener : this.listeners) {
            Class<? extends Throwable> monitorExType = listener.getExClazz();
            if (!monitorExType.isAssignableFrom(param.getClass())) {
                continue;
            }
            NextStep step = listener.getExceptionListener().onException(method, args, param, context);
            // "0": stop
            if (step.getStep().equals("0")){
            	return step;
            }
                
            // "1": retry
            if (step.getStep().equals("1"))
            	return step;

            if (step.getRelObject() != null) {
                param = (Throwable) step.getRelObject();
            }
        }
        
        NextStep nextStep = new NextStep();
        // "2": throw the (possibly replaced) exception
        nextStep.setStep("2");
        nextStep.setRelObject(param);

        return nextStep;
	}

	public SortedSet<SortableExceptionListener> getListeners() {
		return listeners;
	}

	public void setListeners(SortedSet<SortableExceptionListener> listeners) {
		this.listeners = listeners;
	}
	
	 public void registerExceptionListener(Class<? extends Throwable> exType,
             RemoteCallExceptionListener listener) {

		 SortableExceptionListener newListener = new SortableExceptionListener(exType, listener);
		 
		 // TreeSet.add keeps an existing element that compares equal, so that element is removed
		 // first and the new listener takes its place.
		 this.listeners.remove(newListener);
		 
		 this.listeners.add(newListener);
		 
	 }

}
