package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Dataset;
import com.velvilia.pubserver.plannerapi.resource.User;

import java.util.List;

import javax.ejb.Local;

/**
 * PubPlanner API
 * 
 * local interface for controlling the  datasources for the Publication Server.
 * 
 */
@Local
public interface DatasourcesServiceLocal {

	/**
	 * Gets the datasource by the specified name
	 * 
	 * @param name the name
	 * 
	 * @return the datasource
	 * @throws PubServerException 
	 */
	public abstract Dataset getDatasource(String name) throws PubServerException;

	/**
	 * Gets all datasources.
	 * 
	 * @return the list of datasources 
	 * @throws PubServerException 
	 */
	public abstract List<Dataset> getDatasources() throws PubServerException;
	
	/**
	 * Gets the datasource users.
	 * 
	 * @param name the datasource name
	 * 
	 * @return The list of datasource users
	 * @throws PubServerException 
	 */
	public abstract List<User> getDatasourceUsers(String name) throws PubServerException;
	
	/**
	 * Sets the datasource users for a datasource
	 * 
	 * @param datasourceUsers the datasource users
	 * @param datasource the datasource
	 * 
	 * @throws PubServerException 
	 */
	public abstract List<User> setDatasourceUsers(List<User> datasourceUsers, Dataset datasource) throws PubServerException;
}
