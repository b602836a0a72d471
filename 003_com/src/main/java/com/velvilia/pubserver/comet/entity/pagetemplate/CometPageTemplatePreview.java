/*
 * Describes a page-template preview held as a binary entity. Content and id come from CometBinary,
 * and this class only says where its file goes: getRepositoryPath gives the folder and
 * getRepositoryFilename gives the name. The class annotation declares a PARENT dependency on
 * CometPageTemplate, and JAXB maps the class to a pageTemplatePreview root element.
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
 * Database representation of a preview object for a page template.
 */
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE, dependencies =
	@CometReferences(references = { @CometReference(targetClass = CometPageTemplate.class, restriction = PluginConfigDependencyRestriction.PARENT) }))
@XmlType(name = "cometPageTemplatePreview")
@XmlRootElement(name = "pageTemplatePreview")
public class CometPageTemplatePreview extends CometBinary {

	private static final long serialVersionUID = 8606910105983580637L;

	@Override
	public String getRepositoryFilename() throws CometException {
		// The name is the inherited id followed by .xml, so id 42 gives 42.xml. Two previews with
		// the same id get the same file name.
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		// A fixed relative folder ending in a slash. Every preview uses it, whichever page
		// template is its parent.
		return "pagetemplate/preview/";
	}

}
