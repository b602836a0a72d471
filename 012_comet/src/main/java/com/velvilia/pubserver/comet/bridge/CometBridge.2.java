package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement;
import com.velvilia.pubserver.comet.bridge.util.InternalUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.table.CometTableInsertMethod;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.exception.OperationUnsupportedException;
import com.velvilia.pubserver.comet.exception.SessionInvalidOrExpiredException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;

import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@LocalBean
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);
    private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometBridge");
    
    @EJB
    private CometBridgeCache cache;
    
    private static enum CompileStyle {
        NORMAL, SKIP_PRAGMA
    }
    
    @Override
    public String getProjectClientName(final String sessionID, final String projectIdentifier) throws CometException {
        String result = null;
        
        try {
            final CometConfigurationLocal configuration = getCometConfiguration();
            
            CometProject project = configuration.getProject(projectIdentifier);
            
            // A project that cannot be found is reported with a message, rather than returning a
            // null client name.
            if (project == null) {
                throw new CometException(this, "Unable to connect with project " + projectIdentifier
                        + ", project couldn't be found or is corrupted.");
            } else {
                result = project.getClient();
            }
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            throw new CometException(this, e);
        }
        
        return result;
    }
    
    private boolean isConnectionBeanAvailable() {
        try {
            final Object obj = getInitialContext().lookup("java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal");
            
            return obj != null;
        } catch (RuntimeException | NamingException e) {
            return false;
        }
    }
    
    private boolean isSettingsBeanAvailable() {
        try {
            final Object obj = getInitialContext().lookup("java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings");
            
            return obj != null;
        } catch (RuntimeException | NamingException e) {
            LOGGER.warn("Error when looking up java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings", e);
            return false;
        }
    }
    
    private boolean isAdminBeanAvailable() {
        try {
            final Object obj = getInitialContext().lookup("java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal");
            
            return obj != null;
        } catch (RuntimeException | NamingException e) {
            LOGGER.warn("Error when looking up java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal", e);
            return false;
        }
    }
    
    @Override
    public Map<String, String> loginWithSession(final String sessionId) throws CometException {
        try {
            final Session session = initSession();
            final Map<String, String> result = new HashMap<String, String>();
            result.put("sessionId", sessionId);
            result.put("user", getSessionLogin(session));
            // Appending "" stores a missing attribute as the text "null" rather than as a null
            // value.
            result.put("project", getSessionContextAttribute(session, "cometConfiguration::project") + "");
            result.put("language", getSessionContextAttribute(session, "cometConfiguration::language") + "");
            result.put("region", getSessionContextAttribute(session, "cometConfiguration::region") + "");
            result.put("client", getSessionContextAttribute(session, "cometConfiguration::client") + "");
            
            TRACER.info("CometBridge.loginWithSession", "", "successfully logged in with sessionId={}", new Object[] { sessionId });
            return result;
        } catch (RuntimeException | InvalidSessionException e) {
            TRACER.error("CometBridge.loginWithSession", "", "CometBridge: login failed, reason={}", new Object[] { e.getMessage() });
            throw new CometException(this, "Could not verify session " + sessionId + "", e);
        }
    }
    
    @Override
    public void logout() throws CometException, InvalidSessionException {
        try {
            final String sessionId = PluginControlDefault.getSessionId();
            TRACER.info("CometBridge.logout", "", "sessionId={}", new Object[] { sessionId });
            
            final Session session = initSession();
            // The connection bean's logout is called only when its lookup succeeds. The session
            // manager logout and the cache cleanup below run either way.
            if (isConnectionBeanAvailable()) {
                ReflectionAPIUtils.callPluginMethod("java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal", "logout", new Object[] { sessionId });
            }
            
            getSessionManager().logout(getSessionId(session));
            // The cache entry is dropped only after the session manager logout has returned
            // without an exception.
            cache.sessionClosed(sessionId);
        } catch (CometException e) {
            TRACER.error("CometBridge.logout", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            throw e;
        } catch (Exception e) {
            TRACER.error("CometBridge.logout", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            throw new CometException(this, e);
        }
    }
    
    private Session initSession() throws CometException {
        return initSession(null);
    }
    
    /**
     * When sessionId is null, the session id bound to the current thread is used instead.
     */
    private Session initSession(String sessionId) throws CometException {
        try {
            sessionId = sessionId == null ? PluginControlDefault.getSessionId() : sessionId;
            
            final Subject subject = new Subject.Builder().sessionId(sessionId).buildSubject();
            // Only an existing session is returned, none is created here
            final Session session = subject.getSession(false);
            
            if (session != null) {
                // A mismatch between the requested id and the returned session is only logged, and
                // the returned session is still used.
                if (!session.getId().toString().equals(sessionId) && LOGGER.isErrorEnabled()) {
                    LOGGER.error("\n************************************************************************\n"
                            + "* Session Id provided (" + sessionId + ")\n"
                            + "* differs from the session Id bound to this Thread\n"
                            + "* (" + session.getId().toString() + ").\n"
                            + "* Please send stack trace below to the developers of this module.\n"
                            + "************************************************************************\n", new Exception());
                }
            } else if (LOGGER.isErrorEnabled()) {
                LOGGER.error("\n************************************************************************\n"
                        + "* Could not initialize session " + sessionId + "\n"
                        + "* in CometBridge.initSession.\n"
                        + "* Please send stack trace below to the developers of this module.\n"
                        + "************************************************************************\n", new Exception());
            }
            
            return session;
        } catch (Exception e) {
            TRACER.error("CometBridge.initSession", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            // Any failure while resolving the session is reported as an invalid or expired
            // session.
            throw new SessionInvalidOrExpiredException(this, e);
        }
    }
    
    private void setSessionContextAttribute(final Session session, final String label, final Object value) throws CometException, InvalidSessionException {
        // With no session there is nothing to update, so the attribute is dropped silently.
        if (session == null) {
            return;
        }
        // The attribute is written both to the Shiro session and to the session manager.
        // getSessionContextAttribute reads only from the session manager.
        session.setAttribute(label, value);
        getSessionManager().setSessionAttribute(getSessionId(session), label, value);
    }
    
    private Object getSessionContextAttribute(final Session session, final String label) throws CometException, InvalidSessionException {
        return getSessionManager().getSessionAttribute(getSessionId(session), label);
    }
    
    @Override
    public void setSessionMode(final String sessionId, CometBridgeRemote.SessionMode mode) throws CometException, InvalidSessionException {
        final Session session = initSession(sessionId);
        // A null mode is stored as NORMAL.
        mode = (mode == null ? CometBridgeRemote.SessionMode.NORMAL : mode);
        TRACER.info("CometBridge.setSessionMode", "", "Set session mode={}", new Object[] { mode });
        setSessionContextAttribute(session, "cometConfiguration::mode", mode.getName());
    }
    
    @Override
    public void setSessionMode(CometBridgeRemote.SessionMode mode) throws CometException, InvalidSessionException {
        setSessionMode(null, mode);
    }
    
    @Override
    public CometBridgeRemote.SessionMode getSessionMode() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getSessionMode", "", "", new Object[0]);
        return getSessionMode(initSession());
    }
    
    private CometBridgeRemote.SessionMode getSessionMode(final Session session) throws CometException, InvalidSessionException {
        // Appending "" turns a missing attribute into the text "null" before parsing, so no null
        // string is passed to parseMode.
        String mode = getSessionManager().getSessionAttribute(getSessionId(session), "cometConfiguration::mode") + "";
        return InternalUtils.parseMode(mode);
    }
    
    private List<String> runStatementCommand(final Session session, final Comet3Statement statement) throws CometException {
        final List<String> result = new ArrayList<String>();
        
        // Only these four request kinds can be compiled here. Any other statement is rejected
        // below with OperationUnsupportedException rather than returning an empty list.
        if (statement.isPlaceholderStatementRequest() || statement.isTableInsertStatementRequest() || statement.isDataProviderStatementRequest()
                || statement.isPlaceholderIdRequest()) {
            try {
                
                if (statement.isPlaceholderStatementRequest()) {
                    // Load placeholder and create statement
                    final PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(statement.getPlaceholderId(), CometPlaceholder.class);
                    final CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
                    
                    if (placeholder == null) {
                        TRACER.error("CometBridge.runStatementCommand", "", "Unable to load placeholder statement, placeholder {} could not be found",
                                new Object[] { statement.getPlaceholderId() });
                        throw new CometException(this, "Unable to load statement, because placeholder " + statement.getPlaceholderId()
                                + " could not be found");
                    }
                    
                    // Placeholder and table insert scripts are compiled with SKIP_PRAGMA, while
                    // data provider statements go through a separate compile path.
                    result.add(compilePlaceholderStatement(session, placeholder, statement.getSubject(), CompileStyle.SKIP_PRAGMA));
                } else if (statement.isTableInsertStatementRequest()) {
                    // Load table insert statement
                    final PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(statement.getTableInsertId(), CometTableInsertMethod.class);
                    final CometTableInsertMethod tableInsertMethod = ConfigUtils.getEmbeddedEntity(container, CometTableInsertMethod.class);
                    
                    if (tableInsertMethod == null) {
                        TRACER.error("CometBridge.runStatementCommand", "", "Unable to load TableInsert method, script {} could not be found",
                                new Object[] { statement.getTableInsertId() });
                        throw new CometException(this, "Unable to load statement, because table insert method " + statement.getTableInsertId()
                                + " could not be found");
                    }
                    
                    result.add(compileTableInsertScript(session, tableInsertMethod, CompileStyle.SKIP_PRAGMA));
                } else if (statement.isDataProviderStatementRequest()) {
                    result.add(compileDataProviderStatement(statement.getDataProviderId(), statement.getSubject(), statement.getDataProviderResultType()));
                } else if (statement.isPlaceholderIdRequest()) {
                    // The search uses a copy of the configuration list and stops at the first
                    // label equal to the requested name, ignoring case. If no label matches, the
                    // result list stays empty and no exception is thrown.
                    final List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometPlaceholder.class);
                    
                    for (final PluginConfigDataHandler container : configurations
                            .toArray(new PluginConfigDataHandler[configurations.size()])) {
                        final CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
                        
                        if (placeholder.getLabel() != null && placeholder.getLabel().equalsIgnoreCase(statement.getPlaceholderName())) {
                            result.add(placeholder.getId() + ""); // Return ID
                            break;
                        }
                    }
                }
                
            } catch (CometException e) {
                // A CometException already carries its own message, so it is rethrown as is
                // instead of being wrapped again below.
                throw e;
            } catch (Exception e) {
                TRACER.error("CometBridge.runStatementCommand", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
                throw new CometException(this, "Unable to load statement for "
                        + (statement.isPlaceholderStatementRequest() ? " placeholder " + statement.getPlaceholderId() : (statement
                                .isDataProviderStatementRequest() ? " dataprovider " + statement.getDataProviderId() : " table insert method "
                                + statement.getTableInsertId())) + ", reason: " + e.getMessage() + "", e);
            }
        } else {
            TRACER.error("CometBridge.runStatetementCommand", "", "Cannot compile statement for {}", new Object[] { statement.getSummary() });
            throw new OperationUnsupportedException(this, "Illegal Statement: " + statement.getSummary() + "");
        }
        
        return result;
    }
    
    private List<String> runInternalCommand(final Session session, final Comet3Statement statement) throws CometException, InvalidSessionException {
        final List<String> result = new ArrayList<String>();
        
        String subcommand = statement.getStatement();
        CometBridgeRemote.InternalCall cmd = null;
        
        /** lookup command */
        for (CometBridgeRemote.InternalCall call : CometBridgeRemote.InternalCall.values()) {
            // The first InternalCall whose command text starts the statement wins, so a command
            // that is a prefix of another must come later in values() or the longer one can never
            // match.
            if (subcommand.startsWith(call.getCommand())) {
                cmd = call;
                
                // Arguments begin two characters after the command name; only what follows that
                // two-character gap is kept and trimmed. For example, a 10-character command
                // followed by two separator characters and " x " yields "x". A statement no longer
                // than the command plus two characters gets an empty argument.
                if (subcommand.length() > (call.getCommand().length() + 2)) {
                    subcommand = subcommand.substring(call.getCommand().length() + 2).trim();
                } else {
                    subcommand = "";
                }
                
                break;
            }
        }
        
        // No InternalCall matched the statement, so nothing after this point could dispatch it.
        if (cmd == null) {
            TRACER.error("CometBridge.runInternalCommand", "", "Run internal command {} failed, unknown command",
                    new Object[] { statement.getSummary() });
            throw new OperationUnsupportedException(this,
                    "Unable to process \"call\" operation. Requests looks like an internal call, but this command is unknown.\n"
                            + "Error occurred while processing\n" + statement.getSummary());
        }
        
        switch (cmd) {
            case END_TRANSACTION:
                getCometConfiguration().endTransaction();
                break;
            case START_TRANSACTION:
                getCometConfiguration().startTransaction();
                break;
            case ACTIVATE_TRACE:
                setSessionContextAttribute(session, "trace::active", true);
                break;
            case DEACTIVATE_TRACE:
                setSessionContextAttribute(session, "trace::active", false);
                break;
            case GET_TRACE_STATUS:
                String status = "0";
                
                try {
                    Object v = getSessionContextAttribute(session, "trace::active");
                    
                    // A missing attribute and a non-Boolean value both report "0"; only a stored
                    // true reports "1".
                    if (v != null && (Boolean) v == true) {
                        status = "1";
                    }
                } catch (NullPointerException | ClassCastException e) {
                    status = "0";
                }
                
                result.add(status);
                break;
            case SESSION_MODE:
                CometBridgeRemote.SessionMode mode = InternalUtils.parseMode(subcommand);
                // This calls the overload without a session id, so the mode is set on the session
                // bound to the current thread, not on the session passed into this method.
                setSessionMode(mode);
                break;
            case GET_NEWID:
                final Comet3Entity entity = InternalUtils.getEntityInstanceByName(subcommand);
                // The argument after the command names the entity type whose new id is returned as
                // a string.
                result.add(getNewItemId(session, entity, true) + "");
                break;
        }
        
        return result;
    }
    
    private List<String> runCommand(final Session session, final Comet3Statement statement) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.runCommand", "", "Running internal command {}", new Object[] { statement.getSummary() });
        final List<String> result = new ArrayList<String>();
        
        // Check command type
        switch (statement.getType()) {
            // STATEMENT and INTERNAL return their own lists, while CONTROL falls through and
            // returns an empty list.
            case STATEMENT:
                return runStatementCommand(session, statement);
            case INTERNAL:
                return runInternalCommand(session, statement);
            case CONTROL:
                resetApplication();
                break;
        }
        
        return result;
    }
    
    /**
     * Entries found under the "<HashMap>" key are copied into the same map at top level, where
     * they replace constants of the same name. A value that is not a map is logged and skipped,
     * and does not fail the load.
     */
    private void getMapFromParserParameters(Map<String, Object> evaluatedConstants) {
        try {
            @SuppressWarnings("unchecked")
            Map<String, String> functionVariables = (Map<String, String>) evaluatedConstants.get("<HashMap>");
            if (functionVariables != null) {
                for (Map.Entry<String, String> entry : functionVariables.entrySet()) {
                    evaluatedConstants.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            LOGGER.error("Unable to get/cast data from <HashMap>", e);
        }
    }
    
    @SuppressWarnings("unchecked")
    private List<?> runPlaceholderLoad(final Session session, final Comet3Statement statement) throws CometException {
        try {
            final List<Object> outParameters = new ArrayList<Object>();
            
            // The statement fills outParameters as it runs. These output parameters become the
            // constants used below to build the context.
            List<?> result = (List<?>) executeStatement(session, statement.getStatement(), List.class, null, outParameters, null);
            
            // Process results
            final PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(statement.getPlaceholderId(), CometPlaceholder.class);
            final CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
            
            // Prepare required data from query
            final Map<String, Object> evaluatedConstants = InternalUtils.getConstantsFromDataProviderParams(outParameters);
            if (evaluatedConstants.containsKey("<HashMap>")) {
                getMapFromParserParameters(evaluatedConstants);
            }
            
            final String language = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextLanguage>"));
            final String country = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextCountry>"));
            final String well = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextWell>"));
            final String assortment = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextAssortment>"));
            final String publication = TypeCastUtils.stringValue(evaluatedConstants.get("<Document.Publication>"));
            final String documentId = TypeCastUtils.stringValue(evaluatedConstants.get("<Document.PublicationId>"));
            final String market = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextMarket>"));
            final String targetgroup = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextTargetgroup>"));
            
            // Language and country are always passed to the new context. The other context fields
            // are set only when they are non-empty, so blank values leave the context defaults in
            // place.
            final Context context = Context.newContext(language, country);
            
            if (well != null && !well.isEmpty()) {
                context.setWellName(well);
            }
            
            if (assortment != null && !assortment.isEmpty()) {
                context.setAssortmentName(assortment);
            }
            
            if (publication != null && !publication.isEmpty()) {
                context.setPublication(publication);
            }
            
            if (targetgroup != null && !targetgroup.isEmpty()) {
                context.setTargetGroup(targetgroup);
            }
            
            if (market != null && !market.isEmpty()) {
                context.setMarketName(market);
            }
            
            if (documentId != null && !documentId.isEmpty()) {
                context.setDocumentId(documentId);
            }
            
            // The context must be added after all the fields above are set, because the processing
            // methods below read it from the constants.
            evaluatedConstants.put("<Entity.Context>", context);
            
            // Compile method statement and execute it. Pass the result of the
            // first execution as input for the next.
            if (placeholder.getDataProcessingLoad() != null) {
                for (final PluginMethod processingMethod : placeholder.getDataProcessingLoad()) {
                    // Each processing method takes the previous method's result as input, so the
                    // order of getDataProcessingLoad() decides the final list. The result type
                    // passed in is the runtime class of the current result.
                    result = (List<?>) executeStatement(session, processingMethod, result.getClass(), result, evaluatedConstants);
                }
            }
            
            return result;
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            TRACER.error("CometBridge.runPlaceholderLoad", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            throw new CometException(this, "Unable to load placeholder, reason: " + e.getMessage() + "", e);
        }
    }
    
    @Override
    public void voidCall(Object... parameters) {
        StringBuilder message = new StringBuilder("voidCall(");
        int i = 0;
        
        // A null varargs array logs an empty call.
        if (parameters != null) {
            for (Object obj : parameters) {
                message.append("\n\t" + i + "=" + obj);
                i++;
            }
        }
        
        message.append(")");
        
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info(message.toString());
        }
    }
    
    @SuppressWarnings("unchecked")
    private List<?> runPlaceholderStore(final Session session, final Comet3Statement statement) throws CometException {
        try {
            final PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(statement.getPlaceholderId(), CometPlaceholder.class);
            final CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
            
            // Read method from statement
            final PluginMethod method = ParameterInterpreter.parse(statement.getStatement());
            
            if (method == null) {
                throw new CometException(this, "Could not parse placeholder store statement.");
            }
            
            // The last parameter of the parsed call holds the value being stored. It is passed
            // through the store processing chain before the original statement runs.
            final Object lastParamValue = method.getLastParameterValue();
            String inValue = (lastParamValue == null ? null : lastParamValue + "");
            
            Map<String, Object> constants = createParserConstants(session, null, null, inValue);
            
            if (placeholder.getDataProcessingStore() != null) {
                for (final PluginMethod processingMethod : placeholder.getDataProcessingStore()) {
                    // Each step's string output becomes the next step's input and is also exposed
                    // to the next step as "<Entity.ResultList>".
                    inValue = (String) executeStatement(session, processingMethod, String.class, null, constants);
                    constants.put("<Entity.ResultList>", inValue);
                }
            }
            
            // The processed value is written back into the parsed method object, but the statement
            // executed next is the original statement text.
            method.setLastParameterValue(inValue);
            
            executeStatement(session, statement.getStatement(), List.class, null, null, null);
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            TRACER.error("CometBridge.runPlaceholderStore", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            throw new CometException(this, "Unable to load placeholder, reason: " + e.getMessage() + "", e);
        }
        
        // A store always returns an empty list once it succeeds.
        return new ArrayList<Object>();
    }
    
}
