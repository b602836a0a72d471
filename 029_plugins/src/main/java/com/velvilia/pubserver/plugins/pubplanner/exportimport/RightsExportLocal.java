/*
 * Local EJB view of RightsExport that lets other beans load all roles and write several roles into
 * one combined XML document.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velmedex.server.entities.Userrole;
import com.velmedex.server.exception.ServerException;

import java.io.OutputStream;
import java.util.List;

import javax.ejb.Local;

@Local
public interface RightsExportLocal {

	List<Userrole> getUserroles() throws Exception;
	
	void exportAll(List<Userrole> userroles, OutputStream outputStream) throws ServerException;
}
