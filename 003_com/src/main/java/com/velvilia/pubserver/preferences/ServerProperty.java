package com.velvilia.pubserver.preferences;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Config class for the InDesignServer preference specified in inDesignServerPropertiesList to configure the server.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All possible property types
     */
    public enum PropertyTypes {

        /**
         * The id, type string and menu flag are fixed per constant; findByType matches on the type
         * string, case-sensitive.
         */
        COMET_SERVER("1", "CometServer", true),
        PLANNING("2", "planning", false),
        INDESIGN_SERVER("3", "InDesignServer", true);

        private String id;
        private String type;
        private boolean isInMenu;

        PropertyTypes(String id, String type, boolean isInMenu) {
            this.id=id;
            this.type=type;
            this.isInMenu=isInMenu;
        }

        /**
         * Getter for the id of this property
         *
         * @return the id of this property
         */
        public String getId() {
            return id;
        }

        /**
         * Getter for the type of this property
         *
         * @return the type of this property
         */
        public String getType() {
            return type;
        }

        /**
         * Return if this property is used in menu
         *
         * @return if this property is used in menu
         */
        public boolean isInMenu() {
            return isInMenu;
        }

        /**
         * Finds the PropertyTypes-instance by type
         *
         * @param propertyType Type to search for
         * @return The matching PropertyTypes-instance or null if not found
         */
        public static PropertyTypes findByType(String propertyType) {
            // Linear scan over three constants; the first constant whose type equals the argument
            // wins.
            for (PropertyTypes v : values()){
                // Calls equals on the constant's type, so a null argument yields no match instead
                // of an exception.
                if( v.getType().equals( propertyType ) ){
                    return v;
                }
            }
            // Unknown or null types give null, so callers must check before use.
            return null;
        }

    }

    /**
     * Written as an XML attribute, while type and value are child elements in the configured
     * namespace.
     */
    @XmlAttribute
    private String propertyKey;

    @XmlElement
    private String type;

    @XmlElement
    private String value;

    /**
     * Getter for the property key
     *
     * @return the property key (must be unique, each key only once in list)
     */
    public String getPropertyKey() {
        return propertyKey;
    }

    /**
     * Setter for the property key
     *
     * @param propertyKey the property key (must be unique, each key only once in list)
     */
    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    /**
     * Getter for the property type
     *
     * @return the property type
     */
    public String getType() {
        return type;
    }

    /**
     * Setter for the property type
     *
     * @param type the property type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Getter for the property value
     *
     * @return the property value
     */
    public String getValue() {
        return value;
    }

    /**
     * Setter for property value
     *
     * @param value the property value
     */
    public void setValue(String value) {
        this.value = value;
    }

}
