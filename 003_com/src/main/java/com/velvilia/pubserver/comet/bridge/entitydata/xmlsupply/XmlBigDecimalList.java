/*
 * Lets JAXB write and read a list of BigDecimal values as a "bigdecimals" document, e.g. 1.5 and 2
 * become <bigdecimals><item>1.5</item><item>2</item></bigdecimals>.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-bigdecimals")
@XmlRootElement(name = "bigdecimals")
public class XmlBigDecimalList extends ArrayList<BigDecimal> implements List<BigDecimal> {
	private static final long serialVersionUID = -7027287739354068098L;

	@XmlElement(name = "item")
	public List<BigDecimal> getItems() {
		return this;
	}

	public void setItems(List<BigDecimal> items) {
		// Passing in this same list is skipped, because clear() would empty the source before
		// addAll could copy from it.
		if (items != this) {
			clear();
			addAll(items);
		}
	}
}
