package com.velvilia.pubserver.connector.ipim.diskcache;

import com.velvilia.pubserver.util.PubServerUtils;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.ClientFilter;
import com.sun.jersey.core.header.InBoundHeaders;
import com.sun.jersey.core.util.ReaderWriter;
import com.sun.jersey.spi.MessageBodyWorkers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.parboiled.common.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class DiskCacheFilter is a extension for jersey client filtering that
 * retrieves and store data to disk.
 */
public class DiskCacheFilter extends ClientFilter {

	/**
	 * The Class RoundtripData holds data from the request
	 */
	private static class RoundtripData {

		/** The request file. */
		File requestFile;

		/** The response file. */
		File responseFile;

		/** The formatted request data. */
		String requestData;

		/** The client response if the request has been satisfied already. */
		ClientResponse clientResponse;
	}

	/** The logger. */
	private static final Logger logger = LoggerFactory.getLogger(DiskCacheFilter.class);

	/** The disk cache configuration */
	private DiskCacheConfig diskCache;

	private Client client;

	/**
	 * @param diskCache
	 * @param client
	 */
	public DiskCacheFilter(DiskCacheConfig diskCache, Client client) {
		super();
		this.diskCache = diskCache;
		this.client = client;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sun.jersey.api.client.filter.ClientFilter#handle(com.sun.jersey.
	 * api.client.ClientRequest)
	 */
	@Override
	public ClientResponse handle(ClientRequest request) {
		// Only a null folder bypasses the cache here; isActive and the uri are not consulted, so
		// an empty folder still builds paths under "/".
		if (diskCache.getFolder() == null) {
			return getNext().handle(request);
		}
		// A cache hit returns a synthetic response and the next filter in the chain is never
		// called, so no network request is made.
		RoundtripData data = beforeHandle(request);
		if (data.clientResponse != null) {
			return data.clientResponse;
		}
		ClientResponse response = getNext().handle(request);
		afterHandle(data, request, response);
		return response;
	}

	/**
	 * After handle.
	 * 
	 * @param data
	 *            the data
	 * @param request
	 *            the request
	 * @param response
	 *            the response
	 */
	private void afterHandle(RoundtripData data, ClientRequest request, ClientResponse response) {
		try {
			// Only responses with a status below 300 are stored, so errors and redirects are never
			// cached.
			if (response.getStatus() < 300 && data.responseFile != null && diskCache.isWritable()) {
				// Parent directories are created lazily on the first write rather than when the
				// filter is constructed.
				data.responseFile.getParentFile().mkdirs();

				String responseHead = formatResponseHead(response);
				// Reading the body drains the entity stream; formatResponseBody puts a buffered
				// copy back so the caller can still read the response.
				String responseBody = formatResponseBody(response);
				// The .req file records the masked request, the response head and the body file
				// path next to each other for inspection; only the body file is read back on a
				// hit.
				FileUtils.writeAllText(data.requestData + "\n" + responseHead + "\nDisposition: " + data.responseFile,
						data.requestFile);
				FileUtils.writeAllText(responseBody, data.responseFile);
				logger.debug("Data written to disk file={}, uri={}", data.responseFile, request.getURI());
			}
		} catch (Exception e) {
			// Cache write failures are logged and swallowed, so the live response is still
			// returned to the caller.
			logger.error("", e);
		}
	}

	/**
	 * Before handle. Try to read cached data.
	 * 
	 * @param request
	 *            the request
	 * @return the roundtrip data
	 */
	private RoundtripData beforeHandle(ClientRequest request) {
		RoundtripData data = new RoundtripData();
		try {
			data.requestData = formatRequest(request);
			// The key is an MD5 of the formatted request, so requests with the same method, path,
			// headers and entity share one cache file.
			String key = PubServerUtils.calculateMD5(data.requestData);
			Object acceptType = request.getHeaders().getFirst("Accept");
			if (acceptType == null) {
				acceptType = "text/plain";
			}
			// The extension is the Accept subtype, so "application/json" gives "json"; the same
			// request with a different Accept value gets a separate file.
			String ext = acceptType.toString().replaceAll("[^/]+/", "");
			data.requestFile = new File(diskCache.getFolder() + "/" + key + "." + ext + ".req");
			data.responseFile = new File(diskCache.getFolder() + "/" + key + "." + ext);
			if (diskCache.isReadable() && data.responseFile.exists()) {
				byte[] responseBody = FileUtils.readAllBytes(data.responseFile);
				logger.debug("Data read from disk file={}, uri={}, size={}", data.responseFile, request.getURI(),
						responseBody.length);
				// A client is built lazily only to obtain message body workers for the synthetic
				// response; once created, it is kept in the field and reused.
				if (client == null) {
					ClientConfig config = new DefaultClientConfig();
					config.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
					client = Client.create(config);
				}
				MessageBodyWorkers workers = client.getMessageBodyWorkers();

				ClientResponse clientResponse = new ClientResponse(200, new InBoundHeaders(),
						new ByteArrayInputStream(responseBody), workers);
				// Cached bodies are always served as application/json, whatever Accept type the
				// request asked for.
				clientResponse.getHeaders().putSingle("Content-Type", "application/json");
				clientResponse.getProperties().put("response.entity", responseBody);
				data.clientResponse = clientResponse;
			}
		} catch (Exception e) {
			// Any failure while reading the cache is logged and data is returned without a
			// clientResponse, so the request falls through to the network.
			logger.error("", e);
		}
		return data;
	}

	/**
	 * Format request.
	 * 
	 * @param request
	 *            the request
	 * @return the string
	 */
	private String formatRequest(ClientRequest request) {
		StringBuilder b = new StringBuilder();
		b.append(request.getMethod()).append(" ")
				.append(request.getURI().toASCIIString().replaceAll("^http.*?/V1.0", ""))
				.append("\n");
		for (Map.Entry<String, List<Object>> e : request.getHeaders().entrySet()) {
			List<Object> val = e.getValue();
			String header = e.getKey();
			if (val.size() == 1) {
				String cnt = ClientRequest.getHeaderValue(val.get(0));
				// Credentials are masked, so they never reach the MD5 key or the .req file, and
				// different users share cache entries.
				if ("Authorization".equals(header) || "Cookie".equals(header)) {
					cnt = "**********";
				}
				b.append(header).append(": ").append(cnt).append("\n");
			} else {
				// Multi-valued headers are joined with commas and are not masked.
				StringBuilder sb = new StringBuilder();
				boolean add = false;
				for (Object o : val) {
					if (add) {
						sb.append(',');
					}
					add = true;
					sb.append(ClientRequest.getHeaderValue(o));
				}
				b.append(header).append(": ").append(sb.toString()).append("\n");
			}
		}
		if (request.getEntity() != null) {
			// The entity is appended through its toString, so the key depends on that string form
			// of the entity.
			b.append("\n").append(request.getEntity());
		}
		return b.toString();
	}

	/**
	 * Format response head.
	 * 
	 * @param response
	 *            the response
	 * @return the string
	 */
	private String formatResponseHead(ClientResponse response) {
		StringBuilder b = new StringBuilder();
		b.append(Integer.toString(response.getStatus())).append("\n");
		for (Map.Entry<String, List<String>> e : response.getHeaders().entrySet()) {
			String header = e.getKey();
			for (String value : e.getValue()) {
				b.append(header).append(": ").append(value).append("\n");
			}
		}
		return b.toString();
	}

	/**
	 * Format response body.
	 * 
	 * @param response
	 *            the response
	 * @return the string
	 */
	private String formatResponseBody(ClientResponse response) {
		StringBuilder b = new StringBuilder();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = response.getEntityInputStream();
		try {
			ReaderWriter.writeTo(in, out);
			byte[] requestEntity = out.toByteArray();
			// The bytes are decoded as UTF-8 and a trailing newline is
			// added, so the stored file is not byte-identical to the response.
			b.append(new String(requestEntity, "UTF-8")).append("\n");
			response.setEntityInputStream(new ByteArrayInputStream(requestEntity));
		} catch (IOException ex) {
			// The IOException is wrapped unchecked here; afterHandle catches and logs it.
			throw new ClientHandlerException(ex);
		}
		return b.toString();
	}

}
