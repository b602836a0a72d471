/*
 * Offers a remote, stateless EJB, registered under a mapped name for remote lookup, that does no
 * work of its own. Each business method hands its arguments, minus any leading session identifier,
 * to an injected local configuration bean and returns that bean's result or exception unchanged.
 * All methods except getProject and login take a session identifier as the first parameter and are
 * wrapped by SessionIdArgumentInterceptorRemote, which runs around the call before the delegate is
 * reached. The delegate methods take no session argument, so no session value is passed down from
 * this class.
 */
package com.velvilia.pubserver.comet.configuration;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.config.CometConfigurationRemote;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.webservice.filter.SessionIdArgumentInterceptorRemote;

import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

/**
 * This is the entry point of the CometConfiguration server module. You can add other interfaces to provide alternative entry points.
 */
@Remote
@Stateless(mappedName = "com.velvilia.pubserver.comet.config.CometConfiguration")
public class CometConfigurationRemoteEntryPoint implements CometConfigurationRemote {
	
	/**
	 * Container-injected local view that receives every call. The container sets it before any
	 * business method runs, and no method here checks it for null.
	 */
	@EJB
	private CometConfigurationLocal configuration;

	/**
	 * The interceptor annotation is the only thing that can see sessionId, because the body below
	 * never reads it; removing the annotation leaves the argument ignored entirely.
	 */
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void setSessionContext(String sessionId, String client, String project,
			String language, String region) throws CometException,
			InvalidSessionException {
		
		// The four strings are passed in the same order as they arrive. Because all share one
		// type, swapping two of them would still compile and would silently store each value under
		// the wrong meaning.
		configuration.setSessionContext(client, project, language, region);
	}

	/**
	 * Interceptors is written as an array here and as a single class elsewhere; both forms bind
	 * the same one interceptor.
	 */
	@Override
	@Interceptors({SessionIdArgumentInterceptorRemote.class})
	public <T extends CometEntity> List<PluginConfigDataHandler> getItems(String sessionId, Class<T> clazz) throws CometException, InvalidSessionException {
		// T only limits clazz to CometEntity subclasses; the list holds untyped data handlers, so
		// callers must cast items themselves.
		return configuration.getItems(clazz);
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public <T extends CometEntity> PluginConfigDataHandler getItem(String sessionId, String uri, Class<T> clazz) 
			throws CometException, InvalidSessionException {
		// The uri comes first, then the class, matching the delegate's parameter order rather than
		// the remote signature's.
		return configuration.getItem(uri, clazz);	
	}
	
	/**
	 * Unlike most methods, clazz here is Class<?> and not bounded to CometEntity, so any class
	 * reaches the delegate.
	 */
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public int getNewId(String sessionId, int externId, Class<?> clazz) 
			throws CometException, InvalidSessionException {
		return configuration.getNewId(externId, clazz);	
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public <T extends CometEntity> PluginConfigDataHandler findByIdAndClass(String sessionId, int id, Class<T> containerClass)
			throws CometException, InvalidSessionException {
		// The int id is forwarded as is; zero or negative values are not rejected at this layer.
		return configuration.findByIdAndClass(id, containerClass);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public PluginConfigDataHandler createOrUpdateConfig (String sessionId, final PluginConfigDataHandler container)
		throws CometException, InvalidSessionException {
		// Returns whatever handler the delegate yields; this layer adds no null check of its own.
		return configuration.createOrUpdateConfig(container);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void removeConfig (String sessionId, final PluginConfigDataHandler container)
		throws CometException, InvalidSessionException {
		// Being void, the call reports failure only through CometException or
		// InvalidSessionException thrown by the delegate.
		configuration.removeConfig(container);
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public <T extends CometEntity> List<PluginConfigDataHandler> getDependentItems(String sessionId, PluginConfigDataHandler container, Class<T> clazz)
			throws CometException, InvalidSessionException {
		return configuration.getDependentItems(container, clazz);
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void addDependency(String sessionId, PluginConfigDataHandler container, PluginConfigDataHandler dependentItem,
			PluginConfigDependencyRestriction restriction)
			throws CometException, InvalidSessionException {
		configuration.addDependency(container, dependentItem, restriction);
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void startTransaction(String sessionId) throws CometException, InvalidSessionException {
		// startTransaction, endTransaction and isTransactionActive belong together. Any required
		// call order is enforced, if at all, by the delegate, since nothing here tracks state
		// between calls.
		configuration.startTransaction();
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void endTransaction(String sessionId) throws CometException, InvalidSessionException {
		configuration.endTransaction();
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public boolean isTransactionActive(String sessionId) throws CometException, InvalidSessionException {
		return configuration.isTransactionActive();
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public String getAbsoluteContainerPath(String sessionId, final PluginConfigDataHandler item) throws CometException, InvalidSessionException {
		// The item handler is the only argument forwarded; the path is computed entirely by the
		// delegate.
		return configuration.getAbsoluteContainerPath(item);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void resetApplication (String sessionId)
			throws CometException, InvalidSessionException {
		// Takes nothing but the session identifier, so the delegate receives no arguments at all.
		configuration.resetApplication();
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public String getConfigPath(String sessionId, final String relativePath) throws CometException, InvalidSessionException {
		// relativePath is forwarded unchanged, with no trimming or null check here.
		return configuration.getConfigPath(relativePath);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public boolean existsInRepository (String sessionId, final PluginConfigDataHandler container) 
			throws CometException, InvalidSessionException {
		return configuration.existsInRepository(container);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public String getSessionLanguage (String sessionId) throws CometException, InvalidSessionException {
		return configuration.getSessionLanguage();
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public String getSessionRegion (String sessionId) throws CometException, InvalidSessionException {
		return configuration.getSessionRegion();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CometProject getProject(String projectName) throws CometException, InvalidSessionException {
		// No interceptor wraps this method and it has no session identifier, so only the project
		// name reaches the delegate. getSessionProject below differs: it goes through the
		// interceptor and passes no name.
		return configuration.getProject(projectName);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CometProject getSessionProject(String sessionId) throws CometException, InvalidSessionException {
		return configuration.getSessionProject();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String login (String user, String password) throws CometException {
		// The other method without a session identifier or interceptor, which lets a client call
		// it before it holds any session. The returned string comes straight from the delegate.
		return configuration.login(user, password);
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void logout(String sessionId) throws CometException, InvalidSessionException {
		// Unlike login, logout still takes the session identifier and runs under the interceptor,
		// as the other session-bound calls do.
		configuration.logout();
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public Set<String> getRegisteredCometProjects(String sessionId) throws CometException, InvalidSessionException {
		// Returns the delegate's set object directly; nothing here makes a copy.
		return configuration.getRegisteredCometProjects();
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForDuplicateIDs(String sessionId, String projectIdentifier) 
					throws CometException, InvalidSessionException {
		// The check methods each take a project identifier and return a CheckResult, while the
		// repair methods that follow take configuration paths instead.
		return configuration.checkForDuplicateIDs(projectIdentifier);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForBrokenDependencies(String sessionId, String projectIdentifier) throws CometException, InvalidSessionException {
		return configuration.checkForBrokenDependencies(projectIdentifier);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkTypeIntegrity(String sessionId, String projectIdentifier) throws CometException, InvalidSessionException {
		return configuration.checkTypeIntegrity(projectIdentifier);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void repairChangeFieldIdValue(String sessionId, final String configPath, final String fieldName, final String oldValue)
			throws CometException, InvalidSessionException  {
		// The repair methods pass paths and field or dependency names through verbatim, and none
		// of these strings is validated at this layer.
		configuration.repairChangeFieldIdValue(configPath, fieldName, oldValue);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void repairRecreateWithNewId(String sessionId, final String configPath, final String fieldName)
			throws CometException, InvalidSessionException {
		configuration.repairRecreateWithNewId(configPath, fieldName);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void repairDeleteDependency(String sessionId, final String path, final String dependencyName)
			throws CometException, InvalidSessionException {
		configuration.repairDeleteDependency(path, dependencyName);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void repairChangeDependencyRestriction(String sessionId, final String path, final String dependencyName, final String restriction)
			throws CometException, InvalidSessionException {
		configuration.repairChangeDependencyRestriction(path, dependencyName, restriction);
	}
	
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void repairAddBackwardDependency(String sessionId, final String path, final String dependencyName)
			throws CometException, InvalidSessionException {
		configuration.repairAddBackwardDependency(path, dependencyName);
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void repairAddIndexToProject(String sessionId, final String path)
			throws CometException, InvalidSessionException {
		configuration.repairAddIndexToProject(path);
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void repairDeleteOrphanedChildOrTwin(String sessionId, final String path)
			throws CometException, InvalidSessionException {
		configuration.repairDeleteOrphanedChildOrTwin(path);
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public void repairAddConfigToIndex(String sessionId, final String path)
			throws CometException, InvalidSessionException {
		configuration.repairAddConfigToIndex(path);
	}

	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotExistingEntityModelForCometProject(
			String sessionId, final String projectIdentifier)
			throws CometException, InvalidSessionException {
		// The remaining checks share one shape: each forwards the project identifier to the
		// delegate method of the same name.
		return configuration.checkForNotExistingEntityModelForCometProject(projectIdentifier);
	}
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotExistingPanelActionLabelCometProject(
			String sessionId, final String projectIdentifier)
			throws CometException, InvalidSessionException {
		return configuration.checkForNotExistingPanelActionLabelCometProject(projectIdentifier);
	}
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotExistingPanelActionStatementCometProject(
			String sessionId, final String projectIdentifier)
			throws CometException, InvalidSessionException {
		return configuration.checkForNotExistingPanelActionStatementCometProject(projectIdentifier);
	}
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotExistingPlaceholderDataProviderSelectionCheckCometProject(
			String sessionId, final String projectIdentifier)
			throws CometException, InvalidSessionException {
		return configuration.checkForNotExistingPlaceholderDataProviderSelectionCheckCometProject(projectIdentifier);
	}
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotPlaceholderEntityCometProject(
			String sessionId, final String projectIdentifier)
			throws CometException, InvalidSessionException {
		return configuration.checkForNotPlaceholderEntityCometProject(projectIdentifier);
	}
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotPlaceholderDataQueryMethodCometProject(
			String sessionId, final String projectIdentifier)
			throws CometException, InvalidSessionException {
		return configuration.checkForNotPlaceholderDataQueryMethodCometProject(projectIdentifier);
	}
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotPlaceholderDataMappingMethodCometProject(
			String sessionId, final String projectIdentifier)
			throws CometException, InvalidSessionException {
		return configuration.checkForNotPlaceholderDataMappingMethodCometProject(projectIdentifier);
	}
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotcScriptExampleCometProject(String sessionId, final String projectIdentifier) 
			throws CometException, InvalidSessionException {
		return configuration.checkForNotcScriptExampleCometProject(projectIdentifier);
	}
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotConnectorCheckCometProject(String sessionId, final String projectIdentifier) throws CometException, InvalidSessionException {
		return configuration.checkForNotConnectorCheckCometProject(projectIdentifier);
	}
	@Override
	@Interceptors(SessionIdArgumentInterceptorRemote.class)
	public CheckResult checkForNotDataProviderCometProject(String sessionId, final String projectIdentifier) throws CometException, InvalidSessionException {
		// Last forwarder. A new remote operation needs a method on the remote interface and a
		// matching forwarder here carrying the same interceptor annotation; without it, the method
		// runs without the interceptor, as getProject and login do.
		return configuration.checkForNotDataProviderCometProject(projectIdentifier);
	}
}
