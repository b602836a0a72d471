package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for createConfiguration complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="createConfiguration">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pluginName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customTypeName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="initialValues" type="{http://ison.webservice.pubserver.velvilia.com/}stringKeyValueData" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createConfiguration", propOrder = {
        "pluginName", "customTypeName", "initialValues"
})
public class CreateConfiguration {

    // A request wrapper. The elements are written in the order pluginName, customTypeName,
    // initialValues, and each is optional.
    protected String pluginName;
    protected String customTypeName;
    // The list has no setter, so entries are added through getInitialValues.
    protected List<StringKeyValueData> initialValues;

    /**
     * Gets the value of the pluginName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPluginName() {
        return pluginName;
    }

    /**
     * Sets the value of the pluginName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPluginName(String value) {
        this.pluginName = value;
    }

    /**
     * Gets the value of the customTypeName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomTypeName() {
        return customTypeName;
    }

    /**
     * Sets the value of the customTypeName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCustomTypeName(String value) {
        this.customTypeName = value;
    }

    /**
     * Gets the value of the initialValues property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the initialValues property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getInitialValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link StringKeyValueData }
     * 
     * 
     */
    public List<StringKeyValueData> getInitialValues() {
        // The list is created lazily, so the getter never returns null even when no initialValues
        // were read.
        if (initialValues == null) {
            initialValues = new ArrayList<StringKeyValueData>();
        }
        // The backing list is returned, so callers fill the request by adding to it.
        return this.initialValues;
    }

}
