package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.result.DocumentListResult;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless session bean with a no-interface local view; the container may give any call to any
 * pooled instance, and the only field is the locator, so each method looks up its collaborators
 * anew and keeps its working state in locals.
 */
@LocalBean
@Stateless(mappedName = PublicationService.MAPPED_NAME)
@PubServerPlugin
public class PublicationService extends PluginControlDefault implements PublicationsServiceLocal{


	/**
	 * Prefix of the exception message for the case that publication does not exist.
	 */
	private static final String CANNOT_FIND_PUBLICATION_ID = "Cannot find publication [id=";

	/**
	 * Message prefixes for the ServiceException raised when a collaborator call fails; each is
	 * followed by the underlying ServerException message, while the texts ending in IS_NULL are
	 * used alone with code 2000 when the locator returns no collaborator.
	 */
	private static final String COMET_DATA_INSERT_UPDATE_PUC_PUBLICATIONXPAGETEMPLATE_EXCEPTION = "cometData.insertUpdatePucPublicationxpagetemplate exception:";

	private static final String COMET_DATA_GET_PUC_PUBLICATIONXPAGETEMPLATE_EXCEPTION = "cometData.getPucPublicationxpagetemplate exception:";

	private static final String WFM_TODOS_LOCAL_IS_NULL = "wfmTodosLocal is NULL";

	private static final String NEW_WORKFLOW_LOCAL_IS_NULL = "NewWorkflowLocal is NULL";

	private static final String COMET_DATA_INSERT_UPDATE_PUC_PUBLICATIONXTEMPLATE_EXCEPTION = "cometData.insertUpdatePucPublicationxtemplate exception:";

	private static final String COMET_DATA_DELETE_PUC_PUBLICATIONX_TEMPLATE_EXCEPTION = "cometData.deletePucPublicationxTemplate exception:";

	private static final String COMET_DATA_GET_PUC_PUBLICATIONXTEMPLATE_EXCEPTION = "cometData.getPucPublicationxtemplate exception:";

	private static final String REP_PUB_LOCAL_IS_NULL = "repPubLocal is NULL";

	/**
	 * Status message put on a 406 placeholder entry in getPublicationsByMasterDocument.
	 */
	private static final String PUBLICATION_IS_NOT_ACCEPTABLE_BECAUSE_IT_HAD_VALUE_NULL = "Publication is not acceptable, because it had value NULL";

	private static final String COMET_DATA_DELETE_PUC_PUBLICATION_EXCEPTION = "cometData.deletePucPublication exception:";

	private static final String COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_EXCEPTION = "cometData.insertUpdatePucPublication exception:";

	private static final String COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION = "cometData.getPucPublications exception:";

	private static final String COMET_DATA_IS_NULL = "CometData is NULL";

	public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.PublicationService";

	/**
	 * Shared locator singleton from which each method fetches CometDataLocal and the other
	 * services at call time; any lookup may return null, which each caller checks before use.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	/**
	 * Check deleted flag diference
	 *
	 * @param publication
	 *            the publication
	 * @param cometData
	 *            the comet data service
	 * @return true - if there's diference, false otherwise
	 * @throws ServiceException
	 *             the service exception
	 * @throws ResourceNotFoundException
	 *             the resource not found exception
	 */
	private boolean isDiferenceDeletedFlag(Publication publication, CometDataLocal cometData) throws ServiceException, ResourceNotFoundException {
		// Looks the id up among live publications first, then among deleted ones, and compares the
		// stored deleted column with the requested flag. Only stored 0 with a true request, or
		// stored 1 with a false request, counts as a change; e.g. stored 1 and isDeleted() false
		// gives true. A stored value other than 0 or 1 never counts, and an id found in neither
		// set throws ResourceNotFoundException with code 2002.
		boolean result = Boolean.FALSE;
		try {
			PucPublication[] pubs = cometData.getPucPublications(getSessionId(), publication.getId(), "", "", "", "");
			if (null != pubs && pubs.length > 0) {
				PucPublication pub = pubs[0];
				if (null != pub) {
					if ((0 == pub.getDeleted() && publication.isDeleted()) || (1 == pub.getDeleted() && !publication.isDeleted())) {
						result = Boolean.TRUE;
					}
				} else {
					throw new ResourceNotFoundException(CANNOT_FIND_PUBLICATION_ID + publication.getId() + "]", null, 2002, this);
				}

			} else {
				// An empty live result falls through to the deleted set, so a publication already
				// marked deleted can still be compared and then restored.
				PucPublication[] pubs2 = cometData.getDeletedPucPublications(getSessionId(), publication.getId(), "", "", "", "");
				if (null != pubs2 && pubs2.length > 0) {
					PucPublication pub = pubs2[0];
					if (null != pub) {
						if ((0 == pub.getDeleted() && publication.isDeleted()) || (1 == pub.getDeleted() && !publication.isDeleted())) {
							result = Boolean.TRUE;
						}
					} else {
						throw new ResourceNotFoundException(CANNOT_FIND_PUBLICATION_ID + publication.getId() + "]", null, 2002, this);
					}
				} else {
					throw new ResourceNotFoundException(CANNOT_FIND_PUBLICATION_ID + publication.getId() + "]", null, 2002, this);
				}
			}
			return result;
		} catch (ServerException ex) {
			// Both lookups share this catch, so a failure in either is reported with the
			// getPucPublications prefix and code 2131.
			throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
		}
	}

	/**
	 * Routes a deleted-state change to one of two CometDataLocal calls: true calls
	 * markDeleteTreeElement for the element type "publication" and this id, false calls
	 * restorePublication with TRUE as its flag. Any ServerException is left for the caller to
	 * wrap.
	 */
	private void setDeletedFlagRecursive(final String publicationID, CometDataLocal cometData, boolean deleted) throws ServerException {
		if (deleted) {
			cometData.markDeleteTreeElement(getSessionId(), "publication", publicationID);
		} else {
			cometData.restorePublication(getSessionId(), publicationID, Boolean.TRUE);
		}
	}

	/**
	 * Converts PucPublication to Publication.
	 *
	 * @param pucPublication
	 *            the publication from comet data for conversion
	 * @return the publication created from pucPublication
	 * @throws ServiceException
	 *             the service exception
	 */
	private static final Publication toPublication(final PucPublication pucPublication) throws ServiceException {
		// A null input yields null rather than an exception; addPublications checks for that
		// before setting its 201 status.
		if (null == pucPublication) {
			return null;
		}
		Publication res = new Publication();
		res.setId(pucPublication.getId());
		res.setLabel(pucPublication.getLabel());
		res.setDescription(pucPublication.getDescription());
		res.setSort(pucPublication.getSort());
		// A publication with no parent reference gets the parent id "0", the same value
		// getPublication refuses as an id.
		res.setPublicationId(null != pucPublication.getPublicationId() ? pucPublication.getPublicationId().getId() : "0");
		res.setForeignsystemkey(pucPublication.getForeignsystemkey());
		res.setPublicationtypeId(pucPublication.getPublicationtypeId());
		// String concatenation turns the value into text, so a null reference would become the
		// text "null" rather than a null field.
		res.setPlaceholderHistory(pucPublication.getPlaceholderHistory() + "");
		res.setCreatedon(Utils.parseDate(pucPublication.getCreatedon()));
		res.setUpdatedon(Utils.parseDate(pucPublication.getUpdatedon()));
		res.setCreatedby(pucPublication.getCreatedby());
		res.setUpdatedby(pucPublication.getUpdatedby());
		// Numeric flags become booleans by sign: any positive value is true, zero or negative is
		// false, so a stored deleted value of 2 still maps to deleted.
		res.setActive(0 < pucPublication.getActive() ? Boolean.TRUE : Boolean.FALSE);
		res.setDeleted(0 < pucPublication.getDeleted() ? Boolean.TRUE : Boolean.FALSE);
		res.setStatusId(pucPublication.getStatusID());
		return res;
	}

	/**
	 * Creates List<Publication> from PucPublication array.
	 *
	 * @param pucPublications
	 *            the publications array from comet data.
	 * @return the list with publications converted from publications
	 * @throws ServiceException
	 *             the service exception
	 */
	private List<Publication> toPublicationList(PucPublication[] pucPublications) throws ServiceException {
		// Keeps the array order and drops null elements, so the list can be shorter than the
		// array; the array itself must not be null, as the for-each loop would throw.
		List<Publication> publications = new ArrayList<>();
		for (PucPublication pub : pucPublications) {
			if (null != pub) {
				publications.add(toPublication(pub));
			}
		}
		return publications;
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#getPublication(String)
	 */
	@Override
	public Publication getPublication(final String id) throws ServiceException, ResourceNotFoundException {
		// The id "0", which toPublication also writes for a missing parent, is rejected with code
		// 2009 before any lookup is made.
		if ("0".equals(id)) {
			throw new ServiceException("The ID is 0! ", null, 2009, this);
		}
		Publication publication = null;
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		if (null != cometData) {
			try {
				// Live publications are tried first; only an empty result or a null first element
				// leads to the deleted set, and if that also yields nothing the id is reported
				// missing with code 2002. Only the first element of either array is converted.
				PucPublication[] publications = cometData.getPucPublications(getSessionId(), id, "", "", "", "");
				if (null != publications && publications.length > 0 && null != publications[0]) {
					publication = toPublication(publications[0]);
				} else {
					publications = cometData.getDeletedPucPublications(getSessionId(), id, "", "", "", "");
					if (null != publications && publications.length > 0 && null != publications[0]) {
						publication = toPublication(publications[0]);
					} else {
						throw new ResourceNotFoundException(CANNOT_FIND_PUBLICATION_ID + id + "]", null, 2002, this);
					}
				}
				return publication;
			} catch (ServerException ex) {
				throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
			}
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * Gets recursively all Publications that have PublicationID.
	 *
	 * @param cometData
	 *            the comet data reference - service
	 * @param publicationID
	 *            the parent PublicationID that need to be filtered the results
	 * @param deleted
	 *            if deleted true - Get only Publications that are marked for deletion
	 * @param label
	 *            the Publication label for filter
	 * @param publicationTypeID
	 *            the PublicationTypeID for filter
	 * @return result tree of all publication, empty array if there are no such publications
	 * @throws ServiceException
	 *             the service exception
	 */
	private PucPublication[] getPublicationsForPublicationRecursivly(CometDataLocal cometData, String publicationID, boolean deleted, String label, String publicationTypeID) throws ServiceException {
		// Walks the tree depth-first: each child is added and immediately followed by all its
		// descendants before the next sibling, so children A and C of the start, with B under A,
		// come back as A, B, C. The start publication itself is not included. Label, type and the
		// deleted choice apply at every level, so a descendant is reached only through ancestors
		// that pass them too.
		List<PucPublication> tmp = new ArrayList<>();
		try {
			PucPublication[] pucPublications = null;
			if (deleted) {
				pucPublications = cometData.getDeletedPucPublications(getSessionId(), "", "", publicationID, label, publicationTypeID);
			} else {
				pucPublications = cometData.getPucPublications(getSessionId(), "", "", publicationID, label, publicationTypeID);
			}
			if (pucPublications != null && pucPublications.length > 0) {
				for (PucPublication pub : pucPublications) {
					tmp.add(pub);
					PucPublication[] subPubs = getPublicationsForPublicationRecursivly(cometData, pub.getId(), deleted, label, publicationTypeID);
					if (subPubs != null && subPubs.length > 0) {
						Collections.addAll(tmp, subPubs);
					}
				}
			}
			// Always returns an array, empty when nothing matches, so callers need no null check
			// on the result.
			return tmp.toArray(new PucPublication[tmp.size()]);
		} catch (ServerException ex) {
			throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2101, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#getPublications(com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter)
	 */
	@Override
	public List<Publication> getPublications(PublicationsFilter searchParameters) throws ServiceException {
		// A null filter is replaced by an empty PublicationsFilter, so every field takes that
		// class's defaults; the other filtered lookups below do the same.
		if (null == searchParameters) {
			searchParameters = new PublicationsFilter();
		}
		String label = searchParameters.getLabel();
		String parentId = searchParameters.getParentId();
		String publicationTypeId = searchParameters.getPublicationTypeId();
		boolean deleted = searchParameters.isDeleted();
		String createdOnFrom = searchParameters.getCreatedOnFrom();
		String createdOnTo = searchParameters.getCreatedOnTo();
		String updatedOnFrom = searchParameters.getUpdatedOnFrom();
		String updatedOnTo = searchParameters.getUpdatedOnTo();
		String createdBy = searchParameters.getCreatedBy();
		String updatedBy = searchParameters.getUpdatedBy();
		String foreigSystemKey = searchParameters.getForeignSystemKey();
		boolean recursive = searchParameters.isRecursive();
		List<Publication> publications = new ArrayList<>();
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		if (null != cometData) {
			try {
				PucPublication[] pucPublications = null;
				// In recursive mode the whole subtree under parentId comes from the helper;
				// otherwise only publications whose parent is parentId and that match label and
				// type are read, from the set the deleted flag selects.
				if (recursive) {
					pucPublications = getPublicationsForPublicationRecursivly(cometData, parentId, deleted, label, publicationTypeId);
				} else {
					if (deleted) {
						pucPublications = cometData.getDeletedPucPublications(getSessionId(), "", "", parentId, label, publicationTypeId);
					} else {
						pucPublications = cometData.getPucPublications(getSessionId(), "", "", parentId, label, publicationTypeId);
					}
				}
				if (null != pucPublications && pucPublications.length > 0) {
					// Label, parent and type were already given to the lookup, so only the date,
					// author and foreign-key fields decide whether the per-record check runs; with
					// none of them set, every record is converted as it is.
					if ((null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty()) || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
							|| (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty()) || (!foreigSystemKey.isEmpty())) {
						addCheckedPublications(createdOnFrom, createdOnTo, updatedOnFrom, updatedOnTo, createdBy, updatedBy, foreigSystemKey, publications, pucPublications);
					} else {
						publications = toPublicationList(pucPublications);
					}
				} else {
					publications = new ArrayList<>();
				}
				return publications;
			} catch (ServerException ex) {
				throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
			}
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * Appends to the caller's list each record passing every set filter: both date stamps in range
	 * as Utils.isDateInRange decides, and createdBy, updatedBy and foreign key equal to the
	 * record's values. A null or empty createdBy or updatedBy, or an empty key, matches anything;
	 * comparisons use String.equals, so they are exact and case-sensitive, and records keep their
	 * array order.
	 */
	private void addCheckedPublications(String createdOnFrom, String createdOnTo, String updatedOnFrom, String updatedOnTo, String createdBy, String updatedBy, String foreigSystemKey,
			List<Publication> publications, PucPublication[] pucPublications) throws ServiceException {
		for (PucPublication pub : pucPublications) {
			if (Utils.isDateInRange(pub.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(pub.getUpdatedon(), updatedOnFrom, updatedOnTo)
					&& (null == createdBy || createdBy.isEmpty() || createdBy.equals(pub.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(pub.getUpdatedby()))
					&& (foreigSystemKey.isEmpty() || foreigSystemKey.equals(pub.getForeignsystemkey()))) {
				publications.add(toPublication(pub));
			}
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#setPublication(com.velvilia.pubserver.plannerapi.resource.Publication)
	 */
	@Override
	public String setPublication(final Publication publication) throws ServiceException, ResourceNotFoundException {
		// Delegates to insertUpdatePucPublication and returns the id that CometDataLocal reports
		// for the stored record, without reading it back.
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		if (null != cometData) {
			return insertUpdatePucPublication(publication, cometData);
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
	}

	private String insertUpdatePucPublication(final Publication publication, CometDataLocal cometData) throws ServiceException, ResourceNotFoundException {
		try {
			// The deleted flag is pushed across the subtree before the main write, and only when
			// it actually changes; because isDiferenceDeletedFlag throws for an id stored in
			// neither set, such an id fails here before anything is written.
			if (isDiferenceDeletedFlag(publication, cometData)) {
				setDeletedFlagRecursive(publication.getId(), cometData, publication.isDeleted());
			}
			// Writes the editable fields under the caller's id; active and deleted become 1 or 0,
			// the fixed "0" and "" arguments and the eight trailing false flags go unchanged on
			// every update, where addPublications passes true for those flags.
			String setPubId = cometData.insertUpdatePucPublication(getSessionId(), publication.getId(), publication.getLabel(), publication.getDescription(), publication.getForeignsystemkey(),
					publication.getPublicationtypeId(), "0", publication.getSort(), (publication.isActive() ? 1 : 0), (publication.isDeleted() ? 1 : 0), "", publication.getPublicationId(), false, false,
					false, false, false, false, false, false);
			return setPubId;
		} catch (ServerException ex) {
			throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_EXCEPTION + ex.getMessage(), ex, 2132, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#setPublications(java.util.List)
	 */
	@Override
	public List<Publication> setPublications(final List<Publication> publications) throws ServiceException, ResourceNotFoundException {
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		List<Publication> result = new ArrayList<>();

		if (null != cometData) {
			// Each input maps to one result entry in the same order: the stored record read back
			// by the returned id, the input itself with status 404 if the read finds nothing, or a
			// new placeholder with status 406 for a null input.
			for (Publication publication : publications) {
				if (null != publication) {
					try {
						String setPubId = insertUpdatePucPublication(publication, cometData);
						// Reads back by the id the write returned, trying live then deleted
						// records, so a publication just written with deleted true can still be
						// found if it is listed only among deleted ones.
						PucPublication[] pucPublications2 = cometData.getPucPublications(getSessionId(), setPubId, "", "", "", "");
						if (null != pucPublications2 && pucPublications2.length > 0 && null != pucPublications2[0]) {
							result.add(toPublication(pucPublications2[0]));
						} else {
							PucPublication[] pucPublications3 = cometData.getDeletedPucPublications(getSessionId(), setPubId, "", "", "", "");
							if (null != pucPublications3 && pucPublications3.length > 0 && null != pucPublications3[0]) {
								result.add(toPublication(pucPublications3[0]));
							} else {
								publication.setStatuscode(404);
								publication.setStatusmessage("Publication [id='" + (setPubId) + "' not found");
								result.add(publication);
							}
						}
					} catch (ServerException ex) {
						// Read-back failures are wrapped with code 2131, and write failures arrive
						// already wrapped as 2132 by insertUpdatePucPublication; either way the
						// batch stops partway, with earlier entries written but not returned.
						throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
					}
				} else {
					Publication p = new Publication();
					p.setStatuscode(406);
					p.setStatusmessage("This publication is not acceptable because has value NULL");
					result.add(p);
				}
			}
			return result;
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#addPublications(java.util.List)
	 */
	@Override
	public List<Publication> addPublications(List<Publication> publications) throws ServiceException {
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		List<Publication> result = new ArrayList<>();
		if (null != cometData) {
			for (Publication publication : publications) {
				if (null != publication) {
					try {
						String setPubId = publication.getId();
						try {
							// Sends "-1" instead of the caller's id, with active fixed at 1,
							// deleted at 0 and the eight trailing flags true, and uses the id it
							// returns for the read-back; unlike setPublication, no deleted-flag
							// sync or existence check runs first.
							setPubId = cometData.insertUpdatePucPublication(getSessionId(), "-1", publication.getLabel(), publication.getDescription(), publication.getForeignsystemkey(),
									publication.getPublicationtypeId(), "0", publication.getSort(), 1, 0, "", publication.getPublicationId(), true, true, true, true, true, true, true, true);
						} catch (ServerException ex) {
							// Write failures are wrapped with code 2132, read-back failures below
							// with 2131.
							throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_EXCEPTION + ex.getMessage(), ex, 2132, this);
						}
						// The new record is read back from the live set only; a found record is
						// converted and marked 201, while an empty result returns the caller's
						// input marked 404 with the returned id in its message.
						PucPublication[] pucPublications = cometData.getPucPublications(getSessionId(), setPubId, "", "", "", "");
						if (null != pucPublications && pucPublications.length > 0 && null != pucPublications[0]) {
							Publication p = toPublication(pucPublications[0]);
							if (null != p) {
								p.setStatuscode(201);
								result.add(p);
							}

						} else {
							publication.setStatuscode(404);
							publication.setStatusmessage("Publication [id='" + (setPubId) + "' not found");
							result.add(publication);
						}
					} catch (ServerException ex) {
						throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
					}
				} else {
					Publication p = new Publication();
					p.setStatuscode(406);
					p.setStatusmessage("This publication is not acceptable because has value NULL");
					result.add(p);
				}
			}
			return result;
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#deletePublication(String)
	 */
	@Override
	public String deletePublication(final String id) throws ServiceException {
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		if (null != cometData) {
			try {
				// Looks the id up among live and then deleted publications; if found in either,
				// the subtree is marked deleted before deletePucPublication removes the record
				// itself. An id found in neither set raises no error and is returned just as on
				// success.
				PucPublication[] publications = cometData.getPucPublications(getSessionId(), id, "", "", "", "");
				if (null != publications && publications.length > 0 && null != publications[0]) {
					setDeletedFlagRecursive(id, cometData, Boolean.TRUE);
					cometData.deletePucPublication(getSessionId(), id, null);
				} else {
					publications = cometData.getDeletedPucPublications(getSessionId(), id, "", "", "", "");
					if (null != publications && publications.length > 0 && null != publications[0]) {
						setDeletedFlagRecursive(id, cometData, Boolean.TRUE);
						cometData.deletePucPublication(getSessionId(), id, null);
					}
				}
				return id;
			} catch (ServerException ex) {
				throw new ServiceException(COMET_DATA_DELETE_PUC_PUBLICATION_EXCEPTION + ex.getMessage(), ex, 2133, this);
			}
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#getPublicationsByMasterDocument(String,
	 *      com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter)
	 */
	@Override
	public List<Publication> getPublicationsByMasterDocument(String masterDocumentID, PublicationsFilter searchParameters) throws ServiceException {
		if (searchParameters == null) {
			searchParameters = new PublicationsFilter();
		}
		String label = searchParameters.getLabel();
		String parentId = searchParameters.getParentId();
		String publicationTypeId = searchParameters.getPublicationTypeId();
		boolean deleted = searchParameters.isDeleted();
		String createdOnFrom = searchParameters.getCreatedOnFrom();
		String createdOnTo = searchParameters.getCreatedOnTo();
		String updatedOnFrom = searchParameters.getUpdatedOnFrom();
		String updatedOnTo = searchParameters.getUpdatedOnTo();
		String createdBy = searchParameters.getCreatedBy();
		String updatedBy = searchParameters.getUpdatedBy();
		String foreigSystemKey = searchParameters.getForeignSystemKey();

		RepPublicationLocal repPubLocal = serviceLocator.getRepPublicationLocal();
		List<Publication> resultList = new ArrayList<>();
		if (null != repPubLocal) {
			CometDataLocal cometData = serviceLocator.getCometDataLocal();
			if (null != cometData) {
				try {
					// The master document must exist as a PucDocument; if that lookup returns
					// nothing, the method returns an empty list without calling the report
					// service.
					PucDocument[] docs = cometData.getPucDocuments(getSessionId(), masterDocumentID, "", "");
					if (null != docs && docs.length > 0 && null != docs[0]) {
						// Each DocumentListResult id is used as a publication id for the lookups
						// below, one lookup per result.
						List<DocumentListResult> resList = repPubLocal.getPublicationsByMasterDocument(getSessionId(), masterDocumentID);
						if (null != resList && !resList.isEmpty()) {
							// With any filter field set, label, parent and type go into each
							// lookup and the remaining fields are checked on the first returned
							// record; with none set, each id is looked up alone. Both branches
							// honour the deleted flag and use only the first element of each
							// lookup.
							if ((null != label && !label.isEmpty()) || (null != parentId && !parentId.isEmpty()) || (null != publicationTypeId && !publicationTypeId.isEmpty())
									|| (null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty()) || (null != updatedOnFrom && !updatedOnFrom.isEmpty())
									|| (null != updatedOnTo && !updatedOnTo.isEmpty()) || (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty())
									|| (!foreigSystemKey.isEmpty())) {
								for (DocumentListResult res : resList) {
									PucPublication[] pubs = null;
									if (deleted) {
										pubs = cometData.getDeletedPucPublications(getSessionId(), res.getId(), "", parentId, label, publicationTypeId);
									} else {
										pubs = cometData.getPucPublications(getSessionId(), res.getId(), "", parentId, label, publicationTypeId);
									}

									if (null != pubs && pubs.length > 0 && null != pubs[0]) {
										PucPublication pub = pubs[0];
										if (null != pub) {
											if (Utils.isDateInRange(pub.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(pub.getUpdatedon(), updatedOnFrom, updatedOnTo)
													&& (null == createdBy || createdBy.isEmpty() || createdBy.equals(pub.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(pub.getUpdatedby()))
													&& (foreigSystemKey.isEmpty() || foreigSystemKey.equals(pub.getForeignsystemkey()))) {
												resultList.add(toPublication(pub));
											}
										} else {
											Publication p = new Publication();
											p.setStatuscode(406);
											p.setStatusmessage(PUBLICATION_IS_NOT_ACCEPTABLE_BECAUSE_IT_HAD_VALUE_NULL);
											resultList.add(p);
										}
									}
								}
							} else {
								for (DocumentListResult res : resList) {
									PucPublication[] pubs = null;
									if (deleted) {
										pubs = cometData.getDeletedPucPublications(getSessionId(), res.getId(), "", "", "", "");
									} else {
										pubs = cometData.getPucPublications(getSessionId(), res.getId(), "", "", "", "");
									}
									if (null != pubs && pubs.length > 0 && null != pubs[0]) {
										PucPublication pub = pubs[0];
										if (null != pub) {
											resultList.add(toPublication(pub));
										} else {
											Publication p = new Publication();
											p.setStatuscode(406);
											p.setStatusmessage(PUBLICATION_IS_NOT_ACCEPTABLE_BECAUSE_IT_HAD_VALUE_NULL);
											resultList.add(p);
										}
									}
								}
							}
						}
					}
					return resultList;
				} catch (ServerException ex) {
					// Every ServerException in this method, including failures of the
					// CometDataLocal lookups, is reported with the report-service prefix and code
					// 2134.
					throw new ServiceException("repPubLocal.getPublicationsByMasterDocument exception:" + ex.getMessage(), ex, 2134, this);
				}
			} else {
				throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
			}
		} else {
			throw new ServiceException(REP_PUB_LOCAL_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#getPublicationsByTemplate(String,
	 *      com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter)
	 */
	@Override
	public List<Publication> getPublicationsByTemplate(String templateID, PublicationsFilter searchParameters) throws ServiceException {
		List<Publication> publications = new ArrayList<>();
		if (searchParameters == null) {
			searchParameters = new PublicationsFilter();
		}
		String label = searchParameters.getLabel();
		String parentId = searchParameters.getParentId();
		String publicationTypeId = searchParameters.getPublicationTypeId();
		boolean deleted = searchParameters.isDeleted();
		String createdOnFrom = searchParameters.getCreatedOnFrom();
		String createdOnTo = searchParameters.getCreatedOnTo();
		String updatedOnFrom = searchParameters.getUpdatedOnFrom();
		String updatedOnTo = searchParameters.getUpdatedOnTo();
		String createdBy = searchParameters.getCreatedBy();
		String updatedBy = searchParameters.getUpdatedBy();
		String foreigSystemKey = searchParameters.getForeignSystemKey();

		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		if (null != cometData) {
			try {
				String sessionID = getSessionId();

				// Reads the publication-template link rows for templateID, with empty strings in
				// the other two positions, and looks up each linked publication id in turn; null
				// link rows are skipped.
				PucPublicationxtemplate[] crossTab = cometData.getPucPublicationxtemplate(sessionID, "", templateID, "");
				if (null != crossTab && crossTab.length > 0) {
					for (int index = 0; index < crossTab.length; index++) {
						PucPublicationxtemplate cross = crossTab[index];
						if (null != cross) {
							PucPublication[] pucPublications = null;
							if (deleted) {
								pucPublications = cometData.getDeletedPucPublications(sessionID, cross.getPublicationID(), "", parentId, label, publicationTypeId);
							} else {
								pucPublications = cometData.getPucPublications(sessionID, cross.getPublicationID(), "", parentId, label, publicationTypeId);
							}
							if (null != pucPublications && pucPublications.length > 0 && null != pucPublications[0]) {
								// Label, parent and type were already passed to the lookup above,
								// so only the remaining filters are checked here.
								if ((null != label && !label.isEmpty()) || (null != parentId && !parentId.isEmpty()) || (null != publicationTypeId && !publicationTypeId.isEmpty()) || (null != createdOnFrom && !createdOnFrom.isEmpty())
										|| (null != createdOnTo && !createdOnTo.isEmpty()) || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
										|| (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty()) || (!foreigSystemKey.isEmpty())) {
									// Only the first record of each lookup is checked and kept, so
									// each link row adds at most one publication, and two link
									// rows naming the same publication add it twice.
									PucPublication pub = pucPublications[0];
									if (Utils.isDateInRange(pub.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(pub.getUpdatedon(), updatedOnFrom, updatedOnTo)
											&& (null == createdBy || createdBy.isEmpty() || createdBy.equals(pub.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(pub.getUpdatedby()))
											&& (foreigSystemKey.isEmpty() || foreigSystemKey.equals(pub.getForeignsystemkey()))) {
										publications.add(toPublication(pub));
									}
								} else {
									publications.add(toPublication(pucPublications[0]));
								}
							}
						}
					}
				}
				return publications;
			} catch (ServerException ex) {
				// Any ServerException here, including those of the publication lookups, is
				// reported with the getPucPublicationxtemplate prefix and code 2135.
				throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONXTEMPLATE_EXCEPTION + ex.getMessage(), ex, 2135, this);
			}
		}
		// Reached only when the locator returns no CometDataLocal, since the try block above
		// always returns or throws.
		throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#setPublicationsXTemplate(String,
	 *      java.util.List)
	 */
	@Override
	public List<Publication> setPublicationsXTemplate(String templateID, List<Publication> publicationsList) throws ServiceException {
		List<Publication> publications = new ArrayList<>();
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		if (null != cometData) {
			// A null or empty list removes every link of the template and returns the argument
			// itself, so a null input gives null back rather than an empty list.
			if (null == publicationsList || publicationsList.isEmpty()) {
				try {
					cometData.deletePucPublicationxTemplate(getSessionId(), "", templateID, "");
					return publicationsList;
				} catch (ServerException ex) {
					throw new ServiceException(COMET_DATA_DELETE_PUC_PUBLICATIONX_TEMPLATE_EXCEPTION + ex.getMessage(), ex, 2136, this);
				}
			} else {
				// Only pairs named in the list are deleted and re-inserted; links of other
				// publications stay untouched. Each input yields one result entry in order: 404
				// for an id not among live publications, 200 once its link is rewritten, or a new
				// placeholder with 406 for a null entry.
				for (Publication pub : publicationsList) {
					if (null != pub) {
						boolean hasError = Boolean.FALSE;
						try {
							// Existence is checked among live publications only, so a publication
							// currently marked deleted is reported 404 and not linked.
							PucPublication[] pucPubs = cometData.getPucPublications(getSessionId(), pub.getId(), "", "", "", "");
							if (null == pucPubs || pucPubs.length == 0 || null == pucPubs[0]) {
								hasError = Boolean.TRUE;
								pub.setStatuscode(404);
								pub.setStatusmessage("Publication [id = '" + pub.getId() + "' not found");
								publications.add(pub);
							}
						} catch (ServerException ex) {
							throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
						}
						if (!hasError) {
							try {
								// Any existing link for this pair is removed before the insert, so
								// the pair is written afresh; a failure of either call stops the
								// rest of the list, with earlier links already changed.
								cometData.deletePucPublicationxTemplate(getSessionId(), "", templateID, pub.getId());
							} catch (ServerException ex) {
								throw new ServiceException(COMET_DATA_DELETE_PUC_PUBLICATIONX_TEMPLATE_EXCEPTION + ex.getMessage(), ex, 2136, this);
							}
							try {
								cometData.insertUpdatePucPublicationxtemplate(getSessionId(), templateID, pub.getId());
							} catch (ServerException ex) {
								throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_PUBLICATIONXTEMPLATE_EXCEPTION + ex.getMessage(), ex, 2137, this);
							}
							pub.setStatuscode(200);
							pub.setStatusmessage("");
							publications.add(pub);
						}
					} else {
						Publication p = new Publication();
						p.setStatuscode(406);
						p.setStatusmessage("Publication is not acceptable because it has value NULL");
						publications.add(p);
					}
				}
			}

			return publications;
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#getPublicationsByTodoID(String,
	 *      com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter)
	 */
	@Override
	public List<Publication> getPublicationsByTodoID(String todoID, PublicationsFilter searchParameters) throws ServiceException {
		List<Publication> result = new ArrayList<>();
		if (searchParameters == null) {
			searchParameters = new PublicationsFilter();
		}
		String label = searchParameters.getLabel();
		String parentId = searchParameters.getParentId();
		String publicationTypeId = searchParameters.getPublicationTypeId();
		boolean deleted = searchParameters.isDeleted();
		String createdOnFrom = searchParameters.getCreatedOnFrom();
		String createdOnTo = searchParameters.getCreatedOnTo();
		String updatedOnFrom = searchParameters.getUpdatedOnFrom();
		String updatedOnTo = searchParameters.getUpdatedOnTo();
		String createdBy = searchParameters.getCreatedBy();
		String updatedBy = searchParameters.getUpdatedBy();
		String foreigSystemKey = searchParameters.getForeignSystemKey();

		NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
		if (null != newWorkflowLocal) {
			String sessionID = getSessionId();
			try {
				List<WfmWorkitemsxtodos> workItemXTodosList = newWorkflowLocal.getOpenWorkItemXtodosByTodoIdAndObjectType(sessionID, todoID, "publication",null);
				if (null != workItemXTodosList && !workItemXTodosList.isEmpty()) {
					CometDataLocal cometData = serviceLocator.getCometDataLocal();
					if (null != cometData) {
						for (WfmWorkitemsxtodos wfmWorkItemXTodos : workItemXTodosList) {
							if (null != wfmWorkItemXTodos) {
								try {
									PucPublication[] pucPublications = null;
									if (deleted) {
										pucPublications = cometData.getDeletedPucPublications(sessionID, wfmWorkItemXTodos.getObjectId(), "", parentId, label, publicationTypeId);
									} else {
										pucPublications = cometData.getPucPublications(sessionID, wfmWorkItemXTodos.getObjectId(), "", parentId, label, publicationTypeId);
									}
									// Only the first record of each lookup counts; with any filter
									// set it must also pass the date, author and key checks, done
									// here inline with the same rules as addCheckedPublications.
									if (null != pucPublications && pucPublications.length > 0) {
										PucPublication pub = pucPublications[0];
										if (null != pub) {
											if ((null != label && !label.isEmpty()) || (null != parentId && !parentId.isEmpty()) || (null != publicationTypeId && !publicationTypeId.isEmpty())
													|| (null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty())
													|| (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
													|| (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty()) || (!foreigSystemKey.isEmpty())) {
												if (Utils.isDateInRange(pub.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(pub.getUpdatedon(), updatedOnFrom, updatedOnTo)
														&& (null == createdBy || createdBy.isEmpty() || createdBy.equals(pub.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(pub.getUpdatedby()))
														&& (foreigSystemKey.isEmpty() || foreigSystemKey.equals(pub.getForeignsystemkey()))) {
													result.add(toPublication(pub));
												}
											} else {
												result.add(toPublication(pub));
											}
										}
									}
								} catch (ServerException ex) {
									throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
								}
							}
						}
					} else {
						throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
					}
				}
				return result;
			} catch (ServerException ex) {
				throw new ServiceException("newWorkflowLocal.getOpenWorkItemXtodosByTodoIdAndObjectType exception:" + ex.getMessage(), ex, 2109, this);
			}
		} else {
			throw new ServiceException(NEW_WORKFLOW_LOCAL_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#getPublicationsByWorkflowID(String,
	 *      com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter)
	 */
	@Override
	public List<Publication> getPublicationsByWorkflowID(String workflowID, PublicationsFilter searchParameters) throws ServiceException, NumberFormatException {
		List<Publication> result = new ArrayList<>();
		WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
		if (null != wfmTodosLocal) {
			try {
				int workflowIDInt = Integer.parseInt(workflowID);
				List<WfmTodo> wfmTodoList = wfmTodosLocal.getTodosByProcessId(getSessionId(), Integer.toString(workflowIDInt));
				if (null != wfmTodoList && !wfmTodoList.isEmpty()) {
					for (WfmTodo wfmTodo : wfmTodoList) {
						if (null != wfmTodo) {
							List<Publication> subList = getPublicationsByTodoID(wfmTodo.getId(), searchParameters);
							if (null != subList && !subList.isEmpty()) {
								result.addAll(subList);
							}
						}
					}
				}
				return result;
			} catch (ServerException ex) {
				throw new ServiceException("wfmTodosLocal.getTodosByProcessId exception:" + ex.getMessage(), ex, 2110, this);
			}
		} else {
			throw new ServiceException(WFM_TODOS_LOCAL_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#getPublicationsByStausID(String,
	 *      com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter)
	 */
	@Override
	public List<Publication> getPublicationsByStausID(String statusID, PublicationsFilter searchParameters) throws ServiceException {
		List<Publication> result = new ArrayList<>();
		if (searchParameters == null) {
			searchParameters = new PublicationsFilter();
		}
		String label = searchParameters.getLabel();
		String parentId = searchParameters.getParentId();
		String publicationTypeId = searchParameters.getPublicationTypeId();
		boolean deleted = searchParameters.isDeleted();
		String createdOnFrom = searchParameters.getCreatedOnFrom();
		String createdOnTo = searchParameters.getCreatedOnTo();
		String updatedOnFrom = searchParameters.getUpdatedOnFrom();
		String updatedOnTo = searchParameters.getUpdatedOnTo();
		String createdBy = searchParameters.getCreatedBy();
		String updatedBy = searchParameters.getUpdatedBy();
		String foreigSystemKey = searchParameters.getForeignSystemKey();
		// The session id is read once and reused by the lookup below.
		String sessionID = getSessionId();

		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		if (null != cometData) {
			try {

				// Reads publications under the filter's parentId matching label and type, then
				// keeps only those whose status id equals statusID; e.g. statusID "3" keeps a
				// record with status "3" and drops one with "30".
				PucPublication[] pucPublications = null;
				if (deleted) {
					pucPublications = cometData.getDeletedPucPublications(sessionID, "", "", parentId, label, publicationTypeId);
				} else {
					pucPublications = cometData.getPucPublications(sessionID, "", "", parentId, label, publicationTypeId);
				}
				if (null != pucPublications && pucPublications.length > 0) {
					// The status test applies in both branches; the first adds the date, author
					// and key checks when any of them is set, the second keeps records on status
					// alone.
					if ((null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty()) || (null != updatedOnFrom && !updatedOnFrom.isEmpty())
							|| (null != updatedOnTo && !updatedOnTo.isEmpty()) || (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty()) || (!foreigSystemKey.isEmpty())) {
						for (PucPublication pub : pucPublications) {
							if (Utils.isDateInRange(pub.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(pub.getUpdatedon(), updatedOnFrom, updatedOnTo)
									&& (null == createdBy || createdBy.isEmpty() || createdBy.equals(pub.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(pub.getUpdatedby()))
									&& (foreigSystemKey.isEmpty() || foreigSystemKey.equals(pub.getForeignsystemkey())) && pub.getStatusID().equals(statusID)) {
								result.add(toPublication(pub));
							}
						}
					} else {
						for (PucPublication pub : pucPublications) {
							if (pub.getStatusID().equals(statusID)) {
								result.add(toPublication(pub));
							}
						}
					}
				} else {
					result = new ArrayList<Publication>();
				}
				return result;
			} catch (ServerException ex) {
				throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
			}
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * @see com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal#getPublicationsForPublication(String,
	 *      com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter)
	 */
	@Override
	public List<Publication> getPublicationsForPublication(String publicationIDPath, PublicationsFilter searchParameters) throws ServiceException {
		List<Publication> publications = new ArrayList<>();
		if (searchParameters == null) {
			searchParameters = new PublicationsFilter();
		}
		String label = searchParameters.getLabel();
		String parentId = searchParameters.getParentId();
		String publicationTypeId = searchParameters.getPublicationTypeId();
		boolean deleted = searchParameters.isDeleted();
		String createdOnFrom = searchParameters.getCreatedOnFrom();
		String createdOnTo = searchParameters.getCreatedOnTo();
		String updatedOnFrom = searchParameters.getUpdatedOnFrom();
		String updatedOnTo = searchParameters.getUpdatedOnTo();
		String createdBy = searchParameters.getCreatedBy();
		String updatedBy = searchParameters.getUpdatedBy();
		String foreigSystemKey = searchParameters.getForeignSystemKey();
		boolean recursive = searchParameters.isRecursive();

		// A filter parentId that is set and differs from the path id makes the method return an
		// empty list without any lookup; e.g. path "12" with parentId "7" returns empty, while
		// parentId "" or "12" continues.
		if (!(publicationIDPath.equals(parentId)) && !(null == parentId || parentId.isEmpty())) {
			return publications;
		}

		// From here the path id replaces the filter's parentId, so the rest runs like
		// getPublications with the parent fixed to publicationIDPath, recursive mode included.
		parentId = publicationIDPath;
		CometDataLocal cometData = serviceLocator.getCometDataLocal();

		if (null != cometData) {
			try {
				PucPublication[] pucPublications = null;
				if (recursive) {
					pucPublications = getPublicationsForPublicationRecursivly(cometData, parentId, deleted, label, publicationTypeId);
				} else {
					if (deleted) {
						pucPublications = cometData.getDeletedPucPublications(getSessionId(), "", "", parentId, label, publicationTypeId);
					} else {
						pucPublications = cometData.getPucPublications(getSessionId(), "", "", parentId, label, publicationTypeId);
					}
				}

				if (null != pucPublications && pucPublications.length > 0) {
					if ((null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty()) || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
							|| (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty()) || (!foreigSystemKey.isEmpty())) {
						addCheckedPublications(createdOnFrom, createdOnTo, updatedOnFrom, updatedOnTo, createdBy, updatedBy, foreigSystemKey, publications, pucPublications);
					} else {
						publications = toPublicationList(pucPublications);
					}
				} else {
					publications = new ArrayList<>();
				}

			} catch (ServerException ex) {
				throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
			}
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
		return publications;
	}

	/**
	 * Gets the publications assigned to the given page template, filtered by the search parameters.
	 */
	public List<Publication> getPublicationsByPageTemplate(String pageTemplateID, PublicationsFilter searchParameters) throws ServiceException {
		if (searchParameters == null) {
			searchParameters = new PublicationsFilter();
		}
		String label = searchParameters.getLabel();
		String parentId = searchParameters.getParentId();
		String publicationTypeId = searchParameters.getPublicationTypeId();
		boolean deleted = searchParameters.isDeleted();
		String createdOnFrom = searchParameters.getCreatedOnFrom();
		String createdOnTo = searchParameters.getCreatedOnTo();
		String updatedOnFrom = searchParameters.getUpdatedOnFrom();
		String updatedOnTo = searchParameters.getUpdatedOnTo();
		String createdBy = searchParameters.getCreatedBy();
		String updatedBy = searchParameters.getUpdatedBy();
		String foreigSystemKey = searchParameters.getForeignSystemKey();

		List<Publication> publications = new ArrayList<>();
		CometDataLocal cometData = serviceLocator.getCometDataLocal();

		if (null != cometData) {
			try {
				PucPublicationxpagetemplate[] crossTab = cometData.getPucPublicationxpagetemplate(getSessionId(), "", pageTemplateID, "");
				if (null != crossTab && crossTab.length > 0) {
					for (int index = 0; index < crossTab.length; index++) {
						PucPublicationxpagetemplate cross = crossTab[index];
						if (null != cross) {
							// Unlike getPublicationsByTemplate, label, parent and type go into the
							// lookup only when some filter field is set; with none set, each
							// linked id is looked up alone. Either way only the first record
							// counts, and the deleted flag picks the live or deleted set.
							if ((null != label && !label.isEmpty()) || (null != parentId && !parentId.isEmpty()) || (null != publicationTypeId && !publicationTypeId.isEmpty()) || (null != createdOnFrom && !createdOnFrom.isEmpty())
									|| (null != createdOnTo && !createdOnTo.isEmpty()) || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
									|| (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty()) || (!foreigSystemKey.isEmpty())) {
								PucPublication[] pucPublications = null;
								if (deleted) {
									pucPublications = cometData.getDeletedPucPublications(getSessionId(), cross.getPublicationID(), "", parentId, label, publicationTypeId);
								} else {
									pucPublications = cometData.getPucPublications(getSessionId(), cross.getPublicationID(), "", parentId, label, publicationTypeId);
								}
								if (null != pucPublications && pucPublications.length > 0 && null != pucPublications[0]) {
									PucPublication pub = pucPublications[0];
									if (Utils.isDateInRange(pub.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(pub.getUpdatedon(), updatedOnFrom, updatedOnTo)
											&& (null == createdBy || createdBy.isEmpty() || createdBy.equals(pub.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(pub.getUpdatedby()))
											&& (foreigSystemKey.isEmpty() || foreigSystemKey.equals(pub.getForeignsystemkey()))) {
										publications.add(toPublication(pub));
									}
								}
							} else {
								PucPublication[] pucPublications = null;
								if (deleted) {
									pucPublications = cometData.getDeletedPucPublications(getSessionId(), cross.getPublicationID(), "", "", "", "");
								} else {
									pucPublications = cometData.getPucPublications(getSessionId(), cross.getPublicationID(), "", "", "", "");
								}
								if (null != pucPublications && pucPublications.length > 0 && null != pucPublications[0]) {
									publications.add(toPublication(pucPublications[0]));
								}
							}
						}
					}
				}
				return publications;
			} catch (ServerException ex) {
				// Any ServerException here, including the publication lookups, is reported with
				// the getPucPublicationxpagetemplate prefix and code 2135, the same code
				// getPublicationsByTemplate uses.
				throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONXPAGETEMPLATE_EXCEPTION + ex.getMessage(), ex, 2135, this);
			}
		}
		// As in getPublicationsByTemplate, reached only when no CometDataLocal is available.
		throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
	}

	/**
	 * Assigns the given publications to the page template; an empty or null list removes all assignments.
	 */
	public List<Publication> setPublicationsXPageTemplate(String pageTemplateID, List<Publication> publicationsList) throws ServiceException {
		List<Publication> publications = new ArrayList<>();
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		if (null != cometData) {
			// Works like setPublicationsXTemplate against the page-template link table: a null or
			// empty list clears every link of the page template and returns the argument itself.
			if (null == publicationsList || publicationsList.isEmpty()) {
				try {
					cometData.deletePucPublicationxpageTemplate(getSessionId(), "", pageTemplateID, "");
					return publicationsList;
				} catch (ServerException ex) {
					throw new ServiceException(COMET_DATA_DELETE_PUC_PUBLICATIONX_TEMPLATE_EXCEPTION + ex.getMessage(), ex, 2136, this);
				}
			} else {
				for (Publication pub : publicationsList) {
					if (null != pub) {
						boolean hasError = Boolean.FALSE;
						try {
							// Existence is checked among live publications only; an id not found
							// there gets 404 and its link is not changed.
							PucPublication[] pucPubs = cometData.getPucPublications(getSessionId(), pub.getId(), "", "", "", "");
							if (null == pucPubs || pucPubs.length == 0 || null == pucPubs[0]) {
								hasError = Boolean.TRUE;
								pub.setStatuscode(404);
								pub.setStatusmessage("Publication [id = '" + pub.getId() + "' not found");
								publications.add(pub);
							}
						} catch (ServerException ex) {
							throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION + ex.getMessage(), ex, 2131, this);
						}
						if (!hasError) {
							try {
								// Delete then insert for each named pair, leaving links of
								// publications not in the list in place; failures reuse the
								// template message prefixes with codes 2136 and 2137.
								cometData.deletePucPublicationxpageTemplate(getSessionId(), "", pageTemplateID, pub.getId());
							} catch (ServerException ex) {
								throw new ServiceException(COMET_DATA_DELETE_PUC_PUBLICATIONX_TEMPLATE_EXCEPTION + ex.getMessage(), ex, 2136, this);
							}
							try {
								cometData.insertUpdatePucPublicationxpagetemplate(getSessionId(), pageTemplateID, pub.getId());
							} catch (ServerException ex) {
								throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_PUBLICATIONXPAGETEMPLATE_EXCEPTION + ex.getMessage(), ex, 2137, this);
							}

							pub.setStatuscode(200);
							pub.setStatusmessage("");
							publications.add(pub);
						}
					} else {
						Publication p = new Publication();
						p.setStatuscode(406);
						p.setStatusmessage("Publication is not acceptable because it has value NULL");
						publications.add(p);
					}
				}
			}

			return publications;
		} else {
			throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
		}
	}

	/**
	 * Collects document ids for a publication and, when subPublications is true, for its live
	 * descendants, depth-first: the publication's own documents come first, then each child's ids
	 * followed by its descendants'. E.g. publication P with document d1 and child C holding d2
	 * gives [d1, d2]. Unlike the other public methods, an unavailable CometDataLocal yields an
	 * empty list instead of an exception.
	 */
	public List<String> getActiveDocumentsIdsForPublication(String publicationId, boolean subPublications) throws ServiceException {
		List<String> result = new ArrayList<>();
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		if (null != cometData) {
			PucDocument[] pucDocuments = null;
			try {
				pucDocuments = cometData.getPucDocuments(getSessionId(), "", publicationId, "");
				if (pucDocuments != null && pucDocuments.length > 0) {
					for (PucDocument doc : pucDocuments) {
						result.add(doc.getId());
					}
				}
				if (subPublications) {
					// Children are read from the live set only, so documents under publications
					// marked deleted are not collected; the recursion goes as deep as the
					// publication tree.
					PucPublication[] subPublication = cometData.getPucPublications(getSessionId(), "", "", publicationId, "", "");
					if (subPublication != null && subPublication.length > 0) {
						for (PucPublication pub : subPublication) {
							List<String> subDocuments = getActiveDocumentsIdsForPublication(pub.getId(), subPublications);
							if (subDocuments != null && !subDocuments.isEmpty()) {
								result.addAll(subDocuments);

							}
						}
					}
				}
			} catch (ServerException ex) {
				// A failure of either the document or the child lookup is wrapped with the
				// getPucDocuments prefix and code 2101.
				throw new ServiceException("cometData.getPucDocuments exception:" + ex.getMessage(), ex, 2101, this);
			}
		}
		return result;
	}

}
