package com.velvilia.pubserver.config;

import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.xml.bind.JAXBException;

/**
 * Handler of pubserver plugin config. This is fake handler which holds default
 * plugin schema and only encapsulate it in one class. This class will try
 * provide the most effective way to switch between representations of config.
 * It should encapsulate all lazy inits and so on.
 */
public class PluginConfigDataHandler implements Serializable {
	
	private static final long		serialVersionUID	= 1543168236612400589L;
	
	/** XML of config to/from which can be used java config object. */
	private String					xml					= null;
	/** Java config object to/from which can be saved XML. */
	private PluginConfig			config				= null;
	/** Byte data of config to/from which can be used java config object or XML. */
	private byte[]					data				= null;
	/** Additional properties of config. */
	private ConfigFileProperties	properties;
	/** Flag of source of config. */
	private SourceType				source				= null;
	/** Classes related to config. */
	private Class<?>[]				customClazz			= null;
	
	/**
	 * Flag of source of plugin config handler.
	 */
	public enum SourceType {
		/** Config is set to XML config string. */
		XMLSTRING {
			
			@Override
			public void initXml(PluginConfigDataHandler config) throws JAXBException {
				// if config wasn't imported from this container...we do nothing
			}
			
			@Override
			public void initData(PluginConfigDataHandler config) throws JAXBException {
				if (config.data == null && config.xml != null) {
					try {
						// Cached bytes are the UTF-8 encoding of the XML source; the
						// platform-default fallback only runs if UTF-8 is unsupported, so both
						// forms stay consistent for any later XMLDATA round trip.
						config.data = config.xml.getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						config.data = config.xml.getBytes();
					}
				}
			}
			
			@Override
			public void initConfig(PluginConfigDataHandler config) throws JAXBException {
				if (config.config == null && config.xml != null) {
					long startTime = SourceType.startUnmarshalling();
					// Unmarshals once and caches the result; later reads reuse it until a write or
					// a custom class change clears it through invalidate.
					config.config = PluginConfig.fromXML(config.xml, config.customClazz);
					SourceType.stopUnmarshalling(startTime);
				}
			}
			
			@Override
			public void invalidate(PluginConfigDataHandler config) {
				// if config was imported from xmlstring, we can not invalidate it,
				// but we must invalidate converted values.
				config.config = null;
				// The XML string is the source and survives; only the derived object and bytes are
				// dropped so they get rebuilt from the new XML.
				config.data = null;
			}
		},
		/** Base value to use XML from data import. */
		XMLDATA {
			@Override
			public void initXml(PluginConfigDataHandler config) throws JAXBException {
				if (config.xml == null && config.data != null) {
					try {
						// Bytes are decoded as UTF-8, matching how the other sources encode them;
						// other encodings in the data would be misread here.
						config.xml = new String(config.data, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						config.xml = new String(config.data);
					}
				}
			}
			
			@Override
			public void initData(PluginConfigDataHandler config) throws JAXBException {
				// source is correct
			}
			
			@Override
			public void initConfig(PluginConfigDataHandler config) throws JAXBException {
				if (config.config == null && config.data != null) {
					try {
						long startTime = SourceType.startUnmarshalling();
						// The byte array goes to the parser directly, so the cached XML string is
						// not needed or filled by this step.
						config.config = PluginConfig.fromXML(config.data, config.customClazz);
						SourceType.stopUnmarshalling(startTime);
					} catch (UnsupportedEncodingException e) {
						// An encoding failure leaves the config null instead of throwing;
						// readConfig then returns null for this source.
						config.config = null;
					}
				}
			}
			
			@Override
			public void invalidate(PluginConfigDataHandler config) {
				// if config was imported from data, we can not invalidate it,
				// but we must invalidate converted values.
				config.config = null;
				// Keeps the byte source and clears only the derived object and XML string.
				config.xml = null;
			}
		},
		/** Base value of config like object. */
		CONFIG {
			
			@Override
			public void initXml(PluginConfigDataHandler config) throws JAXBException {
				if (config.xml == null && config.config != null) {
					long startTime = SourceType.startMarshalling();
					// Marshals with the current custom classes, so changing them through
					// setCustomClass must clear this cache, which invalidate does.
					config.xml = config.config.toXML(config.customClazz);
					SourceType.stopMarshalling(startTime);
				}
			}
			
			@Override
			public void initData(PluginConfigDataHandler config) throws JAXBException {
				// Bytes are derived from the XML, so the XML is built first; with a null config
				// both stay null.
				initXml(config);
				if (config.xml != null) {
					try {
						config.data = config.xml.getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						config.data = config.xml.getBytes();
					}
				}
			}
			
			@Override
			public void initConfig(PluginConfigDataHandler config) throws JAXBException {
				// source is correct
			}
			
			@Override
			public void invalidate(PluginConfigDataHandler config) {
				// if config was imported from config, we can not invalidate it,
				// but we must invalidate converted values.
				config.xml = null;
				// The object is the source; only its serialized forms are cleared.
				config.data = null;
			}
		};
		
		/**
		 * Base methods are no-ops; each constant overrides the ones it needs, and a handler with a
		 * null source never calls them.
		 */
		public void initXml(PluginConfigDataHandler config) throws JAXBException {
			// DO NOTHING
		}
		
		public void initData(PluginConfigDataHandler config) throws JAXBException {
			// DO NOTHING
		}
		
		public void initConfig(PluginConfigDataHandler config) throws JAXBException {
			// DO NOTHING
		}
		
		public void invalidate(PluginConfigDataHandler config) {
			// DO NOTHING
		}
		
		// PERFORMANCE INFO
		/** Count of marshalling in this container for current scope. */
		protected static long countMarshalling = 0;
		/** Count of unmarshalling in this container for current scope. */
		protected static long countUnmarshalling = 0;
		/** Time of marshalling in this container for current scope. */
		protected static long timeMarshalling = 0;
		/** Time of unmarshalling in this container for current scope. */
		protected static long timeUnmarshalling = 0;
		/** Count of marshalling in this container. */
		protected static long totalCountMarshalling = 0;
		/** Count of unmarshalling in this container. */
		protected static long totalCountUnmarshalling = 0;
		/** Time of marshalling in this container. */
		protected static long totalTimeMarshalling = 0;
		/** Time of unmarshalling in this container. */
		protected static long totalTimeUnmarshalling = 0;
		
		/**
		 * Start marshalling. Increase count of marshalling.
		 * 
		 * @return Time of start of marshalling.
		 */
		protected static long startMarshalling() {
			++countMarshalling;
			++totalCountMarshalling;
			return System.currentTimeMillis();
		}
		
		/**
		 * Stop marshalling. Increase time of marshalling.
		 * 
		 * @param startTime
		 *            Time of start of marshalling.
		 */
		protected static void stopMarshalling(long startTime) {
			// The clock is read twice, so the scoped and total times can differ by a millisecond.
			timeMarshalling += System.currentTimeMillis() - startTime;
			totalTimeMarshalling += System.currentTimeMillis() - startTime;
		}
		
		/**
		 * Start unmarshalling. Increase count of unmarshalling.
		 * 
		 * @return Time of start of unmarshalling.
		 */
		protected static long startUnmarshalling() {
			++countUnmarshalling;
			++totalCountUnmarshalling;
			return System.currentTimeMillis();
		}
		
		/**
		 * Stop unmarshalling. Increase time of unmarshalling.
		 * 
		 * @param startTime
		 *            Time of start of unmarshalling.
		 */
		protected static void stopUnmarshalling(long startTime) {
			timeUnmarshalling += System.currentTimeMillis() - startTime;
			totalTimeUnmarshalling += System.currentTimeMillis() - startTime;
		}
		
		/**
		 * Get summary of performance information.
		 * 
		 * @return Summary of performance information.
		 */
		public static String summary() {
			return "\n\n(PluginConfigDataHandler) Marshalling count  \t" + countMarshalling +
					"\n(PluginConfigDataHandler) Marshalling time   \t" + timeMarshalling +
					"\n(PluginConfigDataHandler) Unmarshalling count\t" + countUnmarshalling +
					"\n(PluginConfigDataHandler) Unmarshalling time \t" + timeUnmarshalling +
					"\n(PluginConfigDataHandler) Total marshalling count  \t" + totalCountMarshalling +
					"\n(PluginConfigDataHandler) Total marshalling time   \t" + totalTimeMarshalling +
					"\n(PluginConfigDataHandler) Total unmarshalling count\t" + totalCountUnmarshalling +
					"\n(PluginConfigDataHandler) Total unmarshalling time \t" + totalTimeUnmarshalling;
		}
		
		/** Reset performance data. */
		public static void resetCounters() {
			// Only the scoped counters are reset; the totals keep growing for the lifetime of the
			// class. The statics are not synchronized.
			countMarshalling = 0;
			countUnmarshalling = 0;
			timeMarshalling = 0;
			timeUnmarshalling = 0;
		}
	}
	
	/**
	 * Create a new instance of PluginConfigDataHandler.
	 * 
	 * @param xml
	 *            Config XML.
	 * @param customClazz
	 *            Classes related to config.
	 */
	public PluginConfigDataHandler(final String xml, final Class<?>... customClazz) {
		this(customClazz);
		// Runs after the varargs constructor so the custom classes are set before the XML becomes
		// the source.
		writeXml(xml);
	}
	
	/**
	 * Create a new instance of PluginConfigDataHandler.
	 * 
	 * @param object
	 *            Config representation of plugin config.
	 * @param customClazz
	 *            Classes related to config.
	 */
	public PluginConfigDataHandler(final PluginConfig object, final Class<?>... customClazz) {
		this(customClazz);
		writeConfig(object);
		// Properties get the config type only when an object is given; a null config leaves
		// properties null.
		if (object != null) {
			ConfigFileProperties props = new ConfigFileProperties();
			props.setType(object.getType());
			setProperties(props);
		}
	}
	
	/**
	 * Create a new instance of PluginConfigDataHandler.
	 * 
	 * @param data
	 *            XML config in byte data representation.
	 * @param customClazz
	 *            Classes related to config.
	 */
	public PluginConfigDataHandler(final byte[] data, final Class<?>... customClazz) {
		this(customClazz);
		writeData(data);
	}
	
	/**
	 * Create a new instance of PluginConfigDataHandler.
	 * 
	 * @param customClazz
	 *            Classes related to config.
	 */
	public PluginConfigDataHandler(final Class<?>... customClazz) {
		this.xml = null;
		this.data = null;
		this.source = null;
		this.customClazz = customClazz;
	}
	
	/** @return Object representation of plugin config. */
	public PluginConfig readConfig() throws JAXBException {
		// With no source set, nothing is derived and the field is returned as stored.
		if (source != null) source.initConfig(this);
		return config;
	}
	
	/**
	 * Set Object representation of plugin config.
	 * 
	 * @param config
	 *            config to write.
	 */
	public void writeConfig(PluginConfig config) {
		// The field must be stored before invalidate, which clears only the fields derived from
		// the new source.
		this.config = config;
		this.source = SourceType.CONFIG;
		invalidate();
	}
	
	/** @return The XML representation of plugin config. */
	public String readXml() throws JAXBException {
		if (source != null) source.initXml(this);
		return xml;
	}
	
	/**
	 * Set The XML representation of plugin config.
	 * 
	 * @param xml
	 *            PluginData in XML.
	 */
	public void writeXml(final String xml) {
		this.xml = xml;
		this.source = SourceType.XMLSTRING;
		invalidate();
	}
	
	/** @return PluginData in the byte array representation. */
	public byte[] readData() throws JAXBException {
		if (source != null) source.initData(this);
		return data;
	}
	
	/**
	 * Set PluginData in the byte array representation.
	 * 
	 * @param data
	 *            PluginData in the byte array representation.
	 */
	public void writeData(byte[] data) {
		this.data = data;
		this.source = SourceType.XMLDATA;
		invalidate();
	}
	
	/**
	 * Get classes related to config.
	 * 
	 * @return Classes related to config.
	 */
	public Class<?>[] getCustomClass() {
		return customClazz;
	}
	
	/**
	 * Set classes related to config.
	 * 
	 * @param customClazz
	 *            Classes related to config.
	 */
	public void setCustomClass(final Class<?>... customClazz) {
		// Nothing is reset when the current classes already cover the new ones, which keeps the
		// cached conversions; otherwise all derived forms are cleared.
		if (PubServerUtils.isSuperSetOf(customClazz, getCustomClass())) return;
		this.customClazz = customClazz;
		invalidate();
	}
	
	/**
	 * Get source of config.
	 * 
	 * @return Source of config.
	 */
	public SourceType getSource() {
		return this.source;
	}
	
	/**
	 * Set the most important...source of config.
	 * 
	 * @param source
	 *            New source of config.
	 */
	public void setSource(SourceType source) {
		// Changing the source does not convert or clear anything; the field for the new source
		// must already hold a value, or reads for it return null.
		this.source = source;
	}
	
	
	
	/**
	 * Invalidate sources which are calculated from main source of plugin config.
	 */
	private void invalidate() {
		if (source != null) source.invalidate(this);
		else {
			// Without a source none of the forms is authoritative, so all three are cleared.
			this.config = null;
			this.xml = null;
			this.data = null;
		}
	}
	
	/**
	 * Get properties of config file.
	 * 
	 * @return Properties of config file..
	 */
	public ConfigFileProperties getProperties() {
		return properties;
	}
	
	/**
	 * Set properties of config file.
	 * 
	 * @param properties
	 *            Properties of config file.
	 */
	public void setProperties(ConfigFileProperties properties) {
		this.properties = properties;
	}
	
	/**
	 * Get default properties based on configuration params.
	 * 
	 * @param user
	 *            Name of plugin config owner.
	 * @param path
	 *            Path of config file.
	 * @return Properties of config file.
	 */
	public static ConfigFileProperties createDefaultProperties(final String user, final String path) {
		return new ConfigFileProperties(path, user);
	}
	
	@Override
	public String toString() {
		return super.toString() +
				"[\n" +
				"\tconfig: " + config + "\n" +
				"\txml: " + xml + "\n" +
				"\tdata: " + data + "\n" +
				"\tcustom clazz: " + customClazz + "\n"
				+ "\tproperties: " + properties + "\n"
				+ "]";
	}
	
	public String getDebugString() {
		StringBuilder sb = new StringBuilder("");
		try {
			// Reading each form forces conversions and bumps the performance counters; a null
			// config or custom class array ends in the catch below.
			sb.append("CONFIG : " + this.readConfig().toString());
			sb.append("\n");
			sb.append("XML : " + this.readXml());
			sb.append("\n");
			sb.append("DATA : " + Arrays.toString(this.readData()));
			sb.append("\n");
			sb.append("SOURCE : " + this.getSource());
			sb.append("\n");
			Class<?>[] array = this.getCustomClass();
			for (int i = 0; i < array.length; i++)
				sb.append("CUSTOMCLASS [" + i + "] : " + array[i].getName());
			sb.append("\n");
			sb.append("CONFIG FILE PROPERTIES : " + this.getProperties());
			sb.append("\n");
		} catch (Exception e) {
			// The raw field is used here so no further conversion is tried after a failure.
			sb.append("EXCEPTION CAUGHT WHILE PRINTING config is " + this.config + e.getMessage() + e.getCause());
		}
		return sb.toString();
	}
}
