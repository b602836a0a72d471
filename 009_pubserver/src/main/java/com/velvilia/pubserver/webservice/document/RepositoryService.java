/*
 * Exposes a document repository over REST under /repository, exchanging XML. Each handler first
 * fetches the document manager through JNDI with lookupDocumentManager, then checks whether the
 * path exists and whether it is a folder before acting. GET returns either a folder listing
 * wrapped in MapWrapper or a document's content, optionally at a given version. GET under /HEAD
 * returns a document's version list. PUT and POST both store the request body as a new or updated
 * document and answer with its versions wrapped in JaxbList. Missing paths produce 404 responses
 * rather than exceptions.
 */
package com.velvilia.pubserver.webservice.document;

import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.LifeCycleException;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.webservice.filter.Secured;
import com.velvilia.pubserver.webservice.ison.StartUpPluginLib;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@LocalBean
@Stateless(mappedName = RepositoryService.MAPPED_NAME)
@PubServerPlugin()
@Path("/repository")
@Produces(MediaType.APPLICATION_XML)
@Consumes(MediaType.APPLICATION_XML)
@Secured
public class RepositoryService {

	public final static String MAPPED_NAME = "com.velvilia.pubserver.webservice.document.RepositoryService";
	
	/**
	 * Global JNDI name of the document manager bean; it is resolved again on every request instead
	 * of being injected.
	 */
	private static final String MANAGER_DOCUMENT="java:global/PubServerKernel/DocumentManager!com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal";
	
	@EJB
	StartUpPluginLib stplugin;
	
	@Context HttpServletRequest httpServletRequest;
	

	private static final Logger LOGGER = LoggerFactory.getLogger(DocumentWebService.class);

	/**
	 * This wrapper is to wrap a Map<String,String> into an XML entity
	 */
	@XmlRootElement(name = "map")
    public static class MapWrapper<T> {
        /**
         * Filled with the result of documentManager.list for a folder path, so the folder's
         * children are marshalled as the entries of one map element.
         */
        private Map<String, T> entries;

        public Map<String, T> getEntries() {
            return entries;
        }

        public void setEntries(Map<String, T> entries) {
            this.entries = entries;
        }
    }
	/**
	 * 
	 * This wrapper is to wrap a List<Document> into an XML entity
	 */
	@XmlRootElement(name = "list")
	public static class JaxbList<T> {
	  
	  /**
	   * Holds whatever list the caller passes in; the no-argument constructor leaves it null for
	   * JAXB.
	   */
	  protected List<T> list;
	  
	  public JaxbList() {
		  
	  }
	  
	  public JaxbList(final List<T> list) {
	    this.list = list;
	  }
	  
	  /**
	   * Each element of the list is marshalled through Document's own JAXB mapping under the name
	   * document.
	   */
	  @XmlElementRefs({
	    @XmlElementRef(name = "document", type = Document.class)
	  })
	  public List<T> getList() {
	    return list;
	  }
	}
	/**
	 * This wrapper is to wrap a List<Document> into an XML entity
	 *
	 */
	@XmlRootElement(name = "list")
    public static class ListWrapper {
        private List<Document> entries;

        public List<Document> getEntries() {
            return entries;
        }

        public void setEntries(List<Document> entries) {
            this.entries = entries;
        }
    }
	protected Logger logger = LoggerFactory.getLogger(RepositoryService.class);

	/**
	 * The .* pattern lets path span several slashes, such as a/b/c.xml. Under JAX-RS matching, the
	 * /HEAD/ template has more literal characters and wins, so a path starting with HEAD/ never
	 * reaches this method.
	 */
	@GET
	@Path("/{path:.*}")
	public Response getDocument(@PathParam("path")String path, @DefaultValue("") @QueryParam("version")String version) throws DocumentManagerException {
		
		DocumentManagerLocal documentManager = lookupDocumentManager();
		
		if (!documentManager.exist(path) )
			return Response.status(404).build();
		
		// A folder is answered with its listing, so the version parameter is ignored here.
		if (documentManager.isFolder(path)) {
			MapWrapper<String> entries = new MapWrapper<String>();
			entries.setEntries(documentManager.list(path));
			return Response.ok(entries).build();
		} else {
		
			DocumentContent document = null;
			// An empty version is the default when the query parameter is absent, and it uses the
			// one-argument get. With ?version=3, the value "3" is passed through as the version to
			// fetch.
			if (version.isEmpty())
				document = documentManager.get(path);
			else
				document = documentManager.get(path,version);
			
			// A null result, for example an unknown version of an existing document, becomes a 404
			// just like a missing path.
			if (document != null)
				return Response.ok(document.getContent()).build();
			else
				return Response.status(404).build();
		}
	}

	@GET
	@Path("/HEAD/{path:.*}")
	public Response getheadDocument(@DefaultValue("") @PathParam("path")String path) throws Exception {
		
		DocumentManagerLocal documentManager = lookupDocumentManager();
		
		if (!documentManager.exist(path) )
			return Response.status(404).build();
		
		// Folders have no versions, so they are reported as not found rather than as an empty
		// list.
		if (documentManager.isFolder(path)) {
			return Response.status(404).build();
		} else {
		
	
			JaxbList<Document> entries = new JaxbList<Document>(documentManager.versions(path));
			return Response.ok(entries).build();
		}
	}
	
	/**
	 * POST simply delegates, so both verbs create or update the same way and return the same
	 * response.
	 */
	@POST
	@Path("/{path:.*}")
	public Response postputDocument(@DefaultValue("") @PathParam("path")String path, String content) throws Exception{
		return putDocument(path,content);
	}

	@PUT
	@Path("/{path:.*}")
	public Response putDocument(@DefaultValue("") @PathParam("path")String path, String content) throws Exception{
		
		DocumentManagerLocal documentManager = lookupDocumentManager();
		
		// There is no existence check, so a path that does not exist yet is created; only folder
		// paths are refused.
		if (documentManager.isFolder(path))
			throw new RuntimeException("Won't checkin a folder node");

		// The string body is re-encoded as UTF-8 bytes so DocumentContent receives a stream.
		InputStream stream = new ByteArrayInputStream(content.getBytes("UTF-8"));
		
		DocumentContent document = new DocumentContent(path,stream);
		
		documentManager.createOrUpdate(document);
		
		// The versions are read after createOrUpdate, so the returned listing reflects the write
		// that just happened.
		JaxbList<Document> entries = new JaxbList<Document>(documentManager.versions(path));
		return Response.ok(entries).build();

	}
	/**
	 * A fresh InitialContext is opened for each lookup and closed in finally. A NamingException
	 * during lookup becomes a LifeCycleException naming the missing JNDI entry. A failure while
	 * closing is only logged, and the reference already obtained is still returned.
	 */
	private DocumentManagerLocal lookupDocumentManager() {
		DocumentManagerLocal documentManager = null;
		InitialContext ctx = null;
		try {
			ctx = new InitialContext();
			documentManager = (DocumentManagerLocal) ctx.lookup(MANAGER_DOCUMENT);
		} catch (NamingException e) {
			throw new LifeCycleException(MANAGER_DOCUMENT + " is missing: " + e.getMessage() + " Full exception:" + e);
		} finally {
			try {
				if (ctx != null) {
					ctx.close();
				}
			} catch (NamingException e) {
				LOGGER.error("Could not close InitialContext: {} Full Exception:{}", e.getMessage(), e);
			}
		}
		return documentManager;
	}



}
