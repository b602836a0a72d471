/*
 * Sets up the base REST client for a PIM web service by building its own Jersey client and placing
 * the result in the base class. login checks the configuration, has createClient choose the TLS
 * setup from the URI scheme and trust-store settings, and adds the optional logging and disk-cache
 * filters. It then attaches basic-auth and locale filters to a WebResource, writes that resource
 * into the base class's private field through reflection, and only after that calls
 * createSystemRequest().authenticate().
 */
package com.velvilia.pubserver.connector.ipim.pojos;

import com.heiler.pim.webservice.client.RestClient;
import com.heiler.pim.webservice.client.RestClientException;
import com.heiler.pim.webservice.client.internal.LocaleFilter;
import com.velvilia.pubserver.connector.ipim.diskcache.DiskCacheConfig;
import com.velvilia.pubserver.connector.ipim.diskcache.DiskCacheFilter;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.ClientFilter;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.api.client.filter.LoggingFilter;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IPIMRestClient extends RestClient {

	private static final Logger LOGGER = LoggerFactory.getLogger(IPIMRestClient.class);
	
	/**
	 * One string serves two roles: it is the name of the system property that can hold a
	 * trust-store path, and it is the default relative path, resolved against the working
	 * directory, when that property is unset.
	 */
	private static final String JKS_FILE = "InformaticaPIMConnector.jks";

	/**
	 * The checks run in order: restUri, then user, locale and password, and the first one that
	 * fails throws IllegalArgumentException before any client is built. A user or password of only
	 * spaces is rejected, while an empty locale string passes this check.
	 */
	public void login(String restUri, ClientConfiguration configuration) {
		if (restUri == null) {
			throw new IllegalArgumentException("Parameter restUri cannot be null.");
		}
		if (StringUtils.isBlank(configuration.getUser())) {
			throw new IllegalArgumentException("Parameter user cannot be blank.");
		}
		if (configuration.getLocale() == null) {
			throw new IllegalArgumentException("Parameter locale cannot be null.");
		}
		if (StringUtils.isBlank(configuration.getPassword())) {
			throw new IllegalArgumentException("Parameter password cannot be blank.");
		}
		
		final Client client = createClient(URI.create(restUri), configuration.getAllowInsecure());
		
		// The logging filter is added if either the configuration flag or the class logger's trace
		// level is on, so trace-level logging alone is enough to log requests.
		if (configuration.isTraceEnabled() || LOGGER.isTraceEnabled()) {
			client.addFilter(new LoggingFilter());
		}
		
		final DiskCacheConfig diskCache = configuration.getDiskCache();
		// The cache filter is also given the client itself, and it is skipped when there is no
		// cache config or the config is inactive.
		if (diskCache != null && diskCache.isActive()) {
			final ClientFilter diskCacheFilter = new DiskCacheFilter(diskCache, client);
			client.addFilter(diskCacheFilter);
		}
		
		final WebResource res = client.resource(restUri);
		// These filters go on the resource, not the client, so only requests made through this
		// resource carry the credentials and the locale tag. For example, "de-DE" becomes
		// Locale.forLanguageTag("de-DE").
		res.addFilter(new HTTPBasicAuthFilter(configuration.getUser(), configuration.getPassword()));
		res.addFilter(new LocaleFilter(Locale.forLanguageTag(configuration.getLocale())));
		
		injectWebResource(res);
		createSystemRequest().authenticate();
	}
	
	// sets the private web resource of the base client via reflection
	private void injectWebResource(WebResource res) {
		try {
			// The lookup goes by the literal field name on RestClient. If the base class has no
			// field with that name, the NoSuchFieldException is wrapped in a RestClientException,
			// and login fails before authenticating.
			final Field field = RestClient.class.getDeclaredField("webResource");
			field.setAccessible(true);
			field.set(this, res);
			field.setAccessible(false);
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
			throw new RestClientException("WebResource for client could not be set: " + e.getMessage(), e);
		}
	}
	
	private Client createClient(final URI restUri, final boolean allowInsecure) {
		final ClientConfig config = new DefaultClientConfig();
		
		if (restUri.getScheme().equalsIgnoreCase("https")) {
			final String trustStoreProp = System.getProperty(JKS_FILE);
			final String trustStorePath = (trustStoreProp == null) ? JKS_FILE : trustStoreProp;
			final File trustStoreFile = new File(trustStorePath);
			
			// Order of choice: if the property is set, that path is used even when the file is
			// missing; the load then fails, the error is logged, and the default JVM trust
			// applies. If the property is unset, the default file is used when it exists in the
			// working directory. Only when it is missing does allowInsecure apply, and when that
			// is also false the defaults are left as they are.
			if (trustStoreProp != null || trustStoreFile.exists()) {
				trustCertsFromCustomTrustStore(config, trustStoreFile);
			} else if (allowInsecure) {
				trustAllCertsAndHosts(config);
			}
		}
		
		// This JSON POJO mapping feature is enabled for both http and https clients, after any TLS
		// properties have been set.
		config.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
		return Client.create(config);
	}
	
	/**
	 * If the TLS context cannot be created or initialised, the error is logged and the config is
	 * left unchanged, so the client falls back to the JVM's default TLS settings.
	 */
	private static void trustAllCertsAndHosts(final ClientConfig config) {
		try {
			final SSLContext sslContext = SSLContext.getInstance("TLS");
			final TrustManager[] trustAllCerts = new TrustManager[] { new InsecureTrustManager() };
			final HostnameVerifier hostnameVerifier = new InsecureHostnameVerifier();
			sslContext.init(null, trustAllCerts, null);
			config.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES,  new HTTPSProperties(hostnameVerifier, sslContext));
			LOGGER.debug("Established insecure TLS connection. It is recommended to add a valid certificate to connector trust store ({}).", JKS_FILE);
		} catch (KeyManagementException | NoSuchAlgorithmException e) {
			LOGGER.error("Could not establish insecure https connection. Fall back to default. {}", e.getLocalizedMessage());
			LOGGER.trace("", e);
		}
	}
	
	/**
	 * The file is read as a JKS key store, and a SunX509 trust-manager factory builds the TLS
	 * context from it. Any exception, such as a missing file, a wrong format or an unknown
	 * algorithm, is logged, and the config is left without custom HTTPS properties.
	 */
	private static void trustCertsFromCustomTrustStore(final ClientConfig config, final File trustStoreFile) {
		try {
			final SSLContext sslContext = SSLContext.getInstance("TLS");
			final KeyStore trustStore = KeyStore.getInstance("JKS");
			trustStore.load(new FileInputStream(trustStoreFile), null);
			
			final TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
			tmf.init(trustStore);
			
			sslContext.init(null, tmf.getTrustManagers(), null);
			config.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES,  new HTTPSProperties(null, sslContext));
			LOGGER.debug("Set-up TrustStore for https connection. keystore={}", trustStoreFile.getCanonicalPath());
		} catch (Exception e) {
			LOGGER.error("Could not establish TrustStore for https connection. Fall back to default. {}", e.getLocalizedMessage());
			LOGGER.trace("", e);
		}
	}

	/**
	 * WARNING: leaves applications open for Man-in-the-Middle attacks!
	 * Use this TrustManager only in development environments or if you are sure nobody is jamming your network.
	 */
	private static class InsecureTrustManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
		}

		@Override
		public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
		}
		
		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	/**
	 * WARNING: leaves applications open for Man-in-the-Middle attacks!
	 * Use this HostnameVerifier only in development environments or if you are sure nobody is jamming your network.
	 */
	private static class InsecureHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}
}
