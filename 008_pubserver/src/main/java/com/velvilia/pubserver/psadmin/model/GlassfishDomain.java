/*
 * Maps an XML document with root element 'domain' onto Java objects through JAXB field access, and
 * offers lookups over it. The root holds wrapped lists of applications, servers and configs, a
 * secure-admin element, and one mixed resources list whose entries JAXB tells apart by their four
 * root element names. All lookups share two static helpers. getItems filters any list by runtime
 * type into a new list, and getItem uses reflection to match a name-like field and return the
 * matching item's 'value' field. Every list getter creates and stores an empty list when its field
 * is null, so callers can iterate or add without null checks, and their additions stay in the
 * model.
 */
package com.velvilia.pubserver.psadmin.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Field access makes JAXB read and write the private fields directly, so the getters are not used
 * for binding and their lazy list creation only matters to Java callers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "domain")
public class GlassfishDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Bound as <applications><application>…; the field stays null until the element is read or
	 * getApplications is first called.
	 */
	@XmlElementWrapper(name = "applications") @XmlElement(name = "application") private List<Application> applications;

	@XmlElementRefs({
		@XmlElementRef(type = ConnectorConnectionPool.class),
		@XmlElementRef(type = ConnectorResource.class),
		@XmlElementRef(type = JdbcConnectionPool.class),
		@XmlElementRef(type = JdbcResource.class)
	})
	@XmlElementWrapper(name = "resources")
	private List<Object> resources;

	@XmlElementWrapper(name = "servers") @XmlElement(name = "server") private List<Server> servers;

	@XmlElementWrapper(name = "configs") @XmlElement(name = "config") private List<Config> configs;

	/**
	 * A missing secure-admin element leaves this null, which isSecure treats as not secure.
	 */
	@XmlElement(name = "secure-admin") private SecureAdmin secureAdmin;

	// Custom accessors

	public List<ConnectorConnectionPool> getConnectorConnectionPools() {
		// Filters the shared resources list by type into a new list, so adding to the result does
		// not change the domain; add to getResources() instead.
		return getItems(getResources(), ConnectorConnectionPool.class);
	}

	public List<ConnectorResource> getConnectorResourcePools() {
		// Gives the connector-resource entries in document order; getConnectorResource scans this
		// list.
		return getItems(getResources(), ConnectorResource.class);
	}

	public List<JdbcConnectionPool> getJdbcConnectionPools() {
		return getItems(getResources(), JdbcConnectionPool.class);
	}

	public List<JdbcResource> getJdbcResources() {
		return getItems(getResources(), JdbcResource.class);
	}

	/**
	 * Resources are matched on their JNDI name and pools on their name. Returns the first
	 * matching item, or null.
	 */
	public ConnectorResource getConnectorResource(String name) {
		// Matches on jndi-name, not on pool name; a null name never matches, so it always yields
		// null, and with duplicate names the first in document order wins.
		for (ConnectorResource r : getConnectorResourcePools()) {
			if (name != null && name.equals(r.getJndiName())) {
				return r;
			}
		}
		return null;
	}

	public JdbcConnectionPool getJdbcConnectionPool(String name) {
		// Matches on the pool's name attribute; with duplicate names the first in document order
		// is returned.
		for (JdbcConnectionPool p : getJdbcConnectionPools()) {
			if (name != null && name.equals(p.getName())) {
				return p;
			}
		}
		return null;
	}

	public ConnectorConnectionPool getConnectorConnectionPool(String name) {
		for (ConnectorConnectionPool p : getConnectorConnectionPools()) {
			if (name != null && name.equals(p.getName())) {
				return p;
			}
		}
		return null;
	}

	public JdbcResource getJdbcResource(String name) {
		// Uses the same jndi-name rule as getConnectorResource, applied to the jdbc-resource
		// entries.
		for (JdbcResource r : getJdbcResources()) {
			if (name != null && name.equals(r.getJndiName())) {
				return r;
			}
		}
		return null;
	}

	public boolean isSecure() {
		// Both an absent secure-admin element and enabled="false" give false.
		return secureAdmin != null && secureAdmin.enabled;
	}

	public Config getDefaultConfig() {
		// Looks up by the config name 'default-config' and returns null if the domain has no
		// config of that name.
		return getConfig("default-config");
	}

	public Config getServerConfig() {
		return getConfig("server-config");
	}

	public Config getConfig(String name) {
		// getConfigs() never returns null, so a domain without <configs> gives null here instead
		// of an exception.
		for (Config config : getConfigs()) {
			if (name != null && name.equals(config.getName())) {
				return config;
			}
		}
		return null;
	}

	public List<Config> getConfigs() {
		// Storing the new list, rather than returning a temporary one, keeps later additions in
		// the model so they are marshalled with the domain.
		if (this.configs == null) {
			configs = new ArrayList<>();
		}
		return configs;
	}

	public List<Server> getServers() {
		if (this.servers == null) {
			servers = new ArrayList<>();
		}
		return servers;
	}

	public Server getServer(String name) {
		// Matches on the server's name attribute, first match wins; a null name returns null.
		for (Server server : getServers()) {
			if (name != null && name.equals(server.getName())) {
				return server;
			}
		}
		return null;
	}

	public List<Application> getApplications() {
		if (this.applications == null) {
			applications = new ArrayList<>();
		}
		return applications;
	}

	public Application getApplication(String name) {
		for (Application application : getApplications()) {
			if (name != null && name.equals(application.getName())) {
				return application;
			}
		}
		return null;
	}

	public <T> List<T> getResources(Class<T> clazz) {
		// Generic form of the typed getters: getResources(JdbcResource.class) returns the same
		// entries as getJdbcResources(), and Object.class returns a copy of the whole list.
		return getItems(getResources(), clazz);
	}

	public List<Object> getResources() {
		if (this.resources == null) {
			this.resources = new ArrayList<>();
		}
		return this.resources;
	}

	// Inner classes

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Application implements Serializable {

		private static final long serialVersionUID = -4876808641839364030L;

		@XmlAttribute protected String name;

		@XmlAttribute protected String location;

		/**
		 * Stays 100 when the deployment-order attribute is absent, because JAXB creates the object
		 * through the no-argument constructor, which runs this initializer.
		 */
		@XmlAttribute(name = "deployment-order") protected int deploymentOrder = 100;

		/**
		 * Unwrapped: each <property> child of <application> becomes one item here; module and
		 * engine children work the same way.
		 */
		@XmlElement(name = "property") private List<Property> properties;

		@XmlElement(name = "module") private List<Module> modules;

		@XmlElement(name = "engine") private List<Engine> engines;

		// Construction

		public Application() {
		}

		public Application(String name) {
			this.name = name;
		}

		// Getters and setters

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public int getDeploymentOrder() {
			return deploymentOrder;
		}

		public void setDeploymentOrder(int deploymentOrder) {
			this.deploymentOrder = deploymentOrder;
		}

		public List<Property> getProperties() {
			if (properties == null) {
				properties = new ArrayList<>();
			}
			return properties;
		}

		public List<Module> getModules() {
			if (modules == null) {
				modules = new ArrayList<>();
			}
			return modules;
		}

		public List<Engine> getEngines() {
			if (engines == null) {
				engines = new ArrayList<>();
			}
			return engines;
		}

		public <T> List<T> getProperties(Class<T> clazz) {
			// Returns a new list of the properties that are instances of clazz; with
			// Property.class that is a copy of all of them.
			return getItems(getProperties(), clazz);
		}

		public <T> T getProperty(Class<T> clazz, String name) {
			// Returns the value attribute of the first property with that name, not the Property
			// itself; for example, a property name="x" value="y" gives "y" for
			// getProperty(String.class, "x").
			return getItem(getProperties(), clazz, name);
		}
	}

	/**
	 * getItem reaches this class's private 'name' and 'value' fields by reflection, so renaming
	 * either field makes every getProperty lookup return null.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Property implements Serializable {

		private static final long serialVersionUID = -2722702037051518167L;

		@XmlAttribute private String name;

		@XmlAttribute private String value;

		// Construction

		public Property() {
		}

		public Property(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Module implements Serializable {

		private static final long serialVersionUID = -5820078920426769451L;

		/**
		 * Each <module> can hold its own <engine> children, separate from the engines listed
		 * directly under <application>.
		 */
		@XmlAttribute private String name;

		@XmlElement(name = "engine") private List<Engine> engines;

		// Construction

		public Module() {
		}

		public Module(String name) {
			this.name = name;
		}

		// Getters and setters

		public List<Engine> getEngines() {
			if (engines == null) {
				engines = new ArrayList<>();
			}
			return engines;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Engine implements Serializable {

		private static final long serialVersionUID = -3709455597342595502L;

		@XmlAttribute private String sniffer;

		// Construction

		public Engine() {
		}

		public Engine(String sniffer) {
			this.sniffer = sniffer;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlRootElement(name = "jdbc-resource")
	public static class JdbcResource implements Serializable {

		private static final long serialVersionUID = 2109266666134055758L;

		@XmlAttribute(name = "pool-name") private String poolName;

		@XmlAttribute(name = "jndi-name") private String jndiName;

		// Construction

		public JdbcResource() {
		}

		public JdbcResource(String poolName, String jndiName) {
			this.poolName = poolName;
			this.jndiName = jndiName;
		}

		// Getters and setters

		public String getPoolName() {
			return poolName;
		}

		public void setPoolName(String poolName) {
			this.poolName = poolName;
		}

		public String getJndiName() {
			return jndiName;
		}

		public void setJndiName(String jndiName) {
			this.jndiName = jndiName;
		}
	}

	/**
	 * Every attribute is kept as the raw XML string, so values such as fail-all-connections or
	 * transaction-isolation-level are neither parsed nor checked here.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlRootElement(name = "jdbc-connection-pool")
	public static class JdbcConnectionPool implements Serializable {

		private static final long serialVersionUID = -8664978894047634533L;

		@XmlAttribute(name = "datasource-classname") private String datasourceClassname;

		@XmlAttribute(name = "res-type") private String resType;

		@XmlAttribute(name = "non-transactional-connections") private String nonTransactionalConnections;

		@XmlAttribute(name = "transaction-isolation-level") private String transactionIsolationLevel;

		@XmlAttribute(name = "fail-all-connections") private String failAllConnections;

		@XmlAttribute(name = "name") private String name;

		@XmlElement(name = "property") private List<Property> properties;

		// Construction

		public JdbcConnectionPool() {
		}

		public JdbcConnectionPool(String name, String datasourceClassname, String resType) {
			this.name = name;
			this.datasourceClassname = datasourceClassname;
			this.resType = resType;
		}

		// Custom methods

		public String getName() {
			return name;
		}

		public <T> List<T> getProperties(Class<T> clazz) {
			// Filters this pool's <property> children by type into a new list.
			return getItems(getProperties(), clazz);
		}

		public <T> T getProperty(Class<T> clazz, String name) {
			// Returns the value string of the first <property> whose name matches, or null.
			return getItem(getProperties(), clazz, name);
		}

		public List<Property> getProperties() {
			if (properties == null) {
				properties = new ArrayList<>();
			}
			return properties;
		}

		// Getters and setters

		public String getDatasourceClassname() {
			return datasourceClassname;
		}

		public void setDatasourceClassname(String datasourceClassname) {
			this.datasourceClassname = datasourceClassname;
		}

		public String getResType() {
			return resType;
		}

		public void setResType(String resType) {
			this.resType = resType;
		}

		public String getNonTransactionalConnections() {
			return nonTransactionalConnections;
		}

		public void setNonTransactionalConnections(String nonTransactionalConnections) {
			this.nonTransactionalConnections = nonTransactionalConnections;
		}

		public String getTransactionIsolationLevel() {
			return transactionIsolationLevel;
		}

		public void setTransactionIsolationLevel(String transactionIsolationLevel) {
			this.transactionIsolationLevel = transactionIsolationLevel;
		}

		public String getFailAllConnections() {
			return failAllConnections;
		}

		public void setFailAllConnections(String failAllConnections) {
			this.failAllConnections = failAllConnections;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlRootElement(name = "connector-resource")
	public static class ConnectorResource implements Serializable {

		private static final long serialVersionUID = -8842835942101336028L;

		@XmlAttribute(name = "pool-name") private String poolName;

		@XmlAttribute(name = "jndi-name") private String jndiName;

		// Construction

		public ConnectorResource() {
		}

		public ConnectorResource(String poolName, String jndiName) {
			this.poolName = poolName;
			this.jndiName = jndiName;
		}

		// Getters and setters

		public String getPoolName() {
			return poolName;
		}

		public void setPoolName(String poolName) {
			this.poolName = poolName;
		}

		public String getJndiName() {
			return jndiName;
		}

		public void setJndiName(String jndiName) {
			this.jndiName = jndiName;
		}
	}

	/**
	 * max-pool-size is held as a string, so any numeric use needs parsing by the caller.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlRootElement(name = "connector-connection-pool")
	public static class ConnectorConnectionPool implements Serializable {

		private static final long serialVersionUID = 6660260766446501428L;

		@XmlAttribute(name = "connection-definition-name") private String connectionDefinitionName;

		@XmlAttribute(name = "resource-adapter-name") private String resourceAdapterName;

		@XmlAttribute(name = "max-pool-size") private String maxPoolSize;

		@XmlAttribute(name = "name") private String name;

		@XmlElement(name = "property") private List<Property> properties;

		// Construction

		public ConnectorConnectionPool() {
		}

		public ConnectorConnectionPool(String name, String connectionDefinitionName, String resourceAdapterName) {
			this.name = name;
			this.connectionDefinitionName = connectionDefinitionName;
			this.resourceAdapterName = resourceAdapterName;
		}

		// Custom methods

		public <T> List<T> getProperties(Class<T> clazz) {
			// Filters this pool's <property> children by type; the result is a copy, so adding to
			// it does not change the pool.
			return getItems(getProperties(), clazz);
		}

		public <T> T getProperty(Class<T> clazz, String name) {
			return getItem(getProperties(), clazz, name);
		}

		// Getters and setters

		public String getconnectionDefinitionName() {
			return connectionDefinitionName;
		}

		public void setconnectionDefinitionName(String connectionDefinitionName) {
			this.connectionDefinitionName = connectionDefinitionName;
		}

		public String getResourceAdapterName() {
			return resourceAdapterName;
		}

		public void setResourceAdapterName(String resourceAdapterName) {
			this.resourceAdapterName = resourceAdapterName;
		}

		public String getMaxPoolSize() {
			return maxPoolSize;
		}

		public void setMaxPoolSize(String maxPoolSize) {
			this.maxPoolSize = maxPoolSize;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<Property> getProperties() {
			if (properties == null) {
				properties = new ArrayList<>();
			}
			return properties;
		}
	}

	/**
	 * Keeps the application-ref, resource-ref and system-property children unwrapped in three
	 * lists.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Server implements Serializable {

		private static final long serialVersionUID = 5731792122120013498L;

		@XmlAttribute protected String name;

		@XmlAttribute(name = "config-ref") protected String configRef;

		@XmlElement(name = "application-ref") private List<Reference> applicationRefs;

		@XmlElement(name = "resource-ref") private List<Reference> resourceRefs;

		@XmlElement(name = "system-property") private List<Property> systemProperties;

		// Construction

		public Server() {
		}

		public Server(String name) {
			this.name = name;
		}

		// Getters and setters

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getConfigRef() {
			return configRef;
		}

		public void setConfigRef(String configRef) {
			this.configRef = configRef;
		}

		public <T> List<T> getApplicationRefs(Class<T> clazz) {
			// getItems only filters by type; with Reference.class it copies every application
			// reference.
			return getItems(getApplicationRefs(), clazz);
		}

		public <T> T getApplicationRef(Class<T> clazz, String name) {
			// The matching reference itself is returned.
			return findRef(getApplicationRefs(), clazz, name);
		}

		/**
		 * Compares the private ref field directly, which the shared enclosing class permits,
		 * instead of using reflection as getItem does. A null name returns null, and a match is
		 * returned only if clazz accepts a Reference.
		 */
		private static <T> T findRef(List<Reference> refs, Class<T> clazz, String name) {
			for (Reference r : refs) {
				if (name != null && name.equals(r.ref) && clazz.isInstance(r)) {
					return clazz.cast(r);
				}
			}
			return null;
		}

		public <T> List<T> getResourceRefs(Class<T> clazz) {
			return getItems(getResourceRefs(), clazz);
		}

		public <T> T getResourceRef(Class<T> clazz, String name) {
			// Uses the same ref matching as getApplicationRef, over the resource-ref children.
			return findRef(getResourceRefs(), clazz, name);
		}

		public <T> List<T> getSystemProperties(Class<T> clazz) {
			return getItems(getSystemProperties(), clazz);
		}

		public <T> T getSystemProperty(Class<T> clazz, String name) {
			// System properties go through getItem and yield the value string, unlike
			// getResourceRef, which yields the Reference object.
			return getItem(getSystemProperties(), clazz, name);
		}

		public List<Reference> getApplicationRefs() {
			if (applicationRefs == null) {
				applicationRefs = new ArrayList<>();
			}
			return applicationRefs;
		}

		public List<Reference> getResourceRefs() {
			if (resourceRefs == null) {
				resourceRefs = new ArrayList<>();
			}
			return resourceRefs;
		}

		public List<Property> getSystemProperties() {
			if (systemProperties == null) {
				systemProperties = new ArrayList<>();
			}
			return systemProperties;
		}
	}

	/**
	 * Stores only the ref attribute; it has no 'name' or 'value' field, so getItem never matches a
	 * Reference.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Reference implements Serializable {

		private static final long serialVersionUID = 6145255915735063820L;

		@XmlAttribute(name = "ref") private String ref;

		// Construction

		public Reference() {
		}

		public Reference(String ref) {
			this.ref = ref;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Config implements Serializable {

		private static final long serialVersionUID = -76537690962069832L;

		@XmlAttribute protected String name;

		@XmlElement(name = "java-config") private JavaConfig javaConfig;

		@XmlElement(name = "network-config") private NetworkConfig networkConfig;

		@XmlElementWrapper(name = "thread-pools") @XmlElement(name = "thread-pool") private List<ThreadPool> threadPools;

		// Construction

		public Config() {
		}

		public Config(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public JavaConfig getJavaConfig() {
			// Creates and stores an empty JavaConfig when there is none, so after this call a
			// marshalled domain contains a java-config element even if the source had none.
			if (javaConfig == null) {
				javaConfig = new JavaConfig();
			}
			return javaConfig;
		}

		public NetworkConfig getNetworkConfig() {
			if (networkConfig == null) {
				networkConfig = new NetworkConfig();
			}
			return networkConfig;
		}

		public List<ThreadPool> getThreadPools() {
			if (threadPools == null) {
				threadPools = new ArrayList<>();
			}
			return threadPools;
		}

		@Override
		public String toString() {
			// Only the name is shown; the nested configs are left out.
			StringBuilder builder = new StringBuilder();
			builder.append("Config [name=");
			builder.append(name);
			builder.append("]");
			return builder.toString();
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class JavaConfig implements Serializable {

		private static final long serialVersionUID = -382448857119094942L;

		/**
		 * The text of each <jvm-options> element becomes one string entry.
		 */
		@XmlElement(name = "jvm-options") private List<String> jvmOptions;

		public List<String> getJvmOptions() {
			if (jvmOptions == null) {
				jvmOptions = new ArrayList<>();
			}
			return jvmOptions;
		}

		public List<String> getJvmOptions(Pattern pattern) {
			List<String> list = getJvmOptions();
			list.removeIf(op -> op == null || pattern.matcher(op).matches());
			return list;
		}

		public String getJvmOption(String name) {
			// Splits at the first '=' only and compares the key ignoring case. '-Dfoo=a=b' with
			// name '-dfoo' returns 'a=b', a bare '-server' with name '-server' returns the empty
			// string, and no matching key returns null.
			for (String option : getJvmOptions()) {
				// Check if assignment
				String[] parts = option.split("=", 2);
				if (parts[0].equalsIgnoreCase(name)) {
					// Return the value after '='
					return parts.length > 1 ? parts[1] : "";
				}
			}
			return null;
		}

		public String getJvmBasicOption(String name) {
			// Only options without '=' are considered; the first one whose start matches name,
			// ignoring case, returns the remainder. For example, '-Xmx512m' with name '-xmx' gives
			// '512m'.
			for (String option : getJvmOptions()) {
				// Check if option
				if (option.toLowerCase().startsWith(name.toLowerCase()) && !option.contains("=")) {
					// Return the rest after the name prefix
					return option.substring(name.length());
				}
			}
			return null;
		}
	}

	/**
	 * It has no bound fields, so the content of <network-config> is not kept in this model.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class NetworkConfig implements Serializable {

		private static final long serialVersionUID = -5871589352057987866L;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ThreadPool implements Serializable {

		private static final long serialVersionUID = 6936600775461697684L;

		@XmlAttribute protected String name;

		/**
		 * The sizes are Integer rather than int, so a missing attribute stays null instead of
		 * reading as 0.
		 */
		@XmlAttribute(name = "max-thread-pool-size") protected Integer maxThreadPoolSize;

		@XmlAttribute(name = "max-queue-size") protected Integer maxQueueSize;

		public ThreadPool() {
		}

		public ThreadPool(String name) {
			this.name = name;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class SecureAdmin implements Serializable {

		private static final long serialVersionUID = 652722372692042134L;

		/**
		 * enabled is a primitive, so a secure-admin element without the enabled attribute reads as
		 * false.
		 */
		@XmlAttribute protected boolean enabled;
	}

	/**
	 * Collect all instances of a given class.
	 * @param <T> Class type
	 * @param input Input list to parse
	 * @param clazz Class type for filtering
	 * @return New list of instances of type 'clazz'. Empty if none are found.
	 */
	private static <T> List<T> getItems(List<?> input, Class<T> clazz) {
		// Keeps the input order, and null entries fail isInstance and are dropped. Every caller
		// passes the result of a lazy getter, so input is never null here.
		List<T> result = new ArrayList<>();
		for (Object item : input) {
			if (clazz.isInstance(item)) {
				T r = clazz.cast(item);
				result.add(r);
			}
		}
		return result;
	}

	/**
	 * Looks up an item whose field 'name' equals the given name.
	 * @param input Input list to parse
	 * @param clazz Expected result type
	 * @param name Name to match within field 'name'
	 * @return Content of the 'value' field of the first matching item.
	 * null if no match is found or the item has no 'value' field.
	 */
	public static <T> T getItem(List<?> input, Class<T> clazz, String name) {
		// Matches on the field called 'name': Property items can match, while Reference items lack
		// that field and are skipped.
		return getItem(input, clazz, "name", name);
	}

	/**
	 * Looks up an item whose given field equals the given name.
	 * Expects match field to be a String.
	 * 
	 * @param input Input list to parse
	 * @param clazz Expected result type
	 * @param field Name of field holding the name.
	 * @param name Name to match within field 'field'
	 * @return Content of the 'value' field of the first matching item.
	 * null if no match is found or the item has no 'value' field.
	 */
	public static <T> T getItem(List<?> input, Class<T> clazz, String field, String name) {
		// A null name returns null before any reflection, and a null or empty field name falls
		// back to 'name'.
		if (name == null) {
			return null;
		}
		if (field == null || field.isEmpty()) {
			field = "name";
		}
		for (Object item : input) {
			try {
				// getDeclaredField sees only fields declared on the item's own class, not
				// inherited ones. A missing field or any other reflection failure lands in the
				// empty catch, and the scan moves on to the next item.
				Field f = item.getClass().getDeclaredField(field);
				f.setAccessible(true);
				Object v = f.get(item);
				// equals is called on the search name, so a null field value simply does not
				// match.
				if (!name.equals(v)) {
					continue;
				}
				// Once the name matches, 'value' is read from the same item. If that item has no
				// such field, the exception is swallowed and later items are still tried.
				f = item.getClass().getDeclaredField("value");
				f.setAccessible(true);
				// The cast to T is unchecked because of erasure, so a clazz that does not fit the
				// value only fails where the caller uses the result.
				return (T) f.get(item);
			}
			catch (Exception e) {}
		}
		return null;
	}
	
	/**
	 * Check if a JDBC connection pool of given name exists in this Domain.
	 * 
	 * @param name Given name to look for.
	 * @return true if exists; otherwise false.
	 */
	public boolean hasJdbcConnectionPool(String name) {
		// Compares the characters of each pool's name with contentEquals; a null argument gives
		// false without a scan.
		if (name != null) {
			for (JdbcConnectionPool r : getJdbcConnectionPools()) {
				if (r.getName().contentEquals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Check if a JDBC resource of given name exists in this Domain.
	 * 
	 * @param jndiName Given name to look for.
	 * @return true if exists; otherwise false.
	 */
	public boolean hasJdbcResource(String jndiName) {
		// Matches against each resource's jndi-name, not its pool name; a null argument gives
		// false.
		if (jndiName != null) {
			for (JdbcResource r : getJdbcResources()) {
				if (r.getJndiName().contentEquals(jndiName)) {
					return true;
				}
			}
		}
		return false;
	}
}
