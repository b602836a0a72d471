/*
 * Around-invoke interceptor for connector calls: it runs the intercepted method, lets through any
 * exception the method declares, and wraps any other exception in a connector exception with the
 * UNDEFINED_EXCEPTION code after logging it. For public methods it traces the elapsed time in
 * every case, including failures.
 */
package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.tracing.SessionTracer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class ConnectorInterceptor {

  private static final SessionTracer TRACER = new SessionTracer(PublishingHubDBConnector.class.getSimpleName());

  /**
   * <p>request.</p>
   *
   * @param ctx a {@link javax.interceptor.InvocationContext} object.
   * @return a {@link java.lang.Object} object.
   * @throws java.lang.Exception if any.
   */
  @AroundInvoke
  public Object request(InvocationContext ctx) throws Exception {
    long startTime = System.nanoTime();
    boolean isPublic = Modifier.isPublic(ctx.getMethod().getModifiers());
    final String invokationName =
        ctx.getTarget().getClass().getSimpleName() + "." + ctx.getMethod().getName() + "()";
    Exception exception = null;
    try {
      return ctx.proceed();
    } catch (Exception e) {
      exception = e;
      // Runtime exceptions not named in the throws clause also end up wrapped here.
      if (throwsRightException(ctx.getMethod(), exception)) {
        throw exception;
      }
      String errorMessage = invokationName + " tries to throw not defined '" + exception.getClass().getName() + "' exception -> " + exception.getMessage();
      PublishingHubDBConnector.LOGGER.error(errorMessage);
      throw ExceptionUtils.newConnectorException(this, ErrorCodes.UNDEFINED_EXCEPTION.getErrorCode(), exception,
          new String[]{invokationName, exception.getClass().getName(), exception.getMessage()});
    } finally {
      if (isPublic) {
        long endTime = System.nanoTime() - startTime;
        // Nanoseconds divided by 1000000. give fractional milliseconds, for example 2500000 ns
        // traces as 2.5 ms.
        TRACER.infoExtended(invokationName, "", "Execution time: {} ms ", true, new Object[]{endTime / 1000000.});
      }
    }
  }

  private static boolean throwsRightException(Method method, Exception exception) {
    // Methods with no throws clause never pass this check, so everything they throw is wrapped.
    boolean throwsException = method.getExceptionTypes().length > 0;
    if (!throwsException) {
      return false;
    }
    Class<?>[] exceptionsClasses = method.getExceptionTypes();
    for (Class<?> exceptionClass : exceptionsClasses) {
      // isInstance also matches subclasses, so a method declaring Exception lets every exception
      // through unchanged.
      if (exceptionClass.isInstance(exception)) {
        return true;
      }
    }
    return false;
  }


}
