/*
 * Exposes the table-of-contents operations as a remote stateless EJB, and each method forwards its
 * arguments to the injected local bean in the same order. Every method takes a leading session id
 * that it does not forward; the session interceptor registered on each method wraps the call
 * instead. Results from the local bean are returned unchanged, and the class keeps no state of its
 * own beyond the injected reference.
 */
package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.webservice.filter.SessionIdArgumentInterceptorRemote;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsRemote")
@Remote
public class CometTableOfContentsRemoteEntryPoint implements CometTableOfContentsRemote {

	/**
	 * Local bean that performs all work for every remote method.
	 */
	@EJB
	private CometTableOfContentsLocal cometToc;

	/**
	 * Document scope is given by document, path, publication and planner id, and is narrowed by
	 * the layer and placeholder lists.
	 */
	@Override
	@Interceptors({ SessionIdArgumentInterceptorRemote.class })
	public List<CometTocEntry> getDocumentTocEntries(String sessionId, String document, String path, String publication, String publicationPlannerId,
			String layerList, String placeholderList) throws PubServerException {

		return cometToc.getDocumentTocEntries(document, path, publication, publicationPlannerId, layerList, placeholderList);

	}

	/**
	 * Project-wide lookup that needs only the project argument.
	 */
	@Override
	@Interceptors({ SessionIdArgumentInterceptorRemote.class })
	public List<CometTocEntry> getProjectTocEntries(String sessionId, String project) throws PubServerException {

		return cometToc.getProjectTocEntries(project);

	}

	/**
	 * Names the entity and its parent by identifier, record identifier, record group and class,
	 * then passes the context and the document scope with its layer and placeholder filters.
	 */
	@Override
	@Interceptors({ SessionIdArgumentInterceptorRemote.class })
	public List<CometTocEntry> getEntityTocEntries(String sessionId, String document, String path, String publication, String publicationPlannerId,
			String entityIdentifier, String recordIdentifier, String recordGroupId, String entityClass, String parentEntityId, String parentRecordIdentifier,
			String parentRecordGroupId, String parentEntityClass, Context context, String layerList, String placeholderList) throws PubServerException {

		return cometToc.getEntityTocEntries(document, path, publication, publicationPlannerId, entityIdentifier, recordIdentifier, recordGroupId,
				entityClass, parentEntityId, parentRecordIdentifier, parentRecordGroupId, parentEntityClass, context, layerList, placeholderList);

	}

	/**
	 * First of three delete overloads; this one uses the document scope and returns the list from
	 * the local bean.
	 */
	@Override
	@Interceptors({ SessionIdArgumentInterceptorRemote.class })
	public List<CometTocEntry> deleteCometTocEntries(String sessionId, String document, String path, String publication, String publicationPlannerId,
			String layerList, String placeholderList) throws PubServerException {

		return cometToc.deleteCometTocEntries(document, path, publication, publicationPlannerId, layerList, placeholderList);

	}

	/**
	 * Project-wide delete; it also returns the list from the local bean.
	 */
	@Override
	@Interceptors({ SessionIdArgumentInterceptorRemote.class })
	public List<CometTocEntry> deleteCometTocEntries(String sessionId, String project) throws PubServerException {

		return cometToc.deleteCometTocEntries(project);

	}

	@Override
	@Interceptors({ SessionIdArgumentInterceptorRemote.class })
	public void addCometTocEntry(String sessionId, CometTocEntry entry) throws PubServerException {

		cometToc.addCometTocEntry(entry);

	}

	/**
	 * Sends the document scope and the new entries to the local bean in one call, rather than as
	 * separate delete and add calls.
	 */
	@Override
	@Interceptors({ SessionIdArgumentInterceptorRemote.class })
	public void clearAndAddCometTocEntries(String sessionId, String document, String path, String publication, String publicationPlannerId, String layerList,
			String placeholderList, List<CometTocEntry> entries) throws PubServerException {

		cometToc.clearAndAddCometTocEntries(document, path, publication, publicationPlannerId, layerList, placeholderList, entries);

	}

	/**
	 * Delete by entry ids; unlike the other overloads it returns nothing.
	 */
	@Override
	@Interceptors({ SessionIdArgumentInterceptorRemote.class })
	public void deleteCometTocEntries(String sessionId, List<String> entryIDs) throws PubServerException {

		cometToc.deleteCometTocEntries(entryIDs);

	}

}
