/*
 * Keeps a list of elements whose format strings follow one placement type. Every add path and
 * setPlacementType lead into afterUpdate, which rebuilds the format string from the current
 * placement and writes it onto the affected elements. The placement is therefore state shared
 * between the list and the elements it holds.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import java.util.ArrayList;
import java.util.Collection;

public class ElementList extends ArrayList<Element> {

	private static final long serialVersionUID = 7444418975478905650L;

	public enum PlacementType {
		ROW("row"), COLUMN("column"), TABLE("table"), STAGGER("stagger"), AREA("area");
		
		String formatName = "";
		
		private PlacementType(String formatName){
			this.formatName = formatName;
		}
		
		public String getFormatName(){
			return formatName;
		}
	};
	
	/**
	 * AREA is the default, giving "type=area;post=autoload;post=autobuild;", the same as Element's
	 * own default format string.
	 */
	private PlacementType placementType = PlacementType.AREA;

	public void setPlacementType(PlacementType type){
		placementType = type;
		// Passes the whole list, so every element already held is rewritten; switching to ROW
		// turns each string into "type=row;post=autoload;post=autobuild;".
		afterUpdate(this);
	}
	
	private void afterUpdate(Element element){
		afterUpdate(new Element[]{element});
	}

	private void afterUpdate(Collection<? extends Element> elements){
		afterUpdate(elements.toArray(new Element[0]));
	}
	
	private void afterUpdate(Element...elements){
		String formatString = calculateFormatString();
    	for(Element e: elements) {
    		e.setFormatString(formatString);
    	}
	}
	
	private String calculateFormatString() {
		StringBuilder builder = new StringBuilder();
		builder.append("type=" + placementType.getFormatName());
		//TODO: check if other values can be calculated.
		builder.append(";post=autoload;post=autobuild;");
		return builder.toString();
	}
	
	public boolean add(Element e){
		boolean result = super.add(e);
		if(result){
			afterUpdate(e);
		}
		return result;
	}
	
	public void add(int index, Element element){
		super.add(index, element);
		// ArrayList.add(int, E) throws rather than returning false, so reaching this line means
		// the insert happened.
		afterUpdate(element);
	}
	
	public boolean addAll(Collection<? extends Element> c){
		boolean result = super.addAll(c);
		if(result){
			afterUpdate(c);
		}
		return result;
	}
	
	public boolean addAll(int index, Collection<? extends Element> c){
		boolean result = super.addAll(index, c);
		if(result){
			afterUpdate(c);
		}
		return result;
	}
	
}
