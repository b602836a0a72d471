// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.admin;

import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import javax.ejb.Local;

@Local
public interface AdminLocal {
    List<Accessrights> getAllAccessNames() throws ServerException;
    Object getAllRoles() throws ServerException;
    Accessrights merge(Accessrights accessright) throws ServerException;
    Rolexaccess persist(Rolexaccess rolexaccess) throws ServerException;
    List<Serveruser> getAllUsers() throws ServerException;
    boolean existsById(Class<?> entityClass, String keyname) throws ServerException;
    boolean existsByPK(Class<?> entityClass, String rolexaccessPK) throws ServerException;
    String deleteByPK(Class<?> entityClass, String value) throws ServerException;
}
