package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getPluginMethodsByTypeResponse complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getPluginMethodsByTypeResponse">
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
@XmlType(name = "getPluginMethodsByTypeResponse", propOrder = {
        "_return"
})
public class GetPluginMethodsByTypeResponse {

    // Holds PluginMethod entries written as repeated "return" elements. Element name and propOrder
    // must stay in step with the schema, or the payload no longer matches.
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
        // When no "return" elements arrived, the list is created empty on first access, so callers
        // can iterate without a null check.
        if (_return == null) {
            _return = new ArrayList<PluginMethod>();
        }
        // The same list instance is returned on every call, so edits by callers stay in the
        // response.
        return this._return;
    }

}
