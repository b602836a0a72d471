package com.velvilia.pubserver.config;

import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.xml.bind.JAXBException;

/**
 * Holds one plugin configuration in up to three forms (PluginConfig object, XML string, UTF-8
 * bytes); the last written form is the source and the others are derived lazily from it.
 */
public class PluginConfigDataHandler implements Serializable{
	private static final long serialVersionUID = 1543168236612400589L;

	/**
	 * Each constant knows how to derive the other forms from its own form and which derived forms
	 * to drop on invalidation; a no-op method means that form is the source itself.
	 */
	public enum SourceType {
		/**
		 * Source for config is a XML string so full united configuration
		 */
		XMLSTRING {
			@Override
			public void initXml(PluginConfigDataHandler config) throws JAXBException {
			}

			@Override
			public void initData(PluginConfigDataHandler config) throws JAXBException {
				if (config.data == null && config.xml != null) {
					// we have to init data
					try {
						// UTF-8 is always supported, so the platform-default fallback is not
						// expected to run.
						config.data = config.xml.getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						config.data = config.xml.getBytes();
					}
				}
			}

			@Override
			public void initConfig(PluginConfigDataHandler config) throws JAXBException {
				if (config.config == null && config.xml != null) {
					// we have to init data from xml
					config.config = PluginConfig.fromXML(config.xml, config.customClazz);
				}
			}

			@Override
			public void invalidate(PluginConfigDataHandler config) {
				// it's xml source invalidate received and created objects
				config.config = null;
				config.data = null;
			}
		},
		/**
		 * Source for config is a byte data array so full united configuration
		 */
		XMLDATA {
			@Override
			public void initXml(PluginConfigDataHandler config) throws JAXBException {
				// Only decodes when no XML string is cached, so a stale string must be cleared by
				// invalidate before new bytes are read.
				if (config.xml == null && config.data != null) {
					// we have to init xml from data
					try {
						config.xml = new String(config.data, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						config.xml = new String(config.data);// may break
																// utf-8
																// encoding
					}
				}
			}

			@Override
			public void initData(PluginConfigDataHandler config) throws JAXBException {
				
			}

			@Override
			public void initConfig(PluginConfigDataHandler config) throws JAXBException {
				if (config.config == null && config.data != null) {
					try {
						config.config = PluginConfig.fromXML(config.data, config.customClazz);
					} catch (UnsupportedEncodingException e) {
						// An encoding failure leaves config null rather than throwing, so
						// readConfig can return null for non-null data.
						config.config = null;
					}
				}
				
			}

			@Override
			public void invalidate(PluginConfigDataHandler config) {
				// it's xml data source invalidate received and created objects
				config.config = null;
				config.xml = null;
			}
		},
		/**
		 * Source for config in PluginConfig object so we need generate xml and byte
		 */
		CONFIG {
			@Override
			public void initXml(PluginConfigDataHandler config) throws JAXBException {
				if (config.xml == null && config.config != null) {
					// we have to marshall to get xml big stuff
					config.xml = config.config.toXML(config.customClazz);
				}
			}

			// Unlike the other initializers this re-encodes every call, but it relies on initXml
			// having produced xml first; a null config leaves xml null and getBytes then throws
			// NullPointerException.
			@Override
			public void initData(PluginConfigDataHandler config) throws JAXBException {
				initXml(config);
				try {
					config.data = config.xml.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					config.data = config.xml.getBytes();
				}
			}

			@Override
			public void initConfig(PluginConfigDataHandler config) throws JAXBException {

			}

			@Override
			public void invalidate(PluginConfigDataHandler config) {
				// we have origin config so we must invalidate 
				config.xml = null;
				config.data = null;
			}
		};

		public void initXml(PluginConfigDataHandler config) throws JAXBException {
		};

		public void initData(PluginConfigDataHandler config) throws JAXBException {
		};

		public void initConfig(PluginConfigDataHandler config) throws JAXBException {
		};

		public void invalidate(PluginConfigDataHandler config) {
		};
	}

	private PluginConfig config = null;
	private String xml;
	private byte[] data;
	private Class<?>[] customClazz;

	private ConfigFileProperties properties;
	private SourceType source;

	/**
	 * Each typed constructor runs the class-only constructor first so the write call below sets
	 * the source and drops the other forms.
	 */
	public PluginConfigDataHandler(String xml, Class<?>... customClazz) {
		this(customClazz);
		writeXml(xml);
	}

	public PluginConfigDataHandler(PluginConfig object, Class<?>... customClazz) {
		this(customClazz);
		writeConfig(object); // invalidate all others
		
		// Default properties are created only for a non-null object because the type is taken from
		// it.
		if (object != null) {
			//create default properties if possible(object isn't empty)
			ConfigFileProperties props = new ConfigFileProperties();
			props.setType(object.getType());
			setProperties(props);
		}
		
	}

	public PluginConfigDataHandler(byte[] data, Class<?>... customClazz) {
		this(customClazz);
		writeData(data);
	}

	public PluginConfigDataHandler(Class<?>... customClazz) {
		// invalidate all
		xml = null;
		data = null;
		source = null;
		// update custom class
		this.customClazz = customClazz;
	}

	/**
	 * Returns null when no source has been set or the source form itself is null.
	 */
	public PluginConfig readConfig() throws JAXBException {
		if (source != null) {
			source.initConfig(this);
		}
		return config;
	}

	/**
	 * The source must be set before invalidate, otherwise the old source would clear the value
	 * just written.
	 */
	public void writeConfig(PluginConfig config) {
		this.config = config;
		// set source and at the end invalidate all other states
		source = SourceType.CONFIG;
		invalidate();

	}

	public String readXml() throws JAXBException {
		if (source != null) {
			source.initXml(this);
		}

		return xml;
	}

	public void writeXml(String xml) {

		this.xml = xml;
		// set source and at the end invalidate all other states
		source = SourceType.XMLSTRING;
		invalidate();
	}

	public byte[] readData() throws JAXBException {
		if (source != null) {
			source.initData(this);
		}
		return data;
	}

	public void writeData(byte[] data) {
		this.data = data;
		// set source and at the end invalidate all other states
		source = SourceType.XMLDATA;
		invalidate();
	}

	public Class<?>[] getCustomClass() {
		return customClazz;
	}

	/**
	 * Skips invalidation when the new classes already cover the current ones, so cached derived
	 * forms stay valid.
	 */
	public void setCustomClass(Class<?>... customClazz) {
		if (PubServerUtils.isSuperSetOf(customClazz, getCustomClass())) {
			return;
		}
		this.customClazz = customClazz;
		// invalidate all
		invalidate();
	}

	public SourceType getSource() {
		return source;
	}

	/**
	 * Changing the source without writing a value does not invalidate, so cached forms may not
	 * match the new source.
	 */
	public void setSource(SourceType source) {
		this.source = source;
	}

	/**
	 * With no source nothing can be derived, so all three forms are cleared.
	 */
	private void invalidate() {
		if (source != null) {
			// invalidate
			source.invalidate(this);
		} else {
			config = null;
			xml = null;
			data = null;
		}
	}

	public ConfigFileProperties getProperties() {
		return properties;
	}

	public void setProperties(ConfigFileProperties properties) {
		this.properties = properties;
	}
	
	public static ConfigFileProperties createDefaultProperties(String login, String path) {
		return new ConfigFileProperties(path, login);
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append(super.toString()).
			append("[\n\t")
				.append("config: ").append(config).append("\n\t")
				.append("xml: ").append(xml).append("\n\t")
				.append("data: ").append(data).append("\n\t")
				.append("custom clazz: ").append(customClazz).append("\n\t")
				.append("properties: ").append(properties)
			.append("\n]").
			toString();
	}
	
	/**
	 * Reads every form, which may trigger XML marshalling or parsing; any failure, including a
	 * null config or class array, is reported in the text instead of thrown.
	 */
	public String getDebugString() {
		StringBuilder sb = new StringBuilder("");
		try {
			sb.append("CONFIG : " + readConfig().toString());
			sb.append("\n");
			sb.append("XML : " + readXml());
			sb.append("\n");
			sb.append("DATA : " + Arrays.toString(readData()));
			sb.append("\n");
			sb.append("SOURCE : " + getSource());
			sb.append("\n");
			Class<?> array[] = getCustomClass();
			for(int i =0 ;i < array.length; i++)
				sb.append("CUSTOMCLASS [" +i +"] : " + array[i].getName());
			sb.append("\n");
			sb.append("CONFIG FILE PROPERTIES : " + getProperties());
			sb.append("\n");
		} catch(Exception e) {
			sb.append("EXCEPTION CAUGHT WHILE PRINTING config is " + this.config + e.getMessage() + e.getCause());
		}
		return sb.toString();
	}
}
