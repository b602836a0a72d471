/*
 * Holds everything known about one error code (partner, contact, module and error numbers, a
 * message pattern with its language, and a list of solution texts) and turns the pattern into a
 * final message. ExceptionUtils fills it either from the error code manager or, when no manager is
 * reachable or the lookup fails, as a placeholder with empty strings. The class is serializable
 * and bound to XML by JAXB, so it can be passed between components and read back from XML.
 */
package com.velvilia.pubserver.errorcode;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorCodeInfo implements Serializable
{

    private static final long serialVersionUID = 3907550350970337312L;
    @XmlElement(name="partnerIdentifier")
    private int partnerIdentifier;
    @XmlElement(name="partnerName")
    private String partnerName;
    @XmlElement(name="contactPerson")
    private String contactPerson;
    @XmlElement(name="contactPersonEmail")
    private String contactPersonEmail;
    @XmlElement(name="moduleNo")
    private int moduleNo;
    @XmlElement(name="moduleName")
    private String moduleName;
    @XmlElement(name="moduleDescription")
    private String moduleDescription;
    @XmlElement(name="moduleConfigFile")
    private String moduleConfigFile;
    @XmlElement(name="errorNo")
    private int errorNo;
    @XmlElement(name="errorMessage")
    private String errorMessage;
    @XmlElement(name="errorLanguage")
    private String errorLanguage;
    /**
     * Written as a solutions element holding one solution element per entry; it starts as an empty
     * list, but the full constructor or setSolution can replace it with null.
     */
    @XmlElementWrapper(name="solutions")
    @XmlElement(name="solution")
    private List<String> solution = new LinkedList<>();

    /**
     * JAXB needs a no-argument constructor while unmarshalling; all strings stay null and all
     * numbers 0.
     */
    public ErrorCodeInfo()
	{
	}
	
	public ErrorCodeInfo(int partnerIdentifier, String partnerName,
            String contactPerson, String contactPersonEmail, int moduleNo,
            String moduleName, String moduleDescription,
            String moduleConfigFile, int errorNo, String errorMessage,
            String errorLanguage, List<String> solution)
    {
	    super();
        this.partnerIdentifier = partnerIdentifier;
        this.partnerName = partnerName;
        this.contactPerson = contactPerson;
        this.contactPersonEmail = contactPersonEmail;
        this.moduleNo = moduleNo;
        this.moduleName = moduleName;
        this.moduleDescription = moduleDescription;
        this.moduleConfigFile = moduleConfigFile;
        this.errorNo = errorNo;
        this.errorMessage = errorMessage;
        this.errorLanguage = errorLanguage;
        // The caller's list is kept as is, so the caller's later changes to it show up here.
        this.solution = solution;
    }

    public int getPartnerIdentifier()
	{
		return this.partnerIdentifier;
	}
	
	public void setPartnerIdentifier(int partnerIdentifier)
	{
		this.partnerIdentifier = partnerIdentifier;
	}
	
	public String getPartnerName()
	{
		return this.partnerName;
	}
	
	public void setPartnerName(String partnerName)
	{
		this.partnerName = partnerName;
	}
	
	public String getModuleConfigFile()
	{
		return this.moduleConfigFile;
	}
	
	public void setModuleConfigFile(String moduleConfigFile)
	{
		this.moduleConfigFile = moduleConfigFile;
	}
	
	public String getContactPerson()
	{
		return this.contactPerson;
	}
	
	public void setContactPerson(String contactPerson)
	{
		this.contactPerson = contactPerson;
	}
	
	public String getContactPersonEmail()
	{
		return this.contactPersonEmail;
	}
	
	public void setContactPersonEmail(String contactPersonEmail)
	{
		this.contactPersonEmail = contactPersonEmail;
	}
	
	public int getModuleNo()
	{
		return this.moduleNo;
	}
	
	public void setModuleNo(int moduleNo)
	{
		this.moduleNo = moduleNo;
	}
	
	public String getModuleName()
	{
		return this.moduleName;
	}
	
	public void setModuleName(String moduleName)
	{
		this.moduleName = moduleName;
	}
	
	public String getModuleDescription()
	{
		return this.moduleDescription;
	}
	
	public void setModuleDescription(String moduleDescription)
	{
		this.moduleDescription = moduleDescription;
	}

	public int getErrorNo()
	{
		return this.errorNo;
	}
	
	public void setErrorNo(int errorNo)
	{
		this.errorNo = errorNo;
	}
	
	public String getErrorMessage()
	{
		return this.errorMessage;
	}

	
	/**
	 * Formats the error message with the given arguments.
	 * @param args
	 * @return
	 */
	public String getErrorMessage(Object... args) {
		// With no arguments, or a null or empty pattern, the stored text comes back unformatted,
		// so any braces in it stay as written.
		if (args.length == 0 || StringUtils.isEmpty(this.errorMessage)) {
			return this.errorMessage;
		}

		try {
			// MessageFormat fills numbered placeholders, e.g. "File {0} not found" with "a.txt"
			// gives "File a.txt not found"; single quotes in the pattern quote text and are
			// dropped.
			return new MessageFormat(this.errorMessage).format(args);
		}
		catch (Exception e) {
			// A pattern that MessageFormat rejects, e.g. "Value {x}" with args "1" and "2", yields
			// "Value {x} -- 1, 2" instead of an exception.
			return this.errorMessage + " -- " + StringUtils.join(args, ", ");
		}

	}
	
	/**
	 * Formats the error message with the given arguments.
	 * @param args
	 * @return
	 */
	public String getErrorMessage(String... args) {
		// The cast hands the array over as the varargs array of the Object overload; without it
		// this String overload would be chosen again and recurse without end.
		return getErrorMessage((Object[])args);
	}

	
	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public String getErrorLanguage()
	{
		return this.errorLanguage;
	}
	
	public void setErrorLanguage(String errorLanguage)
	{
		this.errorLanguage = errorLanguage;
	}
	
	public List<String> getSolution()
	{
		return this.solution;
	}
	
	public void setSolution(List<String> solution)
	{
		this.solution = solution;
	}

    @Override
    public String toString()
    {
        // Only the error and module numbers and names are shown; partner, contact and solution
        // data are left out.
        StringBuilder builder = new StringBuilder();
        builder.append("ErrorCodeInfo [errorNo=");
        builder.append(errorNo);
        builder.append(", errorMessage=");
        builder.append(errorMessage);
        builder.append(", moduleNo=");
        builder.append(moduleNo);
        builder.append(", moduleName=");
        builder.append(moduleName);
        builder.append("]");
        return builder.toString();
    }
	
}
