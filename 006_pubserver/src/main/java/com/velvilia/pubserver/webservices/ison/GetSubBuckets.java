package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getSubBuckets complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getSubBuckets">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arg0" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="arg1" type="bucket4Soap" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSubBuckets", propOrder = {
        "arg0",
        "arg1"
})
public class GetSubBuckets {

    // Optional string written first, as propOrder fixes arg0 before arg1; null omits the element.
    protected String arg0;
    // Optional complex element; null leaves arg1 out of the request. The object is stored by
    // reference.
    protected Bucket4Soap arg1;

    /**
     * Gets the value of the arg0 property.
     *
     * @return possible object is {@link String }
     */
    public String getArg0() {
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setArg0(String value) {
        this.arg0 = value;
    }

    /**
     * Gets the value of the arg1 property.
     *
     * @return possible object is {@link Bucket4Soap }
     */
    public Bucket4Soap getArg1() {
        // May return null when no arg1 element was present.
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     *
     * @param value allowed object is {@link Bucket4Soap }
     */
    public void setArg1(Bucket4Soap value) {
        // The reference is kept without copying, so later changes to the passed object show up
        // when marshalling.
        this.arg1 = value;
    }

}
