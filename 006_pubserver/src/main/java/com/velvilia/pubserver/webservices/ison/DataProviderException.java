package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DataProviderException complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DataProviderException">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="code" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="errorCodeInfo" type="{http://ison.webservice.pubserver.velvilia.com/}errorCodeInfo" minOccurs="0"/>
 *         &lt;element name="errorsStack" type="{http://ison.webservice.pubserver.velvilia.com/}errorStackInfo" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="formattedMessage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="formattedMessageTrace" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="messageStack" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="module" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="parameters" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataProviderException", propOrder = {
        "code", "errorCodeInfo", "errorsStack", "formattedMessage", "formattedMessageTrace", "message", "messageStack", "module", "parameters"
})
public class DataProviderException {

    // The fault detail bean. The code field is a primitive int and is always written, with 0 when
    // it was not set.
    protected int code;
    protected ErrorCodeInfo errorCodeInfo;
    // Because the element is nillable, a null entry inside the list is written as an element with
    // xsi:nil, not skipped. The same applies to messageStack and parameters.
    @XmlElement(nillable = true)
    protected List<ErrorStackInfo> errorsStack;
    protected String formattedMessage;
    protected String formattedMessageTrace;
    protected String message;
    @XmlElement(nillable = true)
    protected List<String> messageStack;
    protected String module;
    @XmlElement(nillable = true)
    protected List<String> parameters;

    /**
     * Gets the value of the code property.
     * 
     */
    public int getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     */
    public void setCode(int value) {
        this.code = value;
    }

    /**
     * Gets the value of the errorCodeInfo property.
     * 
     * @return possible object is {@link ErrorCodeInfo }
     * 
     */
    public ErrorCodeInfo getErrorCodeInfo() {
        return errorCodeInfo;
    }

    /**
     * Sets the value of the errorCodeInfo property.
     * 
     * @param value allowed object is {@link ErrorCodeInfo }
     * 
     */
    public void setErrorCodeInfo(ErrorCodeInfo value) {
        this.errorCodeInfo = value;
    }

    /**
     * Gets the value of the errorsStack property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the errorsStack property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getErrorsStack().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ErrorStackInfo }
     * 
     * 
     */
    public List<ErrorStackInfo> getErrorsStack() {
        // The list is created lazily, so callers always get a list, empty when no errorsStack
        // elements were present.
        if (errorsStack == null) {
            errorsStack = new ArrayList<ErrorStackInfo>();
        }
        return this.errorsStack;
    }

    /**
     * Gets the value of the formattedMessage property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFormattedMessage() {
        return formattedMessage;
    }

    /**
     * Sets the value of the formattedMessage property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFormattedMessage(String value) {
        this.formattedMessage = value;
    }

    /**
     * Gets the value of the formattedMessageTrace property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFormattedMessageTrace() {
        return formattedMessageTrace;
    }

    /**
     * Sets the value of the formattedMessageTrace property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFormattedMessageTrace(String value) {
        this.formattedMessageTrace = value;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the messageStack property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the messageStack property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getMessageStack().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getMessageStack() {
        // The list is created lazily, so the getter never returns null.
        if (messageStack == null) {
            messageStack = new ArrayList<String>();
        }
        return this.messageStack;
    }

    /**
     * Gets the value of the module property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getModule() {
        return module;
    }

    /**
     * Sets the value of the module property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setModule(String value) {
        this.module = value;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the parameters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getParameters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getParameters() {
        // The list is created lazily, so the getter never returns null.
        if (parameters == null) {
            parameters = new ArrayList<String>();
        }
        // The live list is returned, and added parameters appear in the serialized fault.
        return this.parameters;
    }

}
