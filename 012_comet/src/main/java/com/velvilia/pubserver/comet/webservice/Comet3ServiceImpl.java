/*
 * Implements the Comet SOAP endpoint as a stateless EJB. Each operation runs behind
 * BridgeSoapSessionInterceptor and hands the real work to the injected CometBridge or
 * PublicationDataProvider. It then reports the outcome as a result object with an integer result
 * code. Caught failures become result codes through the applyResultCode helpers. For a non-zero
 * code with a known session, those helpers queue the message in CometBridgeCache, where a later
 * getMessage call looks it up by session and code. login, call, getList and getBinaryFile record
 * their durations in the same cache, and logout prints the collected timings. getBinaryFile and
 * putBinaryFile map the file ID string to a ConfigurationData file type, which decides whether the
 * content is handled as raw bytes or as an XML configuration collection.
 */
package com.velvilia.pubserver.comet.webservice;

import com.velvilia.pubserver.comet.bridge.Comet3Collection;
import com.velvilia.pubserver.comet.bridge.CometBridge;
import com.velvilia.pubserver.comet.bridge.CometBridgeCache;
import com.velvilia.pubserver.comet.bridge.ConfigurationData;
import com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProvider;
import com.velvilia.pubserver.comet.bridge.filter.BridgeSoapSessionInterceptor;
import com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfoDocument;
import com.velvilia.pubserver.comet.bridge.snippet.CometSnippetDocument;
import com.velvilia.pubserver.comet.bridge.toc.CometTocUpdate;
import com.velvilia.pubserver.comet.bridge.util.BridgeSynchronized;
import com.velvilia.pubserver.comet.bridge.util.InternalUtils;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.exception.ErrorCodes;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.comet.xml.XmlHelper;
import com.velvilia.pubserver.comet3.entity.DataFiles;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.FontDataBase;
import com.velvilia.pubserver.comet3.entity.FrameRules;
import com.velvilia.pubserver.comet3.entity.GridTypes;
import com.velvilia.pubserver.comet3.entity.Grids;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.comet3.entity.PanelStatements;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.comet3.entity.PlaceholderVariants;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ListArgumentUtils;
import com.velvilia.pubserver.util.XMLUtils;
import javax.mail.util.ByteArrayDataSource;
import com.velmedex.comet.soap.CometCoreRemote;
import com.velmedex.comet.soap.CometVelviliaLocal;
import com.velmedex.comet.soap.CometVelviliaRemote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


/**
 * The bean keeps no per-call state in its own fields. Anything that must outlive a request, such
 * as queued error messages and timings, goes through the injected cache, so getMessage can read
 * what an earlier request recorded.
 */
@Stateless
public class Comet3ServiceImpl
        implements CometVelviliaLocal, CometVelviliaRemote {

    private static final Logger LOGGER = LoggerFactory.getLogger(Comet3Service.class);

    /**
     * Carries out the session, configuration and file operations behind login, logout, call,
     * getList and both file methods.
     */
    @EJB
    CometBridge bridge;

    /**
     * Turns file ID strings into ConfigurationData for getBinaryFile; putBinaryFile uses the
     * static ConfigurationData.findByID instead.
     */
    @EJB
    BridgeSynchronized synchron;

    /**
     * Shared store for per-session error messages and for the timing lists. applyResultCode pushes
     * errors, getMessage pops them, logout asks it to clear them, and logStatistics prints the
     * timings.
     */
    @EJB
    CometBridgeCache cache;

    /**
     * Receives the document workflow calls (metadata upload and download, checkout, checkin,
     * status, revert) with their arguments unchanged.
     */
    @EJB
    PublicationDataProvider publicationDataProvider;

    // <editor-fold defaultstate="collapsed" desc="CometCoreRemote">
    // <editor-fold defaultstate="collapsed" desc="login">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.LoginResult login(String user, String password, String client, String language)
            throws RemoteException {
        CometCoreRemote.LoginResult result = new CometCoreRemote.LoginResult();

        // Stays 0 unless a CometException or InvalidSessionException is caught; any other
        // exception leaves the method without a result, although the finally block still runs.
        int resultCode = 0;
        // The success text is built line by line from this fixed first line; on failure it is
        // replaced entirely by the exception message.
        String resultMessage = "appserv=pcs4\n";
        // Declared outside the try so the finally block can unbind whatever was bound, even when a
        // bridge call fails part way.
        ThreadState threadState = null;
        // If loginFromRemote itself throws, this stays null and applyResultCode queues no error,
        // because there is no session to file it under.
        String sessionId = null;
        long startTime = System.currentTimeMillis();
        try {
            sessionId = bridge.loginFromRemote(user, password, client, language);

            // inner call, to allow setting session / thread specific properties prior to validateUser()
            Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager()).sessionId(sessionId);

            Subject subject = builder.buildSubject();

            // Binding attaches the subject of the new session to the current thread, so
            // setSessionProperties, validateUser and checkRequiredModules run as that session; it
            // must happen before them.
            threadState = new SubjectThreadState(subject);
            threadState.bind();

            bridge.setSessionProperties(sessionId, user, password, client, language, true);

            // validateUser and checkRequiredModules report rejection by throwing, so the session
            // ID and success text are only set when both pass.
            bridge.validateUser(sessionId, user, client);

            bridge.checkRequiredModules();

            // A second capability line is added only when the bridge reports publication planner
            // support.
            if (bridge.isPublicationPlannerSupported()) {
                resultMessage += "publications=pcs4" + "\n";
            }
            resultMessage += "Hello from velvilia:cometserver IV :-)";
            result.setSessionId(sessionId);
        } catch (CometException | InvalidSessionException e) {
            LOGGER.info("{}.login failed: {}", this.getClass().getName(), e.getMessage());
            LOGGER.trace("Exception Details: {}", this.getClass().getName(), e);

            resultCode = 1;
            resultMessage = e.getMessage();
            // The client gets no session ID back even when one was created before the failure;
            // that created ID is still passed to applyResultCode, so the error is queued under it.
            result.setSessionId(null);
        } finally {
            // Clearing in finally undoes the binding on every path, so the subject does not stay
            // attached to a container thread that serves later calls.
            if (threadState != null) {
                threadState.clear();
            }

            // Recorded under the key "login" for failed attempts as well.
            cache.logTime("login", (System.currentTimeMillis() - startTime));
        }

        // With code 0 nothing is queued; the text reaches the client only if LoginResult is a
        // ResultWithMessage.
        return applyResultCode(sessionId, result, resultCode, resultMessage);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="logout">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.LogoutResult
            logout(String sessionId)
            throws RemoteException {
        CometCoreRemote.LogoutResult result = new CometCoreRemote.LogoutResult();
        int resultCode = 0;
        try {
            bridge.logout();
            // Code 0 sets the result code and an empty message and queues nothing.
            applyResultCode(sessionId, result, resultCode);
        } catch (Exception e) {
            LOGGER.warn(this.getClass().getName() + ".logout('" + sessionId + "'): '" + e.getMessage() + "'", e);
            applyResultCode(sessionId, result, e);
        } finally {
            // Asks the cache to drop the queued error messages of this session, on the success
            // path and the failure path alike.
            cache.clearSessionErrors(sessionId);

            // Each logout writes the whole timing table returned by the cache at info level.
            logStatistics();
        }

        return result;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="setLanguage">
    /**
     * Not implemented
     *
     * @param sessionId Not used
     * @param language Not used
     * @return null
     */
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.SetLanguageResult setLanguage(String sessionId, String language)
            throws RemoteException {
        return null;
    }

    // </editor-fold>

    private List<String> getVelviliaConnectionData(String sessionId, String argument)
            throws CometException {
        // Items are split on commas, and single quotes let a value contain commas; only the first
        // six items are used, and further ones are ignored.
        List<String> input = ListArgumentUtils.parseQuotedList(argument, ',', '\'');
        // Position gives meaning: item 0 is the server URL and item 1 the session to append,
        // followed by user, password, project and language.
        String[] argumentOrder = {"server", "sessionId", "user", "password", "project", "language"};
        Map<String, String> parsedValues = new HashMap<>();
        // Fewer than six items fails. With five items, for example, the message names the expected
        // order and ends with "received only 5".
        if (input.size() < argumentOrder.length) {
            throw new CometException(this, "Error in processing getVelviliaConnectionData request. "
                    + "Expected " + argumentOrder.length + " values in this order: { "
                    + Utils.arrayToString(argumentOrder) + " }, but received only "
                    + input.size());
        }
        int index = 0;
        for (String key : argumentOrder) {
            parsedValues.put(key, input.get(index));
            index++;
        }

        String endpointUrl = "";
        // A null or empty server value goes to the else branch below and fails, because no
        // endpoint can be built without it.
        if (parsedValues.get("server") != null && !parsedValues.get("server").isEmpty()) {
            URL url = null;
            try {
                url = new URL(parsedValues.get("server"));
                // Only protocol, host and an explicit port are kept. getPort returns -1 when the
                // URL names no port, so no colon is added. Any path or query in the server value
                // is dropped.
                endpointUrl = url.getProtocol() + "://" + url.getHost()
                        + (url.getPort() > 0 ? ":" + url.getPort() : "");
            } catch (MalformedURLException e) {
                // An unparseable server value becomes a CometException carrying the parser's
                // message; getList turns it into an error result.
                throw new CometException(this, "Error in processing getVelviliaConnectionData request. "
                        + "Value for key \"server\" must be a valid URL, but: '" + e.getMessage() + "'", e);
            }
            List<String> result = new ArrayList<>();
            // The fixed service path is appended to the scheme, host and port built above.
            endpointUrl += "/CometServerSOAP/CometVelviliaService";
            // An empty or missing session value leaves the endpoint without a query; otherwise it
            // is appended as the sessionId parameter.
            if (parsedValues.containsKey("sessionId") && parsedValues.get("sessionId") != null
                    && !parsedValues.get("sessionId").isEmpty()) {
                endpointUrl = endpointUrl + "?sessionId=" + parsedValues.get("sessionId");
            }
            // The row has six entries in this order: endpoint, user, password, project, language,
            // and the endpoint again, identical to the first.
            result.add(endpointUrl);
            result.add(parsedValues.get("user"));
            result.add(parsedValues.get("password"));
            result.add(parsedValues.get("project"));
            result.add(parsedValues.get("language"));
            result.add(endpointUrl);
            return result;
        } else {
            throw new CometException(this, "Error in processing getVelviliaConnectionData request. "
                    + "Value for key \"server\" must not be empty.");
        }

    }

    // <editor-fold defaultstate="collapsed" desc="call">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.CallResult call(String sessionId,
            String method,
            String arg)
            throws RemoteException {
        CometCoreRemote.CallResult result = new CometCoreRemote.CallResult();

        long startTime = System.currentTimeMillis();
        try {
            // The bridge decides how method and arg are interpreted; this layer only copies the
            // returned values into a new list for the response.
            List<String> values = bridge.call(method, arg);
            List<String> resultValues = new ArrayList<>();
            resultValues.addAll(values);
            result.setItem(resultValues);
            // Success sets the code directly instead of going through applyResultCode, so this
            // path never touches the error cache.
            result.setResultCode(0);
        } catch (CometException | InvalidSessionException e) {
            LOGGER.warn(this.getClass().getName() + ".call('" + sessionId + "', '" + method + "', '" + arg + "'): '" + e
                    .getMessage() + "'",
                    e);
            applyResultCode(sessionId, result, e);
        } finally {
            // Timing is keyed per method name, for example call(foo), so each method gets its own
            // line in the logout statistics.
            cache.logTime("call(" + method + ")", (System.currentTimeMillis() - startTime));
        }

        return result;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="getList">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.GetListResult getList(String sessionId,
            String method,
            String arg)
            throws RemoteException {
        CometCoreRemote.GetListResult result = new CometCoreRemote.GetListResult();

        // Starts as failure and becomes 0 only after the rows are stored in the result.
        int resultCode = 1;
        long startTime = System.currentTimeMillis();
        try {
            List<CometCoreRemote.Row> resultList = new ArrayList<>();
            // getVelviliaConnectionData is answered here, not by the bridge, and returns exactly one
            // row.
            if (method != null && method.equals("getVelviliaConnectionData")) {
                List<String> row = getVelviliaConnectionData(sessionId, arg);
                CometCoreRemote.Row wrapper = new CometCoreRemote.Row();
                wrapper.setItem(row);
                resultList.add(wrapper);
            } else {
                // Each entity Row is itself a list of strings and is wrapped unchanged into one
                // SOAP Row.
                List<com.velvilia.pubserver.comet3.entity.Row> data = bridge.getList(method, arg);
                for (List<String> row : data) {
                    CometCoreRemote.Row wrapper = new CometCoreRemote.Row();
                    wrapper.setItem(row);
                    resultList.add(wrapper);
                }
            }

            result.setRow(resultList);
            resultCode = 0;
        } catch (Exception e) {
            // connection data arguments contain a password
            String loggedArg = method != null && method.equals("getVelviliaConnectionData") ? "***" : arg;
            LOGGER.warn(this.getClass().getName() + ".getList('" + sessionId + "', '" + method + "', '" + loggedArg + "'): " + "'" + e
                    .getMessage() + "'", e);
            // Returning from catch still runs the finally block, so failed requests are timed too;
            // every exception type, runtime ones included, ends here.
            return applyResultCode(sessionId, result, e);
        } finally {
            cache.logTime("getList(" + method + ")", (System.currentTimeMillis() - startTime));
        }

        // Reached only on success, with code 0 and an empty message.
        return applyResultCode(sessionId, result, resultCode);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="getMessage">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.GetMessageResult getMessage(String sessionId,
            int resultCode)
            throws RemoteException {
        CometCoreRemote.GetMessageResult result = new CometCoreRemote.GetMessageResult();

        // The call itself reports code 0; the requested code only selects which message to return.
        result.setResultCode(0);
        // Looks up the message that applyResultCode queued for this session and code. If it is
        // missing or empty, the generic text for the code comes from ErrorCodes. That fallback is
        // what a client sees after a failure that queued an empty message, such as a file with no
        // content in getBinaryFile.
        String message = cache.popSessionError(sessionId, resultCode);
        if (message == null || message.isEmpty()) {
            message = ErrorCodes.getDefaultMessageByErrorCode(resultCode);
        }
        result.setMessage(message);

        return result;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="getProductList">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.GetProductListResult
            getProductList(String sessionId,
                    List<CometCoreRemote.CometCondition> conditions,
                    List<CometCoreRemote.CometCondition> parentConditions)
            throws RemoteException {
        CometCoreRemote.GetProductListResult result = new CometCoreRemote.GetProductListResult();

        // Answers with the unsupported-operation code set directly on the result, so nothing is
        // queued in the cache.
        result.setResultCode(ErrorCodes.ErrorMap.UNSUPPORTEDOPERATION.getErrorCode());

        return result;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="getElementList">
    /**
     * Not implemented
     *
     * @param sessionId Not used
     * @param method Not used
     * @param arg Not used
     * @return Always
     * <code>ErrorCodes.ErrorMap.UNSUPPORTEDOPERATION</code>
     */
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.GetElementListResult getElementList(String sessionId,
            String method,
            String arg)
            throws RemoteException {
        CometCoreRemote.GetElementListResult result = new CometCoreRemote.GetElementListResult();

        result.setResultCode(ErrorCodes.ErrorMap.UNSUPPORTEDOPERATION.getErrorCode());

        return result;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="getBinaryFile">
    private DataHandler getXmlConfigFile(ConfigurationData.FileID fileId, String fileIdString)
            throws CometException, InvalidSessionException {
        DataHandler result = null;
        Object o = null;
        switch (fileId) {
            case ACTIONS:
                o = bridge.getActions();
                break;

            case COLORS:
                o = bridge.getColors();
                break;

            case CONDITIONMENUES:
                o = bridge.getConditionMenues();
                break;

            case CONDITIONS:
                o = bridge.getConditions();
                break;

            case DATAFILES:
                o = bridge.getDataFiles();
                break;

            case DOMAINS:
                o = bridge.getDomains();
                break;

            case FINDSTATEMENTS:
                o = bridge.getFindStatements();
                break;

            case FRAMERULES:
                o = bridge.getFrameRules();
                break;

            case GRIDS:
                o = bridge.getGrids();
                break;

            case GRIDTYPES:
                o = bridge.getGridTypes();
                break;

            case PAGEITEMS:
                o = bridge.getPageItems();
                break;

            case PAGEITEMTYPES:
                o = bridge.getPageItemTypes();
                break;

            case PAGEITEMSTATES:
                o = bridge.getPageItemStates();
                break;

            case PAGETEMPLATES:
                o = bridge.getPageTemplates();
                break;

            case PANELSTATEMENTS:
                o = bridge.getPanelStatements();
                break;

            case PLACEHOLDERS:
                o = bridge.getPlaceholders();
                break;

            case PLACEHOLDERGROUPS:
                o = bridge.getPlaceholderGroups();
                break;

            case PREVIEWSTATEMENTS:
                o = bridge.getPreviewStatements();
                break;

            case RELATEDTO:
                o = bridge.getRelatedTos();
                break;

            case XENTITY:
                o = bridge.getXEntities();
                break;

            case XINDEX:
                o = bridge.getXIndexes();
                break;

            case MESSAGES:
                // The messages file is the only parameterised case; its locale comes from the raw
                // file ID string, since the enum value alone does not carry it.
                String locale = parseLocaleFromFileId(fileIdString);
                o = bridge.getMessages(locale);
                break;

            case PLACEHOLDERVARIANTS:
                o = bridge.getPlaceholderVariants();
                break;

        }
        if (o != null) {
            // Each getter's result is used both as a List of entries and as a Comet3Collection
            // that names the XML root element. A value that is not both throws ClassCastException,
            // which getBinaryFile catches as a RuntimeException and reports as code 1.
            result = XmlHelper.getDataHandler((List) o, ((Comet3Collection) o).getXmlRootElementName());
        }
        return result;
    }

    /**
     * Drops the first eight and the last four characters; for a 16-character ID that is
     * substring(8, 12). IDs shorter than 12 characters make substring throw, and getBinaryFile
     * then reports code 1.
     */
    private String parseLocaleFromFileId(String fileId) {
        // The locale stands between "message_" and ".xml", e.g. "deDE" in message_deDE.xml or
        // "de" in message_de.xml.
        return fileId.substring(8, fileId.length() - 4);
    }

    /**
     * Resolves fileId to a ConfigurationData, fetches the matching content from the bridge and
     * returns it as a CometBinary. An unresolved ID, a null payload or any exception leaves the
     * result without a file and with a non-zero code.
     */
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.GetBinaryFileResult getBinaryFile(String sessionId,
            String fileId)
            throws RemoteException {
        CometCoreRemote.GetBinaryFileResult result = new CometCoreRemote.GetBinaryFileResult();

        // Stays 1 unless a payload is produced, so an ID for which findByID returns null fails
        // with code 1 and an empty message.
        int resultCode = 1;
        String failureMessage = "";
        long startTime = System.currentTimeMillis();
        try {

            ConfigurationData cf = this.synchron.findByID(fileId);
            if (cf != null) {
                DataHandler data = null;
                // The mimetype reported in the response comes from this variable, and only the
                // default branch changes it. Branches that build their DataSource as
                // application/xml still report this value.
                String mimeType = "application/octet-stream";
                int fileSize = 0;

                switch (cf.getId()) {
                    // handle "generic" binary data types
                    case PAGETEMPLATE_DATA:
                    case PAGETEMPLATE_PREVIEW:
                    case PAGETEMPLATE_MARKUP:
                    case PAGEITEM_DATA:
                    case PAGEITEM_PREVIEW:
                    case PAGEITEM_IDML:
                    case PAGEITEM_MARKUP:
                    case PAGEITEM_SHAPES:
                    case GRID_DATA:
                    case GRID_PREVIEW:
                    case ACTION_DATA:
                    case UNKNOWN: {
                        // get ID and data as byte[] from Database, or in case of error produce a CometException containing
                        // the appropriate error code
                        int configId = InternalUtils.parseId(cf.getId(), fileId);
                        // A null array means nothing is stored for that ID; data stays null and
                        // the request fails with the initial code 1.
                        byte[] content = bridge.getBinaryData(cf.getId(), configId);

                        // if data received, transform into SOAP byte stream, and record file size
                        if (content != null) {
                            data = new DataHandler(new ByteArrayDataSource(content, "application/octet-stream"));
                            fileSize = content.length;
                        }
                    }
                    break;

                    case ENTITY_ICON: {
                        // Entity icons are looked up by the full file ID string; their response
                        // carries no filename.
                        byte[] iconData = bridge.getEntityIcon(fileId);
                        if (iconData != null) {
                            data = new DataHandler(new ByteArrayDataSource(iconData, "application/octet-stream"));
                            fileSize = iconData.length;
                        }
                    }
                    break;

                    case SCRIPT_LIBRARY: {
                        // The library name is parsed out of the file ID, and the bridge returns
                        // that script library's bytes.
                        String libraryName = InternalUtils.parseLibraryName(fileId);
                        byte[] scriptLibrary = bridge.getScriptLibrary(libraryName);
                        if (scriptLibrary != null) {
                            data = new DataHandler(new ByteArrayDataSource(scriptLibrary, "application/octet-stream"));
                            fileSize = scriptLibrary.length;
                        }
                    }
                    break;

                    case PLUGIN_LIBRARY:
                        // Plugin library and plugin header requests share the same name parser but
                        // call different bridge methods.
                        String pluginName = InternalUtils.parsePluginName(fileId);
                        byte[] pluginLibrary = bridge.getPluginCScriptLibrary(pluginName);
                        if (pluginLibrary != null) {
                            data = new DataHandler(new ByteArrayDataSource(pluginLibrary, "application/octet-stream"));
                            fileSize = pluginLibrary.length;
                        }
                        break;

                    case PLUGIN_HEADER:
                        String pluginHeaderName = InternalUtils.parsePluginName(fileId);
                        byte[] pluginHeader = bridge.getPluginCScriptHeader(pluginHeaderName);
                        if (pluginHeader != null) {
                            data = new DataHandler(new ByteArrayDataSource(pluginHeader, "application/octet-stream"));
                            fileSize = pluginHeader.length;
                        }
                        break;

                    case PLUGIN_ALL_LIBRARIES:
                        // This branch and PLUGIN_ALL_HEADERS return every include library or every
                        // header in one payload, and read no name from the ID.
                        byte[] pluginIncludes = bridge.getAllCScriptIncludes();
                        if (pluginIncludes != null) {
                            data = new DataHandler(new ByteArrayDataSource(pluginIncludes, "application/octet-stream"));
                            fileSize = pluginIncludes.length;
                        }
                        break;

                    case PLUGIN_ALL_HEADERS:
                        byte[] pluginAllHeaders = bridge.getAllCScriptHeaders();
                        if (pluginAllHeaders != null) {
                            data = new DataHandler(new ByteArrayDataSource(pluginAllHeaders, "application/octet-stream"));
                            fileSize = pluginAllHeaders.length;
                        }
                        break;

                    case STD_LIBRARY:
                        // The standard library is served through the plugin library lookup with a
                        // fixed class name as the plugin name; STD_HEADER does the same through
                        // the header lookup.
                        byte[] stdLibrary = bridge
                                .getPluginCScriptLibrary(
                                "com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary");
                        if (stdLibrary != null) {
                            data = new DataHandler(new ByteArrayDataSource(stdLibrary, "application/octet-stream"));
                            fileSize = stdLibrary.length;
                        }
                        break;

                    case STD_HEADER:
                        byte[] stdHeader = bridge
                                .getPluginCScriptHeader(
                                "com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary");
                        if (stdHeader != null) {
                            data = new DataHandler(new ByteArrayDataSource(stdHeader, "application/octet-stream"));
                            fileSize = stdHeader.length;
                        }
                        break;

                    case LOGIN_EXTENSIONS:
                        byte[] loginExtension = bridge.getLoginExtensionScript();
                        if (loginExtension != null) {
                            data = new DataHandler(new ByteArrayDataSource(loginExtension, "application/octet-stream"));
                            fileSize = loginExtension.length;
                        }
                        break;

                    case MEDIA_DATA: {
                        // MediaObjectInfo parses the asset ID, asset entity ID and file path out
                        // of the file ID; MEDIA_PREVIEW below parses the same way but asks for
                        // preview bytes.
                        MappingUtils.MediaObjectInfo mediaDataInfo = MappingUtils.MediaObjectInfo.createFromString(fileId);
                        byte[] imageData = bridge
                                .getMediaObjectData(mediaDataInfo.getAssetId(), mediaDataInfo.getAssetEntityId(),
                                mediaDataInfo.getFilepath());

                        if (imageData != null) {
                            data = new DataHandler(new ByteArrayDataSource(imageData, "application/octet-stream"));
                            fileSize = imageData.length;
                        }
                    }
                    break;

                    case MEDIA_PREVIEW: {
                        MappingUtils.MediaObjectInfo mediaPreviewInfo = MappingUtils.MediaObjectInfo.createFromString(fileId);
                        byte[] imagePreview = bridge
                                .getMediaObjectPreview(mediaPreviewInfo.getAssetId(), mediaPreviewInfo.getAssetEntityId(),
                                mediaPreviewInfo.getFilepath());
                        if (imagePreview != null) {
                            data = new DataHandler(new ByteArrayDataSource(imagePreview, "application/octet-stream"));
                            fileSize = imagePreview.length;
                        }
                    }
                    break;

                    case FRAME_INFO: {
                        // Frame infos and snippets are fetched as XML documents keyed by the full
                        // file ID.
                        byte[] frameInfos = bridge.getFrameInfos(fileId);
                        if (frameInfos != null) {
                            data = new DataHandler(new ByteArrayDataSource(frameInfos, "application/xml"));
                            fileSize = frameInfos.length;
                        }
                    }
                    break;

                    case SNIPPET: {
                        byte[] snippets = bridge.getCometSnippets(fileId);
                        if (snippets != null) {
                            data = new DataHandler(new ByteArrayDataSource(snippets, "application/xml"));
                            fileSize = snippets.length;
                        }
                    }
                    break;

                    case SNIPPET_PREVIEW: {
                        // Snippet preview and snippet data bytes are read by file ID; both
                        // responses carry no filename.
                        byte[] snippetPreview = bridge.readSnippetPreview(fileId);
                        if (snippetPreview != null) {
                            data = new DataHandler(new ByteArrayDataSource(snippetPreview, "application/octet-stream"));
                            fileSize = snippetPreview.length;
                        }
                    }
                    break;

                    case SNIPPET_DATA: {
                        byte[] snippetData = bridge.readSnippetData(fileId);
                        if (snippetData != null) {
                            data = new DataHandler(new ByteArrayDataSource(snippetData, "application/octet-stream"));
                            fileSize = snippetData.length;
                        }
                    }
                    break;

                    case PLUGIN_DATA: {
                        byte[] pluginData = bridge.getPluginFileData(fileId);
                        if (pluginData != null) {
                            data = new DataHandler(new ByteArrayDataSource(pluginData, "application/octet-stream"));
                            fileSize = pluginData.length;
                        }
                    }
                    break;

                    case SETTING: {
                        // TODO: where is it used?
                        byte[] settingData = "<setting></setting>".getBytes();
                        if (settingData != null) {
                            data = new DataHandler(new ByteArrayDataSource(settingData, "application/octet-stream"));
                            fileSize = settingData.length;
                        }
                    }
                    break;

                    case FONTDB:
                        FontDataBase db = bridge.getFontDataBase();
                        // XMLUtils.objectToXML converts the font database to an XML string with
                        // FontDataBase as the only listed class; getBytes then encodes it in the
                        // platform default charset.
                        byte[] fontXml = XMLUtils.objectToXML(db, new Class[]{FontDataBase.class,}).getBytes();
                        if (fontXml != null) {
                            data = new DataHandler(new ByteArrayDataSource(fontXml, "application/xml"));
                            fileSize = fontXml.length;
                        }
                        break;
                    default:
                        // remaining IDs are served as XML configuration files
                        mimeType = "application/xml";
                        // Every other ID, such as ACTIONS, COLORS or MESSAGES, is served as an XML
                        // configuration collection. An ID that getXmlConfigFile does not handle
                        // yields null data and therefore a failure.
                        data = getXmlConfigFile(cf.getId(), fileId);
                        break;
                }

                // in case of success, provide data / mime type / etc. and set success error code
                if (data != null) {
                    // Only a non-null DataHandler counts as success; whichever branch produced it
                    // set the size at the same time.
                    resultCode = 0;
                    CometCoreRemote.CometBinary file = new CometCoreRemote.CometBinary();
                    file.setContent(data);
                    // Snippet preview, snippet data and entity icon responses carry no filename;
                    // all other responses echo the requested file ID.
                    if (cf.getId() == ConfigurationData.FileID.SNIPPET_PREVIEW || cf.getId() == ConfigurationData.FileID.SNIPPET_DATA) {
                        file.setFilename(null);
                    } else if (cf.getId() == ConfigurationData.FileID.ENTITY_ICON) {
                        file.setFilename(null);
                    } else {
                        file.setFilename(fileId);
                    }
                    file.setMimetype(mimeType);
                    file.setSize(fileSize);
                    result.setFile(file);
                }
            }
        } catch (CometException e) {
            LOGGER.warn(this.getClass().getName() + ".getBinaryFile('" + sessionId + "', '" + fileId + "'): '" + e.getMessage() + "'", e);
            // use error code from exception , if possible
            if (e.getCode() != 0) {
                // A CometException with code 0 leaves resultCode at its failure value 1.
                resultCode = e.getCode();
            }
            failureMessage = "Error when requesting file with id " + fileId + ": '" + e.getMessage() + "'";
        } catch (RuntimeException e) {
            LOGGER.warn(this.getClass().getName() + ".getBinaryFile('" + sessionId + "', '" + fileId + "'): '" + e.getMessage() + "'", e);
            resultCode = 1;
            failureMessage = "Error when requesting file with id " + fileId + ": '" + e.getMessage() + "'";
        } catch (Exception e) {
            LOGGER.warn(this.getClass().getName() + ".getBinaryFile('" + sessionId + "', '" + fileId + "'): '" + e.getMessage() + "'", e);
            resultCode = 1;
            failureMessage = "Error when requesting file with id " + fileId + ": '" + e.getMessage() + "'";
        } finally {
            long timeMillis = (System.currentTimeMillis() - startTime);
            // Keyed by the raw file ID, so each distinct file ID becomes its own line in the
            // statistics.
            cache.logTime(fileId, timeMillis);

        }
        if (resultCode != 0) {
            LOGGER.warn(this.getClass().getName() + ", processing request for file ID '" + fileId + "' failed with errorCode " + resultCode);
        }

        // A non-zero code queues failureMessage under the session. For a null payload that message
        // is empty, so getMessage later falls back to the default text for the code.
        return applyResultCode(sessionId, result, resultCode, failureMessage);
    }

    /**
     * Adds into a primitive long and boxes the total; a null element would throw on unboxing.
     */
    private static Long sum(List<Long> values) {
        long sum = 0;
        for (Long l : values) {
            sum += l;
        }
        return sum;
    }

    /**
     * Integer average, truncated toward zero by the cast: [3, 4] sums to 7, and 7 / 2.0 = 3.5
     * becomes 3. Null or empty input gives 0.
     */
    private static long avg(List<Long> values) {
        if (values != null && !values.isEmpty()) {
            long sum = sum(values);
            return (long) ((double) sum / (double) values.size());
        } else {
            return 0;
        }
    }

    private static long fastest(List<Long> values) {
        // -1 marks "nothing seen yet", so an empty list returns -1.
        long result = -1;
        for (Long v : values) {
            if (result == -1 || v < result) {
                result = v;
            }
        }
        return result;
    }

    /**
     * Same as fastest with the comparison reversed; an empty list also gives -1.
     */
    private static long slowest(List<Long> values) {
        long result = -1;
        for (Long v : values) {
            if (result == -1 || v > result) {
                result = v;
            }
        }
        return result;
    }

    /**
     * Builds one line per timing key. For times [120, 80, 100] the line reads 3 times, slowest
     * 120, fastest 80, average 100, diff 40 and sum 300, followed by the key.
     */
    private void logStatistics() {
        StringBuilder message = new StringBuilder("\nMeasured times:\n\n");
        Map<String, List<Long>> loggedTimes = cache.getLoggedTimes();
        for (Map.Entry<String, List<Long>> entry : loggedTimes.entrySet()) {
            message.append(entry.getValue().size()
                    + " times\t\tslowest: " + slowest(entry.getValue())
                    + "\tfastest: " + fastest(entry.getValue())
                    + "\taverage " + avg(entry.getValue())
                    + "\tdiff: " + (slowest(entry.getValue()) - fastest(entry.getValue()))
                    + "\tsum: " + sum(entry.getValue())
                    + "\t\t\t" + entry.getKey() + "\n");
        }
        LOGGER.info(message.toString());
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="putBinaryFile">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometCoreRemote.PutBinaryFileResult putBinaryFile(String sessionId,
            String fileId,
            CometCoreRemote.CometBinary file)
            throws RemoteException {
        CometCoreRemote.PutBinaryFileResult result =
                new CometCoreRemote.PutBinaryFileResult();

        // Any path that neither reaches the success assignment nor sets a specific code reports 1.
        int resultCode = 1;
        String failureMessage = "";

        if (file == null) {
            // A missing payload gives code 11 before fileId is even looked at.
            resultCode = 11;
        } else {
            try {
                //get the config data
                ConfigurationData data = ConfigurationData.findByID(fileId);

                // An ID that resolves to nothing or to UNKNOWN gives code 10. UNKNOWN can be
                // downloaded through getBinaryFile but cannot be uploaded here.
                if (data != null && data.getId() != ConfigurationData.FileID.UNKNOWN) {
                    // IDs without a case below, such as ACTIONS or COLORS, pass the switch without
                    // a bridge call and still reach code 0.
                    switch (data.getId()) {
                        case DATAFILES:
                            // Each XML configuration upload is deserialised into its entity
                            // collection type and handed to the matching bridge setter.
                            DataFiles datafiles = XmlHelper.deserialize(file.getContent(), DataFiles.class);
                            bridge.setDataFiles(datafiles);
                            break;

                        case FINDSTATEMENTS:
                            FindStatements findstatements = XmlHelper.deserialize(file.getContent(), FindStatements.class);
                            bridge.setFindStatements(findstatements);
                            break;

                        case FRAMERULES:
                            FrameRules framerules = XmlHelper.deserialize(file.getContent(), FrameRules.class);
                            bridge.setFrameRules(framerules);
                            break;

                        case GRIDS:
                            Grids grids = XmlHelper.deserialize(file.getContent(), Grids.class);
                            bridge.setGrids(grids);
                            break;

                        case GRIDTYPES:
                            GridTypes gridTypes = XmlHelper.deserialize(file.getContent(), GridTypes.class);
                            bridge.setGridTypes(gridTypes);
                            break;

                        case PAGEITEMS:
                            PageItems pageitems = XmlHelper.deserialize(file.getContent(), PageItems.class);
                            bridge.setPageItems(pageitems);
                            break;

                        case PAGETEMPLATES:
                            PageTemplates pagetemplates = XmlHelper.deserialize(file.getContent(), PageTemplates.class);
                            bridge.setPageTemplates(pagetemplates);
                            break;

                        case PANELSTATEMENTS:
                            PanelStatements panelstatements = XmlHelper.deserialize(file.getContent(), PanelStatements.class);
                            bridge.setPanelStatements(panelstatements);
                            break;

                        case PLACEHOLDERS:
                            Placeholders placeholders = XmlHelper.deserialize(file.getContent(), Placeholders.class);
                            bridge.setPlaceholders(placeholders);
                            break;

                        case PLACEHOLDERGROUPS:
                            PlaceholderGroups groups = XmlHelper.deserialize(file.getContent(), PlaceholderGroups.class);
                            bridge.setPlaceholderGroups(groups);
                            break;

                        case PREVIEWSTATEMENTS:
                            PreviewStatements previewstatements = XmlHelper.deserialize(file.getContent(), PreviewStatements.class);
                            bridge.setPreviewStatements(previewstatements);
                            break;

                        case PLACEHOLDERVARIANTS:
                            PlaceholderVariants variants = XmlHelper.deserialize(file.getContent(), PlaceholderVariants.class);
                            bridge.setPlaceholderVariants(variants);
                            break;

                        // handle "generic" binary data types
                        case PAGETEMPLATE_DATA:
                        case PAGETEMPLATE_PREVIEW:
                        case PAGETEMPLATE_MARKUP:
                        case PAGEITEM_DATA:
                        case PAGEITEM_PREVIEW:
                        case PAGEITEM_IDML:
                        case PAGEITEM_MARKUP:
                        case PAGEITEM_SHAPES:
                        case GRID_DATA:
                        case GRID_PREVIEW:
                        case ACTION_DATA:
                            //read the content
                            byte[] content = file.getContent().getInputStream().readAllBytes();

                            //get the parsedid
                            int configId = InternalUtils.parseId(data.getId(), fileId);

                            //set the binary data
                            bridge.setBinaryData(data.getId(), configId, content);
                            break;

                        case FRAME_INFO:
                            // Frame info and snippet uploads pass the file ID to the bridge along
                            // with the parsed document.
                            CometFrameInfoDocument frameInfos =
                                    XmlHelper.deserialize(file.getContent(), CometFrameInfoDocument.class);
                            bridge.processFrameInfoDocument(fileId, frameInfos);
                            break;

                        case SNIPPET:
                            CometSnippetDocument snippets =
                                    XmlHelper.deserialize(file.getContent(), CometSnippetDocument.class);
                            bridge.processSnippetDocument(fileId, snippets);
                            break;

                        case SNIPPET_PREVIEW:
                            // Snippet preview, snippet data and plugin data go to the bridge as
                            // the raw DataHandler; nothing reads the stream here.
                            bridge.writeSnippetPreview(fileId, file.getContent());
                            break;

                        case SNIPPET_DATA:
                            bridge.writeSnippetData(fileId, file.getContent());
                            break;

                        case PLUGIN_DATA:
                            bridge.setPluginFileData(fileId, file.getContent());
                            break;

                        case TOC_UPDATE:
                        case TOC_DELETE:
                            // Update and delete IDs both parse into CometTocUpdate, and the file
                            // ID is not passed on, so only the document content reaches the
                            // bridge.
                            CometTocUpdate tocUpdate =
                                    XmlHelper.deserialize(file.getContent(), CometTocUpdate.class);
                            bridge.processTocUpdate(tocUpdate);
                            break;

                        // deletion functions
                        case FRAME_INFO_DELETE:
                            // Deletions use only the file ID, yet the non-null check on file above
                            // still applies to them.
                            bridge.deleteFrameInfos(fileId);
                            break;

                        case SNIPPET_DELETE:
                            bridge.deleteSnippets(fileId);
                            break;

                    }

                    // Reached after every handled ID, including those the switch has no case for.
                    resultCode = 0;
                } else {
                    resultCode = 10;
                }
            } catch (CometException e) {
                // As in getBinaryFile, the exception's code is used only when it is non-zero, so a
                // CometException with code 0 is still reported as a failure.
                if (e.getCode() != 0) {
                    resultCode = e.getCode();
                }
                LOGGER.warn(this.getClass().getName() + ".putBinaryFile('" + sessionId + "', '" + fileId + "'): '" + e.getMessage() + "'", e);
                failureMessage = "Error when uploading file with id " + fileId + ": '" + e.getMessage() + "'";
            } catch (InvalidSessionException e) {
                LOGGER.warn(this.getClass().getName() + ".putBinaryFile('" + sessionId + "', '" + fileId + "'): '" + e.getMessage() + "'", e);
                // An invalid session maps to 2, the same code the exception overload of
                // applyResultCode uses.
                resultCode = 2;
                failureMessage = "Error when uploading file with id " + fileId + ": '" + e.getMessage() + "'";
            } catch (RuntimeException e) {
                LOGGER.warn(this.getClass().getName() + ".putBinaryFile('" + sessionId + "', '" + fileId + "'): '" + e.getMessage() + "'", e);
                resultCode = 1;
                failureMessage = "Error when uploading file with id " + fileId + ": '" + e.getMessage() + "'";
            } catch (IOException e) {
                LOGGER.warn(this.getClass().getName() + ".putBinaryFile('" + sessionId + "', '" + fileId + "'): '" + e.getMessage() + "'", e);
                // An IOException from reading the attachment stream gives code 9.
                resultCode = 9;
                failureMessage = "Error when uploading file with id " + fileId + ": '" + e.getMessage() + "'";
            }
        }

        // A non-zero code queues failureMessage for getMessage; codes 10 and 11 queue an empty
        // message, so getMessage falls back to the default text for them.
        return applyResultCode(sessionId, result, resultCode, failureMessage);

    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="uploadMetaData">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.UploadMetaDataResult uploadMetaData(String sessionId,
            String documentID,
            CometVelviliaRemote.ServerDocument document,
            String callback)
            throws RemoteException {
        try {
            // The document argument appears in the log through its toString.
            LOGGER.info("uploadMetaData('" + sessionId + "', '" + documentID + "', '" + document + "', '" + callback + "')");
            // A RemoteException from the provider becomes an error result instead of being thrown.
            // It is none of the specially mapped types, so applyResultCode wraps it in a new
            // CometException and reports that exception's code.
            return publicationDataProvider.uploadMetaData(sessionId, documentID, document, callback);
        } catch (RemoteException e) {
            return applyResultCode(sessionId, new CometVelviliaRemote.UploadMetaDataResult(), e);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="downloadMetaData">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.DownloadMetaDataResult downloadMetaData(String sessionId,
            String documentID,
            String callback)
            throws RemoteException {
        try {
            LOGGER.info("downloadMetaData('" + sessionId + "', '" + documentID + "', '" + callback + "')");
            // Forwarded and converted in the same way as uploadMetaData; other exception types
            // propagate to the caller.
            return publicationDataProvider.downloadMetaData(sessionId, documentID, callback);
        } catch (RemoteException e) {
            return applyResultCode(sessionId, new CometVelviliaRemote.DownloadMetaDataResult(), e);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="checkoutDocument">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.CheckoutDocumentResult checkoutDocument(String sessionId,
            String documentID,
            String masterDocumentID,
            String callback,
            String options)
            throws RemoteException {
        try {
            LOGGER.info("checkoutDocument('" + sessionId + "', '" + documentID + "', '" + masterDocumentID + "', '" + callback + "', '" + options + "')");
            // Logs all five arguments, then forwards them unchanged; a RemoteException becomes an
            // error result.
            return publicationDataProvider.checkoutDocument(sessionId, documentID, masterDocumentID, callback, options);
        } catch (RemoteException e) {
            return applyResultCode(sessionId, new CometVelviliaRemote.CheckoutDocumentResult(), e);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="checkinDocument">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.CheckinDocumentResult checkinDocument(String sessionId,
            CometVelviliaRemote.ServerDocument document,
            String callback)
            throws RemoteException {
        try {
            LOGGER.info("checkinDocument('" + sessionId + "', '" + document + "', '" + callback + "')");
            // Same forwarding and RemoteException conversion as the other document workflow
            // methods.
            return publicationDataProvider.checkinDocument(sessionId, document, callback);
        } catch (RemoteException e) {
            return applyResultCode(sessionId, new CometVelviliaRemote.CheckinDocumentResult(), e);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="documentStatus">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.DocumentStatusResult documentStatus(String sessionId,
            String documentID,
            String callback)
            throws RemoteException {
        try {
            LOGGER.info("documentStatus('" + sessionId + "', '" + documentID + "', '" + callback + "')");
            // Status queries follow the same forward-and-convert pattern.
            return publicationDataProvider.documentStatus(sessionId, documentID, callback);
        } catch (RemoteException e) {
            return applyResultCode(sessionId, new CometVelviliaRemote.DocumentStatusResult(), e);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="revertDocument">
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.RevertDocumentResult revertDocument(String sessionId,
            String documentID,
            String callback)
            throws RemoteException {
        try {
            LOGGER.info("revertDocument('" + sessionId + "', '" + documentID + "', '" + callback + "')");
            // Revert follows the same pattern; the provider's result is returned as is on success.
            return publicationDataProvider.revertDocument(sessionId, documentID, callback);
        } catch (RemoteException e) {
            return applyResultCode(sessionId, new CometVelviliaRemote.RevertDocumentResult(), e);
        }
    }

    // </editor-fold>
// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="CometVelviliaRemote">
    // <editor-fold defaultstate="collapsed" desc="autocometSetStart">
    /**
     * Not implemented
     *
     * @return null
     */
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.AutocometSetStartResult autocometSetStart(String sessionId,
            int id,
            Calendar starttime,
            int status,
            String client)
            throws RemoteException {
        return null;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="autocometSetStatus">
    /**
     * Not implemented
     *
     * @return null
     */
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.AutocometSetStatusResult autocometSetStatus(String sessionId,
            int id,
            int status)
            throws RemoteException {
        return null;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="autocometSetDone">
    /**
     * Not implemented
     *
     * @return null
     */
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.AutocometSetDoneResult autocometSetDone(String sessionId,
            int id,
            int status,
            Calendar starttime,
            Calendar endtime,
            int exitValue)
            throws RemoteException {
        return null;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="autocometGetNextHotfolder">
    /**
     * Not implemented
     *
     * @return null
     */
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.AutocometGetNextHotfolderResult autocometGetNextHotfolder(String sessionId,
            String program,
            String client,
            int status,
            int id)
            throws RemoteException {
        return null;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="autocometGetNextJob">
    /**
     * Not implemented
     *
     * @return null
     */
    @Override
    @Interceptors({BridgeSoapSessionInterceptor.class})
    public CometVelviliaRemote.AutocometGetNextJobResult autocometGetNextJob(String sessionId,
            String program,
            String client,
            int status) {
        return null;
    }

    // </editor-fold>
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="helper methods">
    /**
     * Creates a formatted error message containing error message, detail messages and error stack trace.
     *
     * The result consists of 2 parts: a boundary string (beginning "==boundary==", followed by a unique number) and the
     * error message, encapsulated by the boundary string. This method checks that the boundary string is not contained
     * in the error message.
     */
    private String buildResultMessage(PubServerException e) {
        String boundaryPrefix = "==boundary==";
        String boundary = "";
        String shortMessage = e.getMessage();
        String messageDetails = "Server error stack:\n";
        // Each entry of the exception's message stack becomes one tab-indented line under the
        // heading.
        List<String> messageStack = e.getMessageStack();
        for (String em : messageStack) {
            messageDetails += "\t" + em + "\n";
        }

        // printStackTrace writes into an in-memory stream so the full trace can be embedded in the
        // text; toString decodes it with the platform charset.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(os);
        e.printStackTrace(ps);
        messageDetails += "\nServer error stacktrace:\n";
        messageDetails += os.toString();

        do {
            // use current time millis as a unique string; not really unique, but practically it is; but
            // we need this string anyway only in case the error message already contains a boundary string
            boundary = boundaryPrefix + System.currentTimeMillis();
        } while (shortMessage.contains(boundary) || messageDetails.contains(boundary));

        // Layout: the boundary on its own line, then the short message, then the boundary followed
        // by the details between two rule lines, then a closing boundary. A reader can take the
        // first line as the delimiter that separates the short message from the details.
        return boundary + "\n"
                + shortMessage
                + boundary
                + "(Error details)\n"
                + "================================================================================\n"
                + messageDetails
                + "\n================================================================================\n"
                + "(End of error details)"
                + boundary;
    }

    /**
     * Maps an exception to a code and message. InvalidSessionException becomes code 2 with an
     * empty message. CometException and other PubServerExceptions keep their own code and get the
     * boundary-delimited text. Anything else is wrapped in a new CometException. CometException is
     * tested before PubServerException because it is also a PubServerException, as the
     * buildResultMessage call shows.
     */
    private <T extends CometCoreRemote.Result> T applyResultCode(String sessionId, T result, Exception e) {
        if (e instanceof InvalidSessionException) {
            return applyResultCode(sessionId, result, 2);
        } else if (e instanceof CometException) {
            return applyResultCode(sessionId, result, (CometException) e);
        } else if (e instanceof PubServerException) {
            return applyResultCode(sessionId, result,
                    ((PubServerException) e).getCode(),
                    buildResultMessage((PubServerException) e));
        } else {
            // Wrapping gives unrelated exceptions, such as RemoteException from the provider
            // methods, the same boundary-delimited message format.
            return applyResultCode(sessionId, result, new CometException(this, e.getMessage(), e));
        }
    }

    private <T extends CometCoreRemote.Result> T applyResultCode(String sessionId, T result, CometException e) {
        // The exception's own code is used even if it is 0, in which case the final overload
        // queues nothing.
        int errorCode = e.getCode();
        return applyResultCode(sessionId, result, errorCode, buildResultMessage(e));
    }

    private <T extends CometCoreRemote.Result> T applyResultCode(String sessionId, T result, int errorCode) {
        // For outcomes without text, a non-zero code queues an empty message, and getMessage then
        // substitutes the default text.
        return applyResultCode(sessionId, result, errorCode, "");
    }

    /**
     * Every overload ends here. A non-zero code with a known session queues the message for
     * getMessage. A null session, as after a failed loginFromRemote, queues nothing.
     */
    private <T extends CometCoreRemote.Result> T applyResultCode(String sessionId, T result, int errorCode, String message) {
        result.setResultCode(errorCode);
        if (errorCode != 0 && sessionId != null) {
            cache.pushSessionError(sessionId, errorCode, message);
        }
        // Only result types that implement ResultWithMessage carry the text themselves; for the
        // others the queued cache entry is the only place the message is kept.
        if ((Object) result instanceof CometCoreRemote.ResultWithMessage) {
            ((CometCoreRemote.ResultWithMessage) (Object) result).setMessage(message);
        }
        return result;
    }
    // </editor-fold>
}
