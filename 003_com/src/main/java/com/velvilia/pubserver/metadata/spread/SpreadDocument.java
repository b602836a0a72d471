/*
 * JAXB root document for a spread list, extending DocumentImpl. Field access means JAXB binds the
 * private fields directly. propOrder fixes the XML child order as masterspreads, spreads, grid,
 * then baseline-grid. Any newly bound field must also be listed in propOrder, or JAXB rejects the
 * class.
 */
package com.velvilia.pubserver.metadata.spread;

import com.velvilia.pubserver.metadata.xml.base.DocumentImpl;
import com.velvilia.pubserver.metadata.xml.spread.BaselineGridImpl;
import com.velvilia.pubserver.metadata.xml.spread.GridImpl;
import com.velvilia.pubserver.metadata.xml.spread.MasterSpreadImpl;
import com.velvilia.pubserver.metadata.xml.spread.SpreadImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "spreadlist", namespace = "http://comet.werk-ii.com/psc_spreads", propOrder={"masterspreads", "spreads", "grid", "baselineGrid"})
@XmlRootElement(name = "spreadlist")
public class SpreadDocument extends DocumentImpl {
    
	private static final long serialVersionUID = -4638590894128353343L;

    // Written as a masterspreads wrapper with one masterspread element per entry. type names
    // MasterSpreadImpl so that unmarshalling can create instances for the interface.
    @XmlElementWrapper(name = "masterspreads")
    @XmlElement(name = "masterspread", type = MasterSpreadImpl.class)
	private List<MasterSpread> masterspreads;
    // Same wrapper pattern for spreads, using SpreadImpl as the concrete class.
    @XmlElementWrapper(name = "spreads")
    @XmlElement(name = "spread", type = SpreadImpl.class)
	private List<Spread> spreads;
    // Single element with no wrapper. The type attribute supplies the implementation class that
    // JAXB needs for this interface-typed field.
    @XmlElement(name = "grid", type = GridImpl.class)
	private Grid grid;
    // The field baselineGrid binds to the hyphenated element name baseline-grid, while propOrder
    // refers to it by its field name.
    @XmlElement(name = "baseline-grid", type = BaselineGridImpl.class)
	private BaselineGrid baselineGrid;
	
	public List<MasterSpread> getMasterspreads() {
		return masterspreads;
	}
	public void setMasterspreads(List<MasterSpread> masterspreads) {
		this.masterspreads = masterspreads;
	}
	public List<Spread> getSpreads() {
		return spreads;
	}
	public void setSpreads(List<Spread> spreads) {
		this.spreads = spreads;
	}
	public Grid getGrid() {
		return grid;
	}
	public void setGrid(Grid grid) {
		this.grid = grid;
	}
	public BaselineGrid getBaselineGrid() {
		return baselineGrid;
	}
	public void setBaselineGrid(BaselineGrid baselineGrid) {
		this.baselineGrid = baselineGrid;
	}
}
