package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getPluginLibsResponse complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getPluginLibsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="PluginInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPluginLibsResponse", propOrder = {
        "_return"
})
public class GetPluginLibsResponse {

    // Serialized as repeated "return" elements in the given propOrder; renaming the field or the
    // element name changes the wire format. Null until first read, so an empty response may leave
    // it unset.
    @XmlElement(name = "return")
    protected List<PluginInfo> _return;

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
     * Objects of the following type(s) are allowed in the list {@link PluginInfo }
     */
    public List<PluginInfo> getReturn() {
        // Lazy creation means callers never see null, even when unmarshalling found no "return"
        // elements. An empty list and an absent list look the same to callers.
        if (_return == null) {
            _return = new ArrayList<PluginInfo>();
        }
        // The live list is returned, so additions by callers become part of what is marshalled.
        return this._return;
    }

}
