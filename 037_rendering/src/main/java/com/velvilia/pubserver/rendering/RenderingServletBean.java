/*
 * Serves rendering requests by finding a RENDERING-type plugin method through the PluginManager
 * looked up over JNDI. It writes the request values into that method's parameters, runs it through
 * ParameterInterpreter and wraps a String or DataHandler result as a ContentResult. handleRequest
 * is cached under its RenderingRequestCacheKey argument and runs inside
 * RenderingSessionInterceptor. With useOnlyCache set, the body returns null at once, so the caller
 * gets content only when the cache already holds it. isInCache probes the same named cache
 * directly, building a PayaraGeneratedCacheKey from that single key object.
 */
package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.FileIOException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;

import fish.payara.cdi.jsr107.implementation.PayaraGeneratedCacheKey;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.annotation.CacheDefaults;
import javax.cache.annotation.CacheKey;
import javax.cache.annotation.CacheResult;
import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.interceptor.Interceptors;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The default cache name for the bean's caching annotations comes from the constant below, the
 * same name isInCache uses.
 */
@CacheDefaults(cacheName = RenderingServletBean.RENDERING_SERVLET_BEAN_CACHE)

@Stateless
public class RenderingServletBean {

	final static String RENDERING_SERVLET_BEAN_CACHE = "RenderingServletBeanCache";
	
	/**
	 * Injected JSR-107 cache manager; only isInCache reads it, while handleRequest goes through
	 * the annotation-driven cache.
	 */
	@Inject
	CacheManager manager;

	private static final Logger LOGGER = LoggerFactory.getLogger(RenderingServletBean.class);

	/**
	 * Looks up the PluginManager again on every call through its portable global JNDI name. A
	 * NamingException is logged and rethrown as CometException, so callers never see a null
	 * manager from that failure.
	 */
	private PluginManagerLocal getPluginManager() throws CometException {
		PluginManagerLocal pm = null;
		try {
			pm = (PluginManagerLocal) new InitialContext().lookup(
					"java:global/PubServerKernel/PluginManager!" + PluginManagerLocal.class.getName());
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup PluginManager, reason=" + e.getMessage() + "", e);
			throw new CometException(this, "Failed to lookup PluginManager, reason =" + e.getMessage() + "", e);
		}
		return pm;
	}


	/**
	 * Passing null selects the rendering methods of every plugin.
	 */
	public List<PluginMethod> getRenderingMethods() throws PubServerException {
		return getRenderingMethods(null);
	}

	/**
	 * A null or empty plugin name means all plugins; otherwise only that plugin's methods of type
	 * RENDERING are returned.
	 */
	public List<PluginMethod> getRenderingMethods(final String plugin) throws PubServerException {
		PluginManagerLocal pluginManager = getPluginManager();
		if (plugin == null || plugin.isEmpty()) {
			return pluginManager.getPluginMethodsByType(PluginMethod.MethodType.RENDERING.name());
		}
		return pluginManager.getPluginMethodsOfPluginByType(plugin, PluginMethod.MethodType.RENDERING.name());
	}

	/**
	 * Linear search by label, not by method name; the first match wins. A null operationName never
	 * equals a label and so ends in InvalidArgumentException.
	 */
	public PluginMethod getMethodByOperationName(final String plugin, final String operationName)
			throws PubServerException {
		for (PluginMethod method : getRenderingMethods(plugin)) {
			if (method.getLabel().equals(operationName)) {
				return method;
			}
		}
		throw new InvalidArgumentException(this,
				"Invalid operation name '" + operationName + "', no suitable rendering method found");
	}

	/*
	 * Caches the result by the request key. The session is checked and bound
	 * by RenderingSessionInterceptor before the method runs.
	 */
	@CacheResult(cacheName = RENDERING_SERVLET_BEAN_CACHE)
	@Interceptors({ RenderingSessionInterceptor.class })
	public ContentResult handleRequest(final String sessionId, @CacheKey final RenderingRequestCacheKey key, Map<String, String[]> parameters, boolean useOnlyCache)
			throws PubServerException {
		
		LOGGER.debug("handleRequest(useOnlyCache={}) {} key: {}", useOnlyCache, sessionId, key);

		// Returns before any plugin is called, so with useOnlyCache a cache miss yields null
		// instead of rendering.
		if (useOnlyCache) {
			return null;
		}
		PluginMethod method = getMethodByOperationName(key.getPlugin(), key.getPluginMethodName())
				.createCopy();
		// Each parameter's default value is replaced by the request value. An optional parameter
		// missing from the request keeps its old default, and a missing required one throws
		// InvalidArgumentException before the plugin runs.
		for (PluginMethod.Parameter parameter : method.getParameters()) {
			String value = getParameterValueByName(parameters, parameter);
			parameter.setDefaultValue(value);
		}
		// The interpreter runs the method with the values just set; the second argument is passed
		// as null.
		Object result = ParameterInterpreter.interpret(method, null);
		if (result != null) {
			Class<?> clazz = result.getClass();
			// A String result becomes text/plain bytes in the platform default charset, with the
			// cache key's text as the file name.
			if (clazz == String.class) {
				return new ContentResult(key.toString(), "text/plain", ((String) result).getBytes());
			} else if (DataHandler.class.isAssignableFrom(clazz)) {
				try {
					DataHandler dh = (DataHandler) result;
					return new ContentResult(dh.getName(), dh.getContentType(), RenderingServletUtils.getBytes(dh.getInputStream()));
				} catch (IOException e) {
					throw new FileIOException(this, e.getLocalizedMessage());
				}
			} else {
				// Any other result type is rejected rather than serialised.
				throw new FileIOException(this,
						"Result object [" + result.getClass().getName() + "] is not convertable to byte array.");
			}
		}
		// A null plugin result gives a null ContentResult.
		return null;
	}


	/**
	 * Only the first value of a multi-valued parameter counts. For example {"width": ["", "5"]} is
	 * treated as missing because value[0] is empty, and then either throws or falls back to the
	 * default.
	 */
	protected static String getParameterValueByName(Map<String, String[]> parameters, final PluginMethod.Parameter parameter)
			throws InvalidArgumentException {
		String[] value = parameters.get(parameter.getName());
		if (value == null || value.length == 0 || value[0].isEmpty()) {
			if (isRequiredParameterValue(parameter)) {
				throw new InvalidArgumentException(RenderingServlet.class,
						"Expected parameter '" + parameter.getName() + "' not found in request input.");
			} else {
				return parameter.getDefaultValue();
			}
		}
		return value[0];
	}

	/**
	 * A parameter is required when it is a tag or has no usable default. A non-tag parameter with
	 * default "10" is optional, while one with default "" must come from the request.
	 */
	protected static boolean isRequiredParameterValue(final PluginMethod.Parameter parameter) {
		return PluginMethod.isTag(parameter) || parameter.getDefaultValue() == null
				|| parameter.getDefaultValue().isEmpty();
	}
	
	/**
	 * Returns true only when the cache exists and holds a PayaraGeneratedCacheKey wrapping this
	 * request key. On a miss it walks every entry, logging each stored key's class and hash beside
	 * the expected one, so a miss costs time in proportion to the cache size. A missing cache
	 * yields false.
	 */
	public boolean isInCache(RenderingRequestCacheKey renderingRequestCacheKey) {
		Cache<Object,Object> cache = manager.getCache(RENDERING_SERVLET_BEAN_CACHE);
		if (cache != null) {
			PayaraGeneratedCacheKey generatedKey = new PayaraGeneratedCacheKey(new Object[] {renderingRequestCacheKey});
			LOGGER.info("PayaraGeneratedCacheKey {}",generatedKey.hashCode());
			if (cache.containsKey(generatedKey)) {
				return true;
			}
			
			Iterator<Cache.Entry<Object, Object>>iterator = cache.iterator();
			while (iterator.hasNext()) {
				Cache.Entry<Object, Object> entry = iterator.next();
				LOGGER.info("key [{}]= {}, expectedKey [{}] = {}",entry.getKey().getClass(), entry.getKey().hashCode(), renderingRequestCacheKey.getClass(), renderingRequestCacheKey.hashCode());
			}
			return false;
		} else {
			return false;
		}
	}

}
