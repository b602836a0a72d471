/*
 * Serves Comet datasets and their users as planner Dataset and User resources through the admin
 * bean from the shared locator. Dataset reads call getDatasets and convert each entry, and a
 * single lookup scans that array for a name match. User reads call getUserByDataSet, and user
 * writes call setUserDataSet once per user. A null admin bean in getDatasource, or an empty array
 * in the list reads, is reported as ServiceException code 2000, and an unmatched name as
 * ResourceNotFoundException 2002.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DatasourcesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Dataset;
import com.velvilia.pubserver.plannerapi.resource.User;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.results.DatasetResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Datasource service implementation
 * 
 */
@LocalBean
@Stateless(mappedName = DatasourcesService.MAPPED_NAME)
@PubServerPlugin
public class DatasourcesService extends PluginControlDefault implements  DatasourcesServiceLocal {

	public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.DatasourcesService";
	
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	
	/**
	 * Only the name and active flag are copied, and defaultval and delete are set to empty
	 * strings.
	 */
	private static final Dataset convertToDataset (final DatasetResult input){
		if(null == input) return null;
		
		Dataset ds = new Dataset();
		ds.setName(input.getName());
		ds.setActive(input.getActive());
		ds.setDefaultval("");
		ds.setDelete("");
		
		return ds;
	}
	
	
	/**
	 * Copies the server user field by field; a null input gives null.
	 */
	private User convertToUser(Serveruser serverUser) {
		if(serverUser == null) return null;
		User user = new User();
		user.setLogin(serverUser.getLogin());
		user.setActive(serverUser.getActive());
		user.setColorId(serverUser.getColorId());
		user.setCreatedbyid(serverUser.getCreatedbyid());
		user.setCreatedon(serverUser.getCreatedon());
		user.setDefaultMenuID(serverUser.getDefaultMenuID());
		user.setEmail(serverUser.getEmail());
		user.setGivenname(serverUser.getGivenname());
		user.setLastlogin(serverUser.getLastlogin());
		user.setName(serverUser.getName());
		user.setPersonId(serverUser.getPersonId());
		user.setSurname(serverUser.getSurname());
		user.setUpdatedbyid(serverUser.getUpdatedbyid());
		user.setUpdatedon(serverUser.getUpdatedon());
		
		return user;
	}

	
	@Override
	public Dataset getDatasource(String name) throws PubServerException {
		
		Dataset result = null;

		// A null admin bean raises ServiceException 2000.
		AdminLocal adminlocal = serviceLocator.getAdminLocal();
		if (adminlocal != null) {
			DatasetResult[] datesets = adminlocal.getDatasets(getSessionId(), null);
			if (null != datesets && datesets.length > 0) {
				for (DatasetResult dateset : datesets) {
					// No break, so if several datasets share the name the last one wins.
					if(name.equals(dateset.getName())){
						result = convertToDataset(dateset); 
					}
				}
			}
			// Also reached when getDatasets returns nothing at all, giving 2002 rather than an
			// empty answer.
			if (null == result) {
				throw new ResourceNotFoundException("Cannot find data source for [name=" + name + "]", null, 2002, this);				
			}
			
		} else {
			throw new ServiceException("CometData is NULL", null, 2000, this);
		}

		return result;

	}

	@Override
	public List<Dataset> getDatasources() throws PubServerException{
		
		List<Dataset> result = new ArrayList<Dataset>();
		
		AdminLocal adminlocal = serviceLocator.getAdminLocal();
		DatasetResult[] datesets = adminlocal.getDatasets(getSessionId(), null);
		// A null or empty dataset array is an error here rather than an empty list, and a null
		// entry becomes a null element.
		if (null != datesets && datesets.length > 0) {
			for (DatasetResult dateset : datesets) {
				result.add(convertToDataset(dateset));
			}
		} else {
			throw new ServiceException("CometData is NULL", null, 2000, this);
		}
		
		return result;
	}
	
	@Override
	public List<User> getDatasourceUsers(String name) throws PubServerException {
		
		List<User> result = new ArrayList<User>();
		
		AdminLocal adminlocal = serviceLocator.getAdminLocal();
		Serveruser[] datesetUsers = adminlocal.getUserByDataSet(getSessionId(), name);
		// A dataset with no users raises ServiceException rather than returning an empty list.
		if (null != datesetUsers && datesetUsers.length > 0) {
			for(Serveruser user :datesetUsers){
				result.add(convertToUser(user));
			}
		} else {
			throw new ServiceException("CometData is NULL", null, 2000, this);
		}
		
		return result;
	}


	@Override
	public List<User> setDatasourceUsers(List<User> users, Dataset dataset) throws PubServerException {
		AdminLocal adminLocal = serviceLocator.getAdminLocal();
		// One call per user in list order, each passing the dataset's name, its defaultval and
		// "0". The first ServerException stops the loop, so users already handled stay assigned.
		// The input list is returned as given.
		for (User user : users){
			try {
				adminLocal.setUserDataSet(getSessionId(), user.getLogin(), dataset.getName(), dataset.getDefaultval(), "0");
			} catch(ServerException e){
				throw new ServiceException("Exception during REST planner call (DatasourcesService): " + e.getFormattedMessage(), e);
			}
		}
		return users;
	}
	
}
