/*
 * Gives planner callers access to parameter definitions stored as PucParam records: reading by id,
 * listing with a filter, adding, updating and deleting. All reads pass through
 * convertToParamDefinition, which turns a stored record into a ParameterDefinition resource. Every
 * method gets the CometDataLocal service from the shared locator on each call and throws with code
 * 2000 when it is missing. Listing follows one of two paths. With a publication type id, the
 * linked parameter ids are resolved first and every filter criterion is checked in memory. Without
 * one, most criteria are passed to the back-end query and only the date ranges are checked
 * afterwards.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParameterDefinitionsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ParameterDefinition;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDefinitionsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * This EJB gives access to the ParameterDefinitions Resources
 * 
 * 
 */
@LocalBean
@Stateless(mappedName = ParameterDefinitionsService.MAPPED_NAME)
@PubServerPlugin
public class ParameterDefinitionsService extends PluginControlDefault implements
        ParameterDefinitionsServiceLocal {

    /**
     * Constants
     */
    private final static String COMET_DATA_GET_PUC_PARAM_EXCEPTION = "cometData.getPucParam exception:";
    /**
     * Message used with code 2000 whenever the locator returns no CometDataLocal.
     */
    private final static String COMET_DATA_IS_NULL = "CometData is NULL";
    public final static String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.ParametersDefinitionService";

    /**
     * Holds the locator's single enum instance; CometDataLocal is looked up through it at the
     * start of each public method.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Converts a PucParam instance to ParamDefinition belonging to the Rest
     * model
     * 
     * @param pucParam
     * @return
     */
    private static final ParameterDefinition convertToParamDefinition(final PucParam pucParam)
            throws ServiceException {

        // A null record converts to null. setParameterDefinition relies on this when the store
        // returns nothing.
        if (null == pucParam) {
            return null;
        }
        final ParameterDefinition res = new ParameterDefinition();

        res.setId(pucParam.getId());
        res.setName(pucParam.getName());
        res.setGroupname(pucParam.getGroupname());

        // setIdentifier can reject the stored identifier with an InvalidArgumentException. It is
        // rethrown as a ServiceException with code 10 and the class as its source, because this
        // static method has no instance to pass.
        try {
            res.setIdentifier(pucParam.getIdentifier());
        } catch (final InvalidArgumentException iea) {
            throw new ServiceException("invalid parameter:" + iea.getMessage(), iea,
                    10, ParameterDefinitionsService.class);
        }

        res.setType(pucParam.getType());
        res.setHeight(pucParam.getHeight());
        res.setWidth(pucParam.getWidth());
        res.setMountofTextfields(pucParam.getMountofTextfields());
        res.setDefaultTextValue(pucParam.getDefaultTextValue());
        res.setDefaultTextValue2(pucParam.getDefaultTextValue2());
        res.setDefaultTextValue3(pucParam.getDefaultTextValue3());
        res.setHelptext(pucParam.getHelptext());
        res.setPucparamdropdownID(pucParam.getPucparamdropdownID());
        res.setPucparamDefaultDDValueID(pucParam.getPucparamDefaultDDValueID());
        res.setCreatedby(pucParam.getCreatedby());
        // Created and updated dates are stored as strings and parsed into the resource's date
        // fields by Utils.parseDate.
        res.setCreatedon(Utils.parseDate(pucParam.getCreatedon()));
        res.setUpdatedby(pucParam.getUpdatedby());
        res.setUpdatedon(Utils.parseDate(pucParam.getUpdatedon()));
        res.setSort(pucParam.getSort());
        // Any positive stored value counts as deleted, so 1 and 2 both give true and only 0 or a
        // negative value gives false.
        res.setDeleted((pucParam.getDeleted() > 0 ? true : false));
        res.setEntityid(pucParam.getEntityID());
        res.setEntityModel(pucParam.getEntityModel());
        res.setRecordstringid(pucParam.getRecordstringID());

        return res;
    }

    /**
     * returns the ParameterDefinition instance with the given ID
     * 
     * @param id
     *            the id of the ParamDefinition
     * 
     * @return the ParamDefinition instance
     * @throws ServiceException
     *             if not found
     */
    @Override
    public ParameterDefinition getParameterDefinition(final int id) throws ServiceException {

        // An id of 0 is refused with code 2008 before any lookup. This matches the check in
        // deleteParameterDefinition.
        if (0 == id) {
            throw new ServiceException("The ID is 0! ", null,
                    2008, this);
        }
        ParameterDefinition param = null;

        final CometDataLocal cometData = this.serviceLocator.getCometDataLocal();

        if (null != cometData) {
            try {
                // Only the id is set as a criterion. This is the same argument pattern
                // deleteParameterDefinition uses for a single record.
                final PucParam[] pucParams = cometData.getPucParam(getSessionId(), id, "", "", "",
                        0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);

                // Only the first returned record is used. A null or empty array leaves param null,
                // so an unknown id returns null rather than throwing.
                if (null != pucParams && pucParams.length > 0) {
                    param = convertToParamDefinition(pucParams[0]);
                }

                return param;

            } catch (final ServerException ex) {
                throw new ServiceException(COMET_DATA_GET_PUC_PARAM_EXCEPTION + ex.getMessage(),
                        ex, 2118, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null,
                    2000, this);
        }
    }

    /**
     * returns the list of the parameterdefinitions
     * 
     * @return the list of ParamDefinition instances
     * @throws ServiceException
     */
    @Override
    public List<ParameterDefinition> getParameterDefinitions(
            final ParameterDefinitionsFilter filter) throws ServiceException {

        // All filter values are read up front. Both listing paths below use the same locals, so
        // each criterion has the same meaning on either path.
        final String groupname = filter.getGroupName();
        final int type = filter.getType();
        final String name = filter.getName();
        final String publicationtypeid = filter.getPublicationTypeId();
        final boolean deleted = filter.isDeleted();
        final int width = filter.getWidth();
        final int height = filter.getHeight();
        final int amountoftextfields = filter.getAmountOfTextFields();
        final String defaulttextvalue = filter.getDefaultTextValue();
        final String defaulttextvalue2 = filter.getDefaultTextValue2();
        final String defaulttextvalue3 = filter.getDefaultTextValue3();
        final int defaultcheckbox = filter.getDefaultCheckbox();
        final String helptext = filter.getHelptext();
        final int pucparamdropdownid = filter.getPucParamDropdownId();
        final int pucparamdefaultddvalueid = filter.getPucParamDefaultDdValueId();
        final String createdby = filter.getCreatedBy();
        final String updatedby = filter.getUpdatedBy();
        final String createdOnFrom = filter.getCreatedOnFrom();
        final String createdOnTo = filter.getCreatedOnTo();
        final String updatedOnFrom = filter.getUpdatedOnFrom();
        final String updatedOnTo = filter.getUpdatedOnTo();

        final List<ParameterDefinition> params = new ArrayList<ParameterDefinition>();

        final CometDataLocal cometData = this.serviceLocator.getCometDataLocal();

        if (null != cometData) {
            // first of all get the publication-parameters-recordnums
            if (!"".equals(publicationtypeid)) {
                // A non-empty publication type id selects the path that starts from the type's
                // parameter links. An empty string selects the direct query in the else branch.
                PucPublicationtypexparam[] paramXPubTypeCross = null;

                try {
                    // The publication type id is the only criterion given to the link lookup. Each
                    // returned link points to one parameter through getParamID.
                    paramXPubTypeCross = cometData.getPucPublicationtypexparam(getSessionId(), 0,
                            publicationtypeid, 0, 0, "", "", "", "");

                    if (null != paramXPubTypeCross && paramXPubTypeCross.length > 0) {

                        // Each link costs one extra getPucParam call by the linked parameter's id.
                        // The result therefore follows the order of the links, and null links are
                        // skipped.
                        for (final PucPublicationtypexparam cross : paramXPubTypeCross) {

                            if (null != cross) {
                                try {
                                    PucParam[] pucParams = cometData.getPucParam(getSessionId(),
                                            cross.getParamID().getId(), "", "", "", 0, 0, 0, 0, "",
                                            "", "", 0, "", 0, 0, "", "", "", "", 0);
                                    if (null != pucParams && pucParams.length > 0) {
                                        // The in-memory test below treats 0 and the empty string
                                        // as "criterion not set". For example, type 0 with width
                                        // 120 keeps every parameter of width 120 whatever its
                                        // type. defaultCheckbox has no open value and must match
                                        // exactly, and the date ranges are only checked when at
                                        // least one of their bounds is non-empty.
                                        final PucParam param = pucParams[0];
                                        // The deleted test accepts only 1 or 0. A stored value
                                        // such as 2 never matches, although the converter would
                                        // show it as deleted. The groupname filter is applied on
                                        // this path as well.
                                        if (null != param

                                                && ("".equals(groupname) || groupname
                                                        .equals(param.getGroupname()))
                                                && (0 == type || param.getType() == type)
                                                && ("".equals(name) || param.getName()
                                                        .equals(name))
                                                && ((1 == param.getDeleted() && deleted) || (0 == param
                                                        .getDeleted() && !deleted))
                                                && (0 == width || param.getWidth() == width)
                                                && (0 == height || param.getHeight() == height)
                                                && (0 == amountoftextfields || param
                                                        .getMountofTextfields() == amountoftextfields)
                                                && ("".equals(defaulttextvalue) || param
                                                        .getDefaultTextValue().equals(
                                                                defaulttextvalue))
                                                && ("".equals(defaulttextvalue2) || param
                                                        .getDefaultTextValue2().equals(
                                                                defaulttextvalue2))
                                                && ("".equals(defaulttextvalue3) || param
                                                        .getDefaultTextValue3().equals(
                                                                defaulttextvalue3))
                                                && (param.getDefaultCheckbox() == defaultcheckbox)
                                                && ("".equals(helptext) || param.getHelptext()
                                                        .equals(helptext))
                                                && (0 == pucparamdropdownid || param
                                                        .getPucparamdropdownID() == pucparamdropdownid)
                                                && (0 == pucparamdefaultddvalueid || param
                                                        .getPucparamDefaultDDValueID() == pucparamdefaultddvalueid)
                                                && ("".equals(createdby) || createdby
                                                        .equals(param.getCreatedby()))
                                                && ("".equals(updatedby) || updatedby
                                                        .equals(param.getUpdatedby()))
                                                && (("".equals(createdOnFrom) && "".equals(createdOnTo)) || Utils
                                                        .isDateInRange(param.getCreatedon(),
                                                                createdOnFrom, createdOnTo))
                                                && (("".equals(updatedOnFrom) && "".equals(updatedOnTo)) || Utils
                                                        .isDateInRange(param.getUpdatedon(),
                                                                updatedOnFrom, updatedOnTo))) {

                                            // A record that passes the test is converted, and an
                                            // invalid identifier raises code 10 even on this
                                            // listing path.
                                            params.add(convertToParamDefinition(param));
                                        }
                                    }
                                } catch (final ServerException ex) {
                                    // A failure while fetching one linked parameter ends the whole
                                    // listing with code 2118, and parameters already collected are
                                    // discarded.
                                    throw new ServiceException(
                                            COMET_DATA_GET_PUC_PARAM_EXCEPTION + ex.getMessage(),
                                            ex, 2118, this);
                                }
                            }
                        }
                    }
                }

                catch (final ServerException ex) {
                    // A failure of the link lookup itself is reported with code 2119.
                    throw new ServiceException(
                            "cometData.getPucPublicationtypexparam exception:" + ex.getMessage(),
                            ex, 2119, this);
                }
            } else {
                try {
                    // On this path the back end does the filtering for the criteria passed in. The
                    // deleted flag is sent as 1 or 0.
                    final PucParam[] pucParams = cometData.getPucParam(getSessionId(), 0, name,
                            groupname, "", type, height, width, amountoftextfields,
                            defaulttextvalue, defaulttextvalue2, defaulttextvalue3, defaultcheckbox,
                            helptext, pucparamdropdownid, pucparamdefaultddvalueid, createdby, "",
                            updatedby, "", (deleted ? 1 : 0));

                    // Only null entries and the created and updated date ranges are checked here,
                    // using the same empty-bounds rule as the link path.
                    for (final PucParam param : pucParams) {
                        if (null != param &&

                                (("".equals(createdOnFrom) && "".equals(createdOnTo)) || Utils
                                        .isDateInRange(param.getCreatedon(), createdOnFrom,
                                                createdOnTo))
                                && (("".equals(updatedOnFrom) && "".equals(updatedOnTo)) || Utils
                                        .isDateInRange(param.getUpdatedon(), updatedOnFrom,
                                                updatedOnTo))) {

                            params.add(convertToParamDefinition(param));
                        }
                    }
                } catch (final ServerException ex) {
                    // Query failures on this path use the same code 2118 as single-parameter
                    // reads.
                    throw new ServiceException(COMET_DATA_GET_PUC_PARAM_EXCEPTION + ex.getMessage(),
                            ex, 2118, this);
                }
            }

        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null,
                    2000, this);
        }

        // The result is an ArrayList, which is empty when nothing matched.
        return params;
    }

    /**
     * adds a ParameterDefinition
     * 
     * @param parameterDefinition
     *            the ParamDefinition
     * @return the ID of the new (or updated) ParamDefinition
     * 
     * @throws ServiceException
     */
    @Override
    public int addParameterDefinition(final ParameterDefinition parameterDefinition)
            throws ServiceException {

        final CometDataLocal cometData = this.serviceLocator.getCometDataLocal();
        PucParam pucParam = null;

        if (null != cometData) {
            try {
                // The id is passed as -1, unlike setParameterDefinition, which passes the
                // resource's own id. Both calls send false in the same position, and the boolean
                // defaultCheckbox is sent as 1 or 0.
                pucParam = cometData.insertUpdatePucParam(getSessionId(), -1,
                        parameterDefinition.getName(), parameterDefinition.getGroupname(),
                        parameterDefinition.getIdentifier(), parameterDefinition.getType(),
                        parameterDefinition.getHeight(), parameterDefinition.getWidth(),
                        parameterDefinition.getMountofTextfields(),
                        parameterDefinition.getDefaultTextValue(),
                        parameterDefinition.getDefaultTextValue2(),
                        parameterDefinition.getDefaultTextValue3(),
                        (parameterDefinition.isDefaultCheckbox() ? 1 : 0),
                        parameterDefinition.getHelptext(),
                        parameterDefinition.getPucparamdropdownID(),
                        parameterDefinition.getPucparamDefaultDDValueID(), false,
                        parameterDefinition.getEntityid(), parameterDefinition.getEntityModel(),
                        parameterDefinition.getRecordstringid());
            } catch (final ServerException ex) {
                throw new ServiceException("cometData.insertUpdatePucParam exception:"
                        + ex.getMessage(), ex, 2120,
                        this);
            }

            // Returns the id of the stored record, as given back by insertUpdatePucParam.
            return pucParam.getId();
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null,
                    2000, this);
        }
    }

    /**
     * sets the ParameterDefinition instance with the given instance
     * 
     * @param parameterDefinition
     * @throws ServiceException
     */
    @Override
    public ParameterDefinition setParameterDefinition(
            final ParameterDefinition parameterDefinition) throws ServiceException {

        final CometDataLocal cometData = this.serviceLocator.getCometDataLocal();
        PucParam pucParam = null;

        if (null != cometData) {
            try {
                // Apart from the id, this call sends exactly the same arguments as
                // addParameterDefinition.
                pucParam = cometData.insertUpdatePucParam(getSessionId(),
                        parameterDefinition.getId(), parameterDefinition.getName(),
                        parameterDefinition.getGroupname(), parameterDefinition.getIdentifier(),
                        parameterDefinition.getType(), parameterDefinition.getHeight(),
                        parameterDefinition.getWidth(),
                        parameterDefinition.getMountofTextfields(),
                        parameterDefinition.getDefaultTextValue(),
                        parameterDefinition.getDefaultTextValue2(),
                        parameterDefinition.getDefaultTextValue3(),
                        (parameterDefinition.isDefaultCheckbox() ? 1 : 0),
                        parameterDefinition.getHelptext(),
                        parameterDefinition.getPucparamdropdownID(),
                        parameterDefinition.getPucparamDefaultDDValueID(), false,
                        parameterDefinition.getEntityid(), parameterDefinition.getEntityModel(),
                        parameterDefinition.getRecordstringid());
            } catch (final ServerException ex) {
                throw new ServiceException("cometData.insertUpdatePucParam exception:"
                        + ex.getMessage(), ex, 2120,
                        this);
            }

            // The stored record is converted back, so the caller sees the values as the store
            // holds them after the write.
            return convertToParamDefinition(pucParam);
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null,
                    2000, this);
        }
    }

    /**
     * 
     * @param id
     *            the ParameterDefinition ID
     * @return a success result once the record was deleted
     */
    @Override
    public ServiceResult deleteParameterDefinition(final int id) throws ServiceException {

        // An id of 0 is refused because 0 in the delete below acts as "no id filter" and would
        // match any record.
        if (0 == id) {
            throw new ServiceException("The ID is 0! ", null,
                    2008, this);
        }

        final CometDataLocal cometData = this.serviceLocator.getCometDataLocal();

        if (null != cometData) {
            try {
                // Only the id is used as a criterion. With an id of 0 every other criterion would
                // be open as well, so that id is refused above.
                cometData.deletePucParam(getSessionId(), id, "", "", "", 0, 0, 0, 0, "", "", "", 0,
                        "", 0, 0, "", "", "", "", 0);
            } catch (final ServerException ex) {
                // Delete failures use code 2121. No success result is returned in that case.
                throw new ServiceException("cometData.deletePucParam exception:" + ex.getMessage(),
                        ex, 2121, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null,
                    2000, this);
        }

        // The success message carries the deleted id. For example, id 17 gives "Deleted! (17)".
        return ServiceResult.getSuccessInstance("Deleted! (" + id + ")");
    }
}
