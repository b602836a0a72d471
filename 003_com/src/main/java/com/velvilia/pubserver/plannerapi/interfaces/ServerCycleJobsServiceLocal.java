/*
 * Local EJB view over ServerJob records, with a filtered listing, a lookup by string id, single
 * and bulk set and add calls that return ServerJob values, and a delete by id that returns a
 * String. It uses the same ServerJob and ServerJobsFilter types as ServerJobsServiceLocal, but
 * offers plain set and add in place of schedule-time updates.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ServerCycleJobsServiceLocal {

    public List<ServerJob> getServerJobs(ServerJobsFilter filter) throws PubServerException;

    public ServerJob getServerJob(String serverjobId) throws PubServerException;

    public ServerJob setServerJob(ServerJob serverjob) throws PubServerException;

    public List<ServerJob> setServerJobs(List<ServerJob> serverjobs) throws PubServerException;

    public String deleteServerJob(String serverjobId) throws PubServerException;

    public ServerJob addServerJob(ServerJob serverjob) throws PubServerException;

    public List<ServerJob> addServerJobs(List<ServerJob> serverjobs) throws PubServerException;
}
