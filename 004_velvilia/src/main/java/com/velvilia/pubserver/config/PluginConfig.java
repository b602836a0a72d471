/*
 * Holds one plugin's configuration as a JAXB-bound XML document: a name, type and description, one
 * custom payload object, a list of named dependencies with a restriction each, and keyed child
 * instances that are themselves full PluginConfig objects. The custom payload is read from and
 * written to index 0 of the Custom holder's list; the getters, setters and toXML all rely on that
 * slot. The static fromXML methods parse text into an object through XMLUtils, and toXML writes it
 * back as formatted XML. The put, get and remove helpers treat the dependency and instance lists
 * as maps keyed by dependency name or instance key.
 */
package com.velvilia.pubserver.config;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "PluginConfig")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pluginConfig", propOrder = { "name", "type", "description", "custom", "dependencies", "instances" })
public class PluginConfig implements Serializable {

	private static Logger logger = LoggerFactory.getLogger(PluginConfig.class);

	private static final long serialVersionUID = -8081533487704995541L;
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String type;
	@XmlElement(required = true)
	protected String description;
	@XmlElement(required = true)
	protected Custom custom;
	// Dependencies and instances start as empty holders, but custom starts null until getCustom,
	// setCustomConfig or JAXB fills it; the lazy getters below mean callers never get null back
	// from them.
	@XmlElement(required = true)
	protected Dependencies dependencies = new Dependencies();
	@XmlElement(required = true)
	protected Instances instances = new Instances();

	public PluginConfig() {
		super();
	}

	// The custom object goes through setCustomConfig, which creates the Custom holder and puts the
	// object at index 0.
	public PluginConfig(String name, String type, String description, Serializable customConfig) {
		super();
		setName(name);
		setType(type);
		setDescription(description);
		setCustomConfig(customConfig);
	}

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String value) {
		this.type = value;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public Custom getCustom() {
		if (this.custom == null) {
			this.custom = new Custom();
		}
		return this.custom;
	}

	public void setCustom(Custom value) {
		this.custom = value;
	}

	public Dependencies getDependencies() {
		if (this.dependencies == null) {
			this.dependencies = new Dependencies();
		}
		return this.dependencies;
	}

	public void setDependencies(Dependencies value) {
		this.dependencies = value;
	}

	public Instances getInstances() {
		if (this.instances == null) {
			this.instances = new Instances();
		}
		return this.instances;
	}

	public void setInstances(Instances value) {
		this.instances = value;
	}

	// With lax=true, JAXB binds an element whose root name maps to a class in the context to an
	// instance of that class and keeps any other element as a DOM element, so what sits at index 0
	// depends on the classes given when parsing.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "any" })
	public static class Custom implements Serializable {

		private static final long serialVersionUID = 3301295239179492605L;
		@XmlAnyElement(lax = true)
		protected List<Object> any;

		public List<Object> getAny() {
			if (this.any == null) {
				this.any = new ArrayList<Object>();
			}
			return this.any;
		}

		@Override
		public String toString() {
			return "Custom [any=" + any + "]";
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "pluginDependency" })
	public static class Dependencies implements Serializable {

		private static final long serialVersionUID = 7383856833608907994L;
		@XmlElement(name = "PluginDependency")
		protected List<PluginDependency> pluginDependency;

		public List<PluginDependency> getPluginDependency() {
			if (this.pluginDependency == null) {
				this.pluginDependency = new ArrayList<PluginDependency>();
			}
			return this.pluginDependency;
		}

		@Override
		public String toString() {
			return "Dependencies [pluginDependency=" + pluginDependency + "]";
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class PluginDependency implements Serializable {

			private static final long serialVersionUID = -8033096882399972541L;
			@XmlAttribute(name = "name")
			@XmlSchemaType(name = "anyURI")
			protected String name;
			@XmlAttribute(name = "restriction")
			protected PluginConfigDependencyRestriction restriction = PluginConfigDependencyRestriction.UNDEFINED;

			public String getName() {
				return this.name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public PluginConfigDependencyRestriction getRestriction() {
				// Falls back to UNDEFINED when null has been set explicitly, so callers can
				// compare the result without a null check.
				return (this.restriction != null) ? this.restriction : PluginConfigDependencyRestriction.UNDEFINED;
			}

			public void setRestriction(PluginConfigDependencyRestriction value) {
				this.restriction = value;
			}

			@Override
			public String toString() {
				return "PluginDependency [name=" + name + ", restriction=" + restriction + "]";
			}

		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "entry" })
	public static class Instances implements Serializable {

		private static final long serialVersionUID = 6261989352298524378L;
		protected List<Entry> entry;

		public List<Entry> getEntry() {
			if (this.entry == null) {
				this.entry = new ArrayList<Entry>();
			}
			return this.entry;
		}

		@Override
		public String toString() {
			return "Instances [entry=" + entry + "]";
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "pluginConfig" })
		public static class Entry implements Serializable {

			private static final long serialVersionUID = 5230779455681771272L;
			@XmlElement(name = "PluginConfig")
			protected PluginConfig pluginConfig;
			@XmlAttribute(name = "key")
			protected String key;

			public PluginConfig getPluginConfig() {
				return this.pluginConfig;
			}

			public void setPluginConfig(PluginConfig value) {
				this.pluginConfig = value;
			}

			public String getKey() {
				return this.key;
			}

			public void setKey(String value) {
				this.key = value;
			}

			@Override
			public String toString() {
				return "Entry [pluginConfig=" + pluginConfig + ", key=" + key + "]";
			}

		}

	}

	// The extra classes are handed on with PluginConfig.class so the custom payload can be bound
	// to them instead of being left as raw XML.
	public static PluginConfig fromXML(Reader reader, Class<?>... customClazz) throws JAXBException {
		return (PluginConfig) XMLUtils.objectFromXML(reader, PluginConfig.class, customClazz);
	}

	public static PluginConfig fromXML(String xmlString, Class<?>... customClazz) throws JAXBException {
		return fromXML(new StringReader(xmlString), customClazz);
	}

	// The bytes are always decoded as UTF-8, whatever encoding the XML declaration names, before
	// they are parsed from the resulting string.
	public static PluginConfig fromXML(byte[] xmlData, Class<?>... customClazz)
			throws JAXBException, UnsupportedEncodingException {
		return fromXML(new String(xmlData, "UTF-8"), customClazz);
	}

	// Builds a fresh JAXBContext on every call from PluginConfig plus the given classes, so a
	// custom payload class that is not in that context cannot be marshalled.
	public String toXML(Class<?>... customClazz) throws JAXBException {
		Collection<Class<?>> classes = new ArrayList<Class<?>>();
		if (null != customClazz)
			classes.addAll(Arrays.asList(customClazz));
		classes.add(PluginConfig.class);

		// When no classes are passed, for example toXML() with a payload whose class has
		// @XmlRootElement, that class is added automatically; a payload without the annotation
		// adds nothing.
		if ((null == customClazz || customClazz.length == 0 || null == customClazz[0])) {
			Object customConfig = getCustomConfig();
			if (null != customConfig && null != customConfig.getClass().getAnnotation(XmlRootElement.class))
				classes.add(customConfig.getClass());
		}

		JAXBContext context = JAXBContext.newInstance(classes.toArray(new Class<?>[0]));
		Marshaller marshaller = context.createMarshaller();

		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

		StringWriter stringWriter = new StringWriter();
		marshaller.marshal(this, stringWriter);
		return stringWriter.toString();
	}

	/**
	 * Hint: The objects stored in the custom field are always stored at the first
	 * position in the list--&gt; get(0)
	 */
	public final Object getCustomConfig() {
		Custom customConfig = getCustom();
		if (null != customConfig) {
			List<Object> any = customConfig.getAny();
			// An empty or missing list gives null rather than an exception.
			if (null != any && any.size() > 0) {
				return any.get(0);
			}
		}
		return null;
	}

	// Unlike the untyped variant, this returns null both when there is no payload and when the
	// object at index 0 is of another type, such as a DOM element left by lax parsing.
	@SuppressWarnings("unchecked")
	public final <T> T getCustomConfig(Class<T> clazz) {

		Custom customConfig = getCustom();
		if (null != customConfig) {
			List<Object> any = customConfig.getAny();
			if (null != any && any.size() > 0) {
				Object obj = any.get(0);
				if (clazz.isInstance(obj)) {
					return (T) obj;
				}
				// A type mismatch is only logged at debug level, so a wrong class passed at parse
				// time shows up as a null result.
				logger.debug("unexpected CustomConfig type: expected={}, found={}", clazz, obj == null ? null : obj.getClass());
			}
		}

		return null;
	}

	// Inserts at index 0 and shifts earlier objects to index 1 and beyond, so the newest object
	// becomes the one read back, while the older ones stay in the list and are still marshalled.
	public final void setCustomConfig(Serializable object) {
		Custom customConfig = getCustom();
		if (null != customConfig) {
			List<Object> any = customConfig.getAny();
			if (null != any)
				any.add(0, object);
		}
	}

	// Dropping the whole Custom holder first means the list afterwards holds only the new object;
	// getCustom then creates an empty holder for it.
	public final void replaceCustomConfig(Serializable object) {
		setCustom(null);
		setCustomConfig(object);
	}

	// Parses with clazz as the extra binding class, then reads index 0 as that type, returning
	// null if it did not bind to it.
	public static final <T> T customConfigFromXML(String xmlString, Class<T> clazz) throws JAXBException {
		PluginConfig pluginConfig = fromXML(xmlString, clazz);
		return pluginConfig.getCustomConfig(clazz);
	}

	// Takes this config's own payload as the EntityModel, looks up each dependency name in
	// entitiesConfig and adds the dependency's Entity payload only when it is an EntityBucket.
	// Names missing from the map are logged and skipped. Any exception is logged and the model
	// obtained so far, possibly null, is returned.
	public EntityModel configsToEntityModel(HashMap<String, PluginConfig> entitiesConfig) {
		EntityModel model = null;
		try {
			model = getCustomConfig(EntityModel.class);

			for (Dependencies.PluginDependency dependency : getDependencies().getPluginDependency()) {
				PluginConfig depConfig = entitiesConfig.get(dependency.getName());
				if (null == depConfig) {
					logger.error("Dependent entity not found during configsToEntityModel: Model={}, Dependency={}",
							getName(), dependency.getName());
					continue;
				}
				Entity entity = depConfig.getCustomConfig(Entity.class);
				if (EntityBucket.class.isInstance(entity)) {
					model.addEntity(entity);
					logger.trace("Unmarschalled {}: {}", entity.getClass().getSimpleName(), entity.getIdentifier());
				}
			}
		} catch (Exception e) {
			logger.error("Load EntityModel failed: {}, {}", getName(), e);
		}
		return model;
	}

	public List<Dependencies.PluginDependency> getDependencyList() {
		return getDependencies().getPluginDependency();
	}

	public List<Instances.Entry> getInstanceList() {
		return getInstances().getEntry();
	}

	// A linear scan that returns the first entry whose name equals dependencyName, or null when
	// none matches.
	public Dependencies.PluginDependency getDependency(String dependencyName) {
		for (Dependencies.PluginDependency entry : getDependencyList()) {
			if (entry.getName().equals(dependencyName)) {
				return entry;
			}
		}
		return null;
	}

	public PluginConfig getInstance(String key) {
		for (Instances.Entry entry : getInstanceList()) {
			if (entry.getKey().equals(key)) {
				return entry.getPluginConfig();
			}
		}
		return null;
	}

	// Removing the old entry first gives put semantics: calling it twice with "db" leaves one "db"
	// entry holding the second restriction, now placed at the end of the list.
	public void putDependency(String dependencyName, PluginConfigDependencyRestriction restriction) {

		removeDependency(dependencyName);
		Dependencies pd = getDependencies();
		Dependencies.PluginDependency dp = new Dependencies.PluginDependency();
		dp.setName(dependencyName);
		dp.setRestriction(restriction);
		pd.getPluginDependency().add(dp);

	}

	// Same replace-then-append rule as putDependency, keyed on the instance key.
	public void putInstance(String key, PluginConfig pluginConfig) {

		removeInstance(key);
		Instances entries = getInstances();
		Instances.Entry entry = new Instances.Entry();
		entry.setKey(key);
		entry.setPluginConfig(pluginConfig);
		entries.getEntry().add(entry);

	}

	// Only the first entry with a matching name is removed; the loop breaks before removal, so the
	// list is not changed while it is being iterated.
	public void removeDependency(String dependencyName) {
		List<Dependencies.PluginDependency> dependencyList = getDependencyList();
		Dependencies.PluginDependency entryToRemove = null;
		for (Dependencies.PluginDependency entry : dependencyList) {
			if (entry.getName().equals(dependencyName)) {
				entryToRemove = entry;
				break;
			}
		}
		if (null != entryToRemove) {
			dependencyList.remove(entryToRemove);
		}

	}

	public void removeInstance(String key) {

		List<Instances.Entry> instanceList = getInstanceList();
		Instances.Entry entryToRemove = null;
		for (Instances.Entry entry : instanceList) {
			if (entry.getKey().equals(key)) {
				entryToRemove = entry;
				break;
			}
		}
		if (null != entryToRemove) {
			instanceList.remove(entryToRemove);
		}

	}

	// Reads the fields directly instead of using the lazy getters, so printing never creates empty
	// holders and a null custom prints as null.
	@Override
	public String toString() {
		return "PluginConfig [name=" + name + ", type=" + type + ", description=" + description + ", custom=" + custom
				+ ", dependencies=" + dependencies + ", instances=" + instances + "]";
	}

}
