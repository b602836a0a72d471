/*
 * Describes the W2ML binary that belongs to a page template. Like the preview binary, it inherits
 * content and id from CometBinary and sets only its repository folder and file name. It declares a
 * PARENT dependency on CometPageTemplate, and JAXB maps it to a pageTemplateW2ML root element.
 */
package com.velvilia.pubserver.comet.entity.pagetemplate;

import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometReferences;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometBinary;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Database representation of a W2ML object for a page template.
 */
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE, dependencies =
	@CometReferences(references = { @CometReference(targetClass = CometPageTemplate.class, restriction = PluginConfigDependencyRestriction.PARENT) }))
@XmlType(name = "cometPageTemplateW2ML")
@XmlRootElement(name = "pageTemplateW2ML")
public class CometPageTemplateW2ML extends CometBinary {

	private static final long serialVersionUID = 8606910105983580637L;

	@Override
	public String getRepositoryFilename() throws CometException {
		// The name is the id plus .xml, for example 42.xml. This is the same name a preview with
		// that id would get, and only the folder keeps the two apart.
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		// This folder sits under pagetemplate/binary/ and is separate from the preview folder
		// pagetemplate/preview/.
		return "pagetemplate/binary/w2ml/";
	}

}
