/*
 * Holds the binary data tied to a page template: a CometBinary bound to the pageTemplateData XML
 * root and stored as its id plus .xml under pagetemplate/binary/. Its type constraints bind no
 * references but declare a TWIN dependency on CometPageTemplate.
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

@XmlType(name = "cometPageTemplateData")
@XmlRootElement(name = "pageTemplateData")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE, dependencies = @CometReferences(references = {@CometReference(restriction = PluginConfigDependencyRestriction.TWIN, targetClass = CometPageTemplate.class)}))
public class CometPageTemplateData extends CometBinary {

	private static final long serialVersionUID = 8606910105983580637L;

	public CometPageTemplateData() {
		super();
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		// CometPageTemplate builds its file name the same way under pagetemplate/, so a template
		// and its data entity with id 7 both get 7.xml, in different folders.
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "pagetemplate/binary/";
	}
}
