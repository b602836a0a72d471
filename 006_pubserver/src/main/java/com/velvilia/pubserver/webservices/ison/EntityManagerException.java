package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EntityManagerException complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EntityManagerException"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="code" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="errorCodeInfo" type="{}errorCodeInfo" minOccurs="0"/&gt;
 *         &lt;element name="errorsStack" type="{}errorStackInfo" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="formattedMessage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="formattedMessageTrace" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="messageStack" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="module" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="parameters" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntityManagerException", propOrder = {
    "code",
    "errorCodeInfo",
    "errorsStack",
    "formattedMessage",
    "formattedMessageTrace",
    "message",
    "messageStack",
    "module",
    "parameters"
})
public class EntityManagerException {

    // code is a primitive int, so an absent or never-set value reads as 0. A zero code cannot be
    // told apart from a missing one.
    protected int code;
    // Null when the fault carries no detailed error information, since the schema marks this
    // element as optional.
    protected ErrorCodeInfo errorCodeInfo;
    // nillable lets a null entry in the list be written as an xsi:nil element instead of being
    // skipped. A list holding [a, null] therefore writes two elements.
    @XmlElement(nillable = true)
    protected List<ErrorStackInfo> errorsStack;
    protected String formattedMessage;
    protected String formattedMessageTrace;
    // message is the plain message text. formattedMessage and formattedMessageTrace above are
    // separate fields and are not derived from it here.
    protected String message;
    // Null entries are written as nil elements, so the list keeps its positions when it is written
    // out and read back.
    @XmlElement(nillable = true)
    protected List<String> messageStack;
    protected String module;
    // nillable keeps null parameters in place, so the position of each parameter stays the same
    // across the wire.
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
     * @return
     *     possible object is
     *     {@link ErrorCodeInfo }
     *     
     */
    public ErrorCodeInfo getErrorCodeInfo() {
        return errorCodeInfo;
    }

    /**
     * Sets the value of the errorCodeInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorCodeInfo }
     *     
     */
    public void setErrorCodeInfo(ErrorCodeInfo value) {
        this.errorCodeInfo = value;
    }

    /**
     * Gets the value of the errorsStack property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errorsStack property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrorsStack().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ErrorStackInfo }
     * 
     * 
     */
    public List<ErrorStackInfo> getErrorsStack() {
        // The list is created on first access, so callers never see null. An absent element and an
        // empty element both come back as an empty list.
        if (errorsStack == null) {
            errorsStack = new ArrayList<ErrorStackInfo>();
        }
        // This is the live list held by the object, not a copy. Adding to it changes what is
        // written out.
        return this.errorsStack;
    }

    /**
     * Gets the value of the formattedMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormattedMessage() {
        return formattedMessage;
    }

    /**
     * Sets the value of the formattedMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormattedMessage(String value) {
        this.formattedMessage = value;
    }

    /**
     * Gets the value of the formattedMessageTrace property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormattedMessageTrace() {
        return formattedMessageTrace;
    }

    /**
     * Sets the value of the formattedMessageTrace property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormattedMessageTrace(String value) {
        this.formattedMessageTrace = value;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the messageStack property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the messageStack property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMessageStack().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMessageStack() {
        // Same lazy creation as errorsStack. Reading the list once sets the field to a non-null
        // empty list.
        if (messageStack == null) {
            messageStack = new ArrayList<String>();
        }
        return this.messageStack;
    }

    /**
     * Gets the value of the module property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModule() {
        return module;
    }

    /**
     * Sets the value of the module property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModule(String value) {
        this.module = value;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parameters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParameters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getParameters() {
        // Creating the list here means the getter never returns null, even when the incoming XML
        // had no parameters elements.
        if (parameters == null) {
            parameters = new ArrayList<String>();
        }
        return this.parameters;
    }

}
