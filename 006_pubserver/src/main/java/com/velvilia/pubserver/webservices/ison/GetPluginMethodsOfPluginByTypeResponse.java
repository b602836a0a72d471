package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getPluginMethodsOfPluginByTypeResponse complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getPluginMethodsOfPluginByTypeResponse">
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
@XmlType(name = "getPluginMethodsOfPluginByTypeResponse", propOrder = {
        "_return"
})
public class GetPluginMethodsOfPluginByTypeResponse {

    // Repeated "return" elements of type pluginMethod map into this list in document order. It
    // stays null until read through the getter or filled by JAXB.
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
        // Lazy creation means a response with zero methods still yields a non-null, empty list for
        // callers.
        if (_return == null) {
            _return = new ArrayList<PluginMethod>();
        }
        // The live list is returned; adding or removing entries changes what this object marshals.
        return this._return;
    }

}
