/*
 * Mutable holder for the parts of one search request: every string field starts empty rather than
 * null, and isQuery starts false.
 */
package com.velvilia.pubserver.connector.ipim.pojos;

public class IPIMSearchString {
	public String query = "";

	public String fields = "";

	public String parameter = "";

	public String qualificationFilter = "";

	public String structure = "";

	public String catalog = "";

	public boolean isQuery = false;

	
	 public IPIMSearchString()
	 {
		 
	 }

	@Override
	public String toString() {
		return "IPIMSearchString [query=" + query + ", fields=" + fields + ", parameter=" + parameter + ", catalog=" + catalog + ", structure=" + structure + ", isQuery=" + isQuery + "]";
	}
	
}
