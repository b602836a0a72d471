/*
 * Wraps a generated JAX-WS port for a remote publishing server in a client that logs in, checks
 * the server's interface version and then forwards document, lock, plug-in, entity, data-provider
 * and tracing operations. The constructor sets the timeouts, builds the port from a WSDL bundled
 * on the classpath, points it at the caller's address, compares versions, logs in to obtain
 * sessionID and then records which generic plug-in methods the server offers. Nearly every remote
 * method first requires both port and sessionID, then calls the port; a lost session triggers a
 * re-login with the stored user and password and a repeat of the same call, while server faults
 * are turned into the SDK's own exception types. Plug-in results arrive as serialized bytes and
 * are read back through a stream that filters the classes it will load. A static main and a few
 * printing helpers at the end drive the client by hand against a running server.
 */
package com.velvilia.pubserver.webclients.ison;

import static com.velvilia.pubserver.webclients.ison.IsonSOAPClientExceptionUtils.*;
import static com.velvilia.pubserver.webclients.ison.IsonSOAPServiceClientConvertUtils.*;

import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityTableData;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.exception.InvalidResultTypeException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.DeploymentManagerException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.tests.soap.logging.IsonSOAPClientLogger;
import com.velvilia.pubserver.util.IsonSDKUtils;
import com.velvilia.pubserver.webclient.exception.IsonCheckinFailed;
import com.velvilia.pubserver.webclient.exception.IsonDeletionFailed;
import com.velvilia.pubserver.webclient.exception.IsonFileAlreadyLocked;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclient.exception.IsonFileNotLocked;
import com.velvilia.pubserver.webclient.exception.IsonInvalidConfigFileProperties;
import com.velvilia.pubserver.webclient.exception.IsonReloadPluginFailed;
import com.velvilia.pubserver.webclients.ison.recordingsession.xml.MethodeParameter;
import com.velvilia.pubserver.webclients.ison.recordingsession.xml.Record;
import com.velvilia.pubserver.webclients.ison.recordingsession.xml.RecordedSession;
import com.velvilia.pubserver.webservices.ison.Bucket4Soap;
import com.velvilia.pubserver.webservices.ison.CheckResult;
import com.velvilia.pubserver.webservices.ison.ConfigManagerCheckoutException_Exception;
import com.velvilia.pubserver.webservices.ison.ConnectorException_Exception;
import com.velvilia.pubserver.webservices.ison.ConnectorKeyValueData;
import com.velvilia.pubserver.webservices.ison.ContentMetaData4Soap;
import com.velvilia.pubserver.webservices.ison.Cord4Soap;
import com.velvilia.pubserver.webservices.ison.DataProviderException_Exception;
import com.velvilia.pubserver.webservices.ison.DeploymentManagerException_Exception;
import com.velvilia.pubserver.webservices.ison.DocumentLockInfo;
import com.velvilia.pubserver.webservices.ison.DocumentLockManagerException_Exception;
import com.velvilia.pubserver.webservices.ison.DocumentManagerException_Exception;
import com.velvilia.pubserver.webservices.ison.EntityManagerException_Exception;
import com.velvilia.pubserver.webservices.ison.ErrorCodeInfo;
import com.velvilia.pubserver.webservices.ison.ExecuteResult4Soap;
import com.velvilia.pubserver.webservices.ison.GetAllDependenciesResponse;
import com.velvilia.pubserver.webservices.ison.InvalidSessionException_Exception;
import com.velvilia.pubserver.webservices.ison.IsonCheckinFailed_Exception;
import com.velvilia.pubserver.webservices.ison.IsonDeletionFailed_Exception;
import com.velvilia.pubserver.webservices.ison.IsonFileAlreadyLocked_Exception;
import com.velvilia.pubserver.webservices.ison.IsonFileNotExist_Exception;
import com.velvilia.pubserver.webservices.ison.IsonFileNotLocked_Exception;
import com.velvilia.pubserver.webservices.ison.IsonInvalidConfigFileProperties_Exception;
import com.velvilia.pubserver.webservices.ison.IsonReloadPluginFailed_Exception;
import com.velvilia.pubserver.webservices.ison.IsonSOAPService;
import com.velvilia.pubserver.webservices.ison.IsonSOAPServiceService;
import com.velvilia.pubserver.webservices.ison.KeyValue4Soap;
import com.velvilia.pubserver.webservices.ison.MediaAsset4Soap;
import com.velvilia.pubserver.webservices.ison.MethodParameter;
import com.velvilia.pubserver.webservices.ison.PlaceholderType;
import com.velvilia.pubserver.webservices.ison.PluginInfo;
import com.velvilia.pubserver.webservices.ison.Price4Soap;
import com.velvilia.pubserver.webservices.ison.ProposedEntities;
import com.velvilia.pubserver.webservices.ison.PubServerException_Exception;
import com.velvilia.pubserver.webservices.ison.PubServerSimpleSession4Soap;
import com.velvilia.pubserver.webservices.ison.SentStatus;
import com.velvilia.pubserver.webservices.ison.StringKeyValueData;
import com.velvilia.pubserver.webservices.ison.Text4Soap;
import com.velvilia.pubserver.webservices.ison.TracerMessage;
import com.sun.xml.ws.client.ClientTransportException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.invoke.MethodHandles;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPFaultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses can override the protected init, initSOAPClient and getEntityModelFromXML and read
 * the protected connection fields directly, so any change to those fields' meaning reaches them as
 * well.
 */
public class IsonBaseSOAPClient implements IsonWebservice {

    private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    // Referenz-Client Version
    public static final int CLIENT_VERSION = 9;
    /**
     * Sent as the third argument of every port.login call made in reconnect, next to the stored
     * user and password, so the server sees the same SDK marker on the first login and on each
     * re-login.
     */
    public static final String ISON_CLIENT_PUBSERVER_SDK_VERSION = "V1";
    public static final String ENTITY_MANAGER_PLUGIN_NAME = "EntityManager";
    public static final String ISON_PLUGIN_TRANSLATION_PATH = "/pubserver/pluginconfig/GUI/Translations/";
    // No cause for thrown exceptions
    public static final Throwable NO_CAUSE = null;
    // Config classes for Unmarshaller
    private static final Class<?>[] CUSTOM_CONFIG_CLASSES = new Class<?>[]{
        Entity.class,
        EntityModel.class,
        EntityBucket.class,
        EntityKeyValue.class,
        EntityText.class,
        EntityMediaAsset.class,
        EntityPrice.class,
        EntityCord.class,
        EntityTableData.class,
        // Recording Session
        RecordedSession.class,
        Record.class,
        MethodeParameter.ObjectWithList.class,
        MethodeParameter.class
    };

    /**
     * @return a copy of the CUSTOM_CONFIG_CLASSES
     */
    public static Class<?>[] getCustomConfigClasses() {
        // A fresh copy is returned so that callers cannot alter the shared array that getEntity
        // and getEntityModelFromXML hand to PluginConfig.fromXML.
        return Arrays.copyOf(CUSTOM_CONFIG_CLASSES, CUSTOM_CONFIG_CLASSES.length);
    }

    /**
     * Bounds the re-login recursion in reconnect(user, password, probe): any probe value up to and
     * including this count still earns another attempt, so the number counts retries after the
     * first call rather than total calls.
     */
    public static final int RECONNECT_RETRY_COUNT = 2;
    /**
     * Pause between two login attempts in reconnect; with the retry count of 2 a session that
     * never comes back costs about three pauses, roughly three seconds, before the failure is
     * reported.
     */
    public static final int RECONNECT_RETRY_WAIT_TIME_IN_MS = 1000;

    /**
     * These are also lower bounds: the full constructor keeps the larger of each default and the
     * requested value, so a caller cannot shorten either timeout below them.
     */
    public static final Integer DEFAULT_REQUEST_TIMEOUT_IN_MS = 120_000;
    public static final Integer DEFAULT_CONNECT_TIMEOUT_IN_MS = 1_000;

    /**
     * Read only in initSOAPClient when the request context is filled, so changing these fields
     * after construction has effect only on the next init, for example through reconnect(endpoint,
     * user, password).
     */
    protected Integer REQUEST_TIMEOUT = DEFAULT_REQUEST_TIMEOUT_IN_MS;
    protected Integer CONNECT_TIMEOUT = DEFAULT_CONNECT_TIMEOUT_IN_MS;

    /**
     * Holds the WSDL location found on the classpath, not the service address; that address is
     * kept in endpointString and written into the request context. This URL is what the
     * not-connected exceptions receive.
     */
    protected URL endpoint = null;
    protected IsonSOAPServiceService service = null;
    /**
     * Stays null until initSOAPClient has built it; every remote method checks it together with
     * sessionID before touching the server.
     */
    protected IsonSOAPService port = null;
    /**
     * Null until a login succeeds; each successful port.login in reconnect replaces it, so after a
     * re-login all later calls carry the new session.
     */
    protected String sessionID = null;
    /**
     * User and password are kept so that reconnect can log in again on its own whenever the server
     * reports an invalid session.
     */
    protected String user = null;
    protected String password = null;
    protected String endpointString = null;

    /**
     * Set by setLoggingEnabled and enableLogging and read through isLoggingEnabled; logCall itself
     * does not consult this flag.
     */
    protected boolean loggingEnabled = false;

    /**
     * Filled once by checkForPluginMethods at the end of construction and only read afterwards by
     * isPluginMethodAvailable; reconnect(endpoint, user, password) runs init alone, so the set
     * keeps what was found when the client was built.
     */
    protected final EnumSet<PluginMethodCall> availabilePluginMethods = EnumSet.noneOf(PluginMethodCall.class);

    ///////////////////////// GETTER und SETTER ///////////////////////////////////////
    public IsonBaseSOAPClient(String endpoint, String user, String password, int requestTimeout, int connectTimeout) throws MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
        // Example: a requested request timeout of 30_000 ms becomes 120_000, while 300_000 stays
        // 300_000; the connect timeout is raised the same way to at least 1_000 ms.
        this.REQUEST_TIMEOUT = Math.max(DEFAULT_REQUEST_TIMEOUT_IN_MS, requestTimeout);
        this.CONNECT_TIMEOUT = Math.max(DEFAULT_CONNECT_TIMEOUT_IN_MS, connectTimeout);
        // The timeouts must be stored before init, because initSOAPClient copies them into the
        // port's request context while building it.
        this.init(endpoint, user, password);
        // Runs last because it queries the server through the port that init has just built and
        // logged in; calling it earlier would find port still null.
        checkForPluginMethods();
    }

    public IsonBaseSOAPClient(String endpoint, String user, String password) throws MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
        // Passes the defaults, which then survive the Math.max bounds in the full constructor
        // unchanged.
        this(endpoint, user, password, DEFAULT_REQUEST_TIMEOUT_IN_MS, DEFAULT_CONNECT_TIMEOUT_IN_MS);
    }

    /**
     * @return the sessionID
     */
    @Override
    public String getSessionID() {
        return sessionID;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the endpoint
     */
    public String getEndpointString() {
        return endpointString;
    }

    /**
     * returns whether logging for this client is enabled
     *
     * @return true if logging is enabled, false if not
     */
    protected boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * sets whether logging for this client is enabled.
     *
     * @param loggingEnabled true to enable logging for this client, false to disable it
     */
    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * enables the logging for this client and sets the log directory.
     *
     * @param logDirectory the directory where the call log will be saved
     */
    public void enableLogging(String logDirectory) {
        this.setLoggingEnabled(true);
        IsonSOAPClientLogger.setLogDirectory(logDirectory);
    }

    /**
     * writes the log for this session to the log directory specified in enableLogging().
     *
     * @return the result of the log writer
     */
    public String saveLog(boolean incremental) {
        return IsonSOAPClientLogger.saveLog(sessionID, this, incremental);
    }

    /**
     * Turns one call into MethodeParameter records for the recording-session log. The i-th entry
     * of parameters is paired with the i-th name in paramNames and the i-th class in classess, so
     * both arrays must be at least as long as parameters.
     */
    protected void logCall(String methodName, Object[] parameters, String[] paramNames, Class<?>[] classess,
            long time, String result) {
        List<MethodeParameter> params = null;
        // With no parameters, null or empty, params stays null and the logger receives null rather
        // than an empty list.
        if ((parameters != null) && (parameters.length > 0)) {
            params = new ArrayList<>();
            int paramIndex = 0;
            for (Object o : parameters) {
                MethodeParameter p = new MethodeParameter();
                p.setName(paramNames[paramIndex]);
                p.setType(classess[paramIndex].getName());
                // Strings are stored verbatim, lists go into the parameter's list element so their
                // entries stay separate, and anything else is stored via toString; a null argument
                // leaves the value null instead of the text "null".
                if (o instanceof String) {
                    p.setValue((String) o);
                } else if (o instanceof List) {
                    p.getList().setListElement((List) o);
                } else {
                    p.setValue((o != null) ? o.toString() : null);
                }
                paramIndex++;
                params.add(p);
            }
        }
        // The entry is filed under the current sessionID, so calls made after a re-login are
        // recorded under the new session.
        IsonSOAPClientLogger.logCall(sessionID, methodName, params, time, result);
    }

    ///////////////////////// GETTER und SETTER - FERTIG ///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    protected void init(String endpoint, String user, String password) throws MalformedURLException,
            IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
        // Builds the port, compares the server's interface version with CLIENT_VERSION and only
        // then logs in, so a version mismatch is reported before any credentials are sent.
        // Transport, fault and other web-service errors are all rethrown as
        // IsonClientNotConnectedException with the original as cause.
        try {
            initSOAPClient(endpoint, user, password);
            if (port != null) {
                // This version call needs no session; it is the first real round trip, so an
                // unreachable server usually surfaces here as one of the exceptions caught below.
                int serverVersion = port.getVersion();
                if (CLIENT_VERSION != serverVersion) {
                    // Example: a server reporting 8 against the client's 9 stops construction with
                    // both numbers in the exception, and no login is attempted.
                    throw new IsonClientWrongVersionException(CLIENT_VERSION, serverVersion, null);
                }
                // Goes through reconnect(user, password, 0) with the credentials just stored by
                // initSOAPClient, so the first login gets the same retry rules as any later
                // re-login.
                login();
            }
        } catch (ClientTransportException cte) {
            throw new IsonClientNotConnectedException("ClientTransport: Cannot initialize Webservice: "
                    + cte.getLocalizedMessage(), cte);
        } catch (WebServiceFaultException we) {
            throw new IsonClientNotConnectedException("WebServiceFault: Cannot initialize Webservice: "
                    + we.getLocalizedMessage(), we);
        } catch (WebServiceException we) {
            LOG.error(we.getMessage(), we);
            throw new IsonClientNotConnectedException("Cannot initialize Webservice: "
                    + we.getLocalizedMessage(), we);
        }
    }

    /**
     * Prepares service and port but makes no network call. It records the caller's address, loads
     * the WSDL from the classpath, creates the service and port from it and then writes address,
     * timeouts and session keeping into the port's request context.
     */
    protected void initSOAPClient(String endpoint, String user, String password) throws MalformedURLException {
        try {
            LOG.info("Init Endpoint for " + endpoint + "...");
            endpointString = endpoint;
            // The WSDL is read from inside the client's own classpath rather than fetched from the
            // server, so building the port does not depend on the server serving its WSDL.
            this.endpoint = getClass().getClassLoader().getResource("META-INF/wsdl/IsonSOAPServiceService/IsonSOAPService.wsdl");
            LOG.info("Init Endpoint done. ->" + this.endpoint);
        } catch (Exception e) {
            throw e;
        }
        // Credentials are stored here so that login and every later re-login in reconnect can
        // reuse them.
        this.user = user;
        this.password = password;

        try {
            LOG.info("Init IsonSOAPServiceService for " + this.endpoint + "...");
            service = new IsonSOAPServiceService(this.endpoint);
            LOG.info("Init IsonSOAPServiceService done.");
        } catch (Exception e) {
            throw e;
        }

        try {
            LOG.info("Init IsonSOAPServicePort for " + this.endpoint + "...");
            port = service.getIsonSOAPServicePort();
            LOG.info("Init IsonSOAPServicePort done.");
        } catch (Exception e) {
            throw e;
        }

        // A trailing query of any case is removed from the caller's address before it becomes the
        // endpoint, e.g. ".../IsonSOAPService?WSDL" becomes ".../IsonSOAPService". The next lines
        // set that address, the two timeouts in the property names of the JAX-WS reference
        // runtime, and session maintenance, which makes the port keep the HTTP session between
        // calls.
        String endpointAddress = endpoint.replaceFirst("(?i)\\?wsdl", "");
        ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointAddress);
        ((BindingProvider) port).getRequestContext().put("com.sun.xml.ws.request.timeout", REQUEST_TIMEOUT);
        ((BindingProvider) port).getRequestContext().put("com.sun.xml.ws.connect.timeout", CONNECT_TIMEOUT);
        ((BindingProvider) port).getRequestContext().put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);

        LOG.info("Init IsonSOAPServicePort Endpoint "
                + endpointAddress
                + " done. REQUEST_TIMEOUT = "
                + REQUEST_TIMEOUT
                + " ms, CONNECT_TIMEOUT = "
                + CONNECT_TIMEOUT
                + " ms");
    }

    ////////////// ISONWEBSERVICE-METHODS: /////////////////////////////////////
    @Override
    public int getVersion() throws IsonClientNotConnectedException {
        // Returns -1 both when the client has no port or session and on any failure, because the
        // not-connected exception thrown inside the try is caught by the same catch as every other
        // exception.
        try {
            if ((port != null) && (sessionID != null)) {
                return port.getVersion();
            }
            throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void login() throws IsonClientNotConnectedException, WebServiceFaultException {
        // Uses the stored credentials with a fresh retry budget starting at probe 0; on success
        // sessionID is set.
        reconnect(user, password, 0);
    }

    @Override
    public void reconnect(String endpoint, String user, String password) throws MalformedURLException,
            IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException {
        // Rebuilds service and port from scratch for a possibly different address and credentials,
        // then checks the version and logs in again; the timeouts reused are the current field
        // values.
        init(endpoint, user, password);
    }

    /**
     * Logs in and stores the new sessionID; it returns true or throws and never returns false, so
     * callers that test its result always go on to repeat their call once it returns.
     */
    public boolean reconnect(String user, String password, Integer reconectProbe) throws IsonClientNotConnectedException, WebServiceFaultException {
        if (port != null) {
            try {
                // A null sessionID is no obstacle here, which is why init can call this before any
                // session exists.
                sessionID = port.login(user, password, ISON_CLIENT_PUBSERVER_SDK_VERSION);
                return true;
            } catch (com.velvilia.pubserver.webservices.ison.InvalidSessionException_Exception e) {
                // The two strings frame the server's message for rejected credentials; only a
                // message that starts with the first and ends with the second counts as final, any
                // other session error is retried while the probe allows it.
                String start = "Submitted credentials for token [";
                String end = "] did not match the expected credentials.";
                // retry unless the credentials were rejected
                if ((reconectProbe <= RECONNECT_RETRY_COUNT) && (!e.getMessage().startsWith(start) || !e.getMessage().endsWith(end))) {
                    try {
                        // Trace: a first call at probe 0 fails, waits 1000 ms and retries at 1,
                        // then at 2 and 3; the failure at probe 3 fails the 3 <= 2 test and is
                        // thrown below, giving at most four login calls.
                        Thread.sleep(RECONNECT_RETRY_WAIT_TIME_IN_MS);
                        return reconnect(user, password, reconectProbe + 1);
                    } catch (InterruptedException e1) {
                        // On interruption the flag is restored for the caller and the next attempt
                        // starts at once without the pause; the probe still advances, so the retry
                        // limit holds.
                        LOG.warn("Thread Interrupted!", e1);
                        Thread.currentThread().interrupt();
                        return reconnect(user, password, reconectProbe + 1);
                    }
                }
                // Reached when the credentials were rejected or the retries ran out; the last
                // session exception is kept as the cause.
                throw getIsonClientNotConnectedException(endpoint, e);
            } catch (SOAPFaultException sf) {
                // A SOAP fault is not retried; it is wrapped with this method's signature as
                // context.
                throw new WebServiceFaultException(sf.getFault(), "reconnect(String user, String password, int reconectProbe)");
            }
        } else {
            // Without a port there is nothing to log in to, which only happens before
            // initSOAPClient has built one.
            throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
        }
    }

    @Override
    public boolean reconnect(String user, String password) throws IsonClientNotConnectedException, WebServiceFaultException {
        // Every public re-login starts again at probe 0, so each failed remote call gets the full
        // retry budget.
        return reconnect(user, password, 0);
    }

    @Override
    public void logoutServer() {
        // Does nothing when no session exists; any exception raised by the port's logout passes
        // through unchanged.
        if ((port != null) && (sessionID != null)) {
            port.logoutServer(sessionID);
        }
    }

    @Override
    public List<PluginInfo> getPluginLibs(Boolean active) throws IsonClientNotConnectedException, WebServiceFaultException {
        // Pattern shared by most methods below: both port and sessionID must be set, otherwise the
        // call ends in the not-connected exception at the bottom. A lost session leads to a
        // re-login and a recursive call with the same arguments; a SOAP fault is wrapped in
        // WebServiceFaultException carrying the method signature.
        if ((port != null) && (sessionID != null)) {
            try {
                return port.getPluginLibs(active);
            } catch (InvalidSessionException_Exception e) {
                // reconnect only returns true or throws, so when it returns the call is repeated
                // under the new session; a reconnect failure propagates as its own exception.
                if (reconnect(user, password)) {
                    return getPluginLibs(active);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getPluginLibs(boolean active)");
            }
        }
        // Also reached when the guard above fails, in which case the exception carries no cause.
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<String> getPluginLibsVendors() throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the server's list as is; unlike the client list below, no conversion
                // into SDK types happens here.
                return port.getPluginLibsVendors();
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getPluginLibsVendors();
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getPluginLibsVendors()");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<Client> getClientList() throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // The server's client records are converted into the SDK's Client type before
                // being returned, including on the repeated call after a re-login.
                return convertConvertClientList(port.getClientList());
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getClientList();
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getClientList()");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Deprecated
    @Override
    public List<ConfigFileProperties> getTranslationConfigList(String client, String pluginName, String folder)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // The document-manager fault is translated into DocumentManagerException, as in
                // every method below that declares it.
                return convertConvertConfigFilePropertiesList(port.getTranslationConfigList(client, pluginName, folder));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getTranslationConfigList(client, pluginName, folder);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getTranslationConfigList(String client, String pluginName, String folder) ");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<ConfigFileProperties> getConfigList(String absolutePath) throws IsonClientNotConnectedException,
            WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Path-based variant; the result is converted from SOAP properties into the SDK's
                // ConfigFileProperties list.
                return convertConvertConfigFilePropertiesList(port.getConfigList(absolutePath));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getConfigList(absolutePath);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getConfigList(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<ConfigFileProperties> getConfigList(String client, String pluginName, String folder) 
    throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
    	if ((port != null) && (sessionID != null)) {
            try {
                // Addresses the folder by client, plug-in and folder instead of an absolute path,
                // through the port's second variant of the same operation.
                return convertConvertConfigFilePropertiesList(port.getConfigList2(client, pluginName, folder));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getConfigList(client, pluginName, folder);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getConfigList(String client, String pluginName, String folder)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<ConfigFileProperties> getConfigListRecursively(String absolutePath) throws IsonClientNotConnectedException,
            WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Same conversion as getConfigList, but the server is asked to descend into
                // sub-folders as well.
                return convertConvertConfigFilePropertiesList(port.getConfigListRecursively(absolutePath));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getConfigListRecursively(absolutePath);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getConfigListRecursively(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<ConfigFileProperties> getMatchingConfigListRecusively(String absolutePath, String regex, boolean caseSensitive, boolean searchForWords, boolean searchInValues) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // All search options are passed through unchanged; matching happens on the server.
                return convertConvertConfigFilePropertiesList(port.getMatchingConfigListRecusively(absolutePath, regex, caseSensitive, searchForWords, searchInValues));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getMatchingConfigListRecusively(absolutePath, regex, caseSensitive, searchForWords, searchInValues);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getMatchingChildFileNodesRecusively(String absolutePath, String regex, boolean caseSensitive, boolean searchForWords, boolean searchInValues)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<ConfigFileProperties> getMatchingPlaceholderListRecusively(String absolutePath,
            String regex,
            boolean caseSensitive,
            boolean searchForWords,
            boolean searchInValues,
            CometPlaceholder.PlaceholderType placeholderType) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // The SDK placeholder type is mapped to the SOAP enum by constant name via
                // valueOf, which throws IllegalArgumentException when the SOAP enum has no
                // constant of that name and a NullPointerException when placeholderType is null.
                return convertConvertConfigFilePropertiesList(port.getMatchingPlaceholderListRecusively(absolutePath,
                        regex,
                        caseSensitive,
                        searchForWords,
                        searchInValues, PlaceholderType.valueOf(placeholderType.name())));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getMatchingPlaceholderListRecusively(absolutePath, regex, caseSensitive, searchForWords, searchInValues, placeholderType);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getMatchingPlaceholderListRecusively(String absolutePath, String regex, boolean caseSensitive, boolean searchForWords, boolean searchInValues, CometPlaceholder.PlaceholderType placeholderType)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<ConfigFileProperties> getRecentConfigListRecusively(String absolutePath, int maxCount) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {

            try {
                // maxCount is handed to the server unchanged; no limit is applied on the client
                // side.
                return convertConvertConfigFilePropertiesList(port.getRecentConfigListRecusively(absolutePath, maxCount));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getRecentConfigListRecusively(absolutePath, maxCount);
                }

            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getRecentConfigListRecusively(String absolutePath, int maxCount)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<ConfigFileProperties> getRecentConfigListRecusivelyByUser(String absolutePath, int maxCount, String user)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {

            try {
                return convertConvertConfigFilePropertiesList(port.getRecentConfigListRecusivelyByUser(absolutePath, maxCount, user));
            } catch (InvalidSessionException_Exception e) {
                // The parameter user names whose files are wanted and shadows the field, so the
                // re-login explicitly uses this.user while the repeated call keeps filtering by
                // the parameter.
                if (reconnect(this.user, password)) {
                    return getRecentConfigListRecusivelyByUser(absolutePath, maxCount, user);
                }

            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getRecentConfigListRecusivelyByUser(String absolutePath, int maxCount, String user)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Deprecated
    @Override
    public int setActive(String client, String pluginName, String folder, String fileName, Boolean active)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the server's integer result unchanged; a missing file becomes
                // IsonFileNotExist before the session check matters.
                return port.setActive(client, pluginName, folder, fileName, active);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return setActive(client, pluginName, folder, fileName, active);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "setActive(String client, String pluginName, String folder, String fileName, boolean active)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<ConfigFileProperties> getRevisonHistoryList(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the converted list of stored revisions of one document addressed by
                // absolute path.
                return convertConvertConfigFilePropertiesList(port.getRevisonHistoryList(absolutePath));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getRevisonHistoryList(absolutePath);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getRevisonHistoryList(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Deprecated
    @Override
    public List<ConfigFileProperties> getRevisonHistoryList(String client, String pluginName, String folder, String fileName)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Four-part addressing of the same history lookup through the port's second
                // variant.
                return convertConvertConfigFilePropertiesList(port.getRevisonHistoryList2(client, pluginName, folder, fileName));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getRevisonHistoryList(client, pluginName, folder, fileName);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getRevisonHistoryList(String client, String pluginName, String folder, String fileName)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public String getRevision(String absolutePath, String revision) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the content of the requested revision as the server sends it, as one
                // string.
                return port.getRevision(absolutePath, revision);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getRevision(absolutePath, revision);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getRevision(String absolutePath, String revision)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public String getRevision(String client, String pluginName, String folder, String fileName, String revision)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Four-part variant; the file-not-exist fault is converted before the session
                // handling, as in the path-based form.
                return port.getRevision2(client, pluginName, folder, fileName, revision);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getRevision(client, pluginName, folder, fileName, revision);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getRevision(String client, String pluginName, String folder, String fileName, String revision)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public boolean exist(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Answers the existence question on the server; a lost session is handled like
                // every other call, so the answer always comes from a live session.
                return port.exist(absolutePath);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return exist(absolutePath);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "exist(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public boolean exist(String client, String pluginName, String folder, String fileName) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Uses the port's second variant with client, plug-in, folder and file name.
                return port.exist2(client, pluginName, folder, fileName);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return exist(client, pluginName, folder, fileName);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "()");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public boolean isLocked(String absolutePath) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // A missing file is reported as IsonFileNotExist instead of false, so callers must
                // tell apart "not locked" and "not present".
                return port.isLocked(absolutePath);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return isLocked(absolutePath);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "exist(String client, String pluginName, String folder, String fileName)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public boolean isLocked(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Four-part form of the lock query with the same exception mapping.
                return port.isLocked2(client, pluginName, folder, fileName);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return isLocked(client, pluginName, folder, fileName);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "isLocked(String client, String pluginName, String folder, String fileName)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public DocumentLock getLock(String absolutePath) throws IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // The SOAP lock is converted into the SDK DocumentLock; an unlocked file arrives
                // as IsonFileNotLocked rather than a null lock.
                com.velvilia.pubserver.webservices.ison.DocumentLock lock = port.getLock(absolutePath);
                return convertDocumentLock(lock);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (IsonFileNotLocked_Exception e) {
                throw convertToIsonFileNotLocked(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getLock(absolutePath);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getLock(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public DocumentLock getLock(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Four-part form; both file-state faults are converted before the session and
                // SOAP-fault handling.
                com.velvilia.pubserver.webservices.ison.DocumentLock lock = port.getLock2(client, pluginName, folder, fileName);
                return convertDocumentLock(lock);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (IsonFileNotLocked_Exception e) {
                throw convertToIsonFileNotLocked(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getLock(client, pluginName, folder, fileName);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getLock(String client, String pluginName, String folder, String fileName)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public void lock(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Void operation: a lost session leads to a re-login and a repeated lock call
                // below, and errors from the lock manager are translated separately from
                // document-manager errors.
                port.lock(absolutePath);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (IsonFileAlreadyLocked_Exception e) {
                throw convertToIsonFileAlreadyLocked(e);
            } catch (InvalidSessionException_Exception e) {
                if (!reconnect(user, password)) {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
                // The repeat runs through this method again, so a second session loss gets its own
                // re-login.
                this.lock(absolutePath);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "lock(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            } catch (DocumentLockManagerException_Exception dlme) {
                throw getDocumentLockManagerException(dlme);
            }
        } else {
            throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
        }
    }

    @Deprecated
    @Override
    public void lock(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist, IsonFileAlreadyLocked,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID
                != null)) {
            try {
                // Deprecated four-part form with the same translation of faults as the path-based
                // lock.
                port.lock2(client, pluginName, folder, fileName);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (IsonFileAlreadyLocked_Exception e) {
                throw convertToIsonFileAlreadyLocked(e);
            } catch (InvalidSessionException_Exception e) {
                if (!reconnect(user, password)) {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
                this.lock(client, pluginName, folder, fileName);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "lock(String client, String pluginName, String folder, String fileName)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            } catch (DocumentLockManagerException_Exception dlme) {
                throw getDocumentLockManagerException(dlme);
            }
        } else {
            throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
        }
    }

    @Override
    public void unLock(String absolutePath) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Releasing a lock follows the same flow as lock; an already released file is
                // reported by the server, not checked here.
                port.unLock(absolutePath);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (!reconnect(user, password)) {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
                this.unLock(absolutePath);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "unLock(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            } catch (DocumentLockManagerException_Exception dlme) {
                throw getDocumentLockManagerException(dlme);
            }
        } else {
            throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
        }
    }

    @Deprecated
    @Override
    public void unLock(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Four-part form of unlock through the port's second variant.
                port.unLock2(client, pluginName, folder, fileName);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (!reconnect(user, password)) {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
                this.unLock(client, pluginName, folder, fileName);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "unLock(String client, String pluginName, String folder, String fileName)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            } catch (DocumentLockManagerException_Exception dlme) {
                throw getDocumentLockManagerException(dlme);
            }
        } else {
            throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
        }
    }

    @Override
    public String checkout(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the document content handed out by the server; a file already locked by
                // someone else arrives as IsonFileAlreadyLocked.
                return port.checkout(absolutePath);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (ConfigManagerCheckoutException_Exception e) {
                throw convertToConfigManagerCheckoutException(e);
            } catch (IsonFileAlreadyLocked_Exception e) {
                throw convertToIsonFileAlreadyLocked(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return checkout(absolutePath);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "checkout(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Deprecated
    @Override
    public String checkout(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist,
            IsonFileAlreadyLocked, ConfigManagerCheckoutException, IsonClientNotConnectedException,
            WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Four-part form with the same three file-state conversions as the path-based
                // checkout.
                return port.checkout2(client, pluginName, folder, fileName);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (ConfigManagerCheckoutException_Exception e) {
                throw convertToConfigManagerCheckoutException(e);
            } catch (IsonFileAlreadyLocked_Exception e) {
                throw convertToIsonFileAlreadyLocked(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return checkout(client, pluginName, folder, fileName);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "checkout(String client, String pluginName, String folder, String fileName)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public ConfigFileProperties getProperties(String absolutePath) throws IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // The server's properties are converted into the SDK's ConfigFileProperties.
                return convertConfigFileProperties(port.getProperties(absolutePath));
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getProperties(absolutePath);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getProperties(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public ConfigFileProperties getProperties(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Four-part form; the conversion and exception mapping match the path-based
                // variant.
                return convertConfigFileProperties(port.getProperties2(client, pluginName, folder, fileName));
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getProperties(client, pluginName, folder, fileName);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getProperties(String client, String pluginName, String folder, String fileName)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public String getConfigFile(String absolutePath) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the current content as a string; getEntityModel and
                // getEntityModelFromXML read XML through this method and so inherit its re-login
                // handling.
                return port.getConfigFile(absolutePath);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getConfigFile(absolutePath);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getConfigFile(String absolutePath)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public String getConfigFile(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Four-part form of the same read.
                return port.getConfigFile2(client, pluginName, folder, fileName);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getConfigFile(client, pluginName, folder, fileName);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getConfigFile(String client, String pluginName, String folder, String fileName)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public void checkinFile(ConfigFileProperties configFileProperties, Boolean validateXML) throws IsonInvalidConfigFileProperties,
            IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, IsonClientNotConnectedException,
            WebServiceFaultException, DocumentManagerException {
        // A null argument is refused before any connection check, so it fails even on a
        // disconnected client.
        if (configFileProperties != null) {
            List<ConfigFileProperties> properties = Arrays.asList(configFileProperties);

            // The same list object is handed to convertProperties and then sent as the contents
            // argument, so whatever convertProperties adds travels with the upload; capacity 1
            // matches the single file.
            List<byte[]> contents = new ArrayList<>(1);

            List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties> convertedProperties = convertProperties(properties, contents);
            // Goes through the list upload with converted SOAP properties, so one file and many
            // files share a single path to the server.
            this.checkinListOfFiles(convertedProperties, contents, validateXML);
        } else {
            throw new IsonCheckinFailed("No configFileProperties specified");
        }
    }

    @Override
    public void checkinListOfFiles(List<ConfigFileProperties> configFileProperties, Boolean validateXML)
            throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        // Null is refused up front as in checkinFile; an empty list is passed on to the server.
        if (configFileProperties != null) {
            // Sized to the number of files; filled during conversion and uploaded alongside the
            // properties.
            List<byte[]> contents = new ArrayList<>(configFileProperties.size());

            List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties> convertedProperties = convertProperties(configFileProperties, contents);
            this.checkinListOfFiles(convertedProperties, contents, validateXML);
        } else {
            throw new IsonCheckinFailed("No configFileProperties specified");
        }
    }

    @Override
    public void checkinListOfFiles(List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties> convertedProperties, List<byte[]> contents, Boolean validateXML)
            throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        // Accepts already converted SOAP properties and their byte contents, which the two
        // overloads above prepare.
        if ((port != null) && (sessionID != null)) {
            LOG.debug("properties: {}", convertedProperties);

            try {
                LOG.debug("convertedProperties: {}\ncontents: {}", convertedProperties, contents);
                // Note the port's argument order: properties, then the XML validation flag, then
                // the contents.
                port.checkinListOfFiles(convertedProperties, validateXML, contents);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (IsonCheckinFailed_Exception e) {
                throw convertToIsonCheckinFailed(e);
            } catch (IsonFileAlreadyLocked_Exception e) {
                throw convertToIsonFileAlreadyLocked(e);
            } catch (IsonInvalidConfigFileProperties_Exception e) {
                throw convertToIsonInvalidConfigFileProperties(e);
            } catch (InvalidSessionException_Exception e) {
                if (!reconnect(user, password)) {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
                // After a re-login the whole batch is uploaded again with the same properties and
                // contents.
                this.checkinListOfFiles(convertedProperties, contents, validateXML);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "checkinListOfFiles(List<com.velvilia.pubserver.document.ConfigFileProperties> properties, boolean validateXML)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        } else {
            throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
        }
    }

    @Override
    public Map<String, String> checkoutListOfFiles(List<String> fileList) throws IsonFileAlreadyLocked, IsonFileNotExist,
            ConfigManagerCheckoutException, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // The server's key-value list is turned into a map for the caller by
                // convertKeyValueListToHashmap.
                return convertKeyValueListToHashmap(port.checkoutListOfFiles(fileList));
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (ConfigManagerCheckoutException_Exception e) {
                throw convertToConfigManagerCheckoutException(e);
            } catch (IsonFileAlreadyLocked_Exception e) {
                throw convertToIsonFileAlreadyLocked(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return checkoutListOfFiles(fileList);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "checkoutListOfFiles(List<String> fileList)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<String> deleteListOfFiles(List<String> fileList) throws IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException {

        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the list the server reports for the deletion; deletion failures become
                // IsonDeletionFailed.
                return port.deleteListOfFiles(fileList);
            } catch (IsonDeletionFailed_Exception e) {
                throw convertToIsonDeletionFailed(e);
            } catch (InvalidSessionException_Exception e) {
                // Here the re-login failure branch is spelled out, but since reconnect never
                // returns false only the repeated call runs.
                if (reconnect(user, password)) {
                    return deleteListOfFiles(fileList);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }

            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "deleteListOfFiles(List<String> fileList)");
            }
        }

        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public String delete(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed,
            IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Path-based delete; the three file-state faults are each translated into their
                // SDK exception.
                return port.delete(absolutePath);
            } catch (IsonDeletionFailed_Exception e) {
                throw convertToIsonDeletionFailed(e);
            } catch (IsonFileAlreadyLocked_Exception e) {
                throw convertToIsonFileAlreadyLocked(e);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return delete(absolutePath);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }

            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "delete(String absolutePath)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public String delete(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist,
            IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Four-part form of delete through the port's second variant.
                return port.delete2(client, pluginName, folder, fileName);
            } catch (IsonDeletionFailed_Exception e) {
                throw convertToIsonDeletionFailed(e);
            } catch (IsonFileAlreadyLocked_Exception e) {
                throw convertToIsonFileAlreadyLocked(e);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return delete(client, pluginName, folder, fileName);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "delete(String client, String pluginName, String folder, String fileName)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<ConnectorKeyValueData> getConnectorPlugins() throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // This operation takes the session explicitly, so the current sessionID is passed
                // as an argument as well.
                return port.getConnectorPlugins(sessionID);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getConnectorPlugins();
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getConnectorPlugins()");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);

    }

    @Override
    public List<TracerMessage> getDetailTraceList(
            String sessionId,
            String fromTimestamp,
            String toTimestamp,
            String user,
            boolean error,
            boolean warning,
            boolean info,
            String source,
            int maxResults) throws WebServiceFaultException, IsonClientNotConnectedException {

        if ((port != null) && (sessionID != null)) {
            try {
                // sessionId is the traced session chosen by the caller and differs from the
                // client's own sessionID field; no SOAP-fault translation is done here.
                return port.getDetailTraceList(
                        sessionId,
                        fromTimestamp,
                        toTimestamp,
                        user,
                        error,
                        warning,
                        info,
                        source,
                        maxResults);
            } catch (InvalidSessionException_Exception e) {
                // As in the user-filtered config list, the parameter user filters the trace while
                // the re-login uses the stored this.user.
                if (reconnect(this.user, password)) {
                    return getDetailTraceList(
                            sessionId,
                            fromTimestamp,
                            toTimestamp,
                            user,
                            error,
                            warning,
                            info,
                            source,
                            maxResults);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);

    }

    @Override
    public List<PluginMethod> getPluginMethodsOfPlugin(String pluginMappedName)
            throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the server's plug-in methods converted into the SDK's PluginMethod list.
                return convertPluginMethodList(port.getPluginMethodsOfPlugin(pluginMappedName));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getPluginMethodsOfPlugin(pluginMappedName);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getPluginMethodsOfPlugin(String pluginMappedName)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<PluginMethod> getPluginMethodsByType(String type)
            throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // type is the method-type name; checkForPluginMethods uses the same server
                // operation with the GENERIC type.
                return convertPluginMethodList(port.getPluginMethodsByType(type));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getPluginMethodsByType(type);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getPluginMethodsByType(String type)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Deprecated
    @Override
    public List<PluginMethod> getPluginMethodsOfPluginByType(String pluginMappedName, String type)
            throws IsonClientNotConnectedException, WebServiceFaultException {

        if ((port != null) && (sessionID != null)) {
            try {
                // Deprecated variant filtering by plug-in and type at once; results are converted
                // like the two above.
                return convertPluginMethodList(port.getPluginMethodsOfPluginByType(pluginMappedName, type));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getPluginMethodsOfPluginByType(pluginMappedName, type);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getPluginMethodsOfPluginByType(String pluginMappedName, String type)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<String> getSubFolders(String path) throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the names exactly as the server lists them.
                return port.getSubFolders(path);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getSubFolders(path);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getSubFolders(String path)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public void reloadConfig(String pluginName) throws IsonReloadPluginFailed, IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Void operation that repeats after a re-login; a reload failure reported by the
                // server becomes IsonReloadPluginFailed.
                port.reloadConfig(pluginName);
            } catch (IsonReloadPluginFailed_Exception e) {
                throw convertToIsonReloadPluginFailed(e);
            } catch (InvalidSessionException_Exception e) {
                if (!reconnect(user, password)) {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
                this.reloadConfig(pluginName);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "reloadConfig(String pluginName)");
            }
        } else {
            throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
        }
    }

    @Override
    public List<DocumentLockInfo> getAllLocks(String path) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the SOAP lock records without conversion; startTest passes null as path.
                return port.getAllLocks(path);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getAllLocks(path);
                }
                throw getIsonClientNotConnectedException(endpoint, e);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getAllLocks(String path)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    ////////////// EntityManager //////////////////
    @Override
    public List<ConfigFileProperties> getEntityModels(String client) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Lists the entity model files of a client, converted into SDK properties.
                return convertConvertConfigFilePropertiesList(port.getEntityModels(client));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getEntityModels(client);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getEntityModels(String client)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public EntityModel getEntityModel(String client, String fileName) throws IsonClientNotConnectedException, IsonFileNotExist, WebServiceFaultException, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            // Builds the model's path from the client and the model identifier extracted from the
            // file name, then reads the XML through getConfigFile so re-login and file errors are
            // handled there.
            String path = "/pubserver/pluginconfig/EntityManager/" + client + "/custom/"
                    + IsonSDKUtils.extractModelIdentifierFromFileName(fileName) + "/model/" + fileName;
            try {
                String xml = getConfigFile(path);
                // Parsing and the loading of the model's entities happen in getEntityModelFromXML,
                // which may return null for unreadable XML.
                return getEntityModelFromXML(xml, client);
            } catch (WebServiceFaultException e) {
                throw e;
            } catch (IsonFileNotExist | IsonClientNotConnectedException e) {
                throw e;
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public EntityModel getEntityModel(Client customer, ConfigFileProperties config)
            throws IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Client and properties are converted into their SOAP forms; the client's label is
                // then passed on as the client for parsing.
                String xml = port.getEntityModel2(convertClient2SOAP(customer), convertConfigFilePropertiesToSoap(config));
                return getEntityModelFromXML(xml, customer.getLabel());
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getEntityModel(customer, config);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getEntityModel(Client customer, com.velvilia.pubserver.document.ConfigFileProperties config)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<Bucket4Soap> getRootBuckets(final String entityModelName, final String country, final String language, final String searchString)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the server's bucket objects without conversion; entity-manager faults
                // become EntityManagerException.
                return port.getRootBuckets(entityModelName, country, language, searchString);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getRootBuckets(entityModelName, country, language, searchString);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getRootBuckets(final String entityModelName, final String country, final String language, final String searchString)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<Bucket4Soap> getSubBuckets(final String entityModelName, final Bucket4Soap bucket) throws EntityManagerException, IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // The parent bucket is sent as is; showChildBuckets clears its country and
                // language before calling this.
                return port.getSubBuckets(entityModelName, bucket);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getSubBuckets(entityModelName, bucket);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getSubBuckets(final String entityModelName, final Bucket4Soap bucket)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public Entity getEntity(String client, String entityID, String modelID) throws IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // The entity is addressed relative to the client, e.g. model "M" and entity "E"
                // give "custom/M/E.xml".
                String xml = port.getEntity(client, "custom/" + modelID + "/" + entityID + ".xml");

                PluginConfig pluginConfig = null;
                try {
                    // The same custom classes as for models are passed so the XML's custom part
                    // can be read as an Entity.
                    pluginConfig = PluginConfig.fromXML(xml, CUSTOM_CONFIG_CLASSES);
                    return pluginConfig.getCustomConfig(Entity.class);
                } catch (JAXBException e) {
                    LOG.error(e.getMessage(), e);
                    // Unreadable XML is logged and answered with null, not an exception, so
                    // callers must check the result.
                    return null;
                }
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getEntity(client, entityID, modelID);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getEntity(String client, String entityID, String modelID)");
            } catch (DocumentManagerException_Exception dme) {
                throw getDocumentManagerException(dme);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public boolean deleteFolder(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Folder deletion maps the same file-state faults as file deletion; SOAP faults
                // are not wrapped here.
                return port.deleteFolder(absolutePath);
            } catch (IsonDeletionFailed_Exception e) {
                throw convertToIsonDeletionFailed(e);
            } catch (IsonFileAlreadyLocked_Exception e) {
                throw convertToIsonFileAlreadyLocked(e);
            } catch (IsonFileNotExist_Exception e) {
                throw convertToIsonFileNotExist(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return deleteFolder(absolutePath);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public boolean createFolder(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the server's answer; only session loss is handled, other exceptions pass
                // through.
                return port.createFolder(absolutePath);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return createFolder(absolutePath);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<GetAllDependenciesResponse.Return> getAllDependencies(List<String> fileList, Boolean recursive) throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // recursive is passed on; startTest calls this with both values to compare the two
                // answers.
                return port.getAllDependencies(fileList, recursive);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getAllDependencies(fileList, recursive);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public String createConfiguration(String pluginName, String customTypeName, List<StringKeyValueData> initialValues) throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // initialValues are sent as key-value pairs; the server's answer string is
                // returned unchanged.
                return port.createConfiguration(pluginName, customTypeName, initialValues);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return createConfiguration(pluginName, customTypeName, initialValues);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "createConfiguration(final String pluginName, final String customTypeName, List<com.velvilia.pubserver.webservices.ison.StringKeyValueData> initialValues)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public void linkCometProject2Resource(String customTypeName,
            final String cometProjectIdentifier,
            final String resourceName) throws IsonClientNotConnectedException {
        if ((port != null) && (sessionID != null)) {
            // No re-login or fault translation: any exception from the port reaches the caller
            // unchanged.
            port.linkCometProject2Resource(customTypeName, cometProjectIdentifier, resourceName);
        } else {
            throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
        }
    }

    @Override
    public List<DataProvider> getRegisteredDataProviders() throws InvalidSessionException, IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Converts the server's provider records into SDK DataProvider objects.
                return convertDataProviderList(port.getRegisteredDataProviders());
            } catch (com.velvilia.pubserver.webservices.ison.InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getRegisteredDataProviders();
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public String dataProviderGetTester(final String identifier,
            final String entityModel,
            final String entityIdentifier,
            final String resultEntityIdentifier,
            final String recordIdentifier,
            final String recordGroupIdentifier,
            final String searchString,
            final String assortment,
            final String country,
            final String language,
            final String well,
            final String publication,
            final String targetGroup,
            final String marketName,
            String resultClassName) throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            // A missing or empty result class name is replaced by java.lang.Object's name before
            // the call, so the server always receives a class name; the repeated call after a
            // re-login reuses the replaced value.
            if (resultClassName == null || resultClassName.isEmpty()) {
                resultClassName = Object.class.getName();
            }
            try {
                return port.dataProviderGetTester(
                        identifier,
                        entityModel,
                        entityIdentifier,
                        resultEntityIdentifier,
                        recordIdentifier,
                        recordGroupIdentifier,
                        searchString,
                        assortment,
                        country,
                        language,
                        well,
                        publication,
                        targetGroup,
                        marketName,
                        resultClassName);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return dataProviderGetTester(identifier,
                            entityModel,
                            entityIdentifier,
                            resultEntityIdentifier,
                            recordIdentifier,
                            recordGroupIdentifier,
                            searchString,
                            assortment,
                            country,
                            language,
                            well,
                            publication,
                            targetGroup,
                            marketName,
                            resultClassName);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public Map<String, String> executeDataProviderToGetMap(
            final String identifier,
            final String entityModel,
            final String entityIdentifier,
            final String resultEntityIdentifier,
            final String recordIdentifier,
            final String recordGroupIdentifier,
            final String searchString,
            final String assortment,
            final String country,
            final String language,
            final String well,
            final String publication,
            final String targetGroup,
            final String marketName,
            String resultClassName) throws IsonClientNotConnectedException, WebServiceFaultException, DataProviderException {
        if ((port != null) && (sessionID != null)) {
            if (resultClassName == null || resultClassName.isEmpty()) {
                resultClassName = Object.class.getName();
            }
            try {
                // The key-value pairs are collected with Collectors.toMap, which throws
                // IllegalStateException when the server returns the same key twice and
                // NullPointerException for a null value.
                return port.executeDataProviderToGetMap(
                        identifier,
                        entityModel,
                        entityIdentifier,
                        resultEntityIdentifier,
                        recordIdentifier,
                        recordGroupIdentifier,
                        searchString,
                        assortment,
                        country,
                        language,
                        well,
                        publication,
                        targetGroup,
                        marketName,
                        resultClassName)
                        .stream().collect(
                                Collectors.toMap(StringKeyValueData::getKey, StringKeyValueData::getValue));
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return executeDataProviderToGetMap(identifier,
                            entityModel,
                            entityIdentifier,
                            resultEntityIdentifier,
                            recordIdentifier,
                            recordGroupIdentifier,
                            searchString,
                            assortment,
                            country,
                            language,
                            well,
                            publication,
                            targetGroup,
                            marketName,
                            resultClassName);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            } catch (DataProviderException_Exception e) {
                // Provider errors reported by the server are translated into
                // DataProviderException.
                throw convertToDataProviderException(e);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<PubServerSimpleSession4Soap> getSessionList() throws WebServiceFaultException, IsonClientNotConnectedException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Returns the server's session records unchanged.
                return port.getSessionList();
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getSessionList();
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<TracerMessage> getTraceList(final String tracedSessionID, final String fromTimestamp, final String toTimestamp) throws WebServiceFaultException, IsonClientNotConnectedException {
        if ((port != null) && (sessionID != null)) {
            try {
                // tracedSessionID selects whose trace is read; the client's own session is only
                // used to authorize the call.
                return port.getTraceList(tracedSessionID, fromTimestamp, toTimestamp);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getTraceList(tracedSessionID, fromTimestamp, toTimestamp);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public boolean setTrace(final String tracedSessionID, final Boolean trace) throws WebServiceFaultException, IsonClientNotConnectedException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Switches tracing for another session on or off and returns the server's boolean
                // answer.
                return port.setTrace(tracedSessionID, trace);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return setTrace(tracedSessionID, trace);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<String> switchLocksToNewSession(final String oldSessionID) throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Asks the server to move the locks held by oldSessionID to the current session,
                // e.g. after a re-login replaced sessionID.
                return port.switchLocksToNewSession(oldSessionID);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return switchLocksToNewSession(oldSessionID);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public CheckResult executeCheckRule(com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod, List<StringKeyValueData> constants) throws WebServiceFaultException, IsonClientNotConnectedException, PubServerException {

        if ((port != null) && (sessionID != null)) {
            try {
                // Errors raised while the rule runs arrive as PubServerException rather than as a
                // SOAP fault.
                return port.executeCheckRule(pluginMethod, constants);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "executeCheckRule()");
            } catch (PubServerException_Exception e) {
                throw convertToPubServerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return executeCheckRule(pluginMethod, constants);
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public boolean isPluginMethodAvailable(PluginMethodCall pluginMethodCall) {
        // Answers from the set filled at construction without asking the server again.
        return availabilePluginMethods.contains(pluginMethodCall);
    }

    /**
     * Requires a built and logged-in port, which the constructor guarantees by calling it last.
     * Server methods for which PluginMethodCall.fromPluginMethod yields an empty Optional are
     * skipped, so the set only holds calls the client knows how to make.
     */
    private void checkForPluginMethods() throws InvalidSessionException {
        try {
            // only generic plugin methods are checked for availability
            port.getPluginMethodsByType(PluginMethod.MethodType.GENERIC.name())
                    .stream()
                    .map(PluginMethodCall::fromPluginMethod)
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .forEach(availabilePluginMethods::add);
        } catch (com.velvilia.pubserver.webservices.ison.InvalidSessionException_Exception e) {
            // A session error here is not retried but converted and thrown, which aborts
            // construction.
            throw convertToInvalidSessionException(e);
        }
    }

    @Deprecated
    @Override
    public ExecuteResult4Soap executePluginMethod(
            com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod,
            List<StringKeyValueData> constants)
            throws WebServiceFaultException, PubServerException {

        if ((port != null) && (sessionID != null)) {
            try {
                // Low-level form taking a ready SOAP plug-in method; the typed overloads below
                // build one and end here.
                return port.executePluginMethod(pluginMethod, constants);
            } catch (SOAPFaultException sf) {
                // Unlike the other methods, the fault's own message is used as context instead of
                // a method signature.
                throw new WebServiceFaultException(sf.getFault(), sf.getMessage());
            } catch (PubServerException_Exception e) {
                throw convertToPubServerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (!reconnect(user, password)) {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
                return executePluginMethod(pluginMethod, constants);
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public <T> T executePluginMethod(PluginMethodCall pluginMethodCall, Object... parameters)
            throws WebServiceFaultException, PubServerException {
        // Example: a call defined with argumentCount 2 but given three parameters is refused
        // before any server call.
        if (parameters.length != pluginMethodCall.argumentCount) {
            throw new IllegalArgumentException("This plugin method requires " + pluginMethodCall.argumentCount + "arguments!");
        }
        // The cast to Class<T> is unchecked; the result class defined for the call decides what
        // the result is cast to.
        return executePluginMethod((Class<T>) pluginMethodCall.returnClass,
                pluginMethodCall.pluginMappedName,
                pluginMethodCall.methodName,
                parameters);
    }

    @Deprecated
    @Override
    public <T> T executePluginMethod(Class<T> resultClass, String pluginMappedName, String methodName, Object... parameters)
            throws WebServiceFaultException, PubServerException {
        // The SOAP method carries only plug-in name, method name and parameters; the constants
        // list sent below stays empty.
        com.velvilia.pubserver.webservices.ison.PluginMethod method = new com.velvilia.pubserver.webservices.ison.PluginMethod();
        method.setPluginMappedName(pluginMappedName);
        method.setMethodName(methodName);

        if (parameters != null) {
            int argumentNumber = 0;
            for (Object obj : parameters) {
                MethodParameter param = new MethodParameter();
                // Pre-increment numbers the parameters from 1, so ("a", 5) becomes arg1 = "a" and
                // arg2 = "5".
                param.setName("arg" + ++argumentNumber);
                // Values travel as strings: concatenation turns null into the text "null" and
                // other objects into their toString.
                param.setDefaultValue(obj + "");
                method.getParameters().add(param);
            }
        }

        ExecuteResult4Soap executeResult = executePluginMethod(method, new ArrayList<>());
        // For Void.class the response data is not inspected at all and null is returned.
        if (resultClass != Void.class) {
            byte[] data = executeResult.getData();
            // No data or zero bytes is read as a null result instead of a failure.
            if (data == null || data.length == 0) {
                return null;
            } else {
                Object rawObject = null;
                try {
                    // Deserializes through the filtering stream, so a class outside the allowed
                    // set fails with InvalidClassException, which is an IOException and lands in
                    // the catch below.
                    ObjectInputStream objectIn = resultInputStream(data, resultClass);
                    rawObject = objectIn.readObject();
                    return resultClass.cast(rawObject);
                } catch (IOException | ClassNotFoundException | ClassCastException e) {
                    // Read, class-loading and cast failures all become InvalidResultTypeException
                    // with code -1 and the raw object, null if reading failed.
                    throw new InvalidResultTypeException("Could not get or cast '" + rawObject
                            + "' to expected type '" + resultClass.getClass() + "'", e, -1, this);
                }
            }
        } else {
            return null;
        }
    }

    /** Reads a plug-in result, refusing classes that a result does not hold. */
    static ObjectInputStream resultInputStream(byte[] data, Class<?> resultClass) throws IOException {
        // resolveClass runs for every class descriptor in the stream, including element and field
        // types nested inside the result, so each of them must pass the check.
        return new ObjectInputStream(new ByteArrayInputStream(data)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // The check runs before super.resolveClass, so a rejected class is refused by name
                // and never loaded.
                if (!isAllowedResultClass(desc.getName(), resultClass)) {
                    throw new InvalidClassException(desc.getName(), "class not allowed in plugin result");
                }
                return super.resolveClass(desc);
            }
        };
    }

    // Accepts primitives, common JDK value and collection types, the project's own types and the expected result class
    private static boolean isAllowedResultClass(String name, Class<?> resultClass) {
        // Array descriptors are reduced to their element type: "[Ljava.util.ArrayList;" becomes
        // "java.util.ArrayList", "[[I" becomes "I"; names without leading brackets stay unchanged.
        String n = name.replaceFirst("^\\[+L?", "").replace(";", "");
        return n.length() <= 1 || n.equals(resultClass.getName())
                || n.startsWith("java.lang.") || n.startsWith("java.util.")
                || n.startsWith("java.math.") || n.startsWith("java.time.") || n.startsWith("java.sql.")
                || n.startsWith("com.velvilia.") || n.startsWith("com.velmedex.");
    }

    @Override
    public ProposedEntities getProposedEntities(String origin)
            throws WebServiceFaultException,
            IsonClientNotConnectedException,
            ConnectorException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Connector errors reported by the server become ConnectorException; a lost
                // session leads to a re-login and a repeat.
                return port.getProposedEntities(origin);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getProposedEntities()");
            } catch (ConnectorException_Exception e) {
                throw convertToConnectorException(e);
            } catch (InvalidSessionException_Exception e) {
                if (!reconnect(user, password)) {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
                return getProposedEntities(origin);
            }
        }

        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public List<String> getOrigins()
            throws WebServiceFaultException,
            IsonClientNotConnectedException,
            ConnectorException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Same handling as getProposedEntities: SOAP faults, connector errors and session
                // loss are each treated separately.
                return port.getOrigins();
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "getOrigins()");
            } catch (ConnectorException_Exception e) {
                throw convertToConnectorException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    return getOrigins();
                } else {
                    throw getIsonClientNotConnectedException(endpoint, e);
                }
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    ////////////////// Testing /////////////
    public static void showPluginMethods(List<PluginMethod> pluginMethods) {
        // Writes each method and then each of its parameters to the log at info level; used by
        // startTest.
        for (PluginMethod pm : pluginMethods) {
            LOG.info("- Plugin " + "\t\t: " + pm.getPluginMappedName());
            LOG.info("- Method " + "\t \t: " + pm.getMethodName());
            LOG.info("- Type " + "\t\t\t: " + pm.getType());
            LOG.info("- Description " + "\t: " + pm.getDescription());
            LOG.info("- ReturnType " + "\t: " + pm.getReturnType());
            LOG.info("\t\t- Parameter ---------------------------");
            List<PluginMethod.Parameter> parameters = pm.getParameters();
            for (PluginMethod.Parameter p : parameters) {
                LOG.info("\t\t- Name " + "\t  " + ":\t" + p.getName());
                LOG.info("\t\t- Type " + "\t  " + ": " + p.getType());
                LOG.info("\t\t- Descr " + "  : " + p.getDescription());
                LOG.info("\t\t- default" + " : " + p.getDefaultValue());
                LOG.info("\t\t- LOV" + "     : " + p.getListOfValues());
                LOG.info("\t\t- SOURCE " + " : " + p.getSource());
                LOG.info("----");
            }
        }
    }

    /**
     * Walks the bucket tree depth first: one getSubBuckets call per bucket, each child printed and
     * then descended into.
     */
    private static void showChildBuckets(IsonWebservice client, String entityModelName, Bucket4Soap rootBucket)
            throws EntityManagerException, IsonClientNotConnectedException, WebServiceFaultException {
        // Country and language of the passed bucket are set to empty strings before the query,
        // which changes the caller's object as well.
        rootBucket.setCountry("");
        rootBucket.setLanguage("");
        List<Bucket4Soap> childBuckets = client.getSubBuckets(entityModelName, rootBucket);
        for (Bucket4Soap childBucket : childBuckets) {
            LOG.info("    - " + childBucket.getLabel()
                    + " | identifier=" + childBucket.getIdentifier()
                    + " | template=" + childBucket.getTemplate()
                    + " | entityid=" + childBucket.getEntityBucketId()
                    + " | context=" + childBucket.getCountry() + "_" + childBucket.getLanguage()
                    + " | subbuckets=" + childBucket.getSubBuckets().size());
            LOG.info("      textes: " + childBucket.getTexts().size()
                    + ", keyvalues: " + childBucket.getKeyValues().size()
                    + ", mediaassets: " + childBucket.getMediaAssets().size()
                    + ", prices: " + childBucket.getPrices().size());
            // The recursion ends only at buckets whose sub-bucket query returns an empty list.
            showChildBuckets(client, entityModelName, childBucket);
        }
    }

    /**
     * Prints one line per configuration file; locked files go to the error log so they stand out.
     */
    private static void showConfig(ConfigFileProperties config) {
        // When a lock exists the line shows who holds it; only for unlocked files are "false" and
        // the active and deleted flags shown.
        String info = "\t" + config.getFilename()
                + " | " + config.getRevision()
                + " | " + "updated: " + config.getUpdatedBy() + ", " + config.getUpdatedOn()
                + " created: " + config.getCreatedBy() + ", " + config.getCreatedOn()
                + " | " + "locked: " + ((config.getLock() != null)
                ? config.getLock().getLockedBy()
                : "false | active: " + config.isActive() + " | " + "deleted: " + config.isDeleted());

        if (config.getLock() != null) {
            LOG.error(info);
        } else {
            LOG.info(info);
        }
    }

    /**
     * Joins the non-blank parts under a fixed root, plug-in before client. Example: client "C",
     * plug-in "P", folder "sub", file "f.xml" give "/pubserver/pluginconfig/P/C/sub/f.xml".
     */
    public static String calculateRepositoryPath(String client, String pluginName, String folder, String fileName) {
        final String PLUGIN_CONFIG_DIR = "/pubserver/pluginconfig";
        String path = PLUGIN_CONFIG_DIR;

        // Null or blank parts are skipped, so a missing client simply drops that level instead of
        // leaving an empty segment.
        if ((pluginName != null) && (!pluginName.trim().isEmpty())) {
            path += "/" + pluginName;
        }
        if ((client != null) && (!client.trim().isEmpty())) {
            path += "/" + client;
        }
        if ((folder != null) && (!folder.trim().isEmpty())) {
            // A folder with its own leading slash is appended as is, so "/sub" and "sub" give the
            // same path.
            if (folder.startsWith("/")) {
                path += folder;
            } else {
                path += "/" + folder;
            }

        }
        if ((fileName != null) && (!fileName.trim().isEmpty())) {
            // Avoids a double slash: folder "/" with file "f.xml" gives ".../C/f.xml".
            if (path.endsWith("/")) {
                path += fileName;
            } else {
                path += "/" + fileName;
            }
        }
        // Only one trailing slash is removed, so folder "sub/" without a file ends as ".../sub".
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Reads the model XML, takes its EntityModel, then loads each declared plug-in dependency as
     * an Entity and links entity and model both ways. Each dependency costs one getConfigFile
     * round trip, with its own re-login handling.
     */
    protected EntityModel getEntityModelFromXML(String xml, String client)
            throws IsonFileNotExist, IsonClientNotConnectedException,
            WebServiceFaultException, DocumentManagerException {
        LOG.debug("xml: {}", xml);

        EntityModel model = null;
        PluginConfig pluginConfig;
        try {
            pluginConfig = PluginConfig.fromXML(xml, CUSTOM_CONFIG_CLASSES);
            // The custom classes tell the unmarshaller which types can appear in the custom part
            // of the XML.
            model = pluginConfig.getCustomConfig(EntityModel.class);

            PluginConfig.Dependencies deps = pluginConfig.getDependencies();

            for (PluginConfig.Dependencies.PluginDependency pd : deps.getPluginDependency()) {
                // The dependency name is used directly as the repository path of the entity file.
                String xmlEntity = getConfigFile(pd.getName());
                try {
                    Entity entity = PluginConfig.fromXML(xmlEntity, CUSTOM_CONFIG_CLASSES).getCustomConfig(Entity.class);
                    // Entity and model are linked in both directions so code holding either side
                    // can reach the other.
                    entity.setEntityModel(model);
                    model.addEntity(entity);
                } catch (ClassCastException e) {
                    LOG.error("Cannot get Entity from XML file (" + e.getMessage() + "):\n" + xmlEntity, e);
                }
            }
            return model;
        } catch (JAXBException e) {
		LOG.error("caught jaxb exception: ", e);
            return null;
        }
    }

    /////////////////// Main only for test purposes///////////////////
    public static void main(String[] args) {
        // Manual entry point that runs startTest against a live server.
        startTest();
    }

    /**
     * Exercises most client operations in turn and logs their results; the endpoint and login come
     * from system properties with built-in defaults. It returns the session ID read before logout,
     * or null when construction failed.
     */
    public static String startTest() {
        List<PluginMethod> pluginMethods;
        String sessionID = null;
        try {
            // endpoint and login from the system properties ison.endpoint, ison.user and ison.password
            IsonSOAPClient client = new IsonSOAPClient(System.getProperty("ison.endpoint", "https://127.0.0.1:40081/IsonSOAPServiceSecureService/IsonSOAPServiceSecure"),
                    System.getProperty("ison.user", "admin"), System.getProperty("ison.password", "<password>"));
            // Turns on call recording with a fixed directory; saveLog further down writes what was
            // recorded so far.
            client.enableLogging("c:/isonlogs");
            try {
                // Failures in this first model fetch are only logged, so the remaining steps still
                // run.
                client.getEntityModel("VelmeDex", "entityModelOPO.xml");
            } catch (IsonFileNotExist | DocumentManagerException | WebServiceFaultException e2) {
                LOG.error(e2.getLocalizedMessage(), e2);
            }
            try {

                LOG.info("Version: {}", client.getVersion());
                LOG.info("SessionID: {}", client.sessionID);
                // Captured before logout so the value can be returned at the end.
                sessionID = client.sessionID;

                List<String> files = client.getSubFolders("/pubserver/pluginconfig/EntityManager/VelmeDex/custom");
                for (String file : files) {
                    LOG.info(file);
                }

                try {
                    EntityModel em = client.getEntityModel("VelmeDex", "entityModelOPO.xml");
                    LOG.info("Entity: {}", em.getLabel());
                    LOG.info("Entities: {}", em.getEntities().size());
                } catch (Exception e1) {
                    LOG.error(e1.getMessage(), e1);
                }

                // Plug-in method listings are grouped in one try so a failure there does not stop
                // the later steps.
                try {
                    pluginMethods = client.getPluginMethodsOfPlugin("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector");
                    LOG.info("============= getPluginMethodsOfPlugin: com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector =================");
                    showPluginMethods(pluginMethods);

                    // Each listing is cleared before the next is fetched and printed.
                    pluginMethods.clear();
                    pluginMethods = client.getPluginMethodsByType(PluginMethod.MethodType.DATA_PROCESSING.name());
                    LOG.info("============= getPluginMethodsByType: " + PluginMethod.MethodType.DATA_PROCESSING.name() + " =================");
                    showPluginMethods(pluginMethods);

                    pluginMethods.clear();
                    pluginMethods = client.getPluginMethodsByType(PluginMethod.MethodType.CONTEXTRULE.name());
                    LOG.info("============= getPluginMethodsByType: " + PluginMethod.MethodType.CONTEXTRULE.name() + " =================");
                    showPluginMethods(pluginMethods);

                } catch (Exception e) {
                    LOG.error(e.getMessage(), e);
                }

                // Customers
                List<Client> clients = client.getClientList();
                LOG.info("Customer Clients:");
                // Each listing step checks for null before iterating.
                if (clients != null) {
                    for (Client customerClient : clients) {
                        LOG.info("\t" + customerClient.getLabel() + " |" + customerClient.getIdentifier() + " | " + customerClient.getUrl() + " | " + customerClient.getAddress());
                    }
                }

                // get pluglibs, plugin
                List<PluginInfo> plugins = client.getPluginLibs(true);
                LOG.info("PluginsLibs:");
                if (plugins != null) {
                    for (PluginInfo plugin : plugins) {
                        LOG.info("\t" + plugin.getName() + " |" + plugin.getType() + " | " + plugin.getUid() + " | " + plugin.getVersion() + " | " + plugin.isActive());
                        List<PluginInfo> plgs = plugin.getPlugins();
                        if (plgs != null) {
                            for (PluginInfo pg : plgs) {
                                LOG.info("\t\t" + pg.getName() + " | " + pg.isActive());
                            }
                        }
                    }
                }
                // Lists the inactive plug-in libraries as well, with the same output format as the
                // active ones.
                plugins = client.getPluginLibs(false);
                if (plugins != null) {
                    for (PluginInfo plugin : plugins) {
                        LOG.info("\t" + plugin.getName() + " |" + plugin.getType() + " | " + plugin.getUid() + " | " + plugin.getVersion() + " | " + plugin.isActive());
                        List<PluginInfo> plgs = plugin.getPlugins();
                        if (plgs != null) {
                            for (PluginInfo pg : plgs) {
                                LOG.info("\t\t" + pg.getName() + " | " + pg.isActive());
                            }
                        }
                    }
                }

                // get ConfigList
                LOG.info("Configs [client=VelmeDex, plugin=EntityManager, folder=/]:");
                // Same folder listed twice, once by client, plug-in and folder and once below by
                // absolute path, to compare both forms.
                List<ConfigFileProperties> configs = client.getConfigList("VelmeDex", "EntityManager", "/");
                if (configs != null) {
                    for (ConfigFileProperties config : configs) {
                        showConfig(config);
                    }
                }

                // get ConfigList by absolute path
                LOG.info("Configs2 [absolutePath=/pubserver/pluginconfig/EntityManager/VelmeDex/]:");
                List<ConfigFileProperties> configs2 = client.getConfigList("/pubserver/pluginconfig/EntityManager/VelmeDex/");
                if (configs2 != null) {
                    for (ConfigFileProperties config : configs2) {
                        showConfig(config);
                    }
                }

                // get RevisonHistoryList
                LOG.info("Revisions [absolutePath=/pubserver/pluginconfig/EntityManager/VelmeDex/entityModelOPO.xml]:");
                // Revision histories of two documents are printed with showConfig.
                List<ConfigFileProperties> revisions = client.getRevisonHistoryList("/pubserver/pluginconfig/EntityManager/VelmeDex/entityModelOPO.xml");
                if (revisions != null) {
                    for (ConfigFileProperties config : revisions) {
                        showConfig(config);
                    }
                }

                LOG.info("Revisions [absolutePath=/pubserver/pluginconfig/EntityManager/VelmeDex/entityOPO_ARTIKEL.xml]:");
                revisions = client.getRevisonHistoryList("/pubserver/pluginconfig/EntityManager/VelmeDex/entityOPO_ARTIKEL.xml");
                if (revisions != null) {
                    for (ConfigFileProperties config : revisions) {
                        showConfig(config);
                    }
                }

                try {
                    // A null entity from unreadable XML fails on getLabel and is caught by the
                    // general catch.
                    Entity entity = client.getEntity("VelmeDex", "ARTIKEL", "OPO");
                    LOG.info("Entity: " + entity.getLabel());
                } catch (IsonFileNotExist e1) {
                    LOG.error(e1.getMessage(), e1);
                } catch (Exception e) {
                    LOG.error(e.getMessage(), e);
                }

                // lock
                try {

                    // A file that is not locked ends in the catch and is logged as an error here.
                    DocumentLock lock = client.getLock("/pubserver/pluginconfig/EntityManager/VelmeDex/entityOPO_ARTIKEL.xml");
                    LOG.info("\nlock:               " + "/pubserver/pluginconfig/EntityManager/VelmeDex/entityOPO_ARTIKEL.xml");
                    LOG.info("lock.lockedBy:      " + lock.getLockedBy());
                    LOG.info("lock.lockedOn:      " + lock.getLockedOn());
                    LOG.info("lock.lockToken:     " + lock.getLockToken());
                    LOG.info("lock.remoteAddress: " + lock.getRemoteAddress());
                } catch (IsonFileNotExist | IsonFileNotLocked e) {
                    LOG.error(e.getMessage(), e);
                }

                try {
                    // For this second file the not-locked case is logged at info level with the
                    // exception message.
                    DocumentLock lock = client.getLock("/pubserver/pluginconfig/EntityManager/VelmeDex/entityModelOPO.xml");
                    LOG.info("\nlock:               " + "/pubserver/pluginconfig/EntityManager/VelmeDex/entityModelOPO.xml");
                    LOG.info("lock.lockedBy:      " + lock.getLockedBy());
                    LOG.info("lock.lockedOn:      " + lock.getLockedOn());
                    LOG.info("lock.lockToken:     " + lock.getLockToken());
                    LOG.info("lock.remoteAddress: " + lock.getRemoteAddress());
                } catch (IsonFileNotExist | IsonFileNotLocked e) {
                    LOG.info("\nlock:               " + "/pubserver/pluginconfig/EntityManager/VelmeDex/entityModelOPO.xml");
                    LOG.info("lock.exception:      " + e.getMessage() + "\n\n");
                }

                try {
                    ConfigFileProperties properties = client.getProperties("/pubserver/pluginconfig/EntityManager/VelmeDex/entityModelOPO.xml");
                    showConfig(properties);
                } catch (IsonFileNotExist e) {
                    LOG.error(e.getMessage(), e);
                }

                // null as path asks the server for its lock list without a path restriction.
                List<DocumentLockInfo> locks = client.getAllLocks(null);
                if (locks != null) {
                    for (DocumentLockInfo lock : locks) {
                        LOG.info(lock.getRepositoryPath() + " | " + lock.getLockedBy() + " | " + lock.getRevision());
                    }
                    LOG.info("\n\n");
                }

                // Prints each connector plug-in key with its instance value.
                List<ConnectorKeyValueData> connectors = client.getConnectorPlugins();
                for (ConnectorKeyValueData connector : connectors) {
                    LOG.info("Connector: " + connector.getKey());
                    LOG.info("Instances: " + connector.getValue().getInstance() + "\n");
                }

                try {
                    String entityModelName = "OPO";
                    LOG.info("\n\nroot Buckets for " + entityModelName + " Model");
                    // Empty country, language and search string are passed; each root bucket is
                    // then walked by showChildBuckets.
                    List<Bucket4Soap> rootBuckets = client.getRootBuckets(entityModelName, "", "", "");
                    for (Bucket4Soap rootBucket : rootBuckets) {
                        LOG.info(rootBucket.getLabel()
                                + " | identifier=" + rootBucket.getIdentifier()
                                + " | template=" + rootBucket.getTemplate()
                                + " | entityid=" + rootBucket.getEntityBucketId()
                                + " | context=" + rootBucket.getCountry() + "_" + rootBucket.getLanguage()
                                + " | subbuckets=" + rootBucket.getSubBuckets().size());

                        showChildBuckets(client, entityModelName, rootBucket);
                    }
                } catch (EntityManagerException e) {
                    LOG.error(e.getMessage(), e);
                }

                List<String> list = new ArrayList<>();
                list.add("/pubserver/pluginconfig/EntityManager/VelmeDex/entityModelpricelist4usecases.xml");
                LOG.info("\n\ngetAllDependencies entityModelpricelist4usecases.xml");
                // The same dependency query is run without and with recursion to compare the two
                // answers.
                List<GetAllDependenciesResponse.Return> result = client.getAllDependencies(list, false);
                for (GetAllDependenciesResponse.Return ret : result) {
                    LOG.info("{} | {}", ret.getName(), ret.getRestriction().name());
                }

                LOG.info("\n\ngetAllDependencies entityModelpricelist4usecases.xml RECURSIVE");
                result = client.getAllDependencies(list, true);
                for (GetAllDependenciesResponse.Return ret : result) {
                    LOG.info("{} | {}", ret.getName(), ret.getRestriction().name());
                }

                list = new ArrayList<>();
                list.add("/pubserver/pluginconfig/EntityManager/VelmeDex/entitypricelist4usecases_footnote.xml");
                LOG.info("\n\ngetAllDependencies entitypricelist4usecases_footnote.xml");
                // The second file is queried recursively first and then non-recursively.
                result = client.getAllDependencies(list, true);
                for (GetAllDependenciesResponse.Return ret : result) {
                    LOG.info("{} | {}", ret.getName(), ret.getRestriction().name());
                }

                list = new ArrayList<>();
                list.add("/pubserver/pluginconfig/EntityManager/VelmeDex/entitypricelist4usecases_footnote.xml");
                LOG.info("\n\ngetAllDependencies entitypricelist4usecases_footnote.xml");
                result = client.getAllDependencies(list, false);
                for (GetAllDependenciesResponse.Return ret : result) {
                    LOG.info("{} | {}", ret.getName(), ret.getRestriction().name());
                }

                String connector = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";
                LOG.info("\n\ngetPluginMethodsOfPlugin {}", connector);
                List<PluginMethod> methods = client.getPluginMethodsOfPlugin(connector);
                for (PluginMethod pluginMethod : methods) {
                    LOG.info(pluginMethod.getMethodName());
                }

                // Writes the call log incrementally at this point, before the remaining
                // data-provider and logout steps.
                client.saveLog(true);

                LOG.info("\n\nDataProvider:");
                // Lists every registered data provider by identifier, label and entity class.
                List<DataProvider> dp = client.getRegisteredDataProviders();
                for (DataProvider d : dp) {
                    LOG.info("{}|{}|{}", d.getIdentifier(), d.getLabel(), d.getEntityClass());
                }

                //Logout / Session-Beenden
                client.logoutServer();
            } catch (IsonClientNotConnectedException | DocumentManagerException | WebServiceFaultException e) {
                // These failures end the sequence early; the session ID captured above is still
                // returned.
                LOG.error(e.getMessage(), e);
            }
        } catch (MalformedURLException | InvalidSessionException | IsonClientNotConnectedException | IsonClientWrongVersionException e) {
            // Construction failures leave sessionID null, which is what startTest then returns.
            LOG.error(e.getMessage(), e);
        }
        return sessionID;
    }

    /**
     * Fills a bucket's values on the server. After a lost session the call is retried once
     * directly on the port instead of recursively; if that retry fails it is only logged and the
     * method ends in the not-connected exception below.
     */
    @Override
    public Bucket4Soap fillBucketValues(String entityModelName, Bucket4Soap bucket4soap) throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                return port.fillBucketValues(entityModelName, bucket4soap);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    try {
                        // This retry has no further re-login, so a second session loss falls to
                        // the log and then to the exception below.
                        return port.fillBucketValues(entityModelName, bucket4soap);
                    } catch (EntityManagerException_Exception | InvalidSessionException_Exception ex) {
                        LOG.error(ex.getLocalizedMessage(), ex);
                    }
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "fillBucketValues(final String entityModelName, Bucket4Soap bucket4soap)");
            }
        }
        // Reached without a connection or after a failed retry; an entity-manager error from the
        // retry is therefore reported as not-connected.
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public ContentMetaData4Soap fillContentMetaDataValues(String entityModelName, ContentMetaData4Soap contentMetaData4Soap) throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Same single-retry flow as fillBucketValues, applied to content metadata.
                return port.fillContentMetaDataValues(entityModelName, contentMetaData4Soap);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    try {
                        return port.fillContentMetaDataValues(entityModelName, contentMetaData4Soap);
                    } catch (EntityManagerException_Exception | InvalidSessionException_Exception ex) {
                        LOG.error(ex.getLocalizedMessage(), ex);
                    }
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "fillContentMetaDataValues(final String entityModelName, ContentMetaData4Soap contentMetaData4soap)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public Cord4Soap fillCordValues(String entityModelName, Cord4Soap cord4soap) throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Same single-retry flow, applied to a cord.
                return port.fillCordValues(entityModelName, cord4soap);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    try {
                        return port.fillCordValues(entityModelName, cord4soap);
                    } catch (EntityManagerException_Exception | InvalidSessionException_Exception ex) {
                        LOG.error(ex.getLocalizedMessage(), ex);
                    }
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "fillCordValues(final String entityModelName, Cord4Soap cord4soap)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public KeyValue4Soap fillKeyValueValues(String entityModelName, KeyValue4Soap keyValue4soap) throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Same single-retry flow, applied to a key-value object.
                return port.fillKeyValueValues(entityModelName, keyValue4soap);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    try {
                        return port.fillKeyValueValues(entityModelName, keyValue4soap);
                    } catch (EntityManagerException_Exception | InvalidSessionException_Exception ex) {
                        LOG.error(ex.getLocalizedMessage(), ex);
                    }
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "fillKeyValueValues(final String entityModelName, KeyValue4Soap keyValue4soap)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public MediaAsset4Soap fillMediaAssetsValues(String entityModelName, MediaAsset4Soap mediaAssets4soap) throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Same single-retry flow, applied to a media asset.
                return port.fillMediaAssetsValues(entityModelName, mediaAssets4soap);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    try {
                        return port.fillMediaAssetsValues(entityModelName, mediaAssets4soap);
                    } catch (EntityManagerException_Exception | InvalidSessionException_Exception ex) {
                        LOG.error(ex.getLocalizedMessage(), ex);
                    }
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "fillMediaAssetsValues(final String entityModelName, MediaAssets4Soap mediaAssets4soap)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public Price4Soap fillPriceValues(String entityModelName, Price4Soap price4soap) throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Same single-retry flow, applied to a price.
                return port.fillPriceValues(entityModelName, price4soap);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    try {
                        return port.fillPriceValues(entityModelName, price4soap);
                    } catch (EntityManagerException_Exception | InvalidSessionException_Exception ex) {
                        LOG.error(ex.getLocalizedMessage(), ex);
                    }
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "fillPriceValues(final String entityModelName, Price4Soap price4soap)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public Text4Soap fillTextValues(String entityModelName, Text4Soap text4soap) throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Same single-retry flow, applied to a text.
                return port.fillTextValues(entityModelName, text4soap);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            } catch (InvalidSessionException_Exception e) {
                if (reconnect(user, password)) {
                    try {
                        return port.fillTextValues(entityModelName, text4soap);
                    } catch (EntityManagerException_Exception | InvalidSessionException_Exception ex) {
                        LOG.error(ex.getLocalizedMessage(), ex);
                    }
                }
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "fillTextValues(final String entityModelName, Text4Soap text4soap)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public SentStatus sendEmail(final String senderEmail,
            final String recipientEmail,
            final String topic,
            final String message) throws IsonClientNotConnectedException, WebServiceFaultException {
        if ((port != null) && (sessionID != null)) {
            try {
                // Only SOAP faults are translated; a lost session is not retried here and the
                // server's send status is returned as is.
                return port.sendEmail(senderEmail, recipientEmail, topic, message);
            } catch (SOAPFaultException sf) {
                throw new WebServiceFaultException(sf.getFault(), "setActive(String client, String pluginName, String folder, String fileName, boolean active)");
            }
        }
        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public ErrorCodeInfo getErrorCodeInfo(int errorCodeNumber) throws IsonClientNotConnectedException {
        if ((port != null) && (sessionID
                != null)) {
            // Goes straight to the port without re-login or fault translation.
            return port.getErrorCodeInfo(errorCodeNumber);
        }

        throw getIsonClientNotConnectedException(endpoint, NO_CAUSE);
    }

    @Override
    public void executePackaging(String packageFolderName, String configfileName) throws DeploymentManagerException {
        // Without a connection this returns quietly instead of throwing, unlike most methods here.
        if ((port != null) && (sessionID != null)) {
            try {
                port.executePackaging(packageFolderName, configfileName);
            } catch (DeploymentManagerException_Exception e) {
                // Only the message from the fault info is kept; the SOAP exception is not attached
                // as cause.
                throw new DeploymentManagerException(e.getFaultInfo().getMessage(), NO_CAUSE);
            }
        }
    }

    @Override
    public void duplicateModel(final String oldModelId, final String newModelId, List<StringKeyValueData> additionalValues) throws EntityManagerException {
        // Like executePackaging, does nothing when not connected; only entity-manager errors are
        // translated.
        if ((port != null) && (sessionID != null)) {
            try {
                port.duplicateModel(oldModelId, newModelId, additionalValues);
            } catch (EntityManagerException_Exception e) {
                throw convertToEntityManagerException(e);
            }
        }
    }
}
