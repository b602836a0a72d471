package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getPluginMethodsOfPluginResponse complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getPluginMethodsOfPluginResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="pluginMethod" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPluginMethodsOfPluginResponse", propOrder = {
        "_return"
})
public class GetPluginMethodsOfPluginResponse {

    // Maps the unbounded "return" sequence of pluginMethod. Renaming the field without keeping the
    // element name and propOrder entry breaks binding with the schema.
    @XmlElement(name = "return")
    protected List<PluginMethod> _return;

    /**
     * Gets the value of the return property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the return property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link PluginMethod }
     */
    public List<PluginMethod> getReturn() {
        // Never hands out null: an absent or empty "return" sequence becomes an empty list on
        // first access.
        if (_return == null) {
            _return = new ArrayList<PluginMethod>();
        }
        // The list is shared, not copied, so edits made by callers are reflected in the JAXB
        // object.
        return this._return;
    }

}
