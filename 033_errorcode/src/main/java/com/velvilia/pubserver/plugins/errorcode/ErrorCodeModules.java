/*
 * JAXB root of a partner's module configuration: a root element named partner that wraps module
 * elements in "modules" and solution elements in "solutions". The manager indexes the modules by
 * module number and the solutions by language and identifier for that partner.
 */
package com.velvilia.pubserver.plugins.errorcode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "partner")
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorCodeModules implements Serializable {

	private static final long serialVersionUID = 1825105257038121872L;
	
	@XmlElementWrapper (name = "modules")
	@XmlElement(name = "module")
    private List<ErrorCodeModule> modules = new ArrayList<ErrorCodeModule>();
	
	/**
	 * Starts empty, so a file without a solutions section still gives the manager a list to
	 * iterate.
	 */
	@XmlElementWrapper (name = "solutions")
    @XmlElement(name = "solution")
	private List<ErrorCodeSolution> solutions = new ArrayList<ErrorCodeSolution>();

    public ErrorCodeModules() {
    	
    }

	public List<ErrorCodeModule> getModules() {
		return modules;
	}

	public void setModules(List<ErrorCodeModule> modules) {
		this.modules = modules;
	}

	public List<ErrorCodeSolution> getSolutions() {
		return solutions;
	}

	public void setSolutions(List<ErrorCodeSolution> solutions) {
		this.solutions = solutions;
	}
    
}
