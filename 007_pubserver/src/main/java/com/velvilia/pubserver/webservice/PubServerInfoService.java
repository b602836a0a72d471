/*
 * Serves a status page for the running server instance at the root path, as an HTML view or as
 * JSON. Both endpoints call createIndexModel, which gathers the OS name, a service flag,
 * PUBSERVER_ system properties, manifest data for a fixed list of API classes and for each
 * deployed application folder, and a chosen set of JVM and server properties into one IndexModel.
 * JavaArchive turns a manifest's Properties into display fields, using "-" for anything missing. A
 * fresh model is built on every request and nothing is cached between calls.
 */
package com.velvilia.pubserver.webservice;

import com.velvilia.pubserver.appserver.PubServerLifeCycleModule;
import com.velvilia.pubserver.plugin.PluginUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.invoke.MethodHandles;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.glassfish.jersey.server.mvc.Viewable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service providing information about the PubServerInstance
 *
 */
@Stateless
@Path("/")
public class PubServerInfoService {

	static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	
	/**
	 * Injected with the name of the enclosing application; createIndexModel compares it to each
	 * folder name under ../applications, and currentApplication stays null when none matches.
	 */
	@Resource(lookup="java:app/AppName")
	protected String appName;
	
	/**
	 * Maps a display name to a class whose manifest describes that API; the linked map keeps
	 * insertion order, so model.apis lists them in the order put below.
	 */
	static final Map<String,String> apiMap = new LinkedHashMap<String,String>();
	
	static {
		apiMap.put("PubServerSDK","com.velvilia.pubserver.util.PubServerVersion");
		apiMap.put("CometConfigurationSDK","com.velvilia.pubserver.comet.config.CometConfigurationLocal");
		apiMap.put("CometBridgeSDK","com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
		apiMap.put("CometServer4SDK","com.velmedex.server.CometServerSettings");
		apiMap.put("ProductsPlanningSDK","com.velmedex.planning.ejb.PlanningFacadeLocal");
	}

	/**
	 * Root element for JSON and the object handed to the HTML view; its package-private fields are
	 * filled directly by createIndexModel and read through the getters.
	 */
	@XmlRootElement
	public static class IndexModel {
		JavaArchive currentApplication;
		java.util.List<JavaArchive> applications = new ArrayList<JavaArchive>();
		java.util.List<JavaArchive> apis = new ArrayList<JavaArchive>();
		java.util.Map<String, String> envprops = new HashMap<String, String>();
		java.util.Map<String, String> sysprops = new HashMap<String, String>();
		java.util.Map<String, String> props = new HashMap<String, String>();
		java.util.List<Pair<String, String>> systemProperties = new ArrayList<Pair<String, String>>();
		boolean runAsService;
		String osName;
		int isonService;
		String fullVersion;
		String vendor;
		/**
		 * Read from the lifecycle module when the model is constructed, so each request reports
		 * the phase current at that moment.
		 */
		String startupStatus=PubServerLifeCycleModule.getPubServerPhase().toString();

		public String getStartupStatus() {
			return startupStatus;
		}

		public void setStartupStatus(String startupStatus) {
			this.startupStatus = startupStatus;
		}

		public JavaArchive getCurrentApplication() {
			return this.currentApplication;
		}

		public List<JavaArchive> getApplications() {
			return applications;
		}

		public java.util.List<JavaArchive> getApis() {
			return apis;
		}

		public Map<String, String> getEnvprops() {
			return envprops;
		}

		public java.util.Map<String, String> getSysprops() {
			return sysprops;
		}

		public Map<String, String> getProps() {
			return props;
		}

		public boolean isRunAsService() {
			return runAsService;
		}

		public int getIsonService() {
			return isonService;
		}

		public String getFullVersion() {
			return System.getProperty("PUBSERVER_UPDATE", "-");
		}
		
		public String getVendor() {
			return vendor;
		}
		
		public List<Pair<String, String>> getSystemProperties() {
			return systemProperties;
		}
		
		public String getOsName() {
			return osName;
		}
	}

	public static class JavaArchive {

		/**
		 * Field initialisers run before this body, so properties already holds an empty
		 * Properties; a null argument leaves it empty and every derived field falls back to "-",
		 * except fullVersion, which first falls back to the PUBSERVER_UPDATE system property.
		 */
		public JavaArchive(String name, java.util.Properties props) {
			if (props != null) {
				this.properties = props;
			}
			this.name = name;
			this.version = properties.getProperty("Implementation-Version", "-");
			this.buildDate = properties.getProperty("Built-Date", "-");
			this.buildBy = properties.getProperty("Built-By", "-");
			this.buildTypeId = properties.getProperty("Built-Type-Id", "-");
			this.title = properties.getProperty("Implementation-Title", "-");
			this.vendor = properties.getProperty("Implementation-Vendor", "-");
			this.apiVersion = properties.getProperty("PubServerSDK-Version", "-");
			this.fullVersion = properties.getProperty("PubServerFull-Version", System.getProperty("PUBSERVER_UPDATE", "-"));
		}

		private Properties properties = new Properties();

		public Properties getProperties() {
			return properties;
		}

		private String name;

		public String getName() {
			return name;
		}

		private String version;

		public String getVersion() {
			return version;
		}

		private String buildDate;

		public String getBuildDate() {
			return buildDate;
		}

		private String apiVersion;

		public String getApiVersion() {
			return apiVersion;
		}

		private String fullVersion;

		public String getFullVersion() {
			return fullVersion;
		}

		private String vendor;

		public String getVendor() {
			return vendor;
		}

		private String title;

		public String getTitle() {
			return title;
		}

		private String buildTypeId;

		public String getBuildTypeId() {
			return buildTypeId;
		}

		private String buildBy;

		public String getBuildBy() {
			return buildBy;
		}

		/**
		 * Not set by the constructor; createIndexModel fills it for application folders, while API
		 * entries keep null.
		 */
		public String deployedOn;

		public String getDeployedOn() {
			return deployedOn;
		}

	}

	private IndexModel createIndexModel() {
		IndexModel model = new IndexModel();
		Properties properties = System.getProperties();

		// Keeps only the first word of the OS name, e.g. "Windows 10" becomes "Windows" and "Mac
		// OS X" becomes "Mac".
		String osName = properties.getProperty("os.name").trim();
		if (osName.indexOf(' ') > -1) {
			osName = osName.substring(0, osName.indexOf(' '));
		}

		model.osName = osName;

		// True only when AS_JAVA is set and DevstackPath is not; the Linux check below then forces
		// true regardless of these variables.
		model.runAsService = System.getenv("AS_JAVA") != null && System.getenv("DevstackPath") == null;
		
		if (osName.contains("Linux") || osName.contains("linux")) {
			model.runAsService = true;
		}
		model.isonService = 9;

		// Copies each system property whose key begins with PUBSERVER_ into props with the prefix
		// removed, so PUBSERVER_UPDATE is stored under UPDATE.
		for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
			if(String.valueOf(e.getKey()).startsWith("PUBSERVER_"))
				model.props.put(String.valueOf(e.getKey()).substring("PUBSERVER_".length()), String.valueOf(e.getValue()));
		}
		// A class that cannot be loaded still yields an entry, built from null properties so all
		// its fields show "-".
		for (Map.Entry<String, String> e : apiMap.entrySet()) {
			try {
				Class<?> cls = Class.forName(e.getValue());
				Properties props = PluginUtils.getManifest(cls);
				model.apis.add(new JavaArchive(e.getKey(), props));
			} catch (ClassNotFoundException e1) {
				model.apis.add(new JavaArchive(e.getKey(), null));
			}
		}

		// Resolved against the process working directory; list() returns null when the path is not
		// a readable directory, and the loop then runs over an empty array.
		File appdirs = new File("../applications");
		String[] dirnames = appdirs.list();
		for (String dirname : dirnames != null ? dirnames : new String[0]) {
			File appdir = new File(appdirs, dirname);

			if (appdir.isDirectory()) {
				// Takes only folders whose first character sorts below lowercase 'a' and is not
				// '_': "Catalog" or "2nd" pass, while "admin" and "_work" are skipped.
				if (dirname.charAt(0) < 'a' && dirname.charAt(0) != '_') {
					Properties props = new Properties();
					// A missing or unreadable manifest is ignored, leaving props empty so the
					// archive shows "-" for its manifest fields.
					try {
						try (FileInputStream in = new FileInputStream(
								appdirs + "/" + dirname + "/META-INF/MANIFEST.MF")) {
							props.load(in);
						}
					} catch (Exception e) {
						/** no manifest file. **/
					}
					JavaArchive app = new JavaArchive(dirname, props);
					// Folder's last-modified time as year-month-day followed by 24-hour
					// hours:minutes.
					app.deployedOn = String.format("%1$tF %1$tR", new Date(appdir.lastModified()));
					model.applications.add(app);
					if (dirname.equals(appName))
						model.currentApplication = app;
				}
			}
		}

		List<Pair<String, String>> sysProperties = getSystemProperties();
		for (Pair<String, String> prop : sysProperties) {
			model.systemProperties.add(prop);
		}

		return model;
	}

	/**
	 * Returns the keys below in this fixed order, each paired with its current value, which is
	 * null when the property is not defined.
	 */
	private List<Pair<String,String>> getSystemProperties() {
		Properties properties = System.getProperties();
		List<Pair<String,String>> sysprops = new ArrayList<Pair<String,String>>();
		List<String> keys = new ArrayList<String>();
		keys.add("os.name");
		keys.add("os.version");
		keys.add("sun.os.patch.level");
		keys.add("os.arch");
		keys.add("java.vendor");
		keys.add("java.vm.name");
		keys.add("java.vm.specification.vendor");
		keys.add("java.vm.specification.version");
		keys.add("java.runtime.version");
		keys.add("user.timezone");
		keys.add("java.specification.name");
		keys.add("java.home");
		keys.add("java.vm.info");
		keys.add("java.vm.version");
		keys.add("java.runtime.name");
		keys.add("java.awt.headless"); 
		keys.add("glassfish.version");
		keys.add("GlassFish_Platform");
		keys.add("com.sun.aas.instanceRoot");
		keys.add("com.sun.aas.hostName");
		keys.add("com.sun.aas.instanceName");
		keys.add("com.sun.aas.domainsRoot");
		for (String key : keys) {
			sysprops.add(new ImmutablePair<String,String>(key,properties.getProperty(key)));
		}
		return sysprops;
	}


	/**
	 * This and doIndexJson share one path and differ only in the produced media type, so JAX-RS
	 * chooses by the request's Accept header; this one renders the "/index" template with the
	 * model.
	 */
	@GET
	@Path("")
	@Produces(MediaType.TEXT_HTML)
	public Response doIndexHtml() {
		IndexModel model = createIndexModel();
		return Response.ok(new Viewable("/index", model)).build();
	}

	@GET
	@Path("")
	@Produces(MediaType.APPLICATION_JSON)
	public IndexModel doIndexJson() {
		return createIndexModel();
	}
	
	/**
	 * Derives the manifest location from the URL of the class file, e.g.
	 * file:/x/app/WEB-INF/classes/a/B.class becomes file:/x/app/META-INF/MANIFEST.MF. A file URL
	 * returns that manifest file, a jar URL returns the jar file holding it, and any other
	 * protocol or any exception returns null.
	 */
	public static File getManifestFile(Class<?> clazz)
	{
		ClassLoader loader = clazz.getProtectionDomain().getClassLoader();
		File manifestFileFinal = null;
		final String manifestFile = "META-INF/MANIFEST.MF";
		final String warClassFolder = "/WEB-INF/classes";
		final String classFile = clazz.getName().replace(".", "/") + ".class";
		try {
			String manifestPath = loader.getResource(classFile).toExternalForm();
			manifestPath = manifestPath.replace(classFile, manifestFile);
			// classes inside the WEB-INF of a war resolve to the archive root
			manifestPath = manifestPath.replace(warClassFolder + "/", "/");
			URL manifestURL = new URL(manifestPath);
			switch(manifestURL.getProtocol())
			{
			case "file":
			{
				manifestFileFinal = Paths.get(manifestURL.toURI()).toFile();
				break;
			}
			case "jar":
			{
				// For a jar URL openConnection yields a JarURLConnection, whose getJarFileURL
				// drops the entry part after "!/" and leaves the jar's own location.
				URLConnection conn = manifestURL.openConnection();
				JarURLConnection jarURLConnection = (JarURLConnection)conn;
				URL fileURL = jarURLConnection.getJarFileURL();
				manifestFileFinal = Paths.get(fileURL.toURI()).toFile();
				break;
			}
			default:
			{
			}
			}

		}
		catch(Exception e)
		{
			// Any failure, such as a class with no class loader or a resource that is not found,
			// ends here and the method returns null.
			LOGGER.info("Unexpected exception caught in getManifestFile for class {}: {}", clazz, e.getLocalizedMessage());
			LOGGER.trace("Exception Details: {}", e);
		}
		
		return manifestFileFinal;
	}
}
