/*
 * Runs once at application startup as a singleton. It opens a JCR session and checks whether the
 * REPOSITORY_NODE namespace prefix is registered; if it is not, it imports CND text that declares
 * the prefix and the extensible mixin put on content nodes. Any failure is logged and rethrown as
 * LifeCycleException. A session that was opened is stopped in the finally block, and shutdown only
 * logs.
 */
package com.velvilia.pubserver.document;

import com.velvilia.pubserver.exception.JCRException;
import com.velvilia.pubserver.plugin.exception.LifeCycleException;
import com.velvilia.pubserver.util.Constants;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.jcr.NamespaceRegistry;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.Workspace;

import org.apache.jackrabbit.commons.cnd.CndImporter;
import org.apache.jackrabbit.commons.cnd.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@Startup
@ExcludeDefaultInterceptors
public class RepositoryConfiguration {
	
	protected Logger logger = LoggerFactory.getLogger(RepositoryConfiguration.class);
	
	protected static final String REPOSITORY_USER = "admin";
    protected static final String REPOSITORY_PW = "admin";
    protected static final String REPOSITORY_NODE = "pubserver";
    
    /**
     * CND text that declares the namespace and a mixin with residual single- and multi-valued
     * properties of any type, so that content nodes can carry arbitrary document properties.
     */
    private static final String CND_CONTENT = "<pubserver = 'http://velmedex'>\n"
        + "[pubserver:extensible] mixin\n"
        + "- * (undefined) multiple \n"
        + "- * (undefined)";
    
    /**
     * Two folder paths built from REPOSITORY_NODE: the node itself and its pluginconfig child.
     */
    private static final List<String> folders = new ArrayList<String>(); 
    static {
        folders.add("/"+REPOSITORY_NODE);
        folders.add("/"+REPOSITORY_NODE+"/pluginconfig");
    }
	
	@PostConstruct
    public void startup() {
		logger.info("PubServer '{}' starting ... REPOSITORY '{}'", Constants.PUBSERVER_INSTANCE_NAME, REPOSITORY_NODE);
		
        Session jcrSession = null;
        try {
            jcrSession = JCRSession.createSession();
            
            Workspace workspace = jcrSession.getWorkspace();
            NamespaceRegistry reg = workspace.getNamespaceRegistry();
            // Checking for the prefix also shows whether the types were registered, because
            // importing the CND registers the prefix too; on later startups the import is skipped.
            Boolean nodeAlreadyExists = Arrays.asList(reg.getPrefixes()).contains(REPOSITORY_NODE);
            
            if (!nodeAlreadyExists) {
            	logger.info("Registering new repository node '{}'.", REPOSITORY_NODE);
    			
            	CndImporter.registerNodeTypes(new StringReader(CND_CONTENT), jcrSession);
            }
        } catch (JCRException | RepositoryException | ParseException | IOException e) {
        	PubServerUtils.logStackTrace(logger, e);
        	
            // Rethrown so that this startup bean fails rather than running without the node types.
            throw new LifeCycleException("ERROR starting-up repository. " + e.getMessage());
        } finally {
	        if (jcrSession != null) {
	            JCRSession.stopSession(jcrSession);
	        }
        }
    }
	
	@PreDestroy
	public void shutdown() {
		logger.info("PubServer '{}' shutting down ... REPOSITORY '{}'", Constants.PUBSERVER_INSTANCE_NAME, REPOSITORY_NODE);
	}
}
