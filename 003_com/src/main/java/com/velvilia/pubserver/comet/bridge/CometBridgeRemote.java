/*
 * Remote EJB view of the Comet bridge for clients outside the server's JVM. Every method except
 * login takes a sessionId string as its first argument, so a caller logs in, makes its calls with
 * that id and ends with logout. Most methods come in get/set pairs that read or replace one whole
 * configuration collection (actions, placeholders, grids, page items and more) for that session.
 * Other methods move raw byte arrays for page items, page templates and binary files, keyed by int
 * ids. The nested SessionMode enum gives each session mode an external name, and InternalCall
 * lists the double-colon command strings.
 */
package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.toc.CometTocUpdate;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Messages;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.Row;
import com.velvilia.pubserver.exception.InvalidSessionException;

import java.util.List;

import javax.ejb.Remote;

import org.apache.shiro.subject.Subject;

/**
 * As a remote business interface, arguments and results are passed by value across the call. A
 * caller never shares object identity with the server, and every parameter and return type has to
 * be serializable.
 */
@Remote
public interface CometBridgeRemote
{
	/**
	 * Fields of an interface are implicitly public static final. String constants like this one
	 * are inlined into client classes at compile time, so a change takes effect in a client only
	 * after that client is recompiled.
	 */
	public final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.CometBridgeRemote";
	
	/**
	 * Portable global JNDI name in the form java:global/<module>/<bean>!<interface>, split over
	 * two literals. The bean segment CometBridgeRemoteEntryPoint differs from the CometBridge
	 * segment in the local interface's name, so remote and local lookups resolve different bean
	 * names.
	 */
	public final String JNDINAME = "java:global/CometBridge/CometBridgeRemoteEntryPoint"
			+ "!com.velvilia.pubserver.comet.bridge.CometBridgeRemote";
	
	/**
	 * Compile-time constant ending in a double colon. Like the names above, it is copied into
	 * callers when they compile.
	 */
	public final static String SESSION_PREFIX = "comet3Bridge::";
	
	/**
	 * The fourth parameter here is a language. The local login takes a client in that position, so
	 * the two cannot be swapped for each other at call sites.
	 */
	public String login(final String username, final String password, final String project, final String language)
			throws CometException;
	
	public void logout(final String sessionId) throws CometException, InvalidSessionException;

	/**
	 * Takes the nested SessionMode enum. getSessionMode below reads back the mode for the same
	 * session id.
	 */
	public void setSessionMode(final String sessionId, final SessionMode sessionMode) throws CometException,
			InvalidSessionException;

	public SessionMode getSessionMode(final String sessionId) throws CometException, InvalidSessionException;
	
	/**
	 * Unlike the local call, this takes an arguments string along with the function name.
	 */
	public List<String> call(final String sessionId, final String function, final String arguments)
			throws CometException, InvalidSessionException;
	
	/**
	 * The lookup is named by method and parameterised by one arguments string. The local getList
	 * takes a name and a parameter instead.
	 */
	public List<Row> getList(final String sessionId, final String method, final String arguments)
			throws CometException, InvalidSessionException;
	
	/**
	 * The comet3.entity types from here on are written fully qualified because only Messages,
	 * PageTemplate and Row from that package are imported. Each setter replaces the collection its
	 * getter returns for the given session.
	 */
	public com.velvilia.pubserver.comet3.entity.Actions getActions(String sessionId) throws CometException,
			InvalidSessionException;

	public void setActions(String sessionId, com.velvilia.pubserver.comet3.entity.Actions actions)
			throws CometException, InvalidSessionException;

	public com.velvilia.pubserver.comet3.entity.PanelStatements getPanelStatements(String sessionId)
			throws CometException, InvalidSessionException;

	public void setPanelStatements(String sessionId,
			com.velvilia.pubserver.comet3.entity.PanelStatements panelStatements) throws CometException,
			InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.Placeholders getPlaceholders(final String sessionId)
			throws CometException, InvalidSessionException;

	public void setPlaceholders(String sessionId, com.velvilia.pubserver.comet3.entity.Placeholders placeholders)
			throws CometException, InvalidSessionException;

	public com.velvilia.pubserver.comet3.entity.PlaceholderGroups getPlaceholderGroups(String sessionId)
			throws CometException, InvalidSessionException;

	public void setPlaceholderGroups(String sessionId,
			com.velvilia.pubserver.comet3.entity.PlaceholderGroups placeHolderGroups) throws CometException,
			InvalidSessionException;

	public void setConditionMenues(String sessionId,
			com.velvilia.pubserver.comet3.entity.ConditionMenues conditionMenues) throws CometException,
			InvalidSessionException;

	public com.velvilia.pubserver.comet3.entity.ConditionMenues getConditionMenues(String sessionId)
			throws CometException, InvalidSessionException;

	public void setConditions(String sessionId, com.velvilia.pubserver.comet3.entity.Conditions conditions)
			throws CometException, InvalidSessionException;

	public com.velvilia.pubserver.comet3.entity.Conditions getConditions(String sessionId)
			throws CometException, InvalidSessionException;

	public void setColors(String sessionId, com.velvilia.pubserver.comet3.entity.Colors colors)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.Colors getColors(String sessionId) throws CometException,
			InvalidSessionException;
	
	public void setDataFiles(String sessionId, com.velvilia.pubserver.comet3.entity.DataFiles dataFiles)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.DataFiles getDataFiles(String sessionId) throws CometException,
			InvalidSessionException;
	
	public void setDomains(String sessionId, com.velvilia.pubserver.comet3.entity.Domains domains)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.Domains getDomains(String sessionId) throws CometException,
			InvalidSessionException;
	
	public void setFindStatements(String sessionId, com.velvilia.pubserver.comet3.entity.FindStatements findStatements)
			throws CometException, InvalidSessionException;

	public com.velvilia.pubserver.comet3.entity.FindStatements getFindStatements(String sessionId)
			throws CometException, InvalidSessionException;

	public void setFrameRules(String sessionId, com.velvilia.pubserver.comet3.entity.FrameRules frameRules)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.FrameRules getFrameRules(String sessionId) throws CometException,
			InvalidSessionException;

	public void setGrids(String sessionId, com.velvilia.pubserver.comet3.entity.Grids grids)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.Grids getGrids(String sessionId) throws CometException,
			InvalidSessionException;

	public void setGridTypes(String sessionId, com.velvilia.pubserver.comet3.entity.GridTypes gridTypes)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.GridTypes getGridTypes(String sessionId) throws CometException,
			InvalidSessionException;
	
	public void setPageItems(String sessionId, com.velvilia.pubserver.comet3.entity.PageItems pageItems)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.PageItems getPageItems(String sessionId)
			throws CometException, InvalidSessionException;

	public void setPageItemStates(String sessionId, com.velvilia.pubserver.comet3.entity.PageItemStates pageItemStates)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.PageItemStates getPageItemStates(String sessionId) throws CometException,
			InvalidSessionException;

	public void setPageItemTypes(String sessionId, com.velvilia.pubserver.comet3.entity.PageItemTypes pageItemTypes)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.PageItemTypes getPageItemTypes(String sessionId) throws CometException,
			InvalidSessionException;
	
	public void setPageTemplates(String sessionId, com.velvilia.pubserver.comet3.entity.PageTemplates pageTemplates)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.PageTemplates getPageTemplates(String sessionId)
			throws CometException, InvalidSessionException;
	
	public void setPreviewStatements(String sessionId, com.velvilia.pubserver.comet3.entity.PreviewStatements previewStatements)
			throws CometException, InvalidSessionException;

	public com.velvilia.pubserver.comet3.entity.PreviewStatements getPreviewStatements(String sessionId)
			throws CometException, InvalidSessionException;

	public void setRelatedTos(String sessionId, com.velvilia.pubserver.comet3.entity.RelatedTos relatedTos)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.RelatedTos getRelatedTos(String sessionId) throws CometException,
			InvalidSessionException;
	
	public void setXEntities(String sessionId, com.velvilia.pubserver.comet3.entity.XEntities xEntities)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.XEntities getXEntities(String sessionId) throws CometException,
			InvalidSessionException;
	
	public void setXIndexes(String sessionId, com.velvilia.pubserver.comet3.entity.XIndexes xIndexes)
			throws CometException, InvalidSessionException;
	
	public com.velvilia.pubserver.comet3.entity.XIndexes getXIndexes(String sessionId) throws CometException,
			InvalidSessionException;
	
	/**
	 * FileID is nested in ConfigurationData in this same package, so it needs no import. type
	 * selects which binary of that file is written, and getBinaryData below reads with the same
	 * pair of keys.
	 */
	public void setBinaryData(String sessionId, ConfigurationData.FileID fileId, int type, byte[] data) throws CometException,
			InvalidSessionException;
	
	public byte[] getBinaryData(String sessionId, ConfigurationData.FileID fileId, int type) throws CometException,
			InvalidSessionException;
	
	/**
	 * Same call as the local getEntityIcon; the second argument is the icon's file id (path).
	 */
	public byte[] getEntityIcon(final String sessionId, final String fileId) throws InvalidSessionException,
			CometException;
	
	/**
	 * The searchString argument fills the search string of the product tree statement; null
	 * counts as empty.
	 */
	public List<Product> getRootBuckets(String sessionId, String searchString) throws CometException,
			InvalidSessionException;
	
	/**
	 * The second parameter is a bucket id string. The local getChildBuckets takes a hierarchy in
	 * the third position, where this one takes a search string.
	 */
	public List<Product> getChildBuckets(String sessionId, String bucketId, String searchString)
			throws CometException, InvalidSessionException;
	
	/**
	 * The page-item byte methods below all key their content by an int id within the session. Each
	 * one returns or stores the whole payload as a single array.
	 */
	public void savePageItemPreview(String sessionId, int pageItemId, byte[] data) throws CometException,
			InvalidSessionException;
	
	public byte[] getPageItemPreview(String sessionId, int pageItemId) throws CometException,
			InvalidSessionException;
	
	public byte[] getPageItemData(String sessionId, int pageItemId) throws CometException,
			InvalidSessionException;
	
	public byte[] getPageItemMarkup(String sessionId, int pageItemId) throws CometException,
			InvalidSessionException;
	
	public byte[] getPageItemIDML(String sessionId, int pageItemId) throws CometException,
			InvalidSessionException;
	
	public byte[] getPageItemShapes(String sessionId, int pageItemId) throws CometException,
			InvalidSessionException;
	
	public byte[] getPageTemplatePreview(String sessionId, int pageTemplateId) throws CometException,
			InvalidSessionException;
	
	public byte[] getPageTemplateData(String sessionId, int pageTemplateId) throws CometException,
			InvalidSessionException;
	
	public int savePageTemplate(String sessionId, PageTemplate pageTemplate) throws CometException,
			InvalidSessionException;
	
	public void deletePageTemplate(String sessionId, int pageTemplateId) throws CometException,
			InvalidSessionException;
	
	public void savePageTemplateData(String sessionId, int pageTemplateId, byte[] data) throws CometException,
			InvalidSessionException;
	
	public void savePageTemplatePreview(String sessionId, int pageTemplateId, byte[] data)
			throws CometException, InvalidSessionException;
	
	public void processTocUpdate(String sessionId, CometTocUpdate tocUpdate) throws CometException,
			InvalidSessionException;
	
	public byte[] getScriptLibrary(String sessionId, String scriptName) throws CometException,
			InvalidSessionException;
	
	public byte[] getPluginLibrary(String sessionId, String pluginName) throws CometException,
			InvalidSessionException;
	
	public Messages getMessages(String sessionId, String lang) throws CometException,
			InvalidSessionException;
	
	public CometProductPanelConfig getProductPanelConfig(String sessionId) throws CometException,
			InvalidSessionException;
	
	public void setSessionAttribute(String sessionId, String key, Object value) throws CometException,
			InvalidSessionException;
	
	public Object getSessionAttribute(String sessionId, String key) throws CometException,
			InvalidSessionException;
	
	public Subject getShiroSubject(String sessionId) throws CometException, InvalidSessionException;
	
	/**
	 * Search by numeric statement id with exactly four positional search values. This differs from
	 * both local findProducts overloads, which take bucket, language, bookmark and names.
	 */
	public List<Product> findProducts(String sessionId, int statementId, String searchValue1, String searchValue2,
			String searchValue3, String searchValue4) throws CometException, InvalidSessionException;

	public void resetApplication(String sessionId) throws CometException, InvalidSessionException;
	
	/**
	 * Each constant supplies getName in its own class body, so the external name ("normal",
	 * "bulk-import", "full-import") is separate from name() and toString(), which give BULK_IMPORT
	 * and so on. Renaming a constant does not change its external name. Because constants have
	 * bodies, getClass() on a constant returns an anonymous subclass, so compare classes with
	 * getDeclaringClass(). A new constant must also implement getName, since the enum itself does
	 * not, or it fails to compile.
	 */
	public enum SessionMode implements NamedSessionMode
	{
		NORMAL {
			public String getName()
			{
				return "normal";
			}
		},
		/**
		 * The external form uses a hyphen and lower case, so the two forms do not map by a simple
		 * case change of name().
		 */
		BULK_IMPORT {
			public String getName()
			{
				return "bulk-import";
			}
		},
		FULL_IMPORT {
			public String getName()
			{
				return "full-import";
			}
		};
	}

	/**
	 * Nested interfaces are implicitly static, and the public abstract modifiers on its method are
	 * redundant. Any enum or class can implement it to expose an external mode name.
	 */
	public interface NamedSessionMode
	{
		/**
		 * Gets the externally valid name of the session mode.
		 * 
		 * @return name of session mode
		 */
		public abstract String getName();
	}

	/** Enumerates internal instructions that start with a double colon.
	 */
	public enum InternalCall
	{
		/**
		 * Each constant wraps one literal command string that begins with "::". For example,
		 * START_TRANSACTION.getCommand() yields "::startTransaction".
		 */
		SESSION_MODE("::sessionMode"),
		GET_NEWID("::getNewId"),
		START_TRANSACTION("::startTransaction"),
		END_TRANSACTION("::endTransaction"),
		ACTIVATE_TRACE("::activateTrace"),
		GET_TRACE_STATUS("::getTraceStatus"),
		DEACTIVATE_TRACE("::deactivateTrace");

		/**
		 * The field is set only by the constructor and there is no setter, so each constant's
		 * command never changes after class initialisation.
		 */
		private String command;

		private InternalCall(String command)
		{
			this.command = command;
		}

		/**
		 * Returns the exact literal given to the constructor, including its leading double colon.
		 */
		public String getCommand()
		{
			return this.command;
		}
	}
}
