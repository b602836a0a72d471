/*
 * Serves table-of-contents entries stored through JPA for documents, publications and entities, as
 * a stateless session bean whose annotated methods are exposed as plugin data queries. Each query
 * method parses the layer and placeholder lists, resolves the current project identifier through a
 * configuration bean found by JNDI, picks a named query from whichever identifying values are
 * present, binds its parameters and runs it, then passes the rows through filterResult. The delete
 * methods reuse these lookups to find entries, remove them through the same entity manager and
 * flush before returning. clearAndAddCometTocEntries chains a document delete with adding each new
 * entry. Caught failures are wrapped in a CometException carrying the cause's message, except
 * where a catch for PubServerException passes them through unchanged.
 */
package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ListArgumentUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.util.PubServerUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EJB Comet project integration.
 * The methods added here provide access to comet tables of contents
 *
 */

@Stateless(mappedName="com.velvilia.pubserver.comet.bridge.toc.CometTableOfContents")
@LocalBean
@PubServerPlugin
public class CometTableOfContents extends PluginControlDefault implements CometTableOfContentsLocal
{
    private static final Logger LOGGER = LoggerFactory.getLogger (CometTableOfContents.class);

    /**
     * Container-injected persistence context for the "PubServerKernel" unit. Every named query
     * used below ("findByDocument", "findById" and the rest) must be defined in that unit, and all
     * removals, merges and flushes go through this one context.
     */
    @PersistenceContext(unitName = "PubServerKernel")
    private EntityManager em;

    /**
     * JNDI context, created on the first configuration lookup and then reused by later calls
     * served by the same bean instance.
     */
    private InitialContext initialContext = null;


    /**
     * True only when the string is non-null and has at least one character, so a value of " "
     * counts as present. The query methods use it to decide which identifying values can select a
     * named query.
     */
    private boolean assertNotEmpty (final String str) {
        return str != null && ! str.isEmpty();
    }


    /**
     * Looks up the Comet configuration bean under its global JNDI name. A NamingException is
     * logged as a warning and not rethrown, so the caller receives null and must cope with it.
     */
    private CometConfigurationLocal getCometConfiguration ()
    {
        CometConfigurationLocal configuration = null;

        try
        {
            // The context is built lazily and only once per instance, so lookups after the first
            // one skip construction.
            if (this.initialContext == null)
            {
                this.initialContext = new InitialContext();
            }

            // The name combines a fixed module/bean prefix with the canonical name of the local
            // interface after the "!", which is the portable global JNDI form for a bean view. The
            // cast assumes the bound object implements CometConfigurationLocal.
            configuration =
                (CometConfigurationLocal) this.initialContext.lookup(
                    "java:global/CometConfiguration/CometConfiguration!" +
                    CometConfigurationLocal.class.getCanonicalName());
        }
        catch (NamingException e)
        {
            // The class name is used as the log message and the exception as its cause. Execution
            // then falls through, so the method returns null.
            LOGGER.warn (getClass().getName(), e);

        }
        return configuration;
    }


    /**
     * Returns the identifier of the project tied to the current session. Every failure is
     * converted into a CometException, including the NullPointerException raised when the lookup
     * returned null configuration or the session has no project.
     */
    private String getCometProjectIdentifier () throws CometException {
        try
        {
            CometConfigurationLocal configuration = getCometConfiguration();
            // If getCometConfiguration returned null, this call throws NullPointerException, and
            // the catch below turns it into a CometException like any other failure.
            CometProject project = configuration.getSessionProject();

            return project.getIdentifier();
        }
        catch (Exception e)
        {
            // The message includes the session id from the inherited getSessionId, so a failed
            // project lookup can be traced to the session that caused it.
            throw new CometException (
                    this,
                    "Unable to get project name for session " + getSessionId() + ", reason: '"  + e.getMessage() + "'",
                    e);
        }
    }


    /**
     * Chooses exactly one named query. A non-empty planner id wins; otherwise document, path and
     * publication are used; otherwise document and path alone; with none of these the method
     * throws. The query always includes the session project, and the rows are then narrowed by the
     * layer and placeholder lists.
     */
    @Override
    @PubServerMethod(
        label = "Get document table of contents",
        type = PluginMethod.MethodType.DATA_QUERY,
        description =
            "Get the table of contents for a document.\n" +
            "Documents are identified by document name, path and publication or by a publication planner Id.\n" +
            "If a publication planner Id is provided, this takes precedence over the other values.\n" +
            "The table of contents entries can be queried for\n" +
            " - the entire document (layer and placeholder empty)\n" +
            " - certain layers and / or\n" +
            " - certain placeholders"
    )
        public List <CometTocEntry> getDocumentTocEntries (
                @PubServerMethodParameter(
                    name="document",
                    defaultValue="<Document.Name>")
                final String document,
                @PubServerMethodParameter(
                    name="path",
                    defaultValue="<Document.Path>")
                final String path,
                @PubServerMethodParameter(
                    name="publication",
                    defaultValue="<Document.Publication>")
                final String publication,
                @PubServerMethodParameter(
                    name="publicationPlannerId",
                    defaultValue="<Document.PublicationId>")
                final String publicationPlannerId,
                @PubServerMethodParameter(
                    name="layerList",
                    defaultValue="<Document.LayerList>",
                    description=
                        "Comma separated list of layers to include.\n" +
                        "If the list is empty, all layers will be included")
                final String layerList,
                @PubServerMethodParameter(
                    name="placeholderList",
                    defaultValue="<Document.PlaceholderList>",
                    description=
                        "Comma separated list of placeholders.\n" +
                        "If the list is empty, all placeholders will be included")
                final String placeholderList
            )
        throws PubServerException
        {
            try
            {
                // Both lists are parsed before the project is resolved or any query runs, so if
                // parsing throws, the database is never touched. The parsed lists serve only
                // filterResult and are not query parameters.
                final List <String> layers = ListArgumentUtils.parseQuotedList(layerList);
                final List <Integer> placeholders = ListArgumentUtils.parseIntegerList(placeholderList);
                List <CometTocEntry> result = null;
                Query qu;
                // The project comes from the session configuration, not from a parameter, so
                // callers can only read entries of the project bound to their session.
                final String project = getCometProjectIdentifier();

                LOGGER.debug (
                    "Find toc entries by project='" + project + "', documentName='" + document +
                    "', documentPath='" + path + "', publication='" + publication +
                    "', publicationPlannerId='" + publicationPlannerId + "'");

                // Example: publicationPlannerId "4711" with document "cover" set still takes this
                // branch, and the document, path and publication values are ignored for the query.
                if (assertNotEmpty(publicationPlannerId)) {
                    LOGGER.debug ("Find by publication Planner Id (documentID) ='" + publicationPlannerId + "'");

                    qu = em.createNamedQuery("findByPublicationId");
                    qu.setParameter("documentId", publicationPlannerId);
                    qu.setParameter("project", project);
                    // AUTO flush mode lets pending changes in this persistence context be flushed
                    // before the query runs, so entries added or removed earlier in the same
                    // transaction are reflected in the result.
                    qu.setFlushMode(FlushModeType.AUTO);
                    result = qu.getResultList();
                }
                else
                if (assertNotEmpty(document) && assertNotEmpty(path) && assertNotEmpty(publication)) {
                    LOGGER.debug ("Find by document='" + document + "', path='" + path + "', publication='" + publication + "'");
                    qu = em.createNamedQuery("findByDocument");
                    qu.setParameter("document", document);
                    qu.setParameter("path", path);
                    qu.setParameter("publication", publication);
                    qu.setParameter("project", project);
                    qu.setFlushMode(FlushModeType.AUTO);
                    result = qu.getResultList();
                }
                else   // find without publication ...
                if (assertNotEmpty(document) && assertNotEmpty(path)) {
                    LOGGER.debug ("Find by document='" + document + "', path='" + path + "'");
                    qu = em.createNamedQuery("findByDocumentAndPath");
                    qu.setParameter("document", document);
                    qu.setParameter("path", path);
                    qu.setParameter("project", project);
                    qu.setFlushMode(FlushModeType.AUTO);
                    result = qu.getResultList();
                }
                else {
                    // Reached when the planner id is missing and either the document or the path
                    // is null or empty. No query is created in that case.
                    throw new CometException(
                            this.getClass(),
                            "Unable to build or execute query, parameters to identify the document are insufficient."
                            );
                }

                LOGGER.debug ("Result (not filtered): " + PubServerUtils.debugList(result));
                // Layer and placeholder restriction happens in memory after the database query, so
                // the full document result is loaded first and then narrowed.
                return this.filterResult(result, layers, placeholders);
            }
            catch (RuntimeException e)
            {
                // Only runtime exceptions are caught and wrapped, for example from JPA or from
                // parsing. Checked exceptions raised above, such as the one thrown when the
                // document cannot be identified, leave the method unchanged.
                throw new CometException(
                        this,
                        "Unable to get toc entries for document, reason='" + e.getMessage() + "'",
                        e);
            }
        }


    /**
     * Returns every entry of the given project with no layer or placeholder filtering. The
     * deleteCometTocEntries(String) method also relies on this lookup.
     */
    @Override
    @PubServerMethod(
        label = "Get all table of contents entries for a project",
        type = PluginMethod.MethodType.DATA_QUERY,
        description =
            "Get all table of contents entries for a project.\n"
    )
        public List <CometTocEntry> getProjectTocEntries (
                @PubServerMethodParameter(
                    name="project",
                    defaultValue="<Project.Identifier>")
                final String project
            )
        throws PubServerException
        {
            try
            {
                @SuppressWarnings("unchecked")
                Query qu = em.createNamedQuery("findByProject");

                // Unlike the document and entity queries, the project here is the caller's
                // argument and not the session project, so any project identifier can be queried.
                qu.setParameter("project", project);

                // The raw query result is returned as is; unlike the other queries, no flush mode
                // is set here, so the provider's default applies.
                return qu.getResultList();
            }
            catch (Exception e)
            {
                // This catch takes every Exception, not only runtime ones, so any failure while
                // building or running the query reaches the caller as a CometException.
                throw new CometException(
                        this,
                        "Unable to get toc entries for project, reason='" + e.getMessage() + "'",
                        e);
            }
        }


    /**
     * Combines the three-way document identification of getDocumentTocEntries with entity, record
     * and parent criteria plus four values from the request context. The branch only selects the
     * query and binds the document parameters; the entity parameters are bound afterwards,
     * whichever branch was taken.
     */
    @Override
    @PubServerMethod(
        label = "Get document table of contents for a certain entity",
        type = PluginMethod.MethodType.DATA_QUERY,
        description =
            "Get the table of contents for a certain entity in a document.\n" +
            "Documents are identified by document name, path and publication or by a publication planner Id.\n" +
            "If a publication planner Id is provided, this takes precedence over the other values.\n" +
            "The table of contents entries can be queried for\n" +
            " - the entire document (layer and placeholder empty)\n" +
            " - certain layers and / or\n" +
            " - certain placeholders"
    )
        public List <CometTocEntry> getEntityTocEntries (
                @PubServerMethodParameter(
                    name="document",
                    defaultValue="<Document.Name>",
                    description="Name of the document")
                final String document,
                @PubServerMethodParameter(
                    name="path",
                    defaultValue="<Document.Path>",
                    description="(Local) path of the document")
                final String path,
                @PubServerMethodParameter(
                    name="publication",
                    defaultValue="<Document.Publication>",
                    description="Name of the publication")
                final String publication,
                @PubServerMethodParameter(
                    name="publicationPlannerId",
                    defaultValue="<Document.PublicationId>",
                    description="Id of this document in a pubalication system")
                final String publicationPlannerId,
                @PubServerMethodParameter(
                    name="entityIdentifier",
                    defaultValue="<Entity.Id>",
                    description="Id of the entity, e.g. \"article\"")
                final String entityIdentifier,
                @PubServerMethodParameter(
                    name="recordIdentifier",
                    defaultValue="<Record.Id>",
                    description="Id of the record")
                final String recordIdentifier,
                @PubServerMethodParameter(
                    name="recordGroupId",
                    defaultValue="<Record.GroupId>",
                    description="Group Id of the record")
                final String recordGroupId,
                @PubServerMethodParameter(
                    name="entityClass",
                    defaultValue="<Entity.Class>",
                    description="Class of the entity (e.g. Bucket, Text etc.)")
                final String entityClass,
                @PubServerMethodParameter(
                    name="parentEntityIdentifier",
                    defaultValue="<Entity.ParentId>",
                    description="Identifier of the parent entity")
                final String parentEntityIdentifier,
                @PubServerMethodParameter(
                    name="parentRecordIdentifier",
                    defaultValue="<Record.ParentId>",
                    description="Id of the parent record")
                final String parentRecordIdentifier,
                @PubServerMethodParameter(
                    name="parentRecordGroupId",
                    defaultValue="<Record.ParentGroupId>",
                    description="Group Id of the parent record")
                final String parentRecordGroupId,
                @PubServerMethodParameter(
                    name="parentEntityClass",
                    defaultValue="<Entity.ParentClass>",
                    description="Class of the parent entity (e.g. Bucket, Text etc.)")
                final String parentEntityClass,
                @PubServerMethodParameter(
                    name="context",
                    defaultValue="<Entity.Context>",
                    description="Context of the current request")
                final Context context,
                @PubServerMethodParameter(
                    name="layerList",
                    defaultValue="<Document.LayerList>",
                    description=
                        "Comma separated list of layers to include.\n" +
                        "If the list is empty, all layers will be included")
                final String layerList,
                @PubServerMethodParameter(
                    name="placeholderList",
                    defaultValue="<Document.PlaceholderList>",
                    description=
                        "Comma separated list of placeholders.\n" +
                        "If the list is empty, all placeholders will be included")
                final String placeholderList
            )
        throws PubServerException
        {
            try
            {
                final List <String> layers = ListArgumentUtils.parseQuotedList(layerList);
                final List <Integer> placeholders = ListArgumentUtils.parseIntegerList(placeholderList);
                List <CometTocEntry> result = null;
                final String project = getCometProjectIdentifier();
                Query qu = null;

                // Each branch uses its own named query, but all three must accept the same entity
                // and context parameters bound below.
                if (assertNotEmpty(publicationPlannerId)) {
                    qu = em.createNamedQuery("findByPublicationIdAndEntity");
                    qu.setParameter("documentId", publicationPlannerId);
                    qu.setParameter("project", project);
                }
                else
                if (assertNotEmpty(document) && assertNotEmpty(path) && assertNotEmpty(publication)) {
                    qu = em.createNamedQuery("findByDocumentAndEntity");
                    qu.setParameter("document", document);
                    qu.setParameter("path", path);
                    qu.setParameter("publication", publication);
                    qu.setParameter("project", project);
                }
                else   // find without publication ...
                if (assertNotEmpty(document) && assertNotEmpty(path)) {
                    qu = em.createNamedQuery("findByDocumentAndEntityNoPublication");
                    qu.setParameter("document", document);
                    qu.setParameter("path", path);
                    qu.setParameter("project", project);
                }
                else {
                    throw new CometException(
                            this.getClass(),
                            "Unable to build or execute query, parameters to identify the document are insufficient."
                            );
                }
                // These bindings run after every branch, so each of the three named queries must
                // declare all of these parameter names; JPA's setParameter throws
                // IllegalArgumentException for a name that the query does not declare, which the
                // catch below wraps.
                qu.setParameter("entityId", entityIdentifier);
                qu.setParameter("recordIdentifier", recordIdentifier);
                qu.setParameter("recordGroupId", recordGroupId);
                qu.setParameter("entityClass", entityClass);
                qu.setParameter("parentEntityId", parentEntityIdentifier);
                qu.setParameter("parentRecordIdentifier", parentRecordIdentifier);
                qu.setParameter("parentRecordGroupId", parentRecordGroupId);
                qu.setParameter("parentEntityClass", parentEntityClass);
                // A null context causes a NullPointerException here, which is a runtime exception
                // and so is wrapped in a CometException. Assortment, country, language and well
                // all come from the context, not from separate parameters.
                qu.setParameter("assortment", context.getAssortmentName());
                qu.setParameter("country", context.getCountry());
                qu.setParameter("language", context.getLanguage());
                qu.setParameter("well", context.getWellName());
                // Every parameter, including the context's string form, is written at info level
                // on each call.
                LOGGER.info ("Query: " +
                    "project=[" + project + "], " +
                    "document=[" + document + "], " +
                    "path=[" + path + "], " +
                    "publication=[" + publication + "], " +
                    "publicationId=[" + publicationPlannerId + "], " +
                    "entityId=[" + entityIdentifier + "], " +
                    "recordId=[" + recordIdentifier + "], " +
                    "groupId=[" + recordGroupId + "], " +
                    "entityClass=[" + entityClass + "], " +
                    "parentEntityId=[" + parentEntityIdentifier + "], " +
                    "parentRecordId=[" + parentRecordIdentifier + "], " +
                    "parentGroupId=[" + parentRecordGroupId + "], " +
                    "parentEntityClass=[" + parentEntityClass + "], " +
                    "context=[" + context + "], ");
                // The form of this text depends on the JPA provider's Query implementation and
                // need not show the bound values.
                LOGGER.info(qu.toString());
                result = qu.getResultList();
                // As in the document query, layers and placeholders are applied in memory after
                // the database has returned all entity matches.
                return this.filterResult(result, layers, placeholders);
            }
            catch (RuntimeException e)
            {
                throw new CometException(
                        this,
                        "Unable to get toc entries for document and entity, reason='" + e.getMessage() + "'",
                        e);
            }
        }


    /**
     * Same document selection and filtering as getEntityTocEntries, but using the "WithoutParent"
     * named queries and binding no parent entity or parent record values. The plugin description
     * claims the same precedence of planner id over name, path and publication, and the branches
     * below implement it.
     */
    @PubServerMethod(
        label = "Get document table of contents for a certain entity without using the parent",
        type = PluginMethod.MethodType.DATA_QUERY,
        description =
            "Get the table of contents for a certain entity without using the parent in a document.\n" +
            "Documents are identified by document name, path and publication or by a publication planner Id.\n" +
            "If a publication planner Id is provided, this takes precedence over the other values.\n" +
            "The table of contents entries can be queried for\n" +
            " - the entire document (layer and placeholder empty)\n" +
            " - certain layers and / or\n" +
            " - certain placeholders"
    )
        public List <CometTocEntry> getEntityWithoutParentTocEntries (
                @PubServerMethodParameter(
                    name="sessionId",
                    defaultValue="<Session.Id>",
                    description="Id of the current session")
                @SuppressWarnings("unused")
                final String sessionId,
                @PubServerMethodParameter(
                    name="document",
                    defaultValue="<Document.Name>",
                    description="Name of the document")
                final String document,
                @PubServerMethodParameter(
                    name="path",
                    defaultValue="<Document.Path>",
                    description="(Local) path of the document")
                final String path,
                @PubServerMethodParameter(
                    name="publication",
                    defaultValue="<Document.Publication>",
                    description="Name of the publication")
                final String publication,
                @PubServerMethodParameter(
                    name="publicationPlannerId",
                    defaultValue="<Document.PublicationId>",
                    description="Id of this document in a publication system")
                final String publicationPlannerId,
                @PubServerMethodParameter(
                    name="entityIdentifier",
                    defaultValue="<Entity.Id>",
                    description="Id of the entity, e.g. \"article\"")
                final String entityIdentifier,
                @PubServerMethodParameter(
                    name="recordIdentifier",
                    defaultValue="<Record.Id>",
                    description="Id of the record")
                final String recordIdentifier,
                @PubServerMethodParameter(
                    name="recordGroupId",
                    defaultValue="<Record.GroupId>",
                    description="Group Id of the record")
                final String recordGroupId,
                @PubServerMethodParameter(
                    name="entityClass",
                    defaultValue="<Entity.Class>",
                    description="Class of the entity (e.g. Bucket, Text etc.)")
                final String entityClass,
                @PubServerMethodParameter(
                    name="context",
                    defaultValue="<Entity.Context>",
                    description="Context of the current request")
                final Context context,
                @PubServerMethodParameter(
                    name="layerList",
                    defaultValue="<Document.LayerList>",
                    description=
                        "Comma separated list of layers to include.\n" +
                        "If the list is empty, all layers will be included")
                final String layerList,
                @PubServerMethodParameter(
                    name="placeholderList",
                    defaultValue="<Document.PlaceholderList>",
                    description=
                        "Comma separated list of placeholders.\n" +
                        "If the list is empty, all placeholders will be included")
                final String placeholderList
            )
        throws PubServerException
        {
            try
            {
                final List <String> layers = ListArgumentUtils.parseQuotedList(layerList);
                final List <Integer> placeholders = ListArgumentUtils.parseIntegerList(placeholderList);
                List <CometTocEntry> result = null;
                final String project = getCometProjectIdentifier();
                Query qu = null;

                // A non-empty planner id again takes priority; the document name, path and
                // publication only matter when it is missing.
                if (assertNotEmpty(publicationPlannerId)) {
                    qu = em.createNamedQuery("findByPublicationIdAndEntityWithoutParent");
                    qu.setParameter("documentId", publicationPlannerId);
                    qu.setParameter("project", project);
                }
                else
                if (assertNotEmpty(document) && assertNotEmpty(path) && assertNotEmpty(publication)) {
                    qu = em.createNamedQuery("findByDocumentAndEntityWithoutParent");
                    qu.setParameter("document", document);
                    qu.setParameter("path", path);
                    qu.setParameter("publication", publication);
                    qu.setParameter("project", project);
                }
                else   // find without publication ...
                if (assertNotEmpty(document) && assertNotEmpty(path)) {
                    qu = em.createNamedQuery("findByDocumentAndEntityWithoutParentNoPublication");
                    qu.setParameter("document", document);
                    qu.setParameter("path", path);
                    qu.setParameter("project", project);
                }
                else {
                    throw new CometException(
                            this.getClass(),
                            "Unable to build or execute query, parameters to identify the document are insufficient."
                            );
                }
                // As above, all three "WithoutParent" named queries must declare these entity and
                // context parameter names, because they are bound outside the branch.
                qu.setParameter("entityId", entityIdentifier);
                qu.setParameter("recordIdentifier", recordIdentifier);
                qu.setParameter("recordGroupId", recordGroupId);
                qu.setParameter("entityClass", entityClass);
                qu.setParameter("assortment", context.getAssortmentName());
                qu.setParameter("country", context.getCountry());
                qu.setParameter("language", context.getLanguage());
                qu.setParameter("well", context.getWellName());
                LOGGER.info ("Query: " +
                    "project=[" + project + "], " +
                    "document=[" + document + "], " +
                    "path=[" + path + "], " +
                    "publication=[" + publication + "], " +
                    "publicationId=[" + publicationPlannerId + "], " +
                    "entityId=[" + entityIdentifier + "], " +
                    "recordId=[" + recordIdentifier + "], " +
                    "groupId=[" + recordGroupId + "], " +
                    "entityClass=[" + entityClass + "], " +
                    "context=[" + context + "], ");

                LOGGER.info(qu.toString());
                result = qu.getResultList();
                return this.filterResult(result, layers, placeholders);
            }
            catch (RuntimeException e)
            {
                throw new CometException(
                        this,
                        "Unable to get toc entries for document and entity, reason='" + e.getMessage() + "'",
                        e);
            }
        }


    /**
     * Looks entries up by publication instead of by document, with no branch selection: it always
     * runs the named query "findByPublicationAndEntityWithoutParent". The publication value is
     * bound as given, with no emptiness check, so a null or empty publication is passed straight
     * to the query.
     */
    @PubServerMethod(
        label = "Get publication table of contents for a certain entity (without parent)",
        type = PluginMethod.MethodType.DATA_QUERY,
        description =
            "Get the table of contents for a certain entity in a publication.\n" +
            "The table of contents entries can be queried for\n" +
            " - the publication document (layer and placeholder empty)\n" +
            " - certain layers and / or\n" +
            " - certain placeholders"
    )
        public List <CometTocEntry> getEntityWithoutParentTocEntriesPublication (
                @PubServerMethodParameter(
                    name="sessionId",
                    defaultValue="<Session.Id>",
                    description="Id of the current session")
                final String sessionId,
                @PubServerMethodParameter(
                    name="publication",
                    defaultValue="<Document.Publication>",
                    description="Name of the publication")
                final String publication,
                @PubServerMethodParameter(
                    name="entityIdentifier",
                    defaultValue="<Entity.Id>",
                    description="Id of the entity, e.g. \"article\"")
                final String entityIdentifier,
                @PubServerMethodParameter(
                    name="recordIdentifier",
                    defaultValue="<Record.Id>",
                    description="Id of the record")
                final String recordIdentifier,
                @PubServerMethodParameter(
                    name="recordGroupId",
                    defaultValue="<Record.GroupId>",
                    description="Group Id of the record")
                final String recordGroupId,
                @PubServerMethodParameter(
                    name="entityClass",
                    defaultValue="<Entity.Class>",
                    description="Class of the entity (e.g. Bucket, Text etc.)")
                final String entityClass,
                @PubServerMethodParameter(
                    name="context",
                    defaultValue="<Entity.Context>",
                    description="Context of the current request")
                final Context context,
                @PubServerMethodParameter(
                    name="layerList",
                    defaultValue="<Document.LayerList>",
                    description=
                        "Comma separated list of layers to include.\n" +
                        "If the list is empty, all layers will be included")
                final String layerList,
                @PubServerMethodParameter(
                    name="placeholderList",
                    defaultValue="<Document.PlaceholderList>",
                    description=
                        "Comma separated list of placeholders.\n" +
                        "If the list is empty, all placeholders will be included")
                final String placeholderList
            )
        throws PubServerException
        {
            try
            {
                // The lists are parsed first, as in the other query methods; if parsing throws, no
                // query runs.
                final List <String> layers = ListArgumentUtils.parseQuotedList(layerList);
                final List <Integer> placeholders = ListArgumentUtils.parseIntegerList(placeholderList);
                List <CometTocEntry> result = null;
                final String project = getCometProjectIdentifier();
                Query qu = null;

                // The single named query must declare publication, project, the four entity/record
                // parameters and the four context parameters.
                qu = em.createNamedQuery("findByPublicationAndEntityWithoutParent");
                qu.setParameter("publication", publication);
                qu.setParameter("project", project);
                qu.setParameter("entityId", entityIdentifier);
                qu.setParameter("recordIdentifier", recordIdentifier);
                qu.setParameter("recordGroupId", recordGroupId);
                qu.setParameter("entityClass", entityClass);
                qu.setParameter("assortment", context.getAssortmentName());
                qu.setParameter("country", context.getCountry());
                qu.setParameter("language", context.getLanguage());
                qu.setParameter("well", context.getWellName());
                LOGGER.info ("Query: " +
                    "project=[" + project + "], " +
                    "publication=[" + publication + "], " +
                    "entityId=[" + entityIdentifier + "], " +
                    "recordId=[" + recordIdentifier + "], " +
                    "groupId=[" + recordGroupId + "], " +
                    "entityClass=[" + entityClass + "], " +
                    "context=[" + context + "], ");

                LOGGER.info(qu.toString());
                result = qu.getResultList();
                return this.filterResult(result, layers, placeholders);
            }
            catch (RuntimeException e)
            {
                throw new CometException(
                        this,
                        "Unable to get toc entries for publication and entity (without parent), reason='" +
                        e.getMessage() + "'",
                        e);
            }
        }


    /**
     * Publication-wide lookup for an entity together with its parent entity and parent record,
     * always through "findByPublicationAndEntity". There is no document identification or
     * fallback, and the result is narrowed by layers and placeholders afterwards.
     */
    @PubServerMethod(
        label = "Get publication table of contents for a certain entity",
        type = PluginMethod.MethodType.DATA_QUERY,
        description =
            "Get the table of contents for a certain entity in a publication.\n" +
            "The table of contents entries can be queried for\n" +
            " - the publication document (layer and placeholder empty)\n" +
            " - certain layers and / or\n" +
            " - certain placeholders"
    )
        public List <CometTocEntry> getEntityTocEntriesPublication (
                @PubServerMethodParameter(
                    name="sessionId",
                    defaultValue="<Session.Id>",
                    description="Id of the current session")
                final String sessionId,
                @PubServerMethodParameter(
                    name="publication",
                    defaultValue="<Document.Publication>",
                    description="Name of the publication")
                final String publication,
                @PubServerMethodParameter(
                    name="entityIdentifier",
                    defaultValue="<Entity.Id>",
                    description="Id of the entity, e.g. \"article\"")
                final String entityIdentifier,
                @PubServerMethodParameter(
                    name="recordIdentifier",
                    defaultValue="<Record.Id>",
                    description="Id of the record")
                final String recordIdentifier,
                @PubServerMethodParameter(
                    name="recordGroupId",
                    defaultValue="<Record.GroupId>",
                    description="Group Id of the record")
                final String recordGroupId,
                @PubServerMethodParameter(
                    name="entityClass",
                    defaultValue="<Entity.Class>",
                    description="Class of the entity (e.g. Bucket, Text etc.)")
                final String entityClass,
                @PubServerMethodParameter(
                    name="parentEntityIdentifier",
                    defaultValue="<Entity.ParentId>",
                    description="Identifier of the parent entity")
                final String parentEntityIdentifier,
                @PubServerMethodParameter(
                    name="parentRecordIdentifier",
                    defaultValue="<Record.ParentId>",
                    description="Id of the parent record")
                final String parentRecordIdentifier,
                @PubServerMethodParameter(
                    name="parentRecordGroupId",
                    defaultValue="<Record.ParentGroupId>",
                    description="Group Id of the parent record")
                final String parentRecordGroupId,
                @PubServerMethodParameter(
                    name="parentEntityClass",
                    defaultValue="<Entity.ParentClass>",
                    description="Class of the parent entity (e.g. Bucket, Text etc.)")
                final String parentEntityClass,
                @PubServerMethodParameter(
                    name="context",
                    defaultValue="<Entity.Context>",
                    description="Context of the current request")
                final Context context,
                @PubServerMethodParameter(
                    name="layerList",
                    defaultValue="<Document.LayerList>",
                    description=
                        "Comma separated list of layers to include.\n" +
                        "If the list is empty, all layers will be included")
                final String layerList,
                @PubServerMethodParameter(
                    name="placeholderList",
                    defaultValue="<Document.PlaceholderList>",
                    description=
                        "Comma separated list of placeholders.\n" +
                        "If the list is empty, all placeholders will be included")
                final String placeholderList
            )
        throws PubServerException
        {
            try
            {
                final List <String> layers = ListArgumentUtils.parseQuotedList(layerList);
                final List <Integer> placeholders = ListArgumentUtils.parseIntegerList(placeholderList);
                List <CometTocEntry> result = null;
                final String project = getCometProjectIdentifier();
                Query qu = null;

                // Binds the publication, the session project, four entity/record values, four
                // parent values and four context values, so the named query must declare all
                // sixteen parameter names.
                qu = em.createNamedQuery("findByPublicationAndEntity");
                qu.setParameter("publication", publication);
                qu.setParameter("project", project);
                qu.setParameter("entityId", entityIdentifier);
                qu.setParameter("recordIdentifier", recordIdentifier);
                qu.setParameter("recordGroupId", recordGroupId);
                qu.setParameter("entityClass", entityClass);
                qu.setParameter("parentEntityId", parentEntityIdentifier);
                qu.setParameter("parentRecordIdentifier", parentRecordIdentifier);
                qu.setParameter("parentRecordGroupId", parentRecordGroupId);
                qu.setParameter("parentEntityClass", parentEntityClass);
                qu.setParameter("assortment", context.getAssortmentName());
                qu.setParameter("country", context.getCountry());
                qu.setParameter("language", context.getLanguage());
                qu.setParameter("well", context.getWellName());
                LOGGER.info ("Query: " +
                    "project=[" + project + "], " +
                    "publication=[" + publication + "], " +
                    "entityId=[" + entityIdentifier + "], " +
                    "recordId=[" + recordIdentifier + "], " +
                    "groupId=[" + recordGroupId + "], " +
                    "entityClass=[" + entityClass + "], " +
                    "parentEntityId=[" + parentEntityIdentifier + "], " +
                    "parentRecordId=[" + parentRecordIdentifier + "], " +
                    "parentGroupId=[" + parentRecordGroupId + "], " +
                    "parentEntityClass=[" + parentEntityClass + "], " +
                    "context=[" + context + "], ");

                LOGGER.info(qu.toString());
                result = qu.getResultList();
                return this.filterResult(result, layers, placeholders);
            }
            catch (RuntimeException e)
            {
                throw new CometException(
                        this,
                        "Unable to get toc entries for publication and entity, reason='" + e.getMessage() + "'",
                        e);
            }
        }


    /**
     * Finds entries by the parent side only. The defaults fill the parent parameters from the
     * current entity and record placeholders (<Entity.Id>, <Record.Id> and so on), so a caller
     * relying on defaults looks up entries whose parent is the current entity.
     */
    @PubServerMethod(
        label = "Get publication table of contents for a certain parent entity",
        type = PluginMethod.MethodType.DATA_QUERY,
        description =
            "Get the table of contents for a certain parent entity in a publication.\n" +
            "The table of contents entries can be queried for\n" +
            " - the publication document (layer and placeholder empty)\n" +
            " - certain layers and / or\n" +
            " - certain placeholders"
    )
        public List <CometTocEntry> getEntityTocEntriesPublicationParent (
                @PubServerMethodParameter(
                    name="sessionId",
                    defaultValue="<Session.Id>",
                    description="Id of the current session")
                final String sessionId,
                @PubServerMethodParameter(
                    name="publication",
                    defaultValue="<Document.Publication>",
                    description="Name of the publication")
                final String publication,
                @PubServerMethodParameter(
                    name="parentEntityIdentifier",
                    defaultValue="<Entity.Id>",
                    description="Identifier of the parent entity")
                final String parentEntityIdentifier,
                @PubServerMethodParameter(
                    name="parentRecordIdentifier",
                    defaultValue="<Record.Id>",
                    description="Id of the parent record")
                final String parentRecordIdentifier,
                @PubServerMethodParameter(
                    name="parentRecordGroupId",
                    defaultValue="<Record.GroupId>",
                    description="Group Id of the parent record")
                final String parentRecordGroupId,
                @PubServerMethodParameter(
                    name="parentEntityClass",
                    defaultValue="<Entity.Class>",
                    description="Class of the parent entity (e.g. Bucket, Text etc.)")
                final String parentEntityClass,
                @PubServerMethodParameter(
                    name="context",
                    defaultValue="<Entity.Context>",
                    description="Context of the current request")
                final Context context,
                @PubServerMethodParameter(
                    name="layerList",
                    defaultValue="<Document.LayerList>",
                    description=
                        "Comma separated list of layers to include.\n" +
                        "If the list is empty, all layers will be included")
                final String layerList,
                @PubServerMethodParameter(
                    name="placeholderList",
                    defaultValue="<Document.PlaceholderList>",
                    description=
                        "Comma separated list of placeholders.\n" +
                        "If the list is empty, all placeholders will be included")
                final String placeholderList
            )
        throws PubServerException
        {
            try
            {
                final List <String> layers = ListArgumentUtils.parseQuotedList(layerList);
                final List <Integer> placeholders = ListArgumentUtils.parseIntegerList(placeholderList);
                List <CometTocEntry> result = null;
                final String project = getCometProjectIdentifier();
                Query qu = null;

                // No child entity values are bound; the named query receives the publication, the
                // session project, the four parent values and the four context values.
                qu = em.createNamedQuery("findByPublicationAndParent");
                qu.setParameter("publication", publication);
                qu.setParameter("project", project);
                qu.setParameter("parentEntityId", parentEntityIdentifier);
                qu.setParameter("parentRecordIdentifier", parentRecordIdentifier);
                qu.setParameter("parentRecordGroupId", parentRecordGroupId);
                qu.setParameter("parentEntityClass", parentEntityClass);
                qu.setParameter("assortment", context.getAssortmentName());
                qu.setParameter("country", context.getCountry());
                qu.setParameter("language", context.getLanguage());
                qu.setParameter("well", context.getWellName());
                LOGGER.info ("Query: " +
                    "project=[" + project + "], " +
                    "publication=[" + publication + "], " +
                    "parentEntityId=[" + parentEntityIdentifier + "], " +
                    "parentRecordId=[" + parentRecordIdentifier + "], " +
                    "parentGroupId=[" + parentRecordGroupId + "], " +
                    "parentEntityClass=[" + parentEntityClass + "], " +
                    "context=[" + context + "], ");

                LOGGER.info(qu.toString());
                result = qu.getResultList();
                return this.filterResult(result, layers, placeholders);
            }
            catch (RuntimeException e)
            {
                throw new CometException(
                        this,
                        "Unable to get toc entries for publication and entity, reason='" + e.getMessage() + "'",
                        e);
            }
        }


    /**
     * Removes every entry of the given project and returns the removed entities. Because the
     * lookup uses getProjectTocEntries, the project argument rather than the session project
     * decides what is deleted.
     */
    @Override
    public List <CometTocEntry> deleteCometTocEntries (final String project) throws PubServerException
    {
        try
        {
            // Any failure of the lookup arrives here as a CometException and is wrapped again by
            // the catch below, with the inner message embedded in the outer one.
            final List <CometTocEntry> entries = getProjectTocEntries(project);
            for (final CometTocEntry entry: entries)
            {
                em.remove(entry);
            }
            // The flush writes the removals to the database now, so a database failure surfaces
            // inside this try and is reported as a CometException rather than later at commit.
            em.flush();

            return entries;
        }
        catch (Exception e)
        {
            throw new CometException(
                    this,
                    "Unable to delete toc entries of project, reason='" + e.getMessage() + "'",
                    e);
        }
    }


    /**
     * Deletes entries by their numeric IDs given as strings. Each ID must match exactly one entry,
     * and removal starts only after all IDs have been resolved, so one bad ID stops the whole
     * request before anything is removed.
     */
    @Override
    public void deleteCometTocEntries (final List <String> entryIDs) throws PubServerException
    {
        try
        {
            // A null or empty list is a no-op: nothing is logged and no query runs.
            if (entryIDs == null || entryIDs.isEmpty()) {
                return;
            }
            LOGGER.info ("Request to delete " + entryIDs.size() + " toc entries: " + PubServerUtils.debugList(entryIDs));

            final List <CometTocEntry> foundEntries = new ArrayList <> ();
            for (final String id: entryIDs) {
                try
                {
                    final Query qu = em.createNamedQuery("findById");
                    // IDs are parsed with Integer.parseInt: "12" becomes 12, while "12a", " 12" or
                    // a value beyond the int range throws NumberFormatException, which the inner
                    // catch reports as a format error naming that ID.
                    qu.setParameter("id", Integer.parseInt(id));

                    List <CometTocEntry> entries = qu.getResultList();
                    // An ID with no match ends the whole call; entries already collected for
                    // earlier IDs are not removed.
                    if (entries == null || entries.isEmpty()) {
                        throw new CometException(
                                this,
                                "Could not delete toc entry with ID '" + id + "', because this entry couldn't be found.");
                    }

                    // Two or more rows for one ID are treated as an error instead of removing
                    // several entries.
                    if (entries.size() > 1) {
                        throw new CometException(
                                this,
                                "Could not delete toc entry with ID '" + id + "', because more than one entries " +
                                "match this criteria. This is a hint for serious data corruption.");
                    }
                    foundEntries.add(entries.get(0));
                }
                catch (NumberFormatException e) {
                    throw new CometException(
                            this,
                            "Wrong format for toc entry ID, expected Integer, but '" + id + "' was provided",
                            e);
                }
            }
            LOGGER.info ("Deleting " + foundEntries.size() + " as requested.");

            // Removal runs only once every ID has produced exactly one entry, which keeps the
            // request all-or-nothing at the level of this method.
            for (final CometTocEntry entry: foundEntries)
            {
                em.remove(entry);
            }
            em.flush();
        }
        catch (PubServerException e) {
            // CometExceptions thrown above are passed through unchanged so that their specific
            // messages (not found, duplicate, bad format) are not wrapped a second time by the
            // generic catch.
            throw e;
        }
        catch (Exception e)
        {
            throw new CometException(
                    this,
                    "Error while deleting toc entries by ID: '" + e.getMessage() + "'",
                    e);
        }
    }


    /**
     * Removes the entries that getDocumentTocEntries returns for the same arguments and returns
     * them. Because the result is already filtered, only the selected layers and placeholders are
     * deleted; for example, layerList "Text" leaves entries on other layers in place.
     */
    @Override
    public List <CometTocEntry> deleteCometTocEntries (
        final String document,
        final String path,
        final String publication,
        final String publicationPlannerId,
        final String layerList,
        final String placeholderList
    )
        throws PubServerException
    {
        try
        {
            // Document identification follows the same precedence as the query: planner id, then
            // document, path and publication, then document and path; with too little information
            // the lookup throws and nothing is removed.
            List <CometTocEntry> entries = this.getDocumentTocEntries(
                document, path, publication, publicationPlannerId, layerList, placeholderList);
            for (final CometTocEntry entry: entries)
            {
                em.remove(entry);
            }
            // Flushing here writes the deletions before the method returns, which lets
            // clearAndAddCometTocEntries add new entries after the old ones are gone from the
            // database.
            em.flush();

            return entries;
        }
        catch (Exception e)
        {
            throw new CometException(
                    this,
                    "Unable to delete toc entries of document, reason='" + e.getMessage() + "'",
                    e);
        }
    }


    /**
     * Stores one entry. Both merge and persist are applied to the same passed object, and the
     * flush writes the change immediately so that constraint or database errors are raised inside
     * this try and wrapped.
     */
    @Override
    public void addCometTocEntry (
        final CometTocEntry entry
    )
        throws PubServerException
    {
        try
        {
            em.merge (entry);
            em.persist (entry);
            em.flush();
        }
        catch (Exception e)
        {
            throw new CometException(
                this,
                "Unable to add toc entry, reason='" + e.getMessage() + "'",
                e);
        }
    }


    /**
     * Replaces the entries of a document: first it deletes those matched by the document, layer
     * and placeholder arguments, then it adds each given entry in list order. Deletion and
     * addition are separate calls on this bean, each with its own flush.
     */
    @Override
    public void clearAndAddCometTocEntries (
        final String document,
        final String path,
        final String publication,
        final String publicationPlannnerId,
        final String layerList,
        final String placeholderList,
        final List <CometTocEntry> entries)
        throws PubServerException
    {
        try
        {
            // The layer and placeholder lists limit what is cleared; entries of the same document
            // on other layers or placeholders stay.
            this.deleteCometTocEntries(document, path, publication, publicationPlannnerId, layerList, placeholderList);

            // A null list throws NullPointerException here, after the deletion has already run; it
            // reaches the generic catch and is wrapped in a CometException.
            for (final CometTocEntry entry: entries) {
                this.addCometTocEntry(entry);
            }
        }
        catch (PubServerException e) {
            // Errors from the delete or add calls, which are already PubServerExceptions, are
            // rethrown as is instead of being wrapped again.
            throw e;
        }
        catch (Exception e)
        {
            throw new CometException(
                this,
                "Unable to delete and add toc entries, reason='" + e.getMessage() + "'",
                e);
        }
    }


    /**
     * Keeps the entries that pass both filters, in their original order, and returns a new list.
     * An empty filter list means no restriction on that attribute, so two empty lists return a
     * copy of every entry.
     */
    private List <CometTocEntry> filterResult (
        final List <CometTocEntry> entries,
        final List <String> layers,
        final List <Integer> placeholders
    ) {
        final List <CometTocEntry> result = new ArrayList <> ();

        LOGGER.info ("Filter " + PubServerUtils.debugList(entries) +
            " by layers=" + PubServerUtils.debugList(layers) +
            " and placeholders " + PubServerUtils.debugList(placeholders));

        for (final CometTocEntry entry: entries)
        {
            // Because && binds tighter than ||, an entry is skipped when the placeholder list is
            // non-empty and lacks its placeholder id, or when the layer list is non-empty and
            // lacks its layer. Example with layers ["Text"] and placeholders [12, 14]: (Text, 12)
            // is kept, (Text, 13) is skipped, (Image, 12) is skipped; with placeholders [] only
            // the layer test applies.
            if (
                !placeholders.isEmpty() && !placeholders.contains(entry.getPlaceholderId()) ||
                !layers.isEmpty() && !layers.contains(entry.getLayer()))
            {
                continue;
            }

            // Matching uses contains, so layers are compared by string equality (case-sensitive)
            // and placeholder ids by Integer equality.
            result.add(entry);
        }
        LOGGER.info ("Filtered result: " + PubServerUtils.debugList(result));

        return result;
    }
}
