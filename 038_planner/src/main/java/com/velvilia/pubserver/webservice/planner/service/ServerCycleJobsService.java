/*
 * Exposes the timer's cycle jobs as planner ServerJob resources. Each public method fetches the
 * ServerTimerLocal from the shared service locator, and most throw a ServiceException with code
 * 2000 when it is null. Reads fetch the whole cycle job array for the current session and scan it
 * in memory, matching by name or by type and worker status, and copy each match through
 * toServerJob. Deletes kill worker jobs by name, and adds restart them by name, where a missing or
 * non-zero Result code becomes a ServiceException with code 2194.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ServerCycleJobsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.cas.server.Result;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJobResult;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@LocalBean
@Stateless(mappedName = ServerCycleJobsService.MAPPED_NAME)
@PubServerPlugin
public class ServerCycleJobsService extends PluginControlDefault implements ServerCycleJobsServiceLocal
{

	/**
	 * Closes the not-found message after the id, so id "nightly" gives Cannot find ServerJob
	 * [id='nightly'].
	 */
	private static final String ID_SUFFIX = "']";

	private static final String CANNOT_FIND_SERVER_JOB_ID = "Cannot find ServerJob [id='";

	private static final String TIMER_LOCAL_IS_NULL = "TimerLocal is NULL";

	private static final String TIMER_LOCAL_GET_CYCLE_SERVER_JOB_EXCEPTION = "timerLocal.getCycleServerJob exception:";

	private static final String TIMER_LOCAL_RESTART_WORKERJOB_BY_NAME_EXCEPTION = "timerLocal.restartWorkerJobByName exception:";

	public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.ServerCycleJobsService";
	/**
	 * The locator is asked for the timer on every call rather than caching it, so each call sees
	 * whether the timer is currently available.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	/**
	 * Copies the timer's job field by field into a planner resource; a null input gives a null
	 * result, and the schedule comes from the raw getter.
	 */
	private ServerJob toServerJob(ServerJobResult in)
	{
		if (null == in)
		{
			return null;
		}

		ServerJob result = new ServerJob();

		result.setCurrentWokerJobLoginName(in.getCurrentWokerJobLoginName());
		result.setCycle(in.getCycle());
		result.setDataBaseName(in.getDataBaseName());
		result.setDatetimeShedule(in.getRawDatetimeShedule());
		result.setDocumentID(in.getDocumentID());
		result.setDocumentLabel(in.getDocumentLabel());
		result.setDocumentName(in.getDocumentName());
		result.setDocumentPath(in.getDocumentPath());
		result.setDocumentsList(in.getDocumentsList());

		result.setJndiName(in.getJndiName());
		result.setLoginName(in.getLoginName());
		result.setName(in.getName());
		result.setParallel(in.getParallel());
		result.setqName(in.getqName());
		result.setScriptID(in.getScriptID());
		result.setScriptName(in.getScriptName());
		result.setSelectionList(in.getSelectionList());
		// A null stopped flag is stored as FALSE, so the resource always carries a definite
		// stopped state.
		result.setStoped(null != in.getIsStooped() ? in.getIsStooped() : Boolean.FALSE);
		result.setType(in.getType());
		result.setUID(in.getUID());
		result.setWorkerStatus(in.getWorkerStatus());
		result.setPriority(in.getPriority());

		return result;
	}

	@Override
	public ServerJob getServerJob(String id) throws PubServerException
	{
		ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();

		if (null == timerLocal)
		{
			throw new ServiceException(TIMER_LOCAL_IS_NULL, null, 2000,
					this);
		}

		try
		{
			// The full job list is fetched for each lookup and searched linearly; there is no
			// lookup by key on the timer side.
			ServerJobResult[] resTab = timerLocal.getCycleServerJob(getSessionId());

			if (null != resTab && 0 != resTab.length)
			{
				for (ServerJobResult res : resTab)
				{
					if (null != res)
					{
						// Matching is on the job name, not the UID, and the first job with that
						// name wins.
						if (res.getName().equals(id))
						{
							return toServerJob(res);
						}
					}
				}
			}

			// Reached when the array is null, empty, or holds no job with this name.
			throw new ResourceNotFoundException(CANNOT_FIND_SERVER_JOB_ID + id + ID_SUFFIX, null,
					2002, this);

		}
		catch (ServerException ex)
		{
			// ServerException from the timer is wrapped with code 2145, and its message is
			// appended to the fixed prefix.
			throw new ServiceException(TIMER_LOCAL_GET_CYCLE_SERVER_JOB_EXCEPTION + ex.getMessage(), ex,
					2145, this);
		}
	}

	@Override
	public List<ServerJob> getServerJobs(ServerJobsFilter filter) throws PubServerException
	{

		List<ServerJob> result = new ArrayList<ServerJob>();
		String type = filter.getType();
		String workerStatus = filter.getWorkerStatus();

		ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();

		if (null == timerLocal)
		{
			throw new ServiceException(TIMER_LOCAL_IS_NULL, null, 2000,
					this);
		}

		try
		{

			ServerJobResult[] resTab = timerLocal.getCycleServerJob(getSessionId());

			// A null or empty array gives an empty list rather than an error.
			if (null == resTab || 0 == resTab.length)
			{
				return result;
			}

			for (ServerJobResult res : resTab)
			{
				// A job is kept only when it is non-null, its type passes checkParam, and the
				// worker status filter is empty or equals the job's status text ignoring case; for
				// example, type "" with status "running" keeps every job whose status prints as
				// RUNNING.
				if (null == res || (!checkParam(type, res))
						|| (!("".equals(workerStatus) || workerStatus.equalsIgnoreCase(String.valueOf(res.getWorkerStatus())))))
				{
					continue;
				}
				result.add(toServerJob(res));
			}
			return result;
		}
		catch (ServerException ex)
		{
			throw new ServiceException(TIMER_LOCAL_GET_CYCLE_SERVER_JOB_EXCEPTION + ex.getMessage(), ex,
					2145, this);
		}
	}

	// An empty filter value matches every job
	private boolean checkParam(String param, ServerJobResult res)
	{
		if ("".equals(param) || param.equalsIgnoreCase(res.getType()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public String deleteServerJob(String id) throws PubServerException
	{

		ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();

		// The id is returned without checking any result, whether or not a job with that name
		// existed.
		Set<String> names = new TreeSet<String>();

		if (null != timerLocal)
		{
			names.add(id);
			timerLocal.killWokerJob("", names);
			return id;
		}
		else
		{
			throw new ServiceException(TIMER_LOCAL_IS_NULL, null, 2000,
					this);
		}
	}

	@Override
	public ServerJob addServerJob(ServerJob job) throws PubServerException
	{

		ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();

		if (null != timerLocal)
		{
			// Adding restarts an existing job by name; the caller's own object is returned when
			// the result code is 0.
			Result result = timerLocal.restartWorkerJobByName(job.getName());

			if (result != null && result.resultCode == 0)
			{
				return job;
			}
			else
			{
				throw new ServiceException(TIMER_LOCAL_RESTART_WORKERJOB_BY_NAME_EXCEPTION, null,
						2194, this);
			}
		}
		else
		{
			throw new ServiceException(TIMER_LOCAL_IS_NULL, null, 2000,
					this);
		}
	}

	@Override
	public List<ServerJob> addServerJobs(List<ServerJob> jobs) throws PubServerException
	{

		ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
		List<ServerJob> resultList = new ArrayList<ServerJob>();

		if (null != timerLocal)
		{

			// Jobs are restarted one at a time; the first failure throws, so jobs restarted
			// earlier stay restarted while the partial result list is dropped.
			for (ServerJob job : jobs)
			{
				Result result = timerLocal.restartWorkerJobByName(job.getName());

				if (result != null && result.resultCode == 0)
				{
					resultList.add(job);
				}
				else
				{
					throw new ServiceException(TIMER_LOCAL_RESTART_WORKERJOB_BY_NAME_EXCEPTION, null,
							2194, this);
				}
			}

			return resultList;
		}
		else
		{
			throw new ServiceException(TIMER_LOCAL_IS_NULL, null, 2000,
					this);
		}
	}

	@Override
	public ServerJob setServerJob(ServerJob job) throws PubServerException
	{
		// TODO Implement this
		return job;
	}

	@Override
	public List<ServerJob> setServerJobs(List<ServerJob> jobs) throws PubServerException
	{

		ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();

		// The TreeSet removes duplicate names and sorts them, and all names go to the timer in one
		// restart call.
		Set<String> names = new TreeSet<String>();

		for (ServerJob job : jobs)
		{
			names.add(job.getName());
		}

		timerLocal.restartWorkerJobsByName("", names);

		for (ServerJob job : jobs)
		{
			setServerJob(job);
		}
		// The list returned is the caller's input list itself.
		return jobs;
	}
}
