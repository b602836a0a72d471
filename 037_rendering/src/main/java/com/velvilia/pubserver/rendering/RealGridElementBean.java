/*
 * Returns a real grid element preview from the rendering plugin as raw bytes, cached in
 * RenderingServletBeanCache. Under JCache annotation rules only the @CacheKey parameter forms the
 * key, so calls that differ only in sessionId share one cached result.
 */
package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.exception.PubServerException;

import java.io.IOException;

import javax.activation.DataHandler;
import javax.cache.annotation.CacheDefaults;
import javax.cache.annotation.CacheKey;
import javax.cache.annotation.CacheResult;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

@Stateless
@CacheDefaults(cacheName = "RenderingServletBeanCache")
public class RealGridElementBean {

	@EJB
	PubServerRenderingPlugin renderingPlugin;

	@CacheResult(cacheName = "RenderingServletBeanCache")
	@Interceptors(RenderingSessionInterceptor.class)
	public byte[] getRealGridElementPreview(String sessionId, @CacheKey RealGridElementPreviewKey key)
			throws RenderingException {
		try {
			DataHandler dh = renderingPlugin.getRealGridElementPreview(key.entityModelIdentifier,
					key.identifier, key.entityId, key.resolution);
			return RenderingServletUtils.getBytes(dh.getInputStream());
		} catch (PubServerException e) {
			throw new RenderingException(e);
		} catch (IOException e) {
			// Read failures become a RenderingException with code -1, carrying the session id and
			// the key text, or NULL without a key, as arguments.
			throw new RenderingException(RealGridElementBean.class, -1,
					"IOException in getRealGridElementPreview(): " + e.getMessage(), e,
					new String[] { sessionId, (key != null ? key.toString() : "NULL") });
		}
	}

}
