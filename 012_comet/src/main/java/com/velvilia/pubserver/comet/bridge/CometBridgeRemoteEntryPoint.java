/*
 * Exposes the publishing server's Comet bridge to remote clients as a stateless EJB, and every
 * operation hands its work to one injected CometBridge. login is the only method that builds a
 * session: it gets a session id from the bridge, binds a Shiro subject for that id to the calling
 * thread while session properties are stored, and returns the id. All other methods take that id
 * as their first argument and carry the interceptor listed on them, but their bodies do not pass
 * the id on to the bridge, except for getShiroSubject. So a client calls login first and then
 * sends the returned id with each later call.
 */
package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.toc.CometTocUpdate;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.Colors;
import com.velvilia.pubserver.comet3.entity.ConditionMenues;
import com.velvilia.pubserver.comet3.entity.Conditions;
import com.velvilia.pubserver.comet3.entity.DataFiles;
import com.velvilia.pubserver.comet3.entity.Domains;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.FrameRules;
import com.velvilia.pubserver.comet3.entity.GridTypes;
import com.velvilia.pubserver.comet3.entity.Grids;
import com.velvilia.pubserver.comet3.entity.Messages;
import com.velvilia.pubserver.comet3.entity.PageItemStates;
import com.velvilia.pubserver.comet3.entity.PageItemTypes;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.comet3.entity.PanelStatements;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.comet3.entity.RelatedTos;
import com.velvilia.pubserver.comet3.entity.Row;
import com.velvilia.pubserver.comet3.entity.XEntities;
import com.velvilia.pubserver.comet3.entity.XIndexes;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.webservice.filter.SessionIdArgumentInterceptorRemote;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;

/**
 * The mappedName is the name under which the container publishes this remote bean for lookup.
 * Because the bean is stateless, the container may serve any client's call from any pooled
 * instance, so nothing client-specific is kept in fields here.
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridgeRemote")
public class CometBridgeRemoteEntryPoint implements CometBridgeRemote {

    /**
     * The container injects this bean reference, and it receives every call. It is the only field,
     * and no method in this class changes it.
     */
    @EJB
    private CometBridge bridge;

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#login(java.lang.String
     * , java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public String login(String login, String passwd, String configurationName, String language) throws CometException {

        // Starts as null so the finally block can tell whether a subject was ever bound to this
        // thread. If an exception is thrown before the assignment below, there is nothing to
        // restore.
        ThreadState threadState = null;

        // Ordering matters: the session id must exist before a subject can be built for it, and
        // the subject must be bound before setSessionProperties runs, so that call sees the new
        // session's subject as the thread's current subject.
        try {

            // Checks the credentials and the chosen configuration and returns the id of the new
            // session. A CometException thrown here is not caught below and reaches the caller as
            // it is.
            String sessionId = bridge.loginFromRemote(login, passwd, configurationName, language);

            // Builds the subject from the application's global SecurityManager with the known
            // session id, so it refers to the session just created rather than to any subject
            // already on this thread.
            Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager()).sessionId(sessionId);

            // buildSubject only creates the object. It is not yet visible through
            // SecurityUtils.getSubject() until the thread state below binds it.
            Subject subject = builder.buildSubject();
            // SubjectThreadState records whatever Shiro state the thread held before, so restore()
            // can put it back later.
            threadState = new SubjectThreadState(subject);
            // From here until restore(), SecurityUtils.getSubject() on this thread returns the
            // subject of the new session.
            threadState.bind();

            // Runs while the new subject is bound, so properties such as login, configuration and
            // language are stored for this session rather than for whatever subject the pooled
            // thread held before. The final flag is passed as a literal true on every login.
            bridge.setSessionProperties(sessionId, login, passwd, configurationName, language, true);

            // The finally block still runs before the id reaches the caller, so the bound subject
            // never stays on the container thread after this method returns.
            return sessionId;

        } catch (InvalidSessionException e) {
            // Only InvalidSessionException is converted here, and its message is placed inside the
            // text. Other exceptions from the try block keep their own type, since the method
            // declares only CometException.
            throw new CometException(this, "Unable to login. Credentials and project seem to be OK, but an error occurred while trying to initialize session: \'" + e.getMessage() + "\'", e);
        } finally {
            // Returns the thread to its earlier Shiro state on success and on failure alike.
            // Without this, a later request served by the same pooled thread could run as this
            // login's subject.
            if (threadState != null)
                threadState.restore();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#logout()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void logout(String sessionId) throws CometException, InvalidSessionException {
        // Neither sessionId nor any other argument is handed to the bridge, so the bridge ends the
        // session without receiving the id.
        bridge.logout();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setSessionMode(com
     * .velvilia.pubserver.comet.bridge.CometBridgeRemote.SessionMode)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setSessionMode(String sessionId, SessionMode mode) throws CometException, InvalidSessionException {
        // The mode is forwarded as given and sessionId is not passed on. Calling getSessionMode
        // afterwards goes through the same bridge.
        bridge.setSessionMode(mode);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getSessionMode()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public SessionMode getSessionMode(String sessionId) throws CometException, InvalidSessionException {
        // Returns whatever mode the bridge holds, including one set earlier through
        // setSessionMode.
        return bridge.getSessionMode();
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#call()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public List<String> call(String sessionId, String method, String arguments) throws CometException, InvalidSessionException {
        // Passes the method name and its argument string to the bridge unparsed, and returns the
        // bridge's list of strings as it is.
        return bridge.call(method, arguments);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getList()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public List<Row> getList(String sessionId, String method, String arguments) throws CometException, InvalidSessionException {
        // Same inputs as call, but the bridge's answer comes back as Row objects rather than plain
        // strings.
        return bridge.getList(method, arguments);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getActions()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public Actions getActions(String sessionId) throws CometException, InvalidSessionException {
        // The get and set pairs that follow all delegate with no conversion: a getter returns the
        // bridge's object, and a setter passes the client's object through unchanged.
        return bridge.getActions();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setActions(com.velvilia
     * .pubserver.comet3.entity.Actions)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setActions(String sessionId, Actions actions) throws CometException, InvalidSessionException {
        // The Actions object is forwarded as it is, and any check on its content happens inside
        // the bridge.
        bridge.setActions(actions);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPanelStatements()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public PanelStatements getPanelStatements(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly, with no caching in this bean.
        return bridge.getPanelStatements();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setPanelStatements
     * (com.velvilia.pubserver.comet3.entity.PanelStatements)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setPanelStatements(String sessionId, PanelStatements panelstatements) throws CometException, InvalidSessionException {
        // Forwards the object unchanged, and the parameter name in lower case does not change the
        // call.
        bridge.setPanelStatements(panelstatements);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPlaceholders()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public Placeholders getPlaceholders(String sessionId) throws CometException, InvalidSessionException {
        // Plain delegation. A null returned by the bridge reaches the client as null.
        return bridge.getPlaceholders();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setPlaceholders(com
     * .velvilia.pubserver.comet3.entity.Placeholders)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setPlaceholders(String sessionId, Placeholders placeholders) throws CometException, InvalidSessionException {
        // Forwards the Placeholders object as it is.
        bridge.setPlaceholders(placeholders);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPlaceholderGroups
     * ()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public PlaceholderGroups getPlaceholderGroups(String sessionId) throws CometException, InvalidSessionException {
        // Returns the groups object from the bridge with no copying here.
        return bridge.getPlaceholderGroups();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setPlaceholderGroups
     * (com.velvilia.pubserver.comet3.entity.PlaceholderGroups)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setPlaceholderGroups(String sessionId, PlaceholderGroups groups) throws CometException, InvalidSessionException {
        // Forwards the groups object unchanged.
        bridge.setPlaceholderGroups(groups);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setConditionMenues
     * (com.velvilia.pubserver.comet3.entity.ConditionMenues)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setConditionMenues(String sessionId, ConditionMenues menues) throws CometException, InvalidSessionException {
        // Forwards the menus object unchanged.
        bridge.setConditionMenues(menues);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getConditionMenues()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public ConditionMenues getConditionMenues(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getConditionMenues();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setConditions(com
     * .velvilia.pubserver.comet3.entity.Conditions)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setConditions(String sessionId, Conditions conditions) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setConditions(conditions);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getConditions()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public Conditions getConditions(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getConditions();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setColors(com.velvilia
     * .pubserver.comet3.entity.Colors)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setColors(String sessionId, Colors colors) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setColors(colors);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getColors()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public Colors getColors(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getColors();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setDataFiles(com.
     * velvilia.pubserver.comet3.entity.DataFiles)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setDataFiles(String sessionId, DataFiles datafiles) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setDataFiles(datafiles);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getDataFiles()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public DataFiles getDataFiles(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getDataFiles();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setDomains(com.velvilia
     * .pubserver.comet3.entity.Domains)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setDomains(String sessionId, Domains domains) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setDomains(domains);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getDomains()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public Domains getDomains(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getDomains();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setFindStatements(
     * com.velvilia.pubserver.comet3.entity.FindStatements)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setFindStatements(String sessionId, FindStatements findStatements) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setFindStatements(findStatements);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getFindStatements()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public FindStatements getFindStatements(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getFindStatements();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setFrameRules(com
     * .velvilia.pubserver.comet3.entity.FrameRules)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setFrameRules(String sessionId, FrameRules frameRules) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setFrameRules(frameRules);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getFrameRules()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public FrameRules getFrameRules(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getFrameRules();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setGrids(com.velvilia
     * .pubserver.comet3.entity.Grids)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setGrids(String sessionId, Grids grids) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setGrids(grids);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getGrids()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public Grids getGrids(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getGrids();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setGridTypes(com.velvilia
     * .pubserver.comet3.entity.GridTypes)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setGridTypes(String sessionId, GridTypes gridTypes) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setGridTypes(gridTypes);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getGridTypes()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public GridTypes getGridTypes(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getGridTypes();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setPageItems(com.velvilia
     * .pubserver.comet3.entity.PageItems)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setPageItems(String sessionId, PageItems pageItems) throws CometException, InvalidSessionException {
        // Forwards the whole collection in one call, with no per-item work here.
        bridge.setPageItems(pageItems);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageItems()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public PageItems getPageItems(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getPageItems();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setPageItemStates(
     * com.velvilia.pubserver.comet3.entity.PageItemStates)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setPageItemStates(String sessionId, PageItemStates pageItemStates) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setPageItemStates(pageItemStates);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageItemStates()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public PageItemStates getPageItemStates(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getPageItemStates();
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setPageItemTypes
     * (com.velvilia.pubserver.comet3.entity.PageItemTypes)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setPageItemTypes(String sessionId, PageItemTypes pageItemTypes) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setPageItemTypes(pageItemTypes);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageItemTypes()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public PageItemTypes getPageItemTypes(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getPageItemTypes();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setPageTemplates(com
     * .velvilia.pubserver.comet3.entity.PageTemplates)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setPageTemplates(String sessionId, PageTemplates pageTemplates) throws CometException, InvalidSessionException {
        // Replaces the collection in one call. savePageTemplate further below handles a single
        // template.
        bridge.setPageTemplates(pageTemplates);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageTemplates()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public PageTemplates getPageTemplates(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getPageTemplates();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setPreviewStatements
     * (com.velvilia.pubserver.comet3.entity.PreviewStatements)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setPreviewStatements(String sessionId, PreviewStatements previewStatements) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setPreviewStatements(previewStatements);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPreviewStatements
     * ()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public PreviewStatements getPreviewStatements(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getPreviewStatements();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setRelatedTos(com
     * .velvilia.pubserver.comet3.entity.RelatedTos)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setRelatedTos(String sessionId, RelatedTos relatedTos) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setRelatedTos(relatedTos);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getRelatedTos()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public RelatedTos getRelatedTos(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getRelatedTos();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setXEntities(com.velvilia
     * .pubserver.comet3.entity.XEntities)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setXEntities(String sessionId, XEntities xentities) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setXEntities(xentities);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getXEntities()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public XEntities getXEntities(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getXEntities();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#setXIndexes(com.velvilia
     * .pubserver.comet3.entity.XIndexes)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setXIndexes(String sessionId, XIndexes xindexes) throws CometException, InvalidSessionException {
        // Forwards the object unchanged.
        bridge.setXIndexes(xindexes);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getXIndexes()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public XIndexes getXIndexes(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's result directly.
        return bridge.getXIndexes();
    }

    /**
     * The FileID value together with the integer id selects the target, and the byte array is
     * forwarded without any length or null check in this method.
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setBinaryData(String sessionId, ConfigurationData.FileID fileId, int id, byte[] data) throws CometException, InvalidSessionException {
        // The array reference is passed through as it is, and the bridge decides how the bytes are
        // stored.
        bridge.setBinaryData(fileId, id, data);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getBinaryData(com
     * .velvilia.pubserver.comet.bridge.ConfigurationData.FileID, int)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getBinaryData(String sessionId, ConfigurationData.FileID fileId, int id) throws CometException, InvalidSessionException {
        // Uses the same FileID and id pair as setBinaryData, so a value stored with one pair is
        // read back with the same pair.
        return bridge.getBinaryData(fileId, id);
    }

    /**
     * Unlike the binary-data methods, the icon is selected by a String and not by a FileID and
     * integer pair.
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getEntityIcon(String sessionId, String fileId) throws InvalidSessionException, CometException {
        // The string is forwarded as it is, and the icon bytes come back from the bridge
        // unchanged.
        return bridge.getEntityIcon(fileId);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getRootBuckets(java
     * .lang.String)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public List<Product> getRootBuckets(String sessionId, String searchString) throws CometException, InvalidSessionException {
        // The search string is passed on without trimming or a null check. Each result is a
        // Product, the same type that getChildBuckets and findProducts return.
        return bridge.getRootBuckets(searchString);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getChildBuckets(java
     * .lang.String, java.lang.String)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public List<Product> getChildBuckets(String sessionId, String productStringId, String searchString) throws CometException, InvalidSessionException {
        // Needs the string id of a parent Product, for example one returned by getRootBuckets,
        // plus the same kind of search string.
        return bridge.getChildBuckets(productStringId, searchString);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#
     * savePageItemPreview(int, byte[])
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void savePageItemPreview(String sessionId, int pageTemplateId, byte[] data) throws CometException, InvalidSessionException {
        // The integer and the bytes are passed on in the same order the bridge method takes them.
        bridge.savePageItemPreview(pageTemplateId, data);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageItemPreview
     * (int)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getPageItemPreview(String sessionId, int pageItemId) throws CometException, InvalidSessionException {
        // This and the next four readers all take the same integer id and differ only in which
        // bridge method supplies the bytes.
        return bridge.getPageItemPreview(pageItemId);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageItemData
     * (int)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getPageItemData(String sessionId, int pageItemId) throws CometException, InvalidSessionException {
        // Returns the bytes from the bridge with no copy made in this bean.
        return bridge.getPageItemData(pageItemId);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageItemMarkup
     * (int)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getPageItemMarkup(String sessionId, int pageItemId) throws CometException, InvalidSessionException {
        // Same id argument as the other page-item readers, with a different bridge call.
        return bridge.getPageItemMarkup(pageItemId);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageItemIDML(int)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getPageItemIDML(String sessionId, int pageItemId) throws CometException, InvalidSessionException {
        // Same id argument as the other page-item readers, with a different bridge call.
        return bridge.getPageItemIDML(pageItemId);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageItemShapes
     * (int)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getPageItemShapes(String sessionId, int pageItemId) throws CometException, InvalidSessionException {
        // Same id argument as the other page-item readers, with a different bridge call.
        return bridge.getPageItemShapes(pageItemId);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageTemplatePreview
     * (int)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getPageTemplatePreview(String sessionId, int pageTemplateId) throws CometException, InvalidSessionException {
        // The template readers take a page-template id, which is the integer that savePageTemplate
        // returns.
        return bridge.getPageTemplatePreview(pageTemplateId);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPageTemplateData
     * (int)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getPageTemplateData(String sessionId, int pageTemplateId) throws CometException, InvalidSessionException {
        // Same id argument as getPageTemplatePreview, with a different bridge call.
        return bridge.getPageTemplateData(pageTemplateId);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#savePageTemplate(
     * com.velvilia.pubserver.comet3.entity.PageTemplate)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public int savePageTemplate(String sessionId, PageTemplate pageTemplate) throws CometException, InvalidSessionException {
        // The int returned by the bridge goes back to the caller as it is, and later data, preview
        // and delete calls take it as their template id.
        return bridge.savePageTemplate(pageTemplate);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#
     * deletePageTemplate(int)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void deletePageTemplate(String sessionId, int pageTemplateId) throws CometException, InvalidSessionException {
        // Only the id is forwarded, and nothing is returned to show whether a template was found.
        bridge.deletePageTemplate(pageTemplateId);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#
     * savePageTemplateData(int, byte[])
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void savePageTemplateData(String sessionId, int pageTemplateId, byte[] data) throws CometException, InvalidSessionException {
        // Stores the content bytes for the template id, and getPageTemplateData reads them back.
        bridge.savePageTemplateData(pageTemplateId, data);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#
     * savePageTemplatePreview(int, byte[])
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void savePageTemplatePreview(String sessionId, int pageTemplateId, byte[] data) throws CometException, InvalidSessionException {
        // Stores the preview bytes for the template id, and getPageTemplatePreview reads them
        // back.
        bridge.savePageTemplatePreview(pageTemplateId, data);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#processTocUpdate(com
     * .velvilia.pubserver.comet.bridge.toc.CometTocUpdate)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void processTocUpdate(String sessionId, CometTocUpdate toc) throws CometException, InvalidSessionException {
        // The whole update object goes to the bridge in a single call.
        bridge.processTocUpdate(toc);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getScriptLibrary(
     * java.lang.String)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getScriptLibrary(String sessionId, String libraryName) throws CometException, InvalidSessionException {
        // Looks up a library by name and returns its bytes unchanged.
        return bridge.getScriptLibrary(libraryName);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getPluginLibrary(
     * java.lang.String)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public byte[] getPluginLibrary(String sessionId, String pluginName) throws CometException, InvalidSessionException {
        // The remote name differs from the bridge method it calls, getPluginCScriptLibrary, which
        // receives the plugin name as given.
        return bridge.getPluginCScriptLibrary(pluginName);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getMessages(java.lang
     * .String)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public Messages getMessages(String sessionId, String locale) throws CometException, InvalidSessionException {
        // The locale arrives as a plain string and is not parsed here, and the bridge picks the
        // messages for it.
        return bridge.getMessages(locale);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvilia.pubserver.comet.bridge.CometBridgeRemote#getProductPanelConfig
     * ()
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public CometProductPanelConfig getProductPanelConfig(String sessionId) throws CometException, InvalidSessionException {
        // Returns the bridge's panel configuration with no arguments beyond the
        // interceptor-handled session id.
        return bridge.getProductPanelConfig();
    }

    /**
     * Accepts any Object as the value, so as a remote call it can only be sent if it can be
     * serialized.
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void setSessionAttribute(String sessionId, String key, Object object) throws CometException, InvalidSessionException {
        // Only the key and value go to the bridge, and sessionId is not among them.
        bridge.setSessionAttribute(key, object);
    }

    /**
     * Pairs with setSessionAttribute, and the key must match the one used when the value was
     * stored.
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public Object getSessionAttribute(String sessionId, String key) throws CometException, InvalidSessionException {
        // Returns the stored Object without a cast, so the caller must know which type it holds.
        return bridge.getSessionAttribute(key);
    }

    /**
     * Looks up the subject matching the passed session id.
     * 
     * @param sessionID
     *            id of the session to get the subject for
     * @return a subject matching the passed session id
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public Subject getShiroSubject(String sessionID) throws CometException, InvalidSessionException {
        // This is the only delegate that passes its session id argument on to the bridge, so the
        // subject is chosen by that id and not by this thread's current subject.
        return bridge.getShiroSubject(sessionID);
    }

    /*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.comet.bridge.CometBridgeRemote#findProducts(int,
     * java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public List<Product> findProducts(String sessionId, int statementId, String searchValue1, String searchValue2, String searchValue3, String searchValue4) throws CometException, InvalidSessionException {
        // The statement id and all four search values are passed in the same order, and none of
        // the strings is checked for null or empty here.
        return bridge.findProducts(statementId, searchValue1, searchValue2, searchValue3, searchValue4);
    }

    /**
     * Takes no input but the session id, which is not passed on.
     */
    @Override
    @Interceptors({SessionIdArgumentInterceptorRemote.class})
    public void resetApplication(String sessionId) throws CometException, InvalidSessionException {
        // Nothing is returned, so callers learn of a failure only through the declared exceptions.
        bridge.resetApplication();
    }

}
