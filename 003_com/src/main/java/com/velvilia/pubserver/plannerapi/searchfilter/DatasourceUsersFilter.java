/*
 * Holds a single string criterion, a name, for searching datasource users; the constructor seeds
 * it with an empty string, and the setter returns the filter so calls can be chained.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class DatasourceUsersFilter extends SearchFilter {

	private static final long serialVersionUID = -490424308556899537L;

	private static final String NAME = "name";
	
	public String getName() {
		return (String) get(DatasourceUsersFilter.NAME);
	}
	
	public DatasourceUsersFilter setName(String name) {
		this.put(DatasourceUsersFilter.NAME, name);
		return this;
	}

	public DatasourceUsersFilter() {
		this.setName("");
	}
}
