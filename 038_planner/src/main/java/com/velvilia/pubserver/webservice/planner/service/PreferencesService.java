/*
 * Exposes a fixed set of server settings as named preference records and writes changed values
 * back through the publishing planner facade. getPreference maps each known name to one facade
 * getter, tags the record as cometserver or renderingserver, and wraps the raw value in a
 * ListOfValues of selectable Value entries; getPreferences and getPreferenceByName build on it.
 * setPreference reads the current record first, validates the request with checkValue, flattens
 * the selection back to a string with getRawValue, updates the property, clears the facade's
 * settings and then reads the record again. The only state held is the service locator; the facade
 * and the session id are fetched fresh on every call.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PreferencesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ListOfValues;
import com.velvilia.pubserver.plannerapi.resource.Preference;
import com.velvilia.pubserver.plannerapi.resource.Value;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless bean, so no per-client data is kept between calls; every read and write goes through
 * the facade returned by the service locator, with the session id supplied by the plugin base
 * class.
 */
@LocalBean
@Stateless(mappedName = PreferencesService.MAPPED_NAME)
@PubServerPlugin()
public class PreferencesService extends PluginControlDefault implements PreferencesServiceLocal {

    /**
     * Used as the bean's mapped name, so it has to stay a compile-time constant equal to the
     * lookup name clients use.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.PreferencesService";

    /**
     * One of the two ids accepted and offered for doubleClickOnTheDocument; checkValue compares
     * against it ignoring case.
     */
    private static final String PLANNING_AND_BRIEFING = "Planning and Briefing";

    private static final String SPREAD_EDITOR = "Spread Editor";

    /**
     * Category tag returned by getTypeOfPreference for doubleClickOnTheDocument; it is only
     * compared, never shown to callers.
     */
    private static final String SE_OR_PB = "Spread_Editor_OR_Planning_Briefing";

    private static final String DOUBLECLICKONTHEDOCUMENT = "doubleClickOnTheDocument";

    private static final String FALSE = "false";

    private static final String TRUE = "true";

    /**
     * Closes the brace opened by THE_VALUE_SHOULD_BE_ONE_OF once the list of possible ids has been
     * appended.
     */
    private static final String CLOSING_BRACE = "}";

    /**
     * The error fragments below all start with "]" because they are appended directly after
     * YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE plus the preference name, closing
     * the bracket that prefix opens.
     */
    private static final String YOU_HAVE_NO_ANY_PARAMETER_TYPE_TEXTFIELD_IN_YOUR_SYSTEM = "]. Currently this not possile, because you have no any parameter type [Textfield] in your system.";

    private static final String THE_VALUE_SHOULD_CONTAINS_ONLY_ONE_SELECTED_ITEM = "]. The value should contains only one selected item";

    private static final String THE_VALUE_SHOULD_BE_ONE_OF = "]. The value should be not empty and should be one of:{";

    private static final String THE_VALUE_SHOULD_BE_TREE_FLAT = "]. The value should be not empty and should be one of {TREE,  FLAT}";

    private static final String THE_VALUE_SHOULD_LOW_MEDIUM_HIGH_MAXIMUM = "]. The value should be not empty and should be one of:{LOW, MEDIUM, HIGH, MAXIMUM}";

    private static final String THE_VALUE_LOW_GOOD_GREAT_EXCELLENT = "]. The value should be not empty and should be one of: {LOW, GOOD, GREAT, EXCELLENT}";

    private static final String THE_VALUE_SHOULD_BE_DOUBLE = "]. The value should be not empty and should be double number";

    private static final String THE_VALUE_SHOULD_BE_BOOLEAN = "]. The value should be not empty and should be an boolean (true or false)";

    private static final String THE_VALUE_SHOULD_INT_NUMBER = "]. The value should be not empty and should be an int number";

    /**
     * Common prefix of every validation error in checkValue and checkMultiSelectionlist; it ends
     * with "[" so the preference name that follows appears bracketed.
     */
    private static final String YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE = "You must specified correct value for updated preference:[";

    /**
     * Category tag for free-text preferences; checkValue has no branch for it, so string values
     * pass without a format check.
     */
    private static final String TYPE_STRING = "String";

    /**
     * The constants from here to INT are category tags returned by getTypeOfPreference and matched
     * in checkValue to choose how a submitted value is validated.
     */
    private static final String METADATA_TYPES = "metadata_types";

    private static final String SCRIPT_ID = "scriptID";

    /**
     * Distinct from DOCUMENT_REGISTRATION: this is the validation category, while that one is the
     * preference name sent to and read from the facade.
     */
    private static final String DOCUMENT_REGISTRATION_TYPE = "document_registration";

    private static final String PARAMETER_MASTER_PAGE_NAME_TYPE = "parameter_master_page_name";

    private static final String TREE_OR_FLAT = "tree_or_flat";

    private static final String TRANSPARENCY = "transparency";

    private static final String QUALITY = "quality";

    private static final String DOUBLE = "double";

    private static final String BOOLEAN = "boolean";

    private static final String INT = "int";

    /**
     * Value of Preference.type for rendering-server settings and also the filter string accepted
     * by getPreferences; setPreference turns it into the target "InDesignServer".
     */
    private static final String RENDERINGSERVER = "renderingserver";

    /**
     * Value of Preference.type for comet-server settings and also the filter string accepted by
     * getPreferences; setPreference turns it into the target "CometServer".
     */
    private static final String COMETSERVER = "cometserver";

    private static final String PREVIEW_LOW_RES = "previewLowRes";

    private static final String PREVIEW_HI_RES = "previewHiRes";

    private static final String USE_LABEL2 = "useLabel2";

    private static final String USE_MASTER_DOCUMENT = "useMasterDocument";

    /**
     * The constants from here down to NOTIFY_DEFAULT_FILL_INDEX are the preference names, matched
     * case-sensitively in getPreference and getTypeOfPreference and passed unchanged to
     * updateServerProperty and getDescription.
     */
    private static final String MAIL_DEFAULT_CONTACT_INFO = "mailDefaultContactInfo";

    private static final String URL = "url";

    private static final String TMP = "tmp";

    /**
     * TREE and FLAT are the only two ids offered for physicalPublicationPresentation and the only
     * ones checkValue accepts, ignoring case.
     */
    private static final String TREE = "TREE";

    private static final String FLAT = "FLAT";

    private static final String PUBLICATION = "publication";

    private static final String MAXWORKERJOBS = "maxWorkerJobs";

    private static final String MAXCHECKINWORKERJOBS = "maxCheckInWorkerJobs";

    private static final String MANAGED = "managed";

    private static final String PARAMETER_MASTER_PAGE_NAME = "parameterMasterPageName";

    /**
     * EXTERN, MANAGED, PUBLICATION and TMP are the four ids of the documentRegistration list;
     * their order in getEmptyValueForDocumentRegistration fixes the indexes 0 to 3 used when
     * marking selections.
     */
    private static final String EXTERN = "extern";

    private static final String RENDERER_CONNECT_TIMEOUT = "rendererConnectTimeout";

    private static final String RENDERER_REQUEST_TIMEOUT = "rendererRequestTimeout";

    private static final String TRANSPARENT_SESSION_HANDLING = "transparentSessionHandling";

    private static final String PREVIEW_TRANSPARENCY = "previewTransparency";

    private static final String PREVIEW_GREEK_BELOW = "previewGreekBelow";

    private static final String PREVIEW_QUALITY = "previewQuality";

    private static final String PREVIEW_FULL_RESS = "previewFullRess";

    private static final String PREVIEW_RES = "previewRes";

    private static final String SERVER_INSTANCE_STARTUP_INTERVALL = "serverInstanceStartupIntervall";

    private static final String PREVIEW_ANTIALIASING = "previewAntialiasing";

    private static final String SERVER_INSTANCE_PING_INTERVALL = "serverInstancePingIntervall";

    private static final String DOCUMENT_ROOT_PATH = "documentRootPath";

    private static final String WAIT_FOR_INSTANCE_TIMEOUT_MS = "waitForInstanceTimeoutMS";

    private static final String MAIL_AFTER_IMPORT_BODY = "mailAfterImportBody";

    private static final String MAIL_AFTER_IMPORT_SUBJECT = "mailAfterImportSubject";

    private static final String ALLOW_DUPLICATES_IN_PRODUCT_SELECTION = "allowDuplicatesInProductSelection";

    private static final String PHYSICAL_PUBLICATION_PRESENTATION = "physicalPublicationPresentation";

    private static final String UPLOAD_DIRECTORY = "uploadDirectory";

    private static final String MAIL_TO_SERVER_START = "mailToServerStart";

    private static final String MAIL_TO_ID_SERVER_CRASH = "mailToIDServerCrash";

    private static final String MAIL_TO_ID_SERVER_START = "mailToIDServerStart";

    private static final String MAIL_DEFAULT_SUBJECT = "mailDefaultSubject";

    private static final String MAIL_DEFAULT_FOOTER = "mailDefaultFooter";

    private static final String MAIL_FROM = "mailFrom";

    private static final String MAX_PREVIEW_SIZE = "maxPreviewSize";

    private static final String METADATA_OPTIONS = "metadataOptions";

    private static final String ALLOW_METADATA_TYPES = "allowMetadataTypes";

    private static final String METHOD_LOGGING = "methodLogging";

    private static final String HEIGHT_OF_PREVIEW_IN_GRIDS = "heightOfPreviewInGrids";

    private static final String HEIGHT_OF_PREVIEW_IN_LISTS = "heightOfPreviewInLists";

    private static final String TMP_PATH = "tmpPath";

    private static final String DOCUMENT_ID_PREFIX = "documentIDPrefix";

    private static final String DOCUMENT_REGISTRATION = "documentRegistration";

    private static final String ARCHIVE_PLACEHOLDERS = "archivePlaceholders";

    private static final String SAVE_DOCUMENT_VERSION = "saveDocumentVersion";

    /**
     * The layer class-id names are grouped under the SCRIPT_ID category; their values are
     * comma-separated integer class ids matched against the action list.
     */
    private static final String LAYER_ALIGNMENT_GUIDES_CLASS_ID = "layer_alignment_guides_classID";

    private static final String LAYER_PLACEHOLDERS_HISTORY_CLASS_ID = "layer_placeholders_history_classID";

    private static final String LAYER_PLACEHOLDERS_CLASS_ID = "layer_placeholders_classID";

    private static final String LAYER_NOTES_CLASS_ID = "layer_notes_classID";

    private static final String LAYER_PLANNING_CLASS_ID = "layer_planning_classID";

    private static final String LAYER_ELEMENTS_CLASS_ID = "layer_elements_classID";

    private static final String LAYER_COMET_GROUPS_CLASS_ID = "layer_comet_groups_classID";

    private static final String LAYER_PAGE_TEMPLATES_CLASS_ID = "layer_page_templates_classID";

    /**
     * Hold the same strings as RENDERINGSERVER and COMETSERVER.
     */
    private static final String INDESIGN = "renderingserver";

    private static final String COMET = "cometserver";

    private static final String EMPTY_STR = "";

    /**
     * These six names are both the ids and the labels of the allowMetadataTypes choices built in
     * getClassHashForMetaDataTypes.
     */
    private static final String PREVIEWS = "Previews";

    private static final String GROUPS = "Groups";

    private static final String ELEMENTS = "Elements";

    private static final String PLACEHOLDERS = "Placeholders";

    private static final String SPREADS = "Spreads";

    private static final String ITEMS = "Items";

    /**
     * The quality and transparency words are stored in lower case and matched ignoring case, so
     * "HIGH" from the server still selects the "high" entry.
     */
    private static final String EXCELLENT = "excellent";

    private static final String GREAT = "great";

    private static final String GOOD = "good";

    private static final String LOW = "low";

    private static final String MAXIMUM = "maximum";

    private static final String HIGH = "high";

    private static final String MEDIUM = "medium";

    private static final String NOTIFY_DEFAULT_LAYER_NAME = "notifyDefaultLayerName";

    private static final String NOTIFY_DEFAULT_FILL_INDEX = "notifyDefaultFillIndex";

    /**
     * Enum singleton from which the facade is fetched anew inside each method, so a facade that
     * becomes unavailable is seen as null at call time rather than when the bean is created.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator;

    public PreferencesService() {
        this.serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    }

    @Override
    public Preference getPreferenceByName(String name) throws PubServerException {
        // getPreference returns null for any name it does not know; that null becomes a not-found
        // error with code 2002 here instead of being handed to the caller.
        Preference preference = this.getPreference(getSessionId(), name);
        if (null != preference) {
            return preference;
        } else {
            throw new ResourceNotFoundException((new StringBuilder()).append("Can not found ").append("Preference:").append(name).toString(), null, 2002, this);
        }
    }

    @Override
    public List<Preference> getPreferences(String type) throws PubServerException {

        // The filter is case-sensitive: "CometServer" is not accepted and ends in the not-found
        // error of the last branch.
        if (COMETSERVER.equals(type)) {
            return getPreferencesForComet(getSessionId());
        } else if (RENDERINGSERVER.equals(type)) {
            return getPreferencesForIndesign(getSessionId());
        } else if (null == type || EMPTY_STR.equals(type)) {
            // The session id is read once and shared by both lookups so the combined list comes
            // from a single session.
            String sessionID = getSessionId();
            List<Preference> result = getPreferencesForComet(sessionID);
            result.addAll(getPreferencesForIndesign(sessionID));
            return result;
        } else {
            throw new ResourceNotFoundException("preference not found because you specify wrong type. "
                    + "The type shoul be one of[" + RENDERINGSERVER
                    + ", " + COMETSERVER + ", empty_string(for get all)]", null, 2002, this);
        }
    }

    @Override
    public Preference setPreference(Preference preference) throws PubServerException {
        String sessionID = getSessionId();
        // Only the name of the incoming preference is used to locate the stored record; its type
        // is ignored, and the routing target below comes from the stored record's type.
        Preference existingPreference = getPreference(sessionID, preference.getName());
        if (null != existingPreference) {
            // checkValue throws on malformed input and returns false when the selection equals the
            // stored one; only a real change reaches the facade.
            if (checkValue(existingPreference, preference)) {
                PublishingPlannerFacadeLocal pubPlannerFacade = serviceLocator.getPubPlanerfasadeLocal();
                if (null != pubPlannerFacade) {
                    // Multiselection is taken from the stored record, not from the request, so a
                    // client cannot change how its selection is flattened; e.g.
                    // documentRegistration with "managed" and "tmp" selected becomes
                    // "managed,tmp".
                    String value = getRawValue(preference, existingPreference.getValue().isMultiselection());
                    // Stays false if the stored type is neither server tag, which then ends in the
                    // "Update failed" error below.
                    boolean boolRes = Boolean.FALSE;
                    try {
                        if (COMETSERVER.equals(existingPreference.getType())) {
                            boolRes = pubPlannerFacade.updateServerProperty(sessionID, "", preference.getName(), value, "CometServer");
                        } else if (RENDERINGSERVER.equals(existingPreference.getType())) {
                            boolRes = pubPlannerFacade.updateServerProperty(sessionID, "", preference.getName(), value, "InDesignServer");
                        }
                    } catch (Exception e) {
                        throw new ServiceException("pubPlannerFacade.updateServerProperty() exception" + e.getMessage(), e, 2122, this);
                    }
                    try {
                        // Runs after every update attempt, including one that returned false,
                        // presumably so the facade rereads settings instead of serving cached
                        // ones; a failure here is reported even when the update itself succeeded.
                        pubPlannerFacade.clearSettings(sessionID);
                    } catch (Exception e) {
                        throw new ServiceException("pubPlannerFacade.clearSettings() exception" + e.getMessage(), e, 2122, this);
                    }
                    if (boolRes) {
                        // The record is read again after the write, so the caller gets the value
                        // and description as the server now reports them rather than an echo of
                        // the request.
                        return getPreference(sessionID, preference.getName());
                    } else {
                        throw new ServiceException("pubPlannerFacade.updateServerProperty() return FALSE. Update failed.", null, 2122, this);
                    }
                } else {
                    throw new ServiceException("PublishingFasadeLocal is NULL", null, 2000, this);
                }
            } else {
                // No change was detected, so nothing is written; a new record carrying the
                // request's name and the stored type and value is returned.
                Preference result = new Preference();
                result.setName(preference.getName());
                result.setType(existingPreference.getType());
                result.setValue(existingPreference.getValue());
                return result;
            }
        } else {
            throw new ResourceNotFoundException("Can not found " + "Preference:" + preference.getName(), null, 2002, this);
        }
    }

    /**
     * Flattens the selected entries of a request to the single string the facade stores: the first
     * selected id for single-selection preferences, or all selected ids joined with commas
     * otherwise. A missing or empty value list yields the empty string.
     */
    private String getRawValue(final Preference preference, boolean multiSelection) {
        String result = EMPTY_STR;
        if (null == preference || null == preference.getValue() || null == preference.getValue().getValues() || preference.getValue().getValues().isEmpty()) {
            return result;
        }
        final List<Value> multiSelList = new ArrayList<>();
        for (final Value value : preference.getValue().getValues()) {
            // Unselected and null entries are skipped, so for a single selection the first
            // selected entry wins even if later ones are also selected.
            if (null == value || !value.isSelected()) {
                continue;
            }
            if (!multiSelection) {
                result = value.getId();
                break;
            } else {
                multiSelList.add(value);
            }
        }
        // Separators are placed by position in multiSelList, which only holds non-null entries, so
        // selected ids "extern" and "tmp" give "extern,tmp" with no trailing comma.
        if (multiSelection) {
            int index = 0;
            for (final Value value : multiSelList) {
                if (null != value) {
                    result += value.getId();
                    if (index < multiSelList.size() - 1) {
                        result += ",";
                    }
                }
                index++;
            }
        }
        return result;
    }

    /**
     * Validates a requested value against the stored record and reports whether it differs from
     * it. The first argument is the stored preference, whose name selects the category and whose
     * entries hold the allowed ids; the second is the request. It throws ServiceException 2009 on
     * any invalid input.
     */
    private boolean checkValue(Preference preference, Preference preferenceToUpdate) throws PubServerException {
        boolean result = Boolean.FALSE;
        // A request with no value list at all is rejected outright; an empty list passes this test
        // and is handled by the branches below.
        if (null == preferenceToUpdate.getValue() || null == preferenceToUpdate.getValue().getValues()) {
            throw new ServiceException("You must specified value for updated preference:[" + preference.getName() + "]", null, 2009, this);
        } else {
            // Single-selection preferences are validated by category; multiselection ones go to
            // the branch at the end, where only three categories are checked.
            if (!preference.getValue().isMultiselection()) {
                // index counts selected entries, and valueToUpdate ends up holding the id of the
                // last selected one.
                int index = 0;
                String valueToUpdate = EMPTY_STR;
                for (final Value value : preferenceToUpdate.getValue().getValues()) {
                    if (value.isSelected()) {
                        valueToUpdate = value.getId();
                        index++;
                    }
                }
                // More than one selected entry is rejected for every single-selection category,
                // including plain strings.
                if (index > 1) {
                    throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_SHOULD_CONTAINS_ONLY_ONE_SELECTED_ITEM, null, 2009, this);
                } else if (INT.equals(getTypeOfPreference(preference))) {
                    // Every typed category rejects a request with nothing selected, because
                    // valueToUpdate would still be the empty string.
                    if (0 == index) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_SHOULD_INT_NUMBER, null, 2009, this);
                    }
                    try {
                        // The parse is only a format check; its result is discarded and the
                        // original text is what getRawValue sends. For example "30000" passes and
                        // "30s" fails.
                        Integer.parseInt(valueToUpdate);
                    } catch (NumberFormatException e) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_SHOULD_INT_NUMBER, null, 2009, this);
                    }
                } else if (BOOLEAN.equals(getTypeOfPreference(preference))) {
                    if (0 == index) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_SHOULD_BE_BOOLEAN, null, 2009, this);
                    }
                    // Matching ignores case, so "TRUE" passes; the text is sent to the server
                    // unchanged in the case the client used.
                    if (!TRUE.equalsIgnoreCase(valueToUpdate) && !FALSE.equalsIgnoreCase(valueToUpdate)) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_SHOULD_BE_BOOLEAN, null, 2009, this);
                    }
                } else if (DOUBLE.equals(getTypeOfPreference(preference))) {
                    if (0 == index) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_SHOULD_BE_DOUBLE, null, 2009, this);
                    }
                    try {
                        // Double.parseDouble accepts forms such as "72", "7.2e1" or "NaN", so all
                        // of these pass this check.
                        Double.valueOf(Double.parseDouble(valueToUpdate));
                    } catch (final NullPointerException | NumberFormatException e) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_SHOULD_BE_DOUBLE, null, 2009, this);
                    }
                } else if (QUALITY.equals(getTypeOfPreference(preference))) {
                    if (0 == index) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_LOW_GOOD_GREAT_EXCELLENT, null, 2009, this);
                    }
                    if (!LOW.equalsIgnoreCase(valueToUpdate) && !GOOD.equalsIgnoreCase(valueToUpdate) && !GREAT.equalsIgnoreCase(valueToUpdate)
                            && !EXCELLENT.equalsIgnoreCase(valueToUpdate)) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_LOW_GOOD_GREAT_EXCELLENT, null, 2009, this);
                    }
                } else if (TRANSPARENCY.equals(getTypeOfPreference(preference))) {
                    if (0 == index) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_SHOULD_LOW_MEDIUM_HIGH_MAXIMUM, null, 2009, this);
                    }
                    if (!LOW.equalsIgnoreCase(valueToUpdate) && !MEDIUM.equalsIgnoreCase(valueToUpdate) && !HIGH.equalsIgnoreCase(valueToUpdate)
                            && !MAXIMUM.equalsIgnoreCase(valueToUpdate)) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName() + THE_VALUE_SHOULD_LOW_MEDIUM_HIGH_MAXIMUM, null, 2009, this);
                    }
                } else if (TREE_OR_FLAT.equals(getTypeOfPreference(preference))) {
                    if (0 == index) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName()
                                + THE_VALUE_SHOULD_BE_TREE_FLAT, null, 2009, this);
                    }
                    if (!TREE.equalsIgnoreCase(valueToUpdate) && !FLAT.equalsIgnoreCase(valueToUpdate)) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName()
                                + THE_VALUE_SHOULD_BE_TREE_FLAT, null, 2009, this);
                    }
                } else if (PARAMETER_MASTER_PAGE_NAME_TYPE.equals(getTypeOfPreference(preference))) {
                    if (0 == index) {
                        // With nothing selected, the error lists the allowed identifiers if there
                        // are any, or explains that there are none to choose from.
                        if (!preference.getValue().getValues().isEmpty()) {
                            String listofPossibleparams = convertPossibleValueToString(preference.getValue().getValues());
                            throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE
                                    + preference.getName() + THE_VALUE_SHOULD_BE_ONE_OF + listofPossibleparams + CLOSING_BRACE, null, 2009, this);
                        } else {
                            throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE + preference.getName()
                                    + YOU_HAVE_NO_ANY_PARAMETER_TYPE_TEXTFIELD_IN_YOUR_SYSTEM, null, 2009, this);
                        }
                    } else if (!checkParameterMasterPage(valueToUpdate, preference.getValue().getValues())) {
                        String listofPossibleparams = convertPossibleValueToString(preference.getValue().getValues());
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE
                                + preference.getName() + THE_VALUE_SHOULD_BE_ONE_OF + listofPossibleparams + CLOSING_BRACE, null, 2009, this);
                    }
                } else if (SE_OR_PB.equals(getTypeOfPreference(preference))) {
                    if (0 == index) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE
                                + preference.getName() + (new StringBuilder()).append("'").append(PLANNING_AND_BRIEFING).append("' or '").append(SPREAD_EDITOR).append("'").toString(), null, 2009, this);
                    }
                    if (!PLANNING_AND_BRIEFING.equalsIgnoreCase(valueToUpdate) && !SPREAD_EDITOR.equalsIgnoreCase(valueToUpdate)) {
                        throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE
                                + preference.getName() + (new StringBuilder()).append("'").append(PLANNING_AND_BRIEFING).append("' or '").append(SPREAD_EDITOR).append("'").toString(), null, 2009, this);
                    }
                }
                // The stored selection is read the same way, taking the last selected entry; the
                // result is true only when the requested id differs, so resubmitting the current
                // value is a no-op.
                String oldValue = EMPTY_STR;
                for (final Value value : preference.getValue().getValues()) {
                    if (value.isSelected()) {
                        oldValue = value.getId();
                    }
                }
                // For a string preference with nothing selected, valueToUpdate is the empty
                // string, so it counts as a change whenever the stored value is not empty.
                if (!valueToUpdate.equals(oldValue)) {
                    result = Boolean.TRUE;
                }
            } else if (DOCUMENT_REGISTRATION_TYPE.equals(getTypeOfPreference(preference)) || SCRIPT_ID.equals(getTypeOfPreference(preference)) || METADATA_TYPES.equals(getTypeOfPreference(preference))) {
                result = checkMultiSelectionlist(preferenceToUpdate.getName(), preferenceToUpdate.getValue().getValues(), preference.getValue().getValues());
            }
            return result;
        }

    }

    /**
     * Builds the comma-and-space separated list of ids used in error messages, e.g. ids "A4", "A3"
     * give "A4, A3"; an empty list gives the empty string.
     */
    private String convertPossibleValueToString(List<Value> possibleValues) {
        String listofPossibleparams = EMPTY_STR;
        for (final Value v : possibleValues) {
            if (!EMPTY_STR.equals(listofPossibleparams)) {
                listofPossibleparams = listofPossibleparams + ", " + v.getId();
            } else {
                listofPossibleparams = listofPossibleparams + v.getId();
            }
        }
        return listofPossibleparams;
    }

    /**
     * Checks that every newly selected value is one of the possible values.
     *
     * @param preferenceName name of the preference, used in the error message
     * @param newValues values sent for the update
     * @param possibleValues currently stored values
     * @return false if no new value is selected while an old one is, otherwise true
     */
    private boolean checkMultiSelectionlist(final String preferenceName, List<Value> newValues, List<Value> possibleValues) throws ServiceException {
        // The starting value is returned for every path that does not end early or throw.
        boolean result = Boolean.TRUE;
        final Set<String> newValueSet = convertListToSet(newValues, Boolean.TRUE);
        // A request with no selected entries counts as a change only when the stored list also has
        // none selected; clearing a non-empty selection returns false here.
        if (newValueSet.isEmpty()) {
            final Set<String> oldValueSet = convertListToSet(possibleValues, Boolean.TRUE);
            if (!oldValueSet.isEmpty()) {
                return Boolean.FALSE;
            }
        } else {
            // The allowed set holds every id of the stored list, selected or not. For
            // documentRegistration a new selection {"extern", "foo"} throws, naming "foo".
            final Set<String> possibleValueSet = convertListToSet(possibleValues, Boolean.FALSE);
            for (final String key : newValueSet) {
                if (!possibleValueSet.contains(key)) {
                    String possibleResult = convertPossibleValueToString(possibleValues);
                    throw new ServiceException(YOU_MUST_SPECIFIED_CORRECT_VALUE_FOR_UPDATED_PREFERENCE
                            + preferenceName + "]. The value: [" + key + "] is not in: {" + possibleResult + "}", null, 2009, this);
                }
            }
            final Set<String> oldValueSet = convertListToSet(possibleValues, Boolean.TRUE);
            if (oldValueSet.size() == newValueSet.size()) {
                for (final String str : newValueSet) {
                    if (!oldValueSet.contains(str)) {
                        result = Boolean.TRUE;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Convert List<Value> into Set<String>. Only selected values if checkOnlySelected is set.
     *
     * @param values values to convert
     * @param checkOnlySelected take only selected values
     * @return Set<String> of value id
     */
    private Set<String> convertListToSet(List<Value> values, boolean checkOnlySelected) {
        final Set<String> result = new HashSet<>();
        if (null != values && !values.isEmpty()) {
            for (final Value value : values) {
                // With checkOnlySelected false every non-null entry's id is collected; duplicates
                // collapse because the result is a set.
                if (null != value && (!checkOnlySelected || checkOnlySelected && value.isSelected())) {
                    result.add(value.getId());
                }
            }
        }
        return result;
    }

    /**
     * Returns true on the first possible value whose id equals newValue exactly; an empty list
     * gives false.
     */
    private boolean checkParameterMasterPage(String newValue, List<Value> possibleValues) {
        boolean result = Boolean.FALSE;
        for (Value v : possibleValues) {
            if (v.getId().equals(newValue)) {
                result = Boolean.TRUE;
                break;
            }
        }
        return result;
    }

    /**
     * Maps a preference name to the category checkValue validates against. Names are matched
     * case-sensitively; any name not listed, such as mailFrom, gets the empty string and so passes
     * checkValue like a string, with no format check.
     */
    private String getTypeOfPreference(Preference preferenceToUpdate) throws PubServerException {
        String name = preferenceToUpdate.getName();
        if (WAIT_FOR_INSTANCE_TIMEOUT_MS.equals(name) || SERVER_INSTANCE_PING_INTERVALL.equals(name) || SERVER_INSTANCE_STARTUP_INTERVALL.equals(name) ||
                RENDERER_CONNECT_TIMEOUT.equals(name) || RENDERER_REQUEST_TIMEOUT.equals(name) || NOTIFY_DEFAULT_FILL_INDEX.equals(name)) {
            // The three integer branches are kept apart only by grouping; each returns the same
            // INT category.
            return INT;
        } else if (HEIGHT_OF_PREVIEW_IN_GRIDS.equals(name) || HEIGHT_OF_PREVIEW_IN_LISTS.equals(name) || MAX_PREVIEW_SIZE.equals(name)) {
            return INT;
        } else if (MAXWORKERJOBS.equals(name) || MAXCHECKINWORKERJOBS.equals(name)) {
            return INT;
        } else if (PREVIEW_GREEK_BELOW.equals(name) || DOCUMENT_ROOT_PATH.equals(name) || DOCUMENT_ID_PREFIX.equals(name) || TMP_PATH.equals(name) || NOTIFY_DEFAULT_LAYER_NAME.equals(name)) {
            return TYPE_STRING;
        } else if (METADATA_OPTIONS.equals(name) || MAIL_TO_SERVER_START.equals(name) || MAIL_TO_ID_SERVER_CRASH.equals(name) || MAIL_TO_ID_SERVER_START.equals(name)) {
            return TYPE_STRING;
        } else if (MAIL_DEFAULT_SUBJECT.equals(name) || MAIL_DEFAULT_FOOTER.equals(name) || MAIL_DEFAULT_CONTACT_INFO.equals(name) || UPLOAD_DIRECTORY.equals(name)) {
            return TYPE_STRING;
        } else if (MAIL_AFTER_IMPORT_SUBJECT.equals(name) || MAIL_AFTER_IMPORT_BODY.equals(name) || URL.equals(name)) {
            return TYPE_STRING;
        } else if (PREVIEW_ANTIALIASING.equals(name) || PREVIEW_FULL_RESS.equals(name) || TRANSPARENT_SESSION_HANDLING.equals(name)) {
            return BOOLEAN;
        } else if (ARCHIVE_PLACEHOLDERS.equals(name) || SAVE_DOCUMENT_VERSION.equals(name)) {
            return BOOLEAN;
        } else if (METHOD_LOGGING.equals(name)) {
            return BOOLEAN;
        } else if (ALLOW_DUPLICATES_IN_PRODUCT_SELECTION.equals(name) || USE_LABEL2.equals(name) || USE_MASTER_DOCUMENT.equals(name)) {
            return BOOLEAN;
        } else if (PREVIEW_RES.equals(name) || PREVIEW_HI_RES.equals(name) || PREVIEW_LOW_RES.equals(name)) {
            // The three preview resolutions are validated as doubles, matching the double getters
            // used in getPreference.
            return DOUBLE;
        } else if (PREVIEW_QUALITY.equals(name)) {
            return QUALITY;
        } else if (PREVIEW_TRANSPARENCY.equals(name)) {
            return TRANSPARENCY;
        } else if (DOCUMENT_REGISTRATION.equals(name)) {
            return DOCUMENT_REGISTRATION_TYPE;
        } else if (LAYER_PAGE_TEMPLATES_CLASS_ID.equals(name) || LAYER_COMET_GROUPS_CLASS_ID.equals(name) || LAYER_ELEMENTS_CLASS_ID.equals(name)) {
            return SCRIPT_ID;
        } else if (LAYER_PLANNING_CLASS_ID.equals(name) || LAYER_NOTES_CLASS_ID.equals(name) || LAYER_PLACEHOLDERS_CLASS_ID.equals(name)) {
            return SCRIPT_ID;
        } else if (LAYER_PLACEHOLDERS_HISTORY_CLASS_ID.equals(name) || LAYER_ALIGNMENT_GUIDES_CLASS_ID.equals(name)) {
            return SCRIPT_ID;
        } else if (ALLOW_METADATA_TYPES.equals(name)) {
            return METADATA_TYPES;
        } else if (PHYSICAL_PUBLICATION_PRESENTATION.equals(name)) {
            return TREE_OR_FLAT;
        } else if (PARAMETER_MASTER_PAGE_NAME.equals(name)) {
            return PARAMETER_MASTER_PAGE_NAME_TYPE;
        } else if (DOUBLECLICKONTHEDOCUMENT.equals(name)) {
            return SE_OR_PB;
        } else {
            return EMPTY_STR;
        }
    }

    /**
     * Formats the number in decimal, e.g. 30000 becomes a single selected entry whose id and label
     * are both "30000".
     */
    private ListOfValues getValueForINT(long value) {
        return getValueForString(value + "");
    }

    /**
     * Every scalar preference is represented as a one-element list whose only entry is selected;
     * getRawValue and checkValue read that entry back as the value.
     */
    private ListOfValues getValueForString(String value) {
        ListOfValues result = new ListOfValues();
        List<Value> values = new ArrayList<>();
        Value valueV = new Value(value, value);
        valueV.setSelected(Boolean.TRUE);
        values.add(valueV);
        result.setValues(values);
        return result;
    }

    /**
     * Always offers both choices, "true" at index 0 and "false" at index 1, with exactly one of
     * them selected.
     */
    private ListOfValues getValueForBoolean(boolean value) {
        ListOfValues result = new ListOfValues();
        List<Value> values = new ArrayList<>();
        values.add(new Value(TRUE, TRUE));
        values.add(new Value(FALSE, FALSE));
        result.setValues(values);
        if (value) {
            result.getValues().get(0).setSelected(Boolean.TRUE);
        } else {
            result.getValues().get(1).setSelected(Boolean.TRUE);
        }
        return result;
    }

    /**
     * Uses Java's double-to-string conversion, so 72 becomes "72.0" and very large or small
     * numbers appear in exponent form.
     */
    private ListOfValues getValueForDouble(double value) {
        return getValueForString(value + "");
    }

    /**
     * Offers the four quality levels in a fixed order; input that matches none of them, ignoring
     * case, leaves every entry unselected.
     */
    private ListOfValues getValueForQuality(final String quality) {
        ListOfValues result = new ListOfValues();
        List<Value> values = new ArrayList<>();
        values.add(new Value(LOW, LOW));
        values.add(new Value(GOOD, GOOD));
        values.add(new Value(GREAT, GREAT));
        values.add(new Value(EXCELLENT, EXCELLENT));
        result.setValues(values);
        if (LOW.equalsIgnoreCase(quality)) {
            result.getValues().get(0).setSelected(Boolean.TRUE);
        } else if (GOOD.equalsIgnoreCase(quality)) {
            result.getValues().get(1).setSelected(Boolean.TRUE);
        } else if (GREAT.equalsIgnoreCase(quality)) {
            result.getValues().get(2).setSelected(Boolean.TRUE);
        } else if (EXCELLENT.equalsIgnoreCase(quality)) {
            result.getValues().get(3).setSelected(Boolean.TRUE);
        }

        return result;
    }

    /**
     * Spread Editor sits at index 0 and Planning and Briefing at index 1; an unknown stored value
     * leaves both unselected.
     */
    private ListOfValues getValueForSeOrPb(final String seORpb) {
        ListOfValues result = new ListOfValues();
        List<Value> values = new ArrayList<>();

        values.add(new Value(SPREAD_EDITOR, SPREAD_EDITOR));
        values.add(new Value(PLANNING_AND_BRIEFING, PLANNING_AND_BRIEFING));
        result.setValues(values);
        if (SPREAD_EDITOR.equalsIgnoreCase(seORpb)) {
            result.getValues().get(0).setSelected(Boolean.TRUE);
        } else if (PLANNING_AND_BRIEFING.equalsIgnoreCase(seORpb)) {
            result.getValues().get(1).setSelected(Boolean.TRUE);
        }
        return result;
    }

    /**
     * Same pattern as quality with the transparency levels low, medium, high and maximum at
     * indexes 0 to 3.
     */
    private ListOfValues getValueForTransparency(final String transparency) {
        ListOfValues result = new ListOfValues();
        List<Value> values = new ArrayList<>();
        values.add(new Value(LOW, LOW));
        values.add(new Value(MEDIUM, MEDIUM));
        values.add(new Value(HIGH, HIGH));
        values.add(new Value(MAXIMUM, MAXIMUM));
        result.setValues(values);
        if (LOW.equalsIgnoreCase(transparency)) {
            result.getValues().get(0).setSelected(Boolean.TRUE);
        } else if (MEDIUM.equalsIgnoreCase(transparency)) {
            result.getValues().get(1).setSelected(Boolean.TRUE);
        } else if (HIGH.equalsIgnoreCase(transparency)) {
            result.getValues().get(2).setSelected(Boolean.TRUE);
        } else if (MAXIMUM.equalsIgnoreCase(transparency)) {
            result.getValues().get(3).setSelected(Boolean.TRUE);
        }
        return result;
    }

    /**
     * Explicitly single-selection; TREE is index 0 and FLAT index 1, matched ignoring case.
     */
    private ListOfValues getValueForDocumentStructure(final String documentStructure) {
        ListOfValues result = new ListOfValues();
        result.setMultiselection(Boolean.FALSE);
        List<Value> values = new ArrayList<>();
        values.add(new Value(TREE, TREE));
        values.add(new Value(FLAT, FLAT));
        result.setValues(values);
        if (TREE.equalsIgnoreCase(documentStructure)) {
            result.getValues().get(0).setSelected(Boolean.TRUE);
        } else if (FLAT.equalsIgnoreCase(documentStructure)) {
            result.getValues().get(1).setSelected(Boolean.TRUE);
        }
        return result;
    }

    /**
     * Lists the server parameters that can serve as master page name and marks the stored one as
     * selected. If the facade returns no parameters, no value list is set on the result.
     */
    private ListOfValues getListOfValuesForMasterPageName(PublishingPlannerFacadeLocal pubPlannerFasade, String selectedValue) throws ServerException {
        ListOfValues result = new ListOfValues();
        result.setMultiselection(Boolean.FALSE);
        // Called with zero and empty-string arguments throughout, which the facade receives as the
        // request for all parameters.
        PucParam[] params = pubPlannerFasade.getPucParam(getSessionId(), 0, EMPTY_STR, EMPTY_STR, EMPTY_STR, 0, 0, 0, 0, EMPTY_STR, EMPTY_STR, EMPTY_STR, 0, EMPTY_STR, 0, 0, EMPTY_STR,
                EMPTY_STR, EMPTY_STR, EMPTY_STR, 0);
        if (null != params && params.length > 0) {
            List<Value> values = new ArrayList<>();
            for (int index = 0; index < params.length; index++) {
                PucParam param = params[index];
                // Only parameters of type 1 or 2 are offered; all others are left out of the
                // choices and therefore also fail checkParameterMasterPage.
                if (null != params && (1 == param.getType() || 2 == param.getType())) {
                    Value value = new Value(param.getIdentifier(), param.getIdentifier());
                    value.setSelected(Boolean.FALSE);
                    // The stored name is matched exactly against identifiers; an empty stored name
                    // selects nothing, so checkValue then reports that nothing is selected.
                    if (!EMPTY_STR.equals(selectedValue) && selectedValue.equals(param.getIdentifier())) {
                        value.setSelected(Boolean.TRUE);
                    }
                    values.add(value);
                }
            }
            result.setValues(values);
        }
        return result;
    }

    /**
     * Builds the record for one name: sets its server type, reads the raw value from the matching
     * facade getter, wraps it with the helper for its category and attaches the facade's
     * description. Returns null for any unknown name and throws ServiceException 2000 if the
     * facade is missing or fails.
     */
    private Preference getPreference(String sessionID, final String name) throws PubServerException {
        PublishingPlannerFacadeLocal pubPlannerFacade = serviceLocator.getPubPlanerfasadeLocal();
        if (null != pubPlannerFacade) {
            Preference preference = new Preference();
            preference.setName(name);
            try {
                // Each branch pairs one name with its getter; a new preference needs a branch
                // here, a category in getTypeOfPreference and an entry in one of the two list
                // methods to be readable, validated and listed.
                if (WAIT_FOR_INSTANCE_TIMEOUT_MS.equals(name)) {
                    // Preferences up to transparentSessionHandling belong to the rendering server
                    // and are routed to "InDesignServer" when written.
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getWaitForInstanceTimeoutMS(sessionID)));
                } else if (SERVER_INSTANCE_PING_INTERVALL.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getServerInstancePingIntervall(sessionID)));
                } else if (SERVER_INSTANCE_STARTUP_INTERVALL.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getServerInstanceStartupIntervall(sessionID)));
                } else if (PREVIEW_ANTIALIASING.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForBoolean(pubPlannerFacade.getPreviewAntialiasing(sessionID)));
                } else if (PREVIEW_FULL_RESS.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue((getValueForBoolean(pubPlannerFacade.getPreviewFullRess(sessionID))));
                } else if (PREVIEW_RES.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForDouble(pubPlannerFacade.getPreviewRes(sessionID)));
                } else if (PREVIEW_HI_RES.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue((getValueForDouble(pubPlannerFacade.getPreviewHiRes(sessionID))));
                } else if (PREVIEW_LOW_RES.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue((getValueForDouble(pubPlannerFacade.getPreviewLowRes(sessionID))));
                } else if (PREVIEW_GREEK_BELOW.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue((getValueForString(pubPlannerFacade.getPreviewGreekBelow(sessionID))));
                } else if (PREVIEW_QUALITY.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForQuality(pubPlannerFacade.getPreviewQuality(sessionID)));
                } else if (PREVIEW_TRANSPARENCY.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForTransparency(pubPlannerFacade.getPreviewTransparency(sessionID)));
                } else if (RENDERER_CONNECT_TIMEOUT.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getRendererConnectTimeout(sessionID)));
                } else if (RENDERER_REQUEST_TIMEOUT.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getRendererRequestTimeout(sessionID)));
                } else if (TRANSPARENT_SESSION_HANDLING.equals(name)) {
                    preference.setType(RENDERINGSERVER);
                    preference.setValue(getValueForBoolean(pubPlannerFacade.getTransparentSessionHandling(sessionID)));
                } else if (DOCUMENT_ROOT_PATH.equals(name)) {
                    // Everything from here down is stored on the comet server and written with the
                    // target "CometServer".
                    preference.setType(COMETSERVER);
                    preference.setValue((getValueForString(pubPlannerFacade.getDocumentRootPath(sessionID))));
                } else if (DOCUMENT_ID_PREFIX.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue((getValueForString(pubPlannerFacade.getDocumentIDPrefix(sessionID))));
                } else if (TMP_PATH.equals(name)) {
                    preference.setType(COMETSERVER);
                    final String value = pubPlannerFacade.getTmpPath(sessionID);
                    preference.setValue((getValueForString(value)));
                } else if (DOCUMENT_REGISTRATION.equals(name)) {
                    preference.setType(COMETSERVER);
                    // The stored string is a comma-separated list that is turned into the
                    // four-choice multiselection list.
                    preference.setValue((getValueForDocumentRegistration(pubPlannerFacade.getDocumentRegistration(sessionID))));
                } else if (ARCHIVE_PLACEHOLDERS.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForBoolean(pubPlannerFacade.getArchivePlaceholders(sessionID)));
                } else if (SAVE_DOCUMENT_VERSION.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForBoolean(pubPlannerFacade.getSaveDocumentVersion(sessionID)));
                } else if (LAYER_PAGE_TEMPLATES_CLASS_ID.equals(name)) {
                    preference.setType(COMETSERVER);
                    // Layer class ids are turned into a multiselection list of all actions, with
                    // those named in the stored string selected.
                    preference.setValue((getListOfValuesForScriptIDRenderer(pubPlannerFacade, LAYER_PAGE_TEMPLATES_CLASS_ID)));
                } else if (LAYER_COMET_GROUPS_CLASS_ID.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue((getListOfValuesForScriptIDRenderer(pubPlannerFacade, LAYER_COMET_GROUPS_CLASS_ID)));
                } else if (LAYER_ELEMENTS_CLASS_ID.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue((getListOfValuesForScriptIDRenderer(pubPlannerFacade, LAYER_ELEMENTS_CLASS_ID)));
                } else if (LAYER_PLANNING_CLASS_ID.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue((getListOfValuesForScriptIDRenderer(pubPlannerFacade, LAYER_PLANNING_CLASS_ID)));
                } else if (LAYER_NOTES_CLASS_ID.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue((getListOfValuesForScriptIDRenderer(pubPlannerFacade, LAYER_NOTES_CLASS_ID)));
                } else if (LAYER_PLACEHOLDERS_CLASS_ID.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue((getListOfValuesForScriptIDRenderer(pubPlannerFacade, LAYER_PLACEHOLDERS_CLASS_ID)));
                } else if (LAYER_PLACEHOLDERS_HISTORY_CLASS_ID.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue((getListOfValuesForScriptIDRenderer(pubPlannerFacade, LAYER_PLACEHOLDERS_HISTORY_CLASS_ID)));
                } else if (LAYER_ALIGNMENT_GUIDES_CLASS_ID.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue((getListOfValuesForScriptIDRenderer(pubPlannerFacade, LAYER_ALIGNMENT_GUIDES_CLASS_ID)));
                } else if (HEIGHT_OF_PREVIEW_IN_GRIDS.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getHeightOfPreviewInGrids(sessionID)));
                } else if (HEIGHT_OF_PREVIEW_IN_LISTS.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getHeightOfPreviewInLists(sessionID)));
                } else if (ALLOW_METADATA_TYPES.equals(name)) {
                    preference.setType(COMETSERVER);
                    // false means the stored selection is read; true would return all six choices
                    // unselected.
                    preference.setValue((getListOfValuesForMetaTypes(pubPlannerFacade, Boolean.FALSE)));
                } else if (METHOD_LOGGING.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForBoolean(pubPlannerFacade.getMethodLogging(sessionID)));
                } else if (METADATA_OPTIONS.equals(name)) {
                    preference.setType(COMETSERVER);
                    final String value = pubPlannerFacade.getMetadataOptions(sessionID);
                    preference.setValue((getValueForString(value)));
                } else if (MAX_PREVIEW_SIZE.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getMaxPreviewSize(sessionID)));
                } else if (MAIL_TO_SERVER_START.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getMailToServerStart(sessionID)));
                } else if (MAIL_TO_ID_SERVER_CRASH.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getMailToIDServerCrash(sessionID)));
                } else if (MAIL_TO_ID_SERVER_START.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getMailToIDServerStart(sessionID)));
                } else if (MAIL_DEFAULT_SUBJECT.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getMailDefaultSubject(sessionID)));
                } else if (MAIL_DEFAULT_FOOTER.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getMailDefaultFooter(sessionID)));
                } else if (MAIL_DEFAULT_CONTACT_INFO.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getMailDefaultContactInfo(sessionID)));
                } else if (UPLOAD_DIRECTORY.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getUploadDirectory(sessionID)));
                } else if (PHYSICAL_PUBLICATION_PRESENTATION.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForDocumentStructure(pubPlannerFacade.getPhysicalPublicationPresentation(sessionID)));
                } else if (ALLOW_DUPLICATES_IN_PRODUCT_SELECTION.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForBoolean(pubPlannerFacade.getAllowDuplicatesInProductSelection(sessionID)));
                } else if (MAIL_FROM.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getMailFrom(sessionID)));
                } else if (MAIL_AFTER_IMPORT_SUBJECT.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getMailAfterImportSubject(sessionID)));
                } else if (MAIL_AFTER_IMPORT_BODY.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getMailAfterImportBody(sessionID)));
                } else if (PARAMETER_MASTER_PAGE_NAME.equals(name)) {
                    preference.setType(COMETSERVER);
                    final String value = pubPlannerFacade.getParameterMasterpageName(sessionID);
                    // The stored name is passed on so the matching parameter identifier can be
                    // marked as selected.
                    preference.setValue((getListOfValuesForMasterPageName(pubPlannerFacade, value)));
                } else if (URL.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getURL(sessionID)));
                } else if (MAXWORKERJOBS.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue((getValueForINT(pubPlannerFacade.getMaxWorkerJobs(sessionID))));
                } else if (MAXCHECKINWORKERJOBS.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getMaxCheckInWorkerJobs(sessionID)));
                } else if (USE_LABEL2.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForBoolean(pubPlannerFacade.getUseLabel2(sessionID)));
                } else if (USE_MASTER_DOCUMENT.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForBoolean(pubPlannerFacade.getUseMasterDocument(sessionID)));
                } else if (NOTIFY_DEFAULT_FILL_INDEX.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForINT(pubPlannerFacade.getNotifyDefaultFillIndex(sessionID)));
                } else if (NOTIFY_DEFAULT_LAYER_NAME.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForString(pubPlannerFacade.getNotifyDefaultLayerName(sessionID)));
                } else if (DOUBLECLICKONTHEDOCUMENT.equals(name)) {
                    preference.setType(COMETSERVER);
                    preference.setValue(getValueForSeOrPb(pubPlannerFacade.getDoubleClickOnTheDocument(sessionID)));
                } else {
                    // Returning null before the description lookup keeps unknown names from
                    // reaching the facade; callers turn the null into a not-found error.
                    return null;
                }
                if (null != preference) {
                    // The description is fetched per preference, so every record in the lists
                    // below costs one extra facade call.
                    preference.setDescription(pubPlannerFacade.getDescription(sessionID, preference.getName()));
                }
                return preference;
            } catch (ServerException e) {
                // Any facade failure aborts the whole lookup; in the list methods one failing
                // preference makes the entire list fail.
                throw new ServiceException("Error while getting preference [" + name + "]", e, 2000, this);
            }
        } else {
            throw new ServiceException("PublishingFasadeLocal is NULL", null, 2000, this);
        }
    }

    /**
     * Reads the 14 rendering-server preferences in a fixed order, using the same session id for
     * each lookup.
     */
    private List<Preference> getPreferencesForIndesign(String sessionID) throws PubServerException {
        List<Preference> result = new ArrayList<>();
        result.add(getPreference(sessionID, WAIT_FOR_INSTANCE_TIMEOUT_MS));
        result.add(getPreference(sessionID, SERVER_INSTANCE_PING_INTERVALL));
        result.add(getPreference(sessionID, SERVER_INSTANCE_STARTUP_INTERVALL));
        result.add(getPreference(sessionID, PREVIEW_ANTIALIASING));
        result.add(getPreference(sessionID, PREVIEW_FULL_RESS));
        result.add(getPreference(sessionID, PREVIEW_RES));
        result.add(getPreference(sessionID, PREVIEW_HI_RES));
        result.add(getPreference(sessionID, PREVIEW_LOW_RES));
        result.add(getPreference(sessionID, PREVIEW_GREEK_BELOW));
        result.add(getPreference(sessionID, PREVIEW_QUALITY));
        result.add(getPreference(sessionID, PREVIEW_TRANSPARENCY));
        result.add(getPreference(sessionID, RENDERER_CONNECT_TIMEOUT));
        result.add(getPreference(sessionID, RENDERER_REQUEST_TIMEOUT));
        result.add(getPreference(sessionID, TRANSPARENT_SESSION_HANDLING));
        return result;
    }

    /**
     * Reads the 41 comet-server preferences in a fixed order; every name here has a branch in
     * getPreference, so no null entries are added.
     */
    private List<Preference> getPreferencesForComet(String sessionID) throws PubServerException {
        List<Preference> result = new ArrayList<>();
        result.add(getPreference(sessionID, DOCUMENT_ROOT_PATH));
        result.add(getPreference(sessionID, DOCUMENT_ID_PREFIX));
        result.add(getPreference(sessionID, TMP_PATH));
        result.add(getPreference(sessionID, DOCUMENT_REGISTRATION));
        result.add(getPreference(sessionID, ARCHIVE_PLACEHOLDERS));
        result.add(getPreference(sessionID, SAVE_DOCUMENT_VERSION));
        result.add(getPreference(sessionID, LAYER_PAGE_TEMPLATES_CLASS_ID));
        result.add(getPreference(sessionID, LAYER_COMET_GROUPS_CLASS_ID));
        result.add(getPreference(sessionID, LAYER_ELEMENTS_CLASS_ID));
        result.add(getPreference(sessionID, LAYER_PLANNING_CLASS_ID));
        result.add(getPreference(sessionID, LAYER_NOTES_CLASS_ID));
        result.add(getPreference(sessionID, LAYER_PLACEHOLDERS_CLASS_ID));
        result.add(getPreference(sessionID, LAYER_PLACEHOLDERS_HISTORY_CLASS_ID));
        result.add(getPreference(sessionID, LAYER_ALIGNMENT_GUIDES_CLASS_ID));
        result.add(getPreference(sessionID, HEIGHT_OF_PREVIEW_IN_GRIDS));
        result.add(getPreference(sessionID, HEIGHT_OF_PREVIEW_IN_LISTS));
        result.add(getPreference(sessionID, ALLOW_METADATA_TYPES));
        result.add(getPreference(sessionID, METHOD_LOGGING));
        result.add(getPreference(sessionID, METADATA_OPTIONS));
        result.add(getPreference(sessionID, MAX_PREVIEW_SIZE));
        result.add(getPreference(sessionID, MAIL_FROM));
        result.add(getPreference(sessionID, MAIL_TO_SERVER_START));
        result.add(getPreference(sessionID, MAIL_TO_ID_SERVER_CRASH));
        result.add(getPreference(sessionID, MAIL_TO_ID_SERVER_START));
        result.add(getPreference(sessionID, MAIL_DEFAULT_SUBJECT));
        result.add(getPreference(sessionID, MAIL_DEFAULT_FOOTER));
        result.add(getPreference(sessionID, MAIL_DEFAULT_CONTACT_INFO));
        result.add(getPreference(sessionID, UPLOAD_DIRECTORY));
        result.add(getPreference(sessionID, PHYSICAL_PUBLICATION_PRESENTATION));
        result.add(getPreference(sessionID, ALLOW_DUPLICATES_IN_PRODUCT_SELECTION));
        result.add(getPreference(sessionID, MAIL_AFTER_IMPORT_SUBJECT));
        result.add(getPreference(sessionID, MAIL_AFTER_IMPORT_BODY));
        result.add(getPreference(sessionID, PARAMETER_MASTER_PAGE_NAME));
        result.add(getPreference(sessionID, URL));
        result.add(getPreference(sessionID, MAXWORKERJOBS));
        result.add(getPreference(sessionID, MAXCHECKINWORKERJOBS));
        result.add(getPreference(sessionID, USE_LABEL2));
        result.add(getPreference(sessionID, USE_MASTER_DOCUMENT));
        result.add(getPreference(sessionID, NOTIFY_DEFAULT_FILL_INDEX));
        result.add(getPreference(sessionID, NOTIFY_DEFAULT_LAYER_NAME));
        result.add(getPreference(sessionID, DOUBLECLICKONTHEDOCUMENT));
        return result;
    }

    /**
     * Single source of the four documentRegistration choices; their order defines the indexes 0 to
     * 3 used in getValueForDocumentRegistration.
     */
    private ListOfValues getEmptyValueForDocumentRegistration() {
        ListOfValues result = new ListOfValues();
        result.setMultiselection(Boolean.TRUE);
        List<Value> values = new ArrayList<>();
        values.add(new Value(EXTERN, EXTERN));
        values.add(new Value(MANAGED, MANAGED));
        values.add(new Value(PUBLICATION, PUBLICATION));
        values.add(new Value(TMP, TMP));
        result.setValues(values);
        return result;
    }

    /**
     * Parses the stored comma-separated string into the four-choice list. For example
     * "managed,tmp" selects index 1 and index 3; empty tokens and unknown words are ignored, and
     * matching is case-sensitive, so "Tmp" selects nothing.
     */
    private ListOfValues getValueForDocumentRegistration(String value) {
        ListOfValues result = getEmptyValueForDocumentRegistration();
        final Set<String> exists = new HashSet<String>();
        if (value != null && value.length() > 0) {
            // The split below replaces this array, so its result length follows the number of
            // tokens in the string.
            String[] tabRes = new String[4];
            tabRes = value.split(",");
            for (int index = 0; index < tabRes.length; index++) {
                String singleRes = tabRes[index];
                if (singleRes != null && singleRes.length() > 0) {
                    exists.add(singleRes);
                }
            }
        }
        if (exists.contains(EXTERN)) {
            result.getValues().get(0).setSelected(Boolean.TRUE);
        }
        if (exists.contains(MANAGED)) {
            result.getValues().get(1).setSelected(Boolean.TRUE);
        }
        if (exists.contains(PUBLICATION)) {
            result.getValues().get(2).setSelected(Boolean.TRUE);
        }
        if (exists.contains(TMP)) {
            result.getValues().get(3).setSelected(Boolean.TRUE);
        }
        return result;
    }

    /**
     * Returns the raw comma-separated class-id string for a layer preference, matching the name
     * ignoring case; any other name returns the empty string.
     */
    private String getResultStr(PublishingPlannerFacadeLocal pubPlannerFasade, String layerName) throws ServerException {
        try {
            String strResult = EMPTY_STR;
            if (LAYER_PAGE_TEMPLATES_CLASS_ID.equalsIgnoreCase(layerName)) {
                strResult = pubPlannerFasade.getLayerPageTemplates(getSessionId());
            } else if (LAYER_COMET_GROUPS_CLASS_ID.equalsIgnoreCase(layerName)) {
                strResult = pubPlannerFasade.getLayerCometGroups(getSessionId());
            } else if (LAYER_ELEMENTS_CLASS_ID.equalsIgnoreCase(layerName)) {
                strResult = pubPlannerFasade.getLayerElements(getSessionId());
            } else if (LAYER_PLANNING_CLASS_ID.equalsIgnoreCase(layerName)) {
                strResult = pubPlannerFasade.getLayerPlanning(getSessionId());
            } else if (LAYER_NOTES_CLASS_ID.equalsIgnoreCase(layerName)) {
                strResult = pubPlannerFasade.getLayerNotes(getSessionId());
            } else if (LAYER_PLACEHOLDERS_CLASS_ID.equalsIgnoreCase(layerName)) {
                strResult = pubPlannerFasade.getLayerPlaceholders(getSessionId());
            } else if (LAYER_PLACEHOLDERS_HISTORY_CLASS_ID.equalsIgnoreCase(layerName)) {
                strResult = pubPlannerFasade.getLayerPlaceholdersHistory(getSessionId());
            } else if (LAYER_ALIGNMENT_GUIDES_CLASS_ID.equalsIgnoreCase(layerName)) {
                strResult = pubPlannerFasade.getLayerAlignmentGuides(getSessionId());
            }
            return strResult;
        } catch (ServerException e) {
            // Rethrown unchanged, so the caller sees the same exception the facade threw.
            throw e;
        }
    }

    /**
     * Builds a multiselection list with one entry per known action, id set to the class id and
     * label to the action name, marking those whose ids appear in the stored string. For stored
     * "3,7" and actions {3: A, 5: B}, entry 3 is selected, entry 5 is not, and 7 is dropped
     * because no action has that id.
     */
    private ListOfValues getListOfValuesForScriptIDRenderer(PublishingPlannerFacadeLocal pubPlannerFasade, String layerName) throws ServerException {
        ListOfValues result = new ListOfValues();
        result.setMultiselection(Boolean.TRUE);
        try {
            Map<Integer, String> allClassHash = getActionsHashMap(pubPlannerFasade);
            Set<Integer> selectedClass = new HashSet<>();
            if (!EMPTY_STR.equals(layerName)) {
                String strResult = getResultStr(pubPlannerFasade, layerName);
                if (!EMPTY_STR.equals(strResult)) {
                    String[] tabResult = strResult.split(",");
                    if (null != tabResult && tabResult.length > 0) {
                        for (int index = 0; index < tabResult.length; index++) {
                            final String sinTabRes = tabResult[index];
                            if (null != sinTabRes) {
                                // Tokens that are not integers, such as " 4" with a leading space,
                                // are left out of the selection and the loop continues.
                                try {
                                    Integer intRes = Integer.parseInt(sinTabRes);
                                    selectedClass.add(intRes);
                                } catch (Exception e) {
                                    new ServerException(100, PreferencesService.class, e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
            }
            // With no actions on the server, no value list is set, so no class id can be selected
            // or accepted.
            if (!allClassHash.isEmpty()) {
                List<Value> valueList = new ArrayList<>();
                Set<Integer> keys = allClassHash.keySet();
                // Order of entries follows the HashMap iteration order of class ids, not the order
                // returned by the facade.
                for (Integer classID : keys) {
                    Value value = new Value(classID + "", allClassHash.get(classID));
                    value.setSelected(Boolean.FALSE);
                    if (selectedClass.contains(classID)) {
                        value.setSelected(Boolean.TRUE);
                    }
                    valueList.add(value);
                }
                result.setValues(valueList);
            }
        } catch (ServerException e) {
            throw e;
        } catch (Exception e) {
            // Any unexpected failure other than ServerException is wrapped as ServerException with
            // code 100, which getPreference then wraps into ServiceException 2000.
            throw new ServerException(100, PreferencesService.class, e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Collects all actions into a class id to name map; when two actions share a class id the
     * later one's name replaces the earlier one.
     */
    private Map<Integer, String> getActionsHashMap(PublishingPlannerFacadeLocal pubPlannerFasade) throws ServerException {
        // The three zero arguments are passed so the facade returns actions without filtering.
        final Actions actionsClassList = pubPlannerFasade.getActions(getSessionId(), 0, 0, 0);
        Map<Integer, String> classHash = new HashMap();
        if (null != actionsClassList && !actionsClassList.getList().isEmpty()) {
            for (int index = 0; index < actionsClassList.getList().size(); index++) {
                Action item = actionsClassList.get(index);
                if (null != item) {
                    classHash.put(item.getClassId(), item.getName());
                }
            }
        }
        return classHash;
    }

    /**
     * Fixed table of the six metadata type names, each mapped to itself so the same helper shape
     * as the action map can be used.
     */
    private Map<String, String> getClassHashForMetaDataTypes() {
        Map<String, String> classHash = new HashMap<>();
        classHash.put(SPREADS, SPREADS);
        classHash.put(PLACEHOLDERS, PLACEHOLDERS);
        classHash.put(ELEMENTS, ELEMENTS);
        classHash.put(GROUPS, GROUPS);
        classHash.put(PREVIEWS, PREVIEWS);
        classHash.put(ITEMS, ITEMS);
        return classHash;
    }

    /**
     * Builds the six-choice multiselection list for allowMetadataTypes. With onlyEmpty false the
     * stored comma-separated string is read and its tokens select the matching entries; with true
     * all entries stay unselected.
     */
    private ListOfValues getListOfValuesForMetaTypes(PublishingPlannerFacadeLocal pubPlannerFasade, boolean onlyEmpty)
            throws ServerException {
        ListOfValues result = new ListOfValues();
        try {
            result.setMultiselection(Boolean.TRUE);
            Map<String, String> classHash = getClassHashForMetaDataTypes();
            Set<String> selectedClass = new HashSet<>();
            if (!onlyEmpty) {
                String strResult = pubPlannerFasade.getAllowMetadataTypes(getSessionId());
                // Tokens are matched case-sensitively against the six names, so "spreads" selects
                // nothing, and entries are listed in HashMap iteration order.
                if (!EMPTY_STR.equals(strResult)) {
                    String[] tabResult = strResult.split(",");
                    if (null != tabResult && tabResult.length > 0) {
                        for (int index = 0; index < tabResult.length; index++) {
                            final String sinTabRes = tabResult[index];
                            if (null != sinTabRes && !EMPTY_STR.equals(sinTabRes)) {
                                selectedClass.add(sinTabRes);
                            }
                        }
                    }
                }
            }
            if (!classHash.isEmpty()) {
                List<Value> valueList = new ArrayList<>();
                Set<String> keys = classHash.keySet();
                Iterator<String> keyIt = keys.iterator();
                while (keyIt.hasNext()) {
                    String intRes = keyIt.next();
                    Value value = new Value(intRes, classHash.get(intRes));
                    value.setSelected(Boolean.FALSE);
                    if (selectedClass.contains(intRes)) {
                        value.setSelected(Boolean.TRUE);
                    }
                    valueList.add(value);
                }
                result.setValues(valueList);
            }
        } catch (Exception e) {
            // Any failure, including one from the facade, is rewrapped as ServerException with
            // code 100, keeping only its message.
            throw new ServerException(100, PreferencesService.class, e.getLocalizedMessage());
        }
        return result;
    }
}
