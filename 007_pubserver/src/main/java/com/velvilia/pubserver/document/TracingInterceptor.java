/*
 * Around-invoke interceptor that logs each intercepted call at info level as "Class.method ->
 * (args) => result". It builds the argument text before proceeding, skipping null arguments. The
 * log line is written only after the call returns, so a call that throws is not logged and its
 * exception passes through unchanged.
 */
package com.velvilia.pubserver.document;

import java.lang.reflect.Method;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TracingInterceptor {
	
	protected Logger logger = LoggerFactory.getLogger(TracingInterceptor.class);

    @AroundInvoke
    public Object log(InvocationContext ctx) throws Exception {
    	StringBuffer buffer = new StringBuffer();
    	
    	buffer
    		.append(getClassName(ctx))
    		.append(".")
    		.append(getMethodName(ctx))
    		.append(" -> (");
    			
	    	// Each non-null argument is followed by ", ", so two arguments "a" and 1 appear as
	    	// "(a, 1, )".
	    	if(ctx.getParameters() != null) {
		    	for(Object param: ctx.getParameters()) {
		    		if(param != null) {
		    			buffer.append(param.toString()).append(", ");
		    		}
		    	}
	    	}
    	buffer.append(")");
    		
    	// The result is appended through String.valueOf, so a void or null result shows as "null".
    	Object returnValue = ctx.proceed();
    	
		buffer.append(" => ").append(returnValue);
		
    	logger.info(buffer.toString());
    	
        return returnValue;
    }
    
    /**
     * Gives null when the context or its target is missing, and that null is appended as "null".
     */
    private String getClassName(InvocationContext ctx) {
    	String className = null;
    	
    	if(ctx != null) {
    		Object target = ctx.getTarget();
    		if(target != null) {
    			className = target.getClass().getName();
    		}
    	}
    	
    	return className;
    }
    
    /**
     * Gives null when the context or method is missing, as happens for lifecycle callbacks that
     * have no method.
     */
    private String getMethodName(InvocationContext ctx) {
    	String methodName = null;
    	
    	if(ctx != null) {
    		Method method = ctx.getMethod();
    		if(method != null) {
    			methodName = method.getName();
    		}
    	}
    
    	return methodName;
    }
}
