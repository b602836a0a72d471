/*
 * Performs path-based node operations on a caller's JCR session: lookup, listing children,
 * creating folder and file chains, and writing versioned file content. Every public path is first
 * made absolute, with runs of slashes collapsed to one. setContent either creates a jcr:content
 * resource under a file node, with mixins and a first checked-in version, or updates the existing
 * one by checkout, new data and checkin with a label equal to the version name. getContent reads
 * the current content or, given such a label, the frozen node of the matching version. Saving is
 * left to the caller unless saveSession is true.
 */
package com.velvilia.pubserver.document;

import com.velvilia.pubserver.document.Document.DocumentProperties;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.Singleton;
import javax.jcr.Binary;
import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.ValueFormatException;
import javax.jcr.lock.LockException;
import javax.jcr.nodetype.ConstraintViolationException;
import javax.jcr.version.Version;
import javax.jcr.version.VersionException;
import javax.jcr.version.VersionHistory;
import javax.jcr.version.VersionIterator;
import javax.jcr.version.VersionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class Repository {
	
	protected Logger logger = LoggerFactory.getLogger(Repository.class);
	
	/**
	 * nodeExists already answers false for an absent path; catching PathNotFoundException maps
	 * that case to false too.
	 */
	public boolean exists(final Session session, String absolutePath) throws RepositoryException {
	    absolutePath = ensureIsAbsolutePath(absolutePath);
		
		try {
			return session.nodeExists(absolutePath);
		} catch (PathNotFoundException e) {
			return false;
		}
	}
    
    /**
     * Returns null when the path does not exist. Any other exception is logged and also gives
     * null, so a null result does not tell a missing node apart from a read failure.
     */
    public Node getNode(final Session session, String absolutePath) throws RepositoryException {
        Node node = null;
        absolutePath = ensureIsAbsolutePath(absolutePath);
        
        try {
        	node = session.getNode(absolutePath);
        } catch (PathNotFoundException pnfe) {
            // do nothing
        } catch (Exception e) {
        	logger.error(e.getMessage());
        	logger.debug("Exception Details: ", e);
        }
        
        return node;
    }
    
    /**
     * Returns an empty list when the path does not exist. Any other exception is wrapped in a
     * RepositoryException. Children appear in the order the node iterator gives them.
     */
    public List<Node> getChildNodes(final Session session, String absolutePath) throws RepositoryException {
    	try {
	        List<Node> childs = new ArrayList<Node>();
	        absolutePath = ensureIsAbsolutePath(absolutePath);
	        
	        try {
	            Node node = session.getNode(absolutePath);
	            
	            if (node != null) {
		            NodeIterator iter = node.getNodes();
		            while (iter.hasNext()) {
		                Node child = iter.nextNode();
		                childs.add(child);
		            }
	            }
	        } catch (PathNotFoundException pnfe) {
	            // do nothing
	        }
	        
	        return childs;
    	} catch(Exception e) {
    		e.printStackTrace();
    		throw new RepositoryException(e);
    	}
    }
    
    /**
     * Maps each child's name to its primary type name, with "[n]" appended when it has n > 0
     * children; for example, a folder "docs" with 3 children gives "docs" -> "nt:folder[3]".
     * getSize returns -1 when the size is unknown, which adds no suffix. Same-name siblings
     * overwrite each other's entry, and on error the partly filled map is returned.
     */
    public Map<String, String> getChildNodesDebug(final Session session, String absolutePath) {
        Map<String, String> model = new HashMap<String,String>();
        absolutePath = ensureIsAbsolutePath(absolutePath);
        
        try {
            List<Node> childs = this.getChildNodes(session, absolutePath);
            Iterator<Node> i = childs.iterator();
            Node child;
            while (i.hasNext()) {
                child = i.next();
                NodeIterator childNodes = child.getNodes();
                long children = 0;
                if(childNodes != null) {
                	children = childNodes.getSize();
                }
                model.put(child.getName(), child.getPrimaryNodeType().getName() + (children>0 ? "["+children+"]" : ""));
            }
        } catch (Exception e) {
        	PubServerUtils.logStackTrace(logger, e);
        }
        
        return model;
    }
    
	/**
	 * Missing middle segments are created as nt:folder and the last one as nt:file, and existing
	 * ones are reused. For example, "a//b/c.txt" becomes "/a/b/c.txt"; if only /a exists, folder b
	 * and file c.txt are added. Nothing is saved here.
	 */
	public Node createNode(final Session session, String absolutePath) throws RepositoryException {
        Node node = null;
        absolutePath = ensureIsAbsolutePath(absolutePath);
        
        try {
        	node = findOrCreateNode(session.getRootNode(), absolutePath, "nt:folder", "nt:file");
        } catch (PathNotFoundException pnfe) {
            node = null; // parent does not exist
        }
        
        return node;
    }
	
	public Node getContent(final Session session, final String absolutePath) throws RepositoryException {
		return getContent(session, absolutePath, null);
	}
	
	/**
	 * With a null version, returns the jcr:content child of an nt:file node. Otherwise it walks
	 * the linear version history and returns the frozen node of the last version whose name equals
	 * the argument, or null if none matches. A missing node or one that is not a file also gives
	 * null.
	 */
	public Node getContent(final Session session, String absolutePath, String version) throws RepositoryException {
		Node contentNode = null;
		absolutePath = ensureIsAbsolutePath(absolutePath);
		
		Node node = this.getNode(session, absolutePath);
		if (node != null && node.getPrimaryNodeType().isNodeType("nt:file")) {
			contentNode = getContent(node);
			
            if(version != null) {
            	VersionHistory vh = session.getWorkspace().getVersionManager().getVersionHistory(contentNode.getPath());
                VersionIterator it = vh.getAllLinearVersions();
                // Skips the first linear version, which is the history's root version.
                it.skip(1);
                contentNode = null;
                while(it.hasNext()) {
                   Version vv = it.nextVersion();
                   Node nv = vv.getFrozenNode();
                   if (nv != null) {
                           String vLabel = getVersionLabel(vh, vv);
                           if(vLabel.equals(version)) {
                           		contentNode = vv.getNode("{http://www.jcp.org/jcr/1.0}frozenNode");
                           }
                   }
                }
            }
		}
		
		return contentNode;
	}
	
	/**
	 * Gives null when the node has no jcr:content child, because the helper is called with
	 * required set to false.
	 */
	public Node getContent(Node node) throws RepositoryException {
		Node contentNode = null;
		
		try {
			contentNode = getNode(node, "jcr:content", false);
		} catch(PathNotFoundException p) {
			p.printStackTrace();
			contentNode = null;
		}
		
		return contentNode;
	}
	
	
	public Node setContent(final Session session, 
									final Node node,  
									final InputStream contentStream, 
									final Map<DocumentProperties, String> properties) throws RepositoryException {
		return setContent(session, node, contentStream, properties, true);
	}
	
	
	/**
	 * Chooses by whether jcr:content already exists. Creation returns the new content node and an
	 * update returns the checked-in Version, which in JCR is itself a Node, so both results fit
	 * the Node return type.
	 */
	public Node setContent(final Session session, 
									final Node node,  
									final InputStream contentStream, 
									final Map<DocumentProperties, String> properties, 
									final boolean saveSession) throws RepositoryException {
		
		Node contentNode = getContent(node);
		
		Object o = null;
		if (contentNode == null) {
			o = createContent(session, node, contentStream, properties, saveSession);
		} else {
			o = updateContent(session, contentNode, contentStream, properties, saveSession);
		}
		
		return (Node) o;
	}
	
	/**
	 * Writes each non-null key's value as a property named by the key's toString, and collects the
	 * pairs into a trace message. A null map does nothing.
	 */
	public void setProperties(Node node, Map<DocumentProperties, String> properties) throws ValueFormatException, VersionException, LockException, ConstraintViolationException, RepositoryException {
		if (properties != null) {
			String propertiesString = "";
			for (DocumentProperties prop : properties.keySet()) {
				if(prop != null) {
					node.setProperty(prop.toString(), properties.get(prop));		
					
					propertiesString += "\n\t" + prop.toString() + " = " + properties.get(prop);
				}
			}
			
			logger.trace("Set properties for node "+ node.getPath() + " to " + propertiesString);
		}
	}
	
	private Node createContent(	final Session session, 
										final Node fileNode, 
										final InputStream contentStream, 
                                        final Map<DocumentProperties, String> properties,
										final boolean saveSession) throws RepositoryException {
		// Reuses an existing jcr:content child; otherwise it adds one of type nt:resource.
		Node contentNode = findOrCreateChild(fileNode, "jcr:content", "nt:resource");
		
		if (contentNode != null) {
			contentNode.addMixin("mix:versionable");
			contentNode.addMixin("mix:lockable");
            // Besides versioning and locking, adds the extensible mixin registered at startup,
            // whose residual property definitions allow the arbitrary document properties set
            // below.
            contentNode.addMixin("pubserver:extensible");
			
			Binary binary = session.getValueFactory().createBinary(contentStream);
			contentNode.setProperty("jcr:data", binary);
			
			setProperties(contentNode, properties);
			
			createBaseVersion(session, contentNode, saveSession);
		}
		
		return contentNode;
	}
	
	private Version updateContent(final Session session, 
        final Node contentNode, 
        final InputStream contentStream,
        final Map<DocumentProperties, String> properties,
        final boolean saveSession) throws RepositoryException {
        
		// Need to checkout for versioning!
        vm(session).checkout(contentNode.getPath());
		
        Binary binary = session.getValueFactory().createBinary(contentStream);
        contentNode.setProperty("jcr:data", binary);
		
        setProperties(contentNode, properties);
		
		// Save session required to allow versioning
		if (saveSession) {
			session.save();
		}
		
		// checkin needs the node's changes saved first, so when saveSession is false the caller
		// must already have saved them.
		return createNewVersion(session, contentNode, saveSession);
	}
	
	/**
	 * getBaseVersion serves as a probe. If it throws, pending changes are saved, the node is
	 * checked in to form its first version, and that version is labelled with its own name. If the
	 * probe succeeds, nothing is checked in. The final save stores the label.
	 */
	private void createBaseVersion(final Session session, Node contentNode, boolean saveSession) throws RepositoryException {
		VersionManager vm = vm(session);
		try {
	        vm.getBaseVersion(contentNode.getPath());
	        logger.info("getting base version");
	    } catch (RepositoryException ex) {
	        logger.info(String.format("Got %s, creating a base 1.0 version", ex));
	        
     		if (saveSession) {
    			session.save();
    		}
       		Version v = vm.checkin(contentNode.getPath());
     		// Add version label
     		VersionHistory vh = vm.getVersionHistory(contentNode.getPath());
     		vh.addVersionLabel(v.getName(), getVersionLabel(vh, v), true);
	    }
		if (saveSession) {
			session.save();
		}
	}
	
	/**
	 * Checks in the checked-out content node and labels the new version with its own name. The
	 * true flag moves the label if another version already holds it, and getContent later matches
	 * versions by this same name.
	 */
	private Version createNewVersion(final Session session, final Node contentNode, final boolean saveSession) throws RepositoryException {
		VersionManager vm = vm(session);
		
		Version v = vm.checkin(contentNode.getPath());
		if (saveSession) {
			session.save();
		}
		
		// Add version label
		final VersionHistory vh = vm.getVersionHistory(contentNode.getPath());
		vh.addVersionLabel(v.getName(), v.getName(), true);
		if (saveSession) {
			session.save();
		}
		
		return v;
	}
	
    /**
     * Returns the version's name and does not use the history. If reading the name fails, the
     * error is logged and null is returned.
     */
    public String getVersionLabel(VersionHistory vh, Version version) {
        String vLabel = null;
        try {
            vLabel = version.getName();
        } catch(Exception e) {
        	PubServerUtils.logStackTrace(logger, e);
        }
        return vLabel;
    }
	
	/**
	 * Collapses each run of slashes to one, e.g. "/a///b" -> "/a/b".
	 */
	private String normalizePath(String path) {
        return path.replaceAll("\\/\\/*", "/");
    }
    
    /**
     * Adds a leading slash when it is missing, e.g. "docs/x" -> "/docs/x". A null path becomes
     * "/null" through string concatenation.
     */
    private String ensureIsAbsolutePath(String path) {
    	if (path == null || !path.startsWith("/")) {
    		return normalizePath("/" + path);
    	}
    	
    	return normalizePath(path);
    }
    
	private VersionManager vm(final Session session) throws RepositoryException {
		return session.getWorkspace().getVersionManager();
	}
	
	/**
	 * Returns null for a null node or path. A missing child gives null unless required is true, in
	 * which case the PathNotFoundException is rethrown.
	 */
	private Node getNode(Node node, String relativePath, boolean required)
            throws RepositoryException {
        if (node == null) {
            return null;
        }
        if(relativePath == null){
        	return null;
        }
        Node result = null;
        try {
            result = node.getNode(relativePath);
        } catch (PathNotFoundException e) {
            if (required) {
                throw e;
            }
        }
        return result;
    }
	
	/**
	 * Every created segment gets the same node type.
	 */
	public Node findOrCreateChild(Node parent, String name, String nodeType) throws RepositoryException {
		return findOrCreateNode(parent, name, nodeType, nodeType);
	}
	
	/**
	 * Strips leading and trailing slashes and first tries the whole relative path in one lookup.
	 * Only if that fails does it walk the path segment by segment. A null parent or path gives
	 * null.
	 */
	private Node findOrCreateNode(Node parentNode, String path, String defaultNodeType, String finalNodeType) throws RepositoryException {
        if (parentNode == null || path == null) return null;
        String relPath = path.replaceAll("^/+","").replaceAll("/+$","");
        
        Node node;
        try {
            node = parentNode.getNode(relPath);
        } catch (PathNotFoundException e) {
            String[] pathSegments = relPath.split("/");

            // Walk the segments, reusing existing nodes and creating missing ones
            node = parentNode;
            int len = pathSegments.length;
            for (int i=0; i!=len; ++i) {
                String pathSegment = pathSegments[i];
                pathSegment = pathSegment.trim();
                // Blank segments, such as the one between the slashes in "a//b", are skipped.
                if (0 == pathSegment.length()) continue; // skip empty segments
                if (node.hasNode(pathSegment)) {
                    node = node.getNode(pathSegment);
                }
                else {
                    // not found, add new one
                    String pathSegmentWithNoIndex = pathSegment.replaceAll("(\\[\\d+\\])+$", ""); // addNode does not accept a trailing index ([N])
                    String nodeType = defaultNodeType;
                    // The final type is used only at index len-1. For example, "x/y/z" with folder
                    // and file types creates x and y as folders and z as a file.
                    if ((i == (len-1)) && (finalNodeType != null)) {
                        // last segment, use final type instead
                        nodeType = finalNodeType;
                    }
                    // With a null type, addNode takes the child's type from the parent's node
                    // definition.
                    if (nodeType != null) {
                        node = node.addNode(pathSegmentWithNoIndex, nodeType);
                    }
                    else {
                        node = node.addNode(pathSegmentWithNoIndex);
                    }
                }
            }
        }
        
        return node;
    }
}
