/*
 * Carries the connector's settings, which JAXB binds by field from a mua-connector element. Each
 * numeric, format, resource and flag getter supplies a default when its element is missing, so
 * callers get a usable value without null checks. The schema and the two args values are passed
 * through as stored and may be null.
 */
package com.velvilia.pubserver.connector.mua;

import com.velvilia.pubserver.plugin.AbstractConnector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;

/**
 * Configuration for the connector to store data via standard jdbc
 * compliant drivers.
 */
@XmlRootElement(name = "mua-connector")
@XmlAccessorType(XmlAccessType.FIELD)
public class MuaConfiguration extends AbstractConnector.Configuration {
    private static final long serialVersionUID = 1L;

    @XmlElement
    private Integer compressionThreshold;

    @XmlElement
    private Integer identThreshold;

    @XmlElement
    private String serializationFormat;

    @XmlElement
    private String jdbcResource;

    @XmlElement
    private Integer cacheDuration;

    @XmlElement
    private Boolean autoFillMissingIdentifiersOnInsert;

    @XmlElement
    private String schema;

    @XmlElement
    private String argsSqlPlus;

    @XmlElement
    private String argsUserPass;

    public MuaConfiguration() {
        super();
    }

    /**
     * Minimum data size in bytes to apply compression when storing objects
     * data. Default value 2k.
     * 
     * @return threshold in bytes
     */
    public int getCompressionThreshold() {
        // Only a missing value becomes 2048; an explicit 0 stays 0.
        return null == compressionThreshold ? 2048 : compressionThreshold;
    }

    public void setCompressionThreshold(int compressionThreshold) {
        this.compressionThreshold = compressionThreshold;
    }

    public char getSerializationFormat() {
        // A blank or missing value falls back to "j", and only the first character is kept,
        // lowercased, so a value of "Xml" yields 'x'.
        return StringUtils.defaultIfBlank(serializationFormat, "j").toLowerCase().charAt(0);
    }

    /**
     * Stored as a one-character string so that the getter reads it back unchanged.
     */
    public void setSerializationFormat(char serializationFormat) {
        this.serializationFormat = String.valueOf(serializationFormat);
    }

    public String getJdbcResource() {
        // defaultString replaces only null, so an empty string stays empty, unlike the blank check
        // used for the serialization format.
        return StringUtils.defaultString(jdbcResource, "jdbc/MuaConnector");
    }

    public void setJdbcResource(String jdbcResource) {
        this.jdbcResource = jdbcResource;
    }

    public int getCacheDuration() {
        return null == cacheDuration ? 0 : cacheDuration;
    }

    public void setCacheDuration(int cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public Boolean getAutoFillMissingIdentifiersOnInsert() {
        // Null counts as false, so this never returns null despite its Boolean type.
        return null != autoFillMissingIdentifiersOnInsert && autoFillMissingIdentifiersOnInsert ? true : false;
    }

    public void setAutoFillMissingIdentifiersOnInsert(Boolean autoFillMissingIdentifiersOnInsert) {
        this.autoFillMissingIdentifiersOnInsert = autoFillMissingIdentifiersOnInsert;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getArgsSqlPlus() {
        return argsSqlPlus;
    }

    public String getArgsUserPass() {
        return argsUserPass;
    }

    public void setArgsSqlPlus(String argsSqlPlus) {
        this.argsSqlPlus = argsSqlPlus;
    }

    public void setArgsUserPass(String argsUserPass) {
        this.argsUserPass = argsUserPass;
    }

    public int getIdentThreshold() {
        // Unlike the other getters, this writes the default of 20 back into the field on first
        // use, so later marshalling includes it.
        if (identThreshold == null)
            identThreshold = 20;
        return identThreshold;
    }

    public void setIdentThreshold(Integer identThreshold) {
        this.identThreshold = identThreshold;
    }

}
