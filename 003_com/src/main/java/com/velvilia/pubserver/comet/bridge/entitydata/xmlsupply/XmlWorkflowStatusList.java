/*
 * Lets JAXB marshal a WorkflowStatus list as a "workflowstates" root element; getList returns the
 * list itself, so its entries are written directly.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.WorkflowStatus;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-workflowstates")
@XmlRootElement(name = "workflowstates")
public class XmlWorkflowStatusList extends ArrayList<WorkflowStatus> implements List<WorkflowStatus> {
	private static final long serialVersionUID = -7027287739354068098L;

	/**
	 * Each status is written under the root element name declared by its class.
	 */
	@XmlElementRef
	public List<WorkflowStatus> getList() {
    	return this;
    }
}
