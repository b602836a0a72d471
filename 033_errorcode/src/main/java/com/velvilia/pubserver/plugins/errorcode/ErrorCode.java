/*
 * Holds one error entry from a partner's module configuration, mapped by JAXB field access: the
 * error number and a solutions string are XML attributes, and each nested message element carries
 * one language's text.
 */
package com.velvilia.pubserver.plugins.errorcode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorCode implements Serializable {

	private static final long serialVersionUID = -5353833301051132037L;

	@XmlAttribute
    private int errorNo;
    
    @XmlAttribute
    private String solutions;
    
    @XmlElement(name = "message")
    private List<ErrorCodeMessage> messages = new ArrayList<ErrorCodeMessage>();

    public ErrorCode() {
        
    }

    public int getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public List<ErrorCodeMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ErrorCodeMessage> messages) {
        this.messages = messages;
    }

    public String getSolutions() {
        return solutions;
    }

    public void setSolutions(String solutions) {
        this.solutions = solutions;
    }
    
}
