/*
 * Holds PlaceholderVariant entries under a placeholder_variants XML root, taking all collection
 * behaviour from Comet3CollectionImpl.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/*
<placeholder_variants>
</placeholder_variants>
 */
@XmlRootElement(name = "placeholder_variants")
@XmlSeeAlso(PlaceholderVariant.class)
public class PlaceholderVariants extends Comet3CollectionImpl<PlaceholderVariant> {

	private static final long serialVersionUID = -7490418744174836025L;

	@Override
	public String getXmlRootElementName() {
		return "placeholder_variants";
	}
}
