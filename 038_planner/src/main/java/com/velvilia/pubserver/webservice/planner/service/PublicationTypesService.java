/*
 * Serves publication types to the planner by reading and writing them through the comet data bean
 * that the service locator returns, and turns backend PucPublicationtype rows into PublicationType
 * resources with toPublicationType. Each public method first fetches that bean and throws a
 * ServiceException if it is null. It then calls the bean with the caller's session id and wraps
 * any ServerException in a ServiceException that carries the message prefix for that backend call.
 * Queries take a PublicationTypesFilter whose empty fields are ignored, and a publication id is
 * resolved to its type through live and deleted publications. The parameter-definition methods
 * read and replace the links between types and a parameter definition, and each link keeps a sort
 * value.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationTypesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ParameterDefinition;
import com.velvilia.pubserver.plannerapi.resource.PublicationType;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationTypesFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This service handles requests for publication types
 * 
 */
@LocalBean
@Stateless(mappedName = PublicationTypesService.MAPPED_NAME)
@PubServerPlugin
public class PublicationTypesService extends PluginControlDefault implements PublicationTypesServiceLocal {

    /**
     * Prefixes for wrapped error messages; the backend exception's own message is appended
     * directly after the prefix.
     */
    private static final String COMET_DATA_GET_PUC_PUBLICATION_TYPES_EXCEPTION = "cometData.getPucPublicationTypes exception:";
    private static final String COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_TYPE_EXCEPTION = "cometData.insertUpdatePucPublicationType exception:";
    private static final String COMET_DATA_DELETE_PUC_PUBLICATION_TYPE_EXCEPTION = "cometData.deletePucPublicationType exception:";
    private static final String PARAMETER_DEFINITION_SERVICE_GET_PUBLICATION_TYPES_EXCEPTION = "ParameterDefinitionService.getPublicationTypes exception:";
    private static final String COMET_DATA_GET_PUC_PUBLICATIONTYPEXPARAM_EXCEPTION = "cometData.getPucPublicationtypexparam exception:";

    /**
     * Message used when the service locator yields no comet data bean, which every public method
     * checks before calling it.
     */
    private static final String COMET_DATA_IS_NULL = "CometData is NULL";

    /**
     * lookupClass resolves to this class, so log entries carry this service's class name.
     */
    private static Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.PublicationTypesService";

    /**
     * Enum singleton; each method asks it for the comet data bean on every call instead of keeping
     * the bean in a field.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    public PublicationTypesService() {
    }

    /**
     * Converts the PucPublicationtype into PubServer PublicationType
     * 
     * @param pucPublicationType
     * @throws PubServerException 
     */
    public static final PublicationType toPublicationType(final PucPublicationtype pucPublicationType) throws PubServerException {
        // A null row yields a null result rather than an exception, so callers that add results to
        // a list drop null rows first, as convertToPublicationTypeList does.
        if (pucPublicationType == null)
            return null;
        PublicationType res = new PublicationType();
        res.setId(pucPublicationType.getId());
        res.setLabel(pucPublicationType.getLabel());
        res.setKeynameOfEntity(pucPublicationType.getKeynameOfEntity());
        // Backend timestamps pass through Utils.parseDate, the only step here that can throw
        // PubServerException.
        res.setCreatedon(Utils.parseDate(pucPublicationType.getCreatedon()));
        res.setUpdatedon(Utils.parseDate(pucPublicationType.getUpdatedon()));
        res.setCreatedby(pucPublicationType.getCreatedby());
        res.setUpdatedby(pucPublicationType.getUpdatedby());

        return res;
    }

    /**
     * Converts array of PucPublicationtype into list of PublicationType and return it
     * 
     * @param pucPublicationTypes
     * @throws PubServerException
     */
    private List<PublicationType> convertToPublicationTypeList(PucPublicationtype[] pucPublicationTypes) throws PubServerException {
        // The array must be non-null, since the for-each loop dereferences it, and the caller
        // checks this. Null entries are skipped, so the list can be shorter than the array: three
        // rows with one null give two types.
        List<PublicationType> publicationTypes = new ArrayList<>();
        for (PucPublicationtype pubType : pucPublicationTypes) {
            if (pubType != null)
                publicationTypes.add(PublicationTypesService.toPublicationType(pubType));
        }
        return publicationTypes;
    }

    /**
     * This method retrieves publication type from cometData by id
     * 
     * @param id
     * @return PublicationType
     * @throws PubServerException
     */
    @Override
    public PublicationType getPublicationType(String id) throws PubServerException {
        // The id "0" is rejected before any backend call, so it never reaches the lookup.
        if ("0".equals(id)) {
            throw new ServiceException("The ID is 0! ", null, 2009, this);
        }
        PublicationType publicationType = null;
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            PucPublicationtype[] publicationTypes;
            try {
                // The id is the only criterion; the keyname and the third argument are passed
                // empty.
                publicationTypes = cometData.getPucPublicationTypes(getSessionId(), id, "", "");
                if (publicationTypes != null && publicationTypes.length > 0) {
                    // Only the first returned row is used, even if the backend returns several.
                    publicationType = PublicationTypesService.toPublicationType(publicationTypes[0]);
                } else {
                    // A null or empty result is reported as not found, so this method never
                    // returns null for a missing id.
                    throw new ResourceNotFoundException("Cannot find publication type for [id=" + id + "]",
                            null, 2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATION_TYPES_EXCEPTION + ex.getMessage(), ex,
                        2140, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }

        return publicationType;
    }

    /**
     * This method retrieves deleted and not deleted publications types from
     * cometData
     * 
     * @return Result of operation (list of publication types)
     * @throws PubServerException
     */
    @Override
    public List<PublicationType> getPublicationsTypes(PublicationTypesFilter filter) throws PubServerException {

        // A null filter is replaced by an empty one so the getters below can be called without
        // checks.
        if (null == filter) {
            filter = new PublicationTypesFilter();
        }

        String keynameOfEntity = filter.getKeynameOfEntity();
        String publicationid = filter.getPublicationId();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        String createdBy = filter.getCreatedBy();
        String updatedBy = filter.getUpdatedBy();

        // Stays empty rather than null when nothing matches, so callers always get a list.
        List<PublicationType> puclicationTypeList = new ArrayList<>();
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {

            PucPublicationtype[] publicationTypes = null;
            PucPublication pub = null;
            PucPublicationtype pubType = null;
            PucPublication[] pubs = null;
            try {
                // A null or empty publicationid selects the keyname search below instead of this
                // branch.
                if (null != publicationid && !publicationid.isEmpty()) {

                    // Entered when a publication id is given together with any other non-empty
                    // filter field. Within this branch only the keyname is compared against the
                    // found type; the date and user fields only decide that this branch is taken.
                    if ((createdOnFrom != null && !createdOnFrom.isEmpty())
                            || (createdOnTo != null && !createdOnTo.isEmpty())
                            || (updatedOnFrom != null && !updatedOnFrom.isEmpty())
                            || (updatedOnTo != null && !updatedOnTo.isEmpty())
                            || (createdBy != null && !createdBy.isEmpty())
                            || (updatedBy != null && !updatedBy.isEmpty())
                            || (null != keynameOfEntity && !keynameOfEntity.isEmpty())) {

                        // The publication is looked up by id, and its publicationtypeId then
                        // selects the type; only the first publication and the first type are
                        // used.
                        pubs = cometData.getPucPublications(getSessionId(), publicationid, "", "", "", "");
                        if (null != pubs && pubs.length > 0) {
                            pub = pubs[0];
                            if (null != pub) {
                                publicationTypes = cometData.getPucPublicationTypes(getSessionId(),
                                        pub.getPublicationtypeId(), "", "");
                                if (null != publicationTypes && publicationTypes.length > 0) {
                                    pubType = publicationTypes[0];
                                    // A null or empty keynameOfEntity matches any type. Otherwise the
                                    // keyname must equal the type's keyname exactly.
                                    if (null != pubType
                                            && (null == keynameOfEntity || "".equals(keynameOfEntity) || keynameOfEntity.equals(pubType
                                                    .getKeynameOfEntity()))) {
                                        puclicationTypeList.add(PublicationTypesService.toPublicationType(pubType));
                                    }
                                }
                            }
                        }
                        // look for deleted if they fulfill the requirements add it
                        // to the list.
                        pubs = cometData.getDeletedPucPublications(getSessionId(), publicationid, "", "", "", "");
                        // Deleted publications are searched whether or not a live one was found,
                        // so a type can be added from each of the two searches.
                        if (null != pubs && pubs.length > 0) {
                            pub = pubs[0];
                            if (null != pub) {
                                publicationTypes = cometData.getPucPublicationTypes(getSessionId(),
                                        pub.getPublicationtypeId(), "", "");
                                if (null != publicationTypes && publicationTypes.length > 0) {
                                    pubType = publicationTypes[0];
                                    if (null != pubType
                                            && (null == keynameOfEntity || "".equals(keynameOfEntity) || keynameOfEntity.equals(pubType
                                                    .getKeynameOfEntity()))) {
                                        puclicationTypeList.add(PublicationTypesService.toPublicationType(pubType));
                                    }
                                }
                            }
                        }
                    } else {
                        // publicationid filter is specified and the others are
                        // not, so we do not need to
                        // filter the results.
                        pubs = cometData.getPucPublications(getSessionId(), publicationid, "", "", "", "");
                        // Same two-step resolution without the keyname check: the type of the
                        // first live publication and the type of the first deleted publication are
                        // each added if found.
                        if (null != pubs && pubs.length > 0) {
                            pub = pubs[0];
                            if (null != pub) {
                                publicationTypes = cometData.getPucPublicationTypes(getSessionId(),
                                        pub.getPublicationtypeId(), "", "");
                                if (null != publicationTypes && publicationTypes.length > 0) {
                                    puclicationTypeList.add(PublicationTypesService
                                            .toPublicationType(publicationTypes[0]));
                                }
                            }
                        }

                        // look for deleted if they fulfill the requirements add it to the list.
                        pubs = cometData.getDeletedPucPublications(getSessionId(), publicationid, "", "", "", "");
                        if (null != pubs && pubs.length > 0) {
                            pub = pubs[0];
                            if (null != pub) {
                                publicationTypes = cometData.getPucPublicationTypes(getSessionId(),
                                        pub.getPublicationtypeId(), "", "");
                                if (null != publicationTypes && publicationTypes.length > 0) {
                                    puclicationTypeList.add(PublicationTypesService
                                            .toPublicationType(publicationTypes[0]));
                                }
                            }
                        }
                    }
                } // publicationid specified
                else {
                    // no uuid specified, so we can fish the database with the
                    // other specified filter parameters(keynameOfEntity).
                    publicationTypes = cometData.getPucPublicationTypes(getSessionId(), "", keynameOfEntity, "");
                    // The backend filters the types by keyname; the remaining filters are applied
                    // in memory below.
                    if (publicationTypes != null && publicationTypes.length > 0) {
                        if ((createdOnFrom != null && !createdOnFrom.isEmpty())
                                || (createdOnTo != null && !createdOnTo.isEmpty())
                                || (updatedOnFrom != null && !updatedOnFrom.isEmpty())
                                || (updatedOnTo != null && !updatedOnTo.isEmpty())
                                || (createdBy != null && !createdBy.isEmpty())
                                || (updatedBy != null && !updatedBy.isEmpty())) {

                            // A row is kept only when both date checks pass and createdBy and
                            // updatedBy are each either empty or equal to the row's value. For
                            // example, with only createdBy "editor" set, just the rows created by
                            // "editor" stay.
                            for (PucPublicationtype pubType2 : publicationTypes) {
                                if (Utils.isDateInRange(pubType2.getCreatedon(), createdOnFrom, createdOnTo)
                                        && Utils.isDateInRange(pubType2.getUpdatedon(), updatedOnFrom, updatedOnTo)
                                        && (createdBy == null || createdBy.isEmpty() || createdBy.equals(pubType2.getCreatedby()))
                                        && (updatedBy == null || updatedBy.isEmpty() || updatedBy.equals(pubType2.getUpdatedby()))) {
                                    puclicationTypeList.add(PublicationTypesService.toPublicationType(pubType2));
                                }
                            }
                        } else {
                            // With no extra filters the whole backend result is converted, and it
                            // replaces the empty list created above.
                            puclicationTypeList = convertToPublicationTypeList(publicationTypes);
                        }
                    }
                }

            } catch (ServerException ex) {
                // Any backend failure in either branch is wrapped with the same prefix and code,
                // whichever call failed.
                throw new ServiceException("cometData.getPucPublications exception:" + ex.getMessage(), ex,
                        2140, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return puclicationTypeList;
    }

    /**
     * This method set publication type by insertUpdatePucPublicationType method
     * from cometData by PublicationType
     * 
     * @param publicationType
     * @return Result of operation
     * @throws PubServerException
     */
    @Override
    public String setPublicationType(PublicationType publicationType) throws PubServerException {
        // The object's own id, label and keyname are sent to insertUpdatePucPublicationType, and
        // the backend's returned string goes back to the caller. The created and updated fields
        // are not sent. publicationType must be non-null because its getters are called directly.
        String setPubId;
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                setPubId = cometData.insertUpdatePucPublicationType(getSessionId(), publicationType.getId(),
                        publicationType.getLabel(), publicationType.getKeynameOfEntity(), null);
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_TYPE_EXCEPTION + ex.getMessage(),
                        ex, 2141, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return setPubId;
    }

    /**
     * This method adds publication type by insertUpdatePucPublicationType method
     * from cometData by PublicationType
     * 
     * @param publicationType
     * @return Result of operation
     * @throws PubServerException
     */
    @Override
    public String addPublicationType(PublicationType publicationType) throws PubServerException {
        String setPubId;
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                // Differs from setPublicationType only in sending the fixed id "-1" instead of
                // publicationType.getId(), so any id on the object is ignored.
                setPubId = cometData.insertUpdatePucPublicationType(getSessionId(), "-1", publicationType.getLabel(),
                        publicationType.getKeynameOfEntity(), null);
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_TYPE_EXCEPTION + ex.getMessage(),
                        ex, 2141, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return setPubId;
    }

    /**
     * This method deletes publication type by deletePucPublicationType method from
     * cometData
     * 
     * @param id
     * @return Result of operation
     * @throws PubServerException
     */
    @Override
    public ServiceResult finalDeletePublicationType(String id) throws PubServerException {
        // Same "0" guard as getPublicationType; any other id goes straight to the backend without
        // a prior existence check.
        if ("0".equals(id)) {
            throw new ServiceException("The ID is 0! ", null, 2009, this);
        }
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                cometData.deletePucPublicationType(getSessionId(), id);
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_DELETE_PUC_PUBLICATION_TYPE_EXCEPTION + ex.getMessage(), ex,
                        2142, this);
            }
            // The success result echoes the id, e.g. "Deleted! (42)" for id 42.
            return ServiceResult.getSuccessInstance("Deleted! (" + id + ")");
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    /**
     * This method retrieves publication types of a parameter definition from
     * cometData getPucPublicationtypexparam method
     * 
     * @return Result of operation (list of publication types)
     * @throws PubServerException
     */
    @Override
    public List<PublicationType> getPublicationTypesForParamDefinition(final ParameterDefinition paramDef,
            PublicationTypesFilter filter) throws PubServerException {

        // Same filter defaults as getPublicationsTypes, but here the filters act on the types
        // linked to paramDef.
        if (null == filter) {
            filter = new PublicationTypesFilter();
        }

        String keynameOfEntity = filter.getKeynameOfEntity();
        String publicationid = filter.getPublicationId();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        String createdBy = filter.getCreatedBy();
        String updatedBy = filter.getUpdatedBy();

        CometDataLocal cometData = serviceLocator.getCometDataLocal();

        // Assigned a fresh list only once the bean is known to exist; every path that reaches the
        // return has assigned it.
        List<PublicationType> result = null;

        if (cometData != null) {
            result = new ArrayList<PublicationType>();
            try {
                // Fetches all links for paramDef's id; the other arguments are 0 or empty, so only
                // the parameter definition narrows the search.
                PucPublicationtypexparam[] pucPublicationtypexparam = cometData.getPucPublicationtypexparam(
                        getSessionId(), 0, "", paramDef.getId(), 0, "", "", "", "");

                if (pucPublicationtypexparam != null && pucPublicationtypexparam.length > 0) {

                    // Unlike getPublicationsTypes, the publication id counts as one of the filter
                    // fields here, so any non-empty field sends every link through the per-type
                    // checks below.
                    if ((createdOnFrom != null && !createdOnFrom.isEmpty())
                            || (createdOnTo != null && !createdOnTo.isEmpty())
                            || (updatedOnFrom != null && !updatedOnFrom.isEmpty())
                            || (updatedOnTo != null && !updatedOnTo.isEmpty())
                            || (createdBy != null && !createdBy.isEmpty())
                            || (updatedBy != null && !updatedBy.isEmpty())
                            || (null != keynameOfEntity && !keynameOfEntity.isEmpty())
                            || (null != publicationid && !publicationid.isEmpty())) {

                        PucPublicationtype pubType;
                        for (PucPublicationtypexparam xParam : pucPublicationtypexparam) {
                            pubType = xParam.getPucPublicationtype();
                            // Dates go through Utils.isDateInRange, and the user and keyname
                            // fields match when they are empty or equal. The linked type is read
                            // from each link without a separate lookup.
                            if (Utils.isDateInRange(pubType.getCreatedon(), createdOnFrom, createdOnTo)
                                    && Utils.isDateInRange(pubType.getUpdatedon(), updatedOnFrom, updatedOnTo)
                                    && (createdBy == null || createdBy.isEmpty() || createdBy.equals(pubType.getCreatedby()))
                                    && (updatedBy == null || updatedBy.isEmpty() || updatedBy.equals(pubType.getUpdatedby()))
                                    && (keynameOfEntity == null || keynameOfEntity.isEmpty() || pubType.getKeynameOfEntity().equals(
                                            keynameOfEntity))) {

                                PucPublication[] pubs;
                                // With a publication id, a type is kept only when that
                                // publication's publicationtypeId equals the type's id. The
                                // publication is fetched again for each type that passed the
                                // checks above.
                                if (null != publicationid && !publicationid.isEmpty()) {
                                    pubs = cometData.getPucPublications(getSessionId(), publicationid, "", "", "", "");
                                    if (null != pubs && pubs.length > 0) {
                                        if (null != pubs[0]
                                                && pubs[0].getPublicationtypeId().equals(pubType.getId())) {
                                            result.add(PublicationTypesService.toPublicationType(pubType));
                                        }
                                    } else {

                                        // if not find it in not deleted, lets try in the deleted once.
                                        pubs = cometData.getDeletedPucPublications(getSessionId(), publicationid, "",
                                                "", "", "");
                                        // Deleted publications are consulted only when no live
                                        // publication was returned, so a live match takes
                                        // precedence.
                                        if (null != pubs && pubs.length > 0) {

                                            if (null != pubs[0]
                                                    && pubs[0].getPublicationtypeId().equals(pubType.getId())) {
                                                result.add(PublicationTypesService.toPublicationType(pubType));
                                            }
                                        }
                                    }
                                }
                                // publication id is not specified, so we do not need to look there another publication.
                                else {
                                    // Without a publication id, passing the field checks is enough
                                    // for a type to be kept.
                                    result.add(PublicationTypesService.toPublicationType(pubType));
                                }
                            }
                        }
                    } else {
                        // When no filter field is set, every linked type is converted in the order
                        // the backend returned the links.
                        PucPublicationtype pucPublicationtype;
                        for (PucPublicationtypexparam xParam : pucPublicationtypexparam) {
                            pucPublicationtype = xParam.getPucPublicationtype();
                            try {
                                result.add(PublicationTypesService.toPublicationType(pucPublicationtype));
                            } catch (PubServerException e) {
                                // Conversion failures in this branch get their own message prefix
                                // and code.
                                throw new ServiceException(PARAMETER_DEFINITION_SERVICE_GET_PUBLICATION_TYPES_EXCEPTION
                                        + e.getMessage(), e, 2007, this);
                            }
                        }
                    }
                }

            } catch (PubServerException ex) {
                // Other failures inside the try are wrapped with the link-lookup prefix.
                throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONTYPEXPARAM_EXCEPTION + ex.getMessage(), ex,
                        2119, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }

        return result;
    }

    /**
     * This method set publication type to parameter definition by
     * insertUpdatePucPublicationtypexparam method from cometData
     * 
     * @param paramDef
     * @param pubTypes
     * @return the publication types that were added
     * @throws ServiceException
     */
    @Override
    public List<PublicationType> setPublicationTypesToParameterDef(final ParameterDefinition paramDef,
            List<PublicationType> pubTypes) throws ServiceException {

        // Replaces paramDef's links: all existing links are deleted first, then each type in
        // pubTypes is linked again, so types absent from pubTypes lose their link. Because the
        // delete runs before the inserts, a failure partway through leaves paramDef with only the
        // links made so far. pubTypes must be non-null.
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        List<PublicationType> addedPubTypes = new ArrayList<>();
        // The session id is read once and reused for every backend call in the loop.
        String sessionID = getSessionId();
        if (null != cometData) {
            // After the delete, the existence check in the loop can only find links inserted
            // earlier in this same loop, so a type listed twice in pubTypes is linked once and
            // returned once.
            try {
                // Delete all existing
                cometData.deletePucPublicationtypexparam(sessionID, 0, "", paramDef.getId(), 0, "", "", "", "");
                // For each publicationtype
                for (PublicationType type : pubTypes) {
                    // look for existing connection to the parameter
                    // paramDef.
                    PucPublicationtypexparam[] pucPublicationtypexparam = cometData.getPucPublicationtypexparam(
                            sessionID, 0, type.getId(), paramDef.getId(), 0, "", "", "", "");
                    // If no existing is found.
                    if (pucPublicationtypexparam == null || pucPublicationtypexparam.length == 0) {
                        // Get Last sort in all publicationtypexparams add
                        // number 10.
                        PucPublicationtypexparam[] xParam = cometData.getPucPublicationtypexparam(sessionID, 0,
                                type.getId(), 0, 0, "", "", "", "");
                        // The sort comes from the type's links to all parameter definitions: the
                        // last returned link's sort plus 10. For example, a last sort of 30 gives
                        // 40, and a type with no links gets 0.
                        int sort = 0;
                        if (xParam != null && xParam.length > 0)
                            sort = xParam[xParam.length - 1].getSort().intValue() + 10;
                        // add one publicationtype to one parameterdefinition to
                        // cometserver database.
                        try {
                            // The fixed id -1 is passed together with the type id, the parameter
                            // id and the computed sort.
                            PucPublicationtypexparam insertUpdatePucPublicationtypexparam = cometData
                                    .insertUpdatePucPublicationtypexparam(sessionID, -1, type.getId(),
                                            paramDef.getId(), sort);
                            // Only a non-null result counts as added, so the returned list holds
                            // just the types linked in this call.
                            if (insertUpdatePucPublicationtypexparam != null) {
                                addedPubTypes.add(type);
                            }
                        } catch (ServerException e) {
                            // An insert failure is logged and the loop moves on, so one failing
                            // type does not stop the rest; that type is simply missing from the
                            // returned list.
                            logger.error("ServerException:" + e);
                        }
                    }
                }
            } catch (ServerException ex) {
                // Failures of the delete or of the lookups abort the whole method, unlike insert
                // failures.
                throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONTYPEXPARAM_EXCEPTION + ex.getMessage(), ex,
                        2119, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        // Holds the added types in pubTypes order.
        return addedPubTypes;
    }

}
