/*
 * Links planner publication rights to the CometData backend, which is fetched from the service
 * locator on every call that needs it and never cached. A missing backend raises ServiceException
 * code 2000, and backend ServerExceptions are wrapped as ServiceException: code 2129 for reads,
 * 2130 for writes and deletes. Reads turn PublicationRightResult arrays into PublicationRight
 * objects through toPublicationRight. Writes send each right's four flags and put a 200 or 400
 * status on the same object they then return. Single-right lookups and deletes take a composite id
 * of publication, team and person joined by colons, and check its first part against the
 * publicationID argument.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationRightsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PublicationRight;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@LocalBean
@Stateless(mappedName = PublicationRightsService.MAPPED_NAME)
@PubServerPlugin
public class PublicationRightsService extends PluginControlDefault implements PublicationRightsServiceLocal {

    /**
     * Separator of the composite id parsed in getPublicationRight and deletePublicationRight.
     */
    private static final String COLON = ":";

    private static final String COMET_DATA_SET_RIGHT_PUB_EXCEPTION = "cometData.setRightPub exception:";

    private static final String COMET_DATA_IS_NULL = "CometData is NULL";

    private static final String COMET_DATA_GET_RIGHT_PUB_EXCEPTION = "cometData.getRightPub exception:";

    private static final String CANNOT_FIND_RIGHTS_FOR_PUBLICATION_ID = "Cannot find rights for publication [id=";

    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.PublicationRightsService";
    /**
     * Enum singleton whose getCometDataLocal is called anew by each method that reaches the
     * backend.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Returns null for null input; otherwise copies the three ids and the four flags, leaving
     * status code and message unset.
     */
    private static final PublicationRight toPublicationRight(final PublicationRightResult right) {
        if (right == null) {
            return null;
        }

        PublicationRight res = new PublicationRight();
        res.setPublicationID(right.getPublicationID());
        res.setPersonID(right.getPersonID());
        res.setTeamID(right.getTeamID());
        res.setReadRight(right.isRead());
        res.setWriteRight(right.isWrite());
        res.setDeleteRight(right.isDelete());
        res.setWorkflowRight(right.isWorkflow());

        return res;
    }

    /**
     * Converts a {@code PublicationRightResult[]} to a list of {@link PublicationRight}
     * objects.
     */
    private List<PublicationRight> toPublicationRightList(PublicationRightResult[] rights) throws ServiceException {
        // Null entries are skipped, so the list can be shorter than the array; callers only pass a
        // non-null, non-empty array.
        List<PublicationRight> result = new ArrayList<PublicationRight>();
        for (PublicationRightResult res : rights) {
            if (null != res) {
                result.add(PublicationRightsService.toPublicationRight(res));
            }
        }
        return result;
    }

    @Override
    public List<PublicationRight> getPublicationRights(String publicationID, String person, String teamID) throws ServiceException, ResourceNotFoundException {
        List<PublicationRight> result = null;

        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                // The backend takes teamID before person, the reverse of this method's parameter
                // order.
                PublicationRightResult[] publicationRights = cometData.getRightPub(getSessionId(), publicationID, teamID, person);
                // A null or empty answer is reported as ResourceNotFoundException code 2002 rather
                // than as an empty list.
                if (publicationRights == null || publicationRights.length <= 0) {
                    throw new ResourceNotFoundException(CANNOT_FIND_RIGHTS_FOR_PUBLICATION_ID + publicationID + "]", null, 2002, this);
                } else {
                    result = toPublicationRightList(publicationRights);
                }
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_GET_RIGHT_PUB_EXCEPTION + ex.getMessage(), ex, 2129, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return result;
    }

    @Override
    public List<PublicationRight> setPublicationRights(List<PublicationRight> publicationRights) throws ServiceException {
        List<PublicationRight> result = new ArrayList<PublicationRight>();

        // A null or empty input returns an empty list without looking up the backend, so no code
        // 2000 error arises in that case.
        if (null != publicationRights && !publicationRights.isEmpty()) {
            CometDataLocal cometData = serviceLocator.getCometDataLocal();
            if (null != cometData) {
                for (PublicationRight right : publicationRights) {
                    try {
                        // Each input object is updated in place and added to the result, so the
                        // caller gets back the same instances in the same order. A ServerException
                        // stops the loop; rights already sent before it stay sent, but their
                        // statuses never reach the caller.
                        boolean resBool = cometData.setRightPub(getSessionId(), right.getPublicationID(), right.getTeamID(), right.getPersonID(), right.isReadRight(), right.isWriteRight(), right.isDeleteRight(), right.isWorkflowRight(), Boolean.TRUE);
                        if (resBool) {
                            right.setStatuscode(200);
                            right.setStatusmessage("");
                            result.add(right);
                        } else {
                            // A false answer does not stop the loop; that entry is marked 400 with
                            // a message and the remaining rights are still sent.
                            right.setStatuscode(400);
                            right.setStatusmessage("cometData.setRightPub return false value");
                            result.add(right);
                        }
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_SET_RIGHT_PUB_EXCEPTION + ex.getMessage(), ex, 2130, this);
                    }
                }
            } else {
                throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
            }
        }

        return result;
    }

    /**
     * Single-right form of setPublicationRights with the same status rules; right must be
     * non-null, and a ServerException is wrapped with code 2130.
     */
    public PublicationRight setPublicationRight(PublicationRight right) throws ServiceException {
        PublicationRight result = null;

        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                boolean resBool = cometData.setRightPub(getSessionId(), right.getPublicationID(), right.getTeamID(), right.getPersonID(), right.isReadRight(), right.isWriteRight(), right.isDeleteRight(), right.isWorkflowRight(), Boolean.TRUE);
                if (resBool) {
                    right.setStatuscode(200);
                    right.setStatusmessage("");
                    result = right;
                } else {
                    right.setStatuscode(400);
                    right.setStatusmessage("cometData.setRightPub return false value");
                    result = right;
                }
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_SET_RIGHT_PUB_EXCEPTION + ex.getMessage(), ex, 2130, this);
            }

        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }

        return result;
    }

    @Override
    public PublicationRight getPublicationRight(String publicationID, String id) throws ServiceException, ResourceNotFoundException {
        PublicationRight result = null;
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            // Example: "P1:T7:U3" gives publication P1, team T7, person U3, and extra parts are
            // ignored. String.split drops trailing empty strings, so "P1:T7:" yields two parts and
            // the method returns null. A mismatched publication also returns null, without any
            // exception.
            String[] idParts = id.split(COLON);
            if (null != idParts && idParts.length >= 3) {
                String publicationIDFromID = idParts[0];
                String teamID = idParts[1];
                String personID = idParts[2];
                if (publicationID.equals(publicationIDFromID)) {
                    try {
                        PublicationRightResult[] publicationRights = cometData.getRightPub(getSessionId(), publicationID, teamID, personID);
                        if (publicationRights == null || publicationRights.length <= 0) {
                            throw new ResourceNotFoundException(CANNOT_FIND_RIGHTS_FOR_PUBLICATION_ID + publicationID + "]", null, 2002, this);
                        } else {
                            // Only the first backend entry is converted; any further entries are
                            // ignored.
                            result = toPublicationRight(publicationRights[0]);
                        }
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_GET_RIGHT_PUB_EXCEPTION + ex.getMessage(), ex, 2129, this);
                    }
                }

            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return result;
    }

    @Override
    public boolean deletePublicationRight(String publicationID, String id) throws ServiceException {
        // Stays false when the id has fewer than three colon-separated parts, so such ids delete
        // nothing and report false.
        boolean resBool = Boolean.FALSE;
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            String[] idParts = id.split(COLON);
            if (null != idParts && idParts.length >= 3) {
                String publicationIDFromID = idParts[0];
                String teamID = idParts[1];
                String personID = idParts[2];
                if (publicationID.equals(publicationIDFromID)) {
                    try {
                        // Delete failures use the same message prefix and code 2130 as write
                        // failures.
                        resBool = cometData.deleteRightPub(getSessionId(), publicationID, teamID, personID, Boolean.TRUE);
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_SET_RIGHT_PUB_EXCEPTION + ex.getMessage(), ex, 2130, this);
                    }
                } else {
                    // When the id names a different publication, nothing is deleted, yet the
                    // method reports true.
                    resBool = Boolean.TRUE;
                }
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return resBool;
    }
}
