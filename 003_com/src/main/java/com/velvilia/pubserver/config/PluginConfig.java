package com.velvilia.pubserver.config;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBException;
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

/**
 * <p>
 * Java class for PluginConfig complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PluginConfig">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="custom">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence maxOccurs="unbounded">
 *                   &lt;any processContents='lax'/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="dependencies">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="PluginDependency" maxOccurs="unbounded" minOccurs="0">
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="instances">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="entry" maxOccurs="unbounded" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                         &lt;sequence>
 *                           &lt;element name="PluginConfig" type="{pluginConfig}PluginConfig"/>
 *                         &lt;/sequence>
 *                         &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                       &lt;/restriction>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlRootElement(name = "PluginConfig")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pluginConfig", propOrder = { "name", "type", "description",
        "custom", "dependencies", "instances" })
public class PluginConfig implements Serializable
{

    // Shared by every instance and thread; the counters below are plain static longs updated
    // without synchronization, so concurrent calls can lose increments.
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

    @XmlElement(required = true)
    protected Dependencies dependencies = new Dependencies();

    @XmlElement(required = true)
    protected Instances instances = new Instances();

    // Per-window counters and times in milliseconds, cleared by resetCounters(); the total* fields
    // are never reset and accumulate since class load.
    protected static long countMarshalling = 0;
    protected static long countUnmarshalling = 0;
    protected static long timeMarshalling = 0;
    protected static long timeUnmarshalling = 0;
    protected static long totalCountMarshalling = 0;
    protected static long totalCountUnmarshalling = 0;
    protected static long totalTimeMarshalling = 0;
    protected static long totalTimeUnmarshalling = 0;

    // Counts one marshalling call and returns the start time that must be passed back to
    // stopMarshalling(), normally from a finally block so failed calls are timed too.
    protected static long startMarshalling()
    {
        countMarshalling++;
        totalCountMarshalling++;
        return System.currentTimeMillis();
    }

    protected static void stopMarshalling(long startTime)
    {
        // currentTimeMillis() is read twice, so the window and total times can differ by a
        // millisecond for the same call.
        timeMarshalling += (System.currentTimeMillis() - startTime);
        totalTimeMarshalling += (System.currentTimeMillis() - startTime);
    }

    protected static long startUnmarshalling()
    {
        countUnmarshalling++;
        totalCountUnmarshalling++;
        return System.currentTimeMillis();
    }

    protected static void stopUnmarshalling(long startTime)
    {
        timeUnmarshalling += (System.currentTimeMillis() - startTime);
        totalTimeUnmarshalling += (System.currentTimeMillis() - startTime);
    }

    // Builds a tab-separated report of both the resettable and the cumulative counters; times are
    // in milliseconds.
    public static String summary()
    {
        return "\n\n" + "(PluginConfig) Marshalling count  \t" + countMarshalling
                + "\n" + "(PluginConfig) Marshalling time   \t" + timeMarshalling
                + "\n" + "(PluginConfig) Unmarshalling count\t" + countUnmarshalling
                + "\n" + "(PluginConfig) Unmarshalling time \t" + timeUnmarshalling

                + "\n" + "(PluginConfig) Total marshalling count  \t" + totalCountMarshalling
                + "\n" + "(PluginConfig) Total marshalling time   \t" + totalTimeMarshalling
                + "\n" + "(PluginConfig) Total unmarshalling count\t" + totalCountUnmarshalling
                + "\n" + "(PluginConfig) Total unmarshalling time \t" + totalTimeUnmarshalling;
    }

    // Only the window counters are cleared; the total* counters keep running.
    public static void resetCounters()
    {
        countMarshalling = 0;
        countUnmarshalling = 0;
        timeMarshalling = 0;
        timeUnmarshalling = 0;
    }

    // No-argument constructor required by JAXB to create instances while unmarshalling.
    public PluginConfig()
    {
    }

    /**
     * @param name
     * @param type
     * @param description
     * @param customConfig is persisted as XMl into the config file. Object must have an basic constructor available.
     */
    public PluginConfig(String name, String type, String description,
            Serializable customConfig)
    {
        // The setters are used rather than direct assignment so that the custom object is placed
        // through setCustomConfig(), which creates the Custom holder on demand.
        super();
        this.setName(name);
        this.setType(type);
        this.setDescription(description);
        this.setCustomConfig(customConfig);
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getType()
    {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setType(String value)
    {
        this.type = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDescription(String value)
    {
        this.description = value;
    }

    /**
     * Gets the value of the custom property.
     * 
     * @return possible object is {@link Custom }
     * 
     */
    public Custom getCustom()
    {
        // Lazily created so callers and getCustomConfig() never see null here, even after
        // setCustom(null) or unmarshalling XML without a custom element.
        if (custom == null)
        {
            custom = new Custom();
        }
        return custom;
    }

    /**
     * Sets the value of the custom property.
     * 
     * @param value allowed object is {@link Custom }
     * 
     */
    public void setCustom(Custom value)
    {
        this.custom = value;
    }

    /**
     * Gets the value of the dependencies property.
     * 
     * @return possible object is {@link Dependencies }
     * 
     */
    public Dependencies getDependencies()
    {
        // Also recreated after setDependencies(null), so dependency lookups always iterate a list
        // instead of failing on null.
        if (dependencies == null)
        {
            dependencies = new Dependencies();
        }
        return dependencies;
    }

    /**
     * Sets the value of the dependencies property.
     * 
     * @param value allowed object is {@link Dependencies }
     * 
     */
    public void setDependencies(Dependencies value)
    {
        this.dependencies = value;
    }

    /**
     * Gets the value of the instances property.
     * 
     * @return possible object is {@link Instances }
     * 
     */
    public Instances getInstances()
    {
        if (instances == null)
        {
            instances = new Instances();
        }
        return instances;
    }

    /**
     * Sets the value of the instances property.
     * 
     * @param value allowed object is {@link Instances }
     * 
     */
    public void setInstances(Instances value)
    {
        this.instances = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence maxOccurs="unbounded">
     *         &lt;any processContents='lax'/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "any" })
    public static class Custom implements Serializable
    {

        private static final long serialVersionUID = 3301295239179492605L;

        @XmlAnyElement(lax = true)
        protected List<Object> any;

        /**
         * Gets the value of the any property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the any property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getAny().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Object }
         * {@link Element } 
         * 
         * 
         */
        public List<Object> getAny()
        {
            // An empty list is created on first access; with lax handling, known root-element
            // classes arrive as objects and unknown elements as DOM elements.
            if (any == null)
            {
                any = new ArrayList<Object>();
            }
            return this.any;
        }

        @Override
        public String toString()
        {
            return "Custom [any=" + any + "]";
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="PluginDependency" maxOccurs="unbounded" minOccurs="0">
     *         &lt;/element>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "pluginDependency" })
    public static class Dependencies implements Serializable
    {

        private static final long serialVersionUID = 7383856833608907994L;

        // Serialized as repeated PluginDependency elements directly inside dependencies, without a
        // wrapper list element.
        @XmlElement(name = "PluginDependency")
        protected List<Dependencies.PluginDependency> pluginDependency;

        /**
         * Gets the value of the pluginDependency property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the pluginDependency property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getPluginDependency().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Dependencies.PluginDependency }
         * 
         * 
         */
        public List<Dependencies.PluginDependency> getPluginDependency()
        {
            if (pluginDependency == null)
            {
                pluginDependency = new ArrayList<Dependencies.PluginDependency>();
            }
            return this.pluginDependency;
        }

        @Override
        public String toString()
        {
            return "Dependencies [pluginDependency=" + pluginDependency + "]";
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
         *       &lt;attribute name="restriction" type="{pluginConfig}pluginConfigDependencyRestriction" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class PluginDependency implements Serializable
        {
            private static final long serialVersionUID = -8033096882399972541L;

            @XmlAttribute(name = "name")
            @XmlSchemaType(name = "anyURI")
            protected String name;

            /**
             * Defaults to UNDEFINED when the attribute is absent; the getter also maps an explicit
             * null to UNDEFINED.
             */
            @XmlAttribute(name = "restriction")
            protected PluginConfigDependencyRestriction restriction = PluginConfigDependencyRestriction.UNDEFINED;

            /**
             * Gets the value of the name property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getName()
            {
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setName(String value)
            {
                this.name = value;
            }

            /**
             * Gets the value of the restriction property.
             * 
             * @return possible object is {@link PluginConfigDependencyRestriction }
             * 
             */
            public PluginConfigDependencyRestriction getRestriction()
            {
                // Never returns null, so callers can call equals() on the result; note that
                // equals() and hashCode() read the raw field, so a null restriction and UNDEFINED
                // are treated as different there.
                return restriction == null ? PluginConfigDependencyRestriction.UNDEFINED
                        : restriction;
            }

            /**
             * Sets the value of the restriction property.
             * 
             * @param value allowed object is
             *            {@link PluginConfigDependencyRestriction }
             * 
             */
            public void setRestriction(PluginConfigDependencyRestriction value)
            {
                this.restriction = value;
            }

            @Override
            public String toString()
            {
                return "PluginDependency [name=" + name + ", restriction="
                        + restriction + "]";
            }

            /**
             * Combines name and restriction with the usual 31-multiplier scheme, consistent with
             * equals(); a null field contributes 0.
             */
            @Override
            public int hashCode()
            {
                final int prime = 31;
                int result = 1;
                result = prime * result
                        + ((name == null) ? 0 : name.hashCode());
                result = prime * result
                        + ((restriction == null) ? 0 : restriction.hashCode());
                return result;
            }

            @Override
            public boolean equals(Object obj)
            {
                if (this == obj)
                    return true;
                if (obj == null)
                    return false;
                if (getClass() != obj.getClass())
                    return false;
                PluginDependency other = (PluginDependency) obj;
                if (name == null)
                {
                    if (other.name != null)
                        return false;
                } else if (!name.equals(other.name))
                    return false;
                // Enum constants are singletons, so reference comparison is sufficient.
                if (restriction != other.restriction)
                    return false;
                return true;
            }

        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="entry" maxOccurs="unbounded" minOccurs="0">
     *           &lt;complexType>
     *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *               &lt;sequence>
     *                 &lt;element name="PluginConfig" type="{pluginConfig}PluginConfig"/>
     *               &lt;/sequence>
     *               &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}string" />
     *             &lt;/restriction>
     *           &lt;/complexType>
     *         &lt;/element>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     */

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "entry" })
    public static class Instances implements Serializable
    {
        private static final long serialVersionUID = 6261989352298524378L;

        // No @XmlElement, so with FIELD access the element name defaults to the field name
        // "entry", matching the schema.
        protected List<Instances.Entry> entry;

        /**
         * Gets the value of the entry property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the entry property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getEntry().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Instances.Entry }
         * 
         * 
         */
        public List<Instances.Entry> getEntry()
        {
            if (entry == null)
            {
                entry = new ArrayList<Instances.Entry>();
            }
            return this.entry;
        }

        @Override
        public String toString()
        {
            return "Instances [entry=" + entry + "]";
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="PluginConfig" type="{pluginConfig}PluginConfig"/>
         *       &lt;/sequence>
         *       &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         */

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "pluginConfig" })
        public static class Entry implements Serializable
        {
            private static final long serialVersionUID = 5230779455681771272L;

            // Nested PluginConfig, keyed by the key attribute; this makes the type recursive.
            @XmlElement(name = "PluginConfig")
            protected PluginConfig pluginConfig;

            @XmlAttribute(name = "key")
            protected String key;

            /**
             * Gets the value of the pluginConfig property.
             * 
             * @return possible object is {@link PluginConfig }
             * 
             */
            public PluginConfig getPluginConfig()
            {
                return pluginConfig;
            }

            /**
             * Sets the value of the pluginConfig property.
             * 
             * @param value allowed object is {@link PluginConfig }
             * 
             */
            public void setPluginConfig(PluginConfig value)
            {
                this.pluginConfig = value;
            }

            /**
             * Gets the value of the key property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getKey()
            {
                return key;
            }

            /**
             * Sets the value of the key property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setKey(String value)
            {
                this.key = value;
            }

            @Override
            public String toString()
            {
                return "Entry [pluginConfig=" + pluginConfig + ", key=" + key + "]";
            }

        }

    }

    // Entry point for unmarshalling. The extra classes are handed to XMLUtils so the lax custom
    // element can bind to them instead of staying a DOM element; timing is recorded even when
    // parsing throws.
    public static PluginConfig fromXML(Reader reader, Class<?>... customClazz) throws JAXBException
    {
        long startTime = startUnmarshalling();
        try
        {
            return XMLUtils.objectFromXMLUnchecked(reader, PluginConfig.class, customClazz);
        }
        finally
        {
            stopUnmarshalling(startTime);
        }
    }

    public static PluginConfig fromXML(String xmlString, Class<?>... customClazz) throws JAXBException
    {
        // A null xmlString makes the StringReader constructor throw NullPointerException.
        return fromXML(new StringReader(xmlString), customClazz);
    }

    public static PluginConfig fromXML(byte[] xmlData, Class<?>... customClazz) throws JAXBException,
            UnsupportedEncodingException
    {
        // The bytes are always decoded as UTF-8, whatever encoding the XML declaration states.
        return PluginConfig.fromXML(new String(xmlData, "UTF-8"), customClazz);
    }

    // Marshals with PluginConfig plus the given classes; passing no classes, or a null first
    // element, lets the current custom object's own class be added when it carries
    // @XmlRootElement.
    public String toXML(final Class<?>... customClazz) throws JAXBException
    {
        long startTime = startMarshalling();
        try
        {
            Collection<Class<?>> classes = new ArrayList<Class<?>>();
            if (customClazz != null)
            {
                // With a varargs call of (Class<?>) null the array is {null}, and that null
                // element is copied into the context classes as is.
                classes.addAll(Arrays.asList(customClazz));
            }
            classes.add(PluginConfig.class);
            if ((customClazz == null || customClazz.length == 0 || customClazz[0] == null))
            {
                Object customConfig = getCustomConfig();
                // Only root-element classes can be written by an @XmlAnyElement field, so other
                // custom types are not registered here.
                if (customConfig != null && customConfig.getClass().getAnnotation(XmlRootElement.class) != null)
                {
                    classes.add(customConfig.getClass());
                }
            }
            return XMLUtils.objectToXML(this, classes.toArray(new Class[] {}));
        }
        finally
        {
            stopMarshalling(startTime);
        }
    }

    // Only the first element of the custom list counts as the custom config; any further elements
    // are ignored here.
    public final Object getCustomConfig()
    {
        Custom customConfig = getCustom();
        if (customConfig != null)
        {
            List<Object> any = customConfig.getAny();
            if (any != null && any.size() > 0)
            {
                return any.get(0);
            }
        }
        return null;
    }

    // Returns null both when no custom config exists and when it has another type; a mismatch is
    // only logged at debug level.
    public final <T> T getCustomConfig(Class<T> clazz)
    {
        Custom customConfig = getCustom();
        if (customConfig != null)
        {
            List<Object> any = customConfig.getAny();
            if (any != null && any.size() > 0)
            {
                final Object obj = any.get(0);
                if (!clazz.isInstance(obj))
                {
                    logger.debug("unexpected CustomConfig type: expected={}, found={}", clazz, obj == null ? null : obj.getClass());
                }
                else
                {
                    @SuppressWarnings("unchecked")
                    T result = (T) obj;
                    return result;
                }
            }
        }
        return null;
    }

    // Inserts at index 0 so the new object becomes the one getCustomConfig() returns; earlier
    // objects stay in the list behind it.
    public final void setCustomConfig(Serializable object)
    {
        Custom customConfig = getCustom();
        if (customConfig != null)
        {
            List<Object> any = customConfig.getAny();
            if (any != null)
            {
                any.add(0, object);
            }
        }
    }

    // Clears the holder first; getCustom() then creates a fresh one, so the new object is the only
    // element.
    public final void replaceCustomConfig(Serializable object)
    {
        setCustom(null);
        setCustomConfig(object);
    }

    // Parses with clazz registered so the custom element binds to it, then returns it or null on a
    // type mismatch.
    public static final <T> T customConfigFromXML(String xmlString, Class<T> clazz) throws JAXBException
    {
        PluginConfig pluginConfig = PluginConfig.fromXML(xmlString, clazz);
        return pluginConfig.getCustomConfig(clazz);
    }

    // Builds the model from this config's EntityModel and adds each dependency's custom Entity
    // from entitiesConfig when it is an EntityBucket. Missing dependencies are logged and skipped.
    // Any exception, including a null model, is logged and the partly filled or null model is
    // returned.
    public EntityModel configsToEntityModel(HashMap<String, PluginConfig> entitiesConfig)
    {
        EntityModel model = null;
        try
        {
            model = getCustomConfig(EntityModel.class);

            for (Dependencies.PluginDependency dependency : getDependencies().getPluginDependency())
            {
                PluginConfig depConfig = entitiesConfig.get(dependency.getName());
                if (depConfig == null)
                {
                    logger.error("Dependent entity not found during configsToEntityModel: Model={}, Dependency={}",
                            getName(), dependency.getName());
                    continue;
                }
                Entity entity = depConfig.getCustomConfig(Entity.class);
                if (EntityBucket.class.isInstance(entity))
                {
                    model.addEntity(entity);
                    logger.trace("Unmarschalled {}: {}", entity.getClass().getSimpleName(), entity.getIdentifier());
                }
            }
        }
        catch (Exception e)
        {
            logger.error("Load EntityModel failed: {}, {}", getName(), e);
        }
        return model;
    }
    
    public List<Dependencies.PluginDependency> getDependencyList()
    {
        return getDependencies().getPluginDependency();
    }
    
    public List<Instances.Entry> getInstanceList()
    {
        return getInstances().getEntry();
    }

    // First match by name, whatever the restriction; a dependency with a null name makes this
    // throw NullPointerException.
    public Dependencies.PluginDependency getDependency(String path)
    {
        for (Dependencies.PluginDependency entry : getDependencyList())
        {
            if (entry.getName().equals(path))
            {
                return entry;
            }
        }
        return null;
    }
    
    public Dependencies.PluginDependency getDependency(String path, PluginConfigDependencyRestriction restriction)
    {
        for (Dependencies.PluginDependency entry : getDependencyList())
        {
            if (entry.getName().equals(path) && entry.getRestriction().equals(restriction))
            {
                return entry;
            }
        }
        return null;
    }

    // First entry with an equal key; an entry with a null key makes this throw
    // NullPointerException.
    public PluginConfig getInstance(String key)
    {
        for (Instances.Entry entry : getInstanceList())
        {
            if (entry.getKey().equals(key))
            {
                return entry.getPluginConfig();
            }
        }
        return null;
    }
    
    // Removes only the first entry with the same name and restriction, then appends the new one at
    // the end, so the list order changes on update.
    public void putDependency(String dependencyName, PluginConfigDependencyRestriction restriction)
    {
        removeDependency(dependencyName, restriction);
        Dependencies pd = getDependencies();
        Dependencies.PluginDependency dp = new Dependencies.PluginDependency();
        dp.setName(dependencyName);
        dp.setRestriction(restriction);
        pd.getPluginDependency().add(dp);
    }

    // Replaces an existing entry with the same key, if any, and appends the new one at the end.
    public void putInstance(String key, PluginConfig pluginConfig)
    {
        removeInstance(key);
        Instances entries = getInstances();
        Instances.Entry entry = new Instances.Entry();
        entry.setKey(key);
        entry.setPluginConfig(pluginConfig);
        entries.getEntry().add(entry);
    }
    
    // Removes every dependency with this name, whatever the restriction, unlike the two-argument
    // overload, which removes only the first match.
    public void removeDependency(String path)
    {
        for (Iterator<Dependencies.PluginDependency> it = getDependencyList().iterator(); it.hasNext();)
        {
            if (it.next().getName().equals(path))
            {
                it.remove();
            }
        }
    }

    /**
     * Takes a dependency from the dependencies list.
     * @param path
     * @param restriction
     * @return the Dependency instance or null if not found
     */
    public Dependencies.PluginDependency removeDependency(String path, PluginConfigDependencyRestriction restriction)
    {
        // Returns after the first match, so duplicates with the same name and restriction remain.
        for (Iterator<Dependencies.PluginDependency> it = getDependencyList().iterator(); it.hasNext();)
        {
            Dependencies.PluginDependency next = it.next();
            if (next.getName().equals(path) && next.getRestriction().equals(restriction))
            {
                it.remove();
                return next;
            }
        }
        return null;
    }

    // Removes only the first entry with the key; the search stops before the list is changed,
    // avoiding ConcurrentModificationException.
    public void removeInstance(String key)
    {
        List<Instances.Entry> instanceList = getInstanceList();
        Instances.Entry entryToRemove = null;
        for (Instances.Entry entry : instanceList)
        {
            if (entry.getKey().equals(key))
            {
                entryToRemove = entry;
                break;
            }
        }
        if (entryToRemove != null)
        {
            instanceList.remove(entryToRemove);
        }
    }

    @Override
    public String toString()
    {
        return "PluginConfig [name=" + name + ", type=" + type + ", description=" + description + ", custom=" + custom
                + ", dependencies=" + dependencies + ", instances=" + instances + "]";
    }
}
