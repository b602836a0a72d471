package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.entity.CometBinary;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.exception.OperationUnsupportedException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet3.entity.Common;
import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.Domains;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItemState;
import com.velvilia.pubserver.comet3.entity.PageItemStates;
import com.velvilia.pubserver.comet3.entity.PageItemType;
import com.velvilia.pubserver.comet3.entity.PageItemTypes;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.comet3.entity.Template;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the bridge between Comet plugin internals and the PubServer Kernel. It offers a
 * Comet3-style interface on top of the Comet repository implementation.
 *
 * @see CometBridgeLocal
 * @see CometBridgeRemote
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);
    private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometBridge");

    @EJB
    private CometBridgeCache cache;

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Returns the {@link PageItems} that are known by the underlying Comet implementation. Returns a
     * {@link PageItems} object holding only the null entry if none are known.
     * </p>
     */
    @Override
    public PageItems getPageItems() throws CometException, InvalidSessionException {
        String logPrefix = "CometBridge.getPageItems";
        StringBuilder log = new StringBuilder();

        try {
            traceAndAdd("start", log, 0);

            Session session = initSession();
            String projectIdentifier = getSessionProject(session);

            PageItems result = new PageItems();
            // Every result starts with a PageItem of id 0 flagged as having shapes. So the list is
            // never empty, and a repository with no templates still yields one entry.
            PageItem nullEntry = new PageItem(0);
            nullEntry.setHasShapes(1);
            result.add(nullEntry);

            // These three template classes are loaded in this order. Items appear grouped by class
            // after the null entry.
            List<Class<? extends CometTemplate>> classes = new ArrayList<>();
            classes.add(CometTemplate.class);
            classes.add(CometTableTemplate.class);
            classes.add(CometSnippet.class);

            traceAndAdd("initializing domains...", log, 1);
            Domains domains = initOrGetTemplateDomains(session);
            traceAndAdd(domains.size() + " domains initialized", log, 1);
            PageItemTypes types = initOrGetTemplateTypes(session);

            for (Class<? extends CometTemplate> configClass : classes) {
                traceAndAdd("loading items of class " + configClass + "", log, 1);
                List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(configClass);

                // A class with no stored items yields null here and is skipped rather than treated
                // as an error.
                if (containers == null) {
                    continue;
                }

                traceAndAdd("found " + containers.size() + " items of class " + configClass + "", log, 1);

                // The loop runs over an array copy, so it is unaffected if the handler list
                // changes during iteration.
                for (PluginConfigDataHandler container : containers.toArray(new PluginConfigDataHandler[containers.size()])) {
                    if (container == null) {
                        traceAndAdd("PluginConfig container is null", log, 2);
                        continue;
                    }

                    CometTemplate template = (CometTemplate) ConfigUtils.getEmbeddedEntity(container, configClass);
                    if (template == null) {
                        traceAndAdd("embedded entity of container " + container + " is null", log, 2);
                        continue;
                    }

                    traceAndAdd("processing item " + template.getLabel() + " / " + template.getId(), log, 2);
                    PageItem pageitem = new PageItem(template);

                    // Domain tags take precedence. The entity id is used as the domain name only
                    // when the tags give an empty name.
                    String domainName = PageItem.tagsToDomainName(template.getTags());
                    if (domainName.isEmpty() && !template.getEntityId().isEmpty()) {
                        domainName = template.getEntityId();
                    }

                    Domain domain = domains.find(domainName);

                    // A page item whose name matches no known domain is still returned, just
                    // without a domain.
                    if (domain != null) {
                        traceAndAdd("setting domain " + domain.getName() + " / " + domain.getId(), log, 3);
                        pageitem.setDomain(new Common.Domain(domain.getId(), domain.getName()));
                    } else {
                        traceAndAdd("domain for entity " + template.getEntityId() + " is null", log, 3);
                    }

                    // Each tag of the form "type:<name>" is looked up among the session's types.
                    // If several match, the last one iterated wins, because each match overwrites
                    // the type set before. For example, the tag "type:Table" looks up the type
                    // named "Table".
                    Set<String> tags = template.getTags();
                    if (tags != null) {
                        PageItemType templateType = null;

                        for (String tag : tags) {
                            if (tag != null && tag.startsWith("type:")) {
                                // split("type:")[1] takes the text after the prefix. A bare
                                // "type:" tag throws ArrayIndexOutOfBoundsException here, and the
                                // catch below turns it into a CometException.
                                if ((templateType = findPageItemTypeByName(tag.split("type:")[1], types)) != null) {
                                    pageitem.setType(new Common.Type(templateType.getId(), templateType.getName()));
                                }
                            }
                        }
                    }
                    result.add(pageitem);
                }
            }

            traceAndAdd("end, result length: " + result.size(), log, 0);

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("{} summary: {}", logPrefix, log);
            }

            // The full result is cached per project, including the null entry, and this happens
            // only after the whole list has been built.
            cache.bulkCache(projectIdentifier, PageItem.class, result);

            // Any failure, including a session failure, is logged and wrapped as a CometException.
            return result;
        } catch (Exception e) {
            LOGGER.error(logPrefix + " Error while processing page items", e);
            throw new CometException(this, e);
        }
    }

    /**
     * This is an exact, case-sensitive name match that ignores types without a name. It returns
     * the first match, or null if none matches.
     */
    private PageItemType findPageItemTypeByName(String name, PageItemTypes in) {
        for (PageItemType t : in) {
            if (t.getName() != null && t.getName().equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Not supported by CometBridge. Throws an {@link  OperationUnsupportedException} if called.
     * </p>
     */
    @Override
    public void setPageItemStates(PageItemStates pageItemStates) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Page item states cannot be set via the Comet3 interface, " +
                "because they are managed by the PubServer Kernel.");
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Not supported by CometBridge. Returns a {@link PageItemStates} object holding a single default state.
     * </p>
     */
    @Override
    public PageItemStates getPageItemStates() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getPageItemStates", "", "");

        PageItemStates result = new PageItemStates();
        // A single default state is always returned, so clients always get a non-empty list.
        result.add(new PageItemState());
        return result;
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Not supported by CometBridge. Throws an {@link  OperationUnsupportedException} if called.
     * </p>
     */
    @Override
    public void setPageItemTypes(PageItemTypes pageItemTypes) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Page item types cannot be set via the Comet3 interface, " +
                "because they are managed by the PubServer Kernel.");
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Retrieves the types available in a session's scope.
     * </p>
     */
    @Override
    public PageItemTypes getPageItemTypes() throws CometException, InvalidSessionException {
        Session session = initSession();
        return initOrGetTemplateTypes(session);
    }


    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Processes the provided {@link com.velvilia.pubserver.comet3.entity.PageTemplates} object. Saves templates contained in the object into the
     * Comet repository. In normal session mode, templates known to the repository but missing from the
     * provided object are deleted.
     * </p>
     */
    @Override
    public void setPageTemplates(PageTemplates pageTemplates) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setPageTemplates", "", "pageTemplates={}", pageTemplates);

        Session session = initSession();
        String projectIdentifier = getSessionProject(session);

        List<PluginConfigDataHandler> listToUpdate = new ArrayList<>();
        PageTemplates serverItems;

        for (PageTemplate pageTemplate : pageTemplates) {
            // Id 0 marks the null entry that getPageTemplates prepends. It is neither cached nor
            // saved, so it never becomes a repository item.
            if (pageTemplate.getId() == 0) { // skip null item
                continue;
            }

            cache.cacheItem(projectIdentifier, PageTemplate.class, pageTemplate.getId(), pageTemplate);

            // Only templates that preprocessItem accepts are saved. Every non-null template is
            // still cached, whether or not it is saved.
            if (preprocessItem(pageTemplate)) {
                createOrUpdateTemplate(session, pageTemplate, listToUpdate);
            }
        }

        // All changed containers are written in one call at the end, so an empty input list makes
        // no repository call.
        if (!listToUpdate.isEmpty()) {
            getCometConfiguration().createOrUpdateConfigList(listToUpdate);
        }

        // in normal session mode, templates missing from the client's list are deleted
        if (getSessionMode(session) == CometBridgeRemote.SessionMode.NORMAL) {
            // getPageTemplates also rewrites the bulk cache for this project. So the per-item
            // cacheItem calls made above are replaced by the repository view.
            serverItems = getPageTemplates();

            for (PageTemplate serverItem : serverItems) {
                boolean found = false;
                for (PageTemplate clientItem : pageTemplates) {
                    if (serverItem.getId() == clientItem.getId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    deleteTemplate(serverItem);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Returns the page templates that are known by the underlying Comet implementation. Returns a
     * {@link PageTemplates} object holding only the null entry if none are known.
     * </p>
     */
    @Override
    public PageTemplates getPageTemplates() throws CometException, InvalidSessionException {
        String logPrefix = "CometBridge.getPageTemplates";
        StringBuilder log = new StringBuilder();

        try {
            traceAndAdd("start", log, 0);

            Session session = initSession();
            String projectIdentifier = getSessionProject(session);

            PageTemplates result = new PageTemplates();
            // The empty PageTemplate is the null entry, with id 0. setPageTemplates skips items
            // with id 0.
            result.add(new PageTemplate());

            List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(CometPageTemplate.class);

            if (containers != null) {
                traceAndAdd(containers.size() + " items loaded from repository", log, 1);
                for (PluginConfigDataHandler container : containers.toArray(new PluginConfigDataHandler[containers.size()])) {
                    // Unlike getPageItems, null containers or null embedded entities are not
                    // skipped here. They fail in the next line, and the catch wraps that failure
                    // as a CometException.
                    CometPageTemplate pt = (CometPageTemplate) ConfigUtils.getEmbeddedEntity(container, CometPageTemplate.class);

                    traceAndAdd("processing item " + pt.getLabel() + " / " + pt.getId(), log, 2);
                    PageTemplate pageTemplate = new PageTemplate(pt);
                    result.add(pageTemplate);
                }
            }

            traceAndAdd("end, result length: " + result.size(), log, 0);

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("{} summary: {}", logPrefix, log);
            }

            cache.bulkCache(projectIdentifier, PageTemplate.class, result);

            return result;
        } catch (Exception e) {
            LOGGER.error(logPrefix + " Error while processing page templates", e);
            throw new CometException(this, e);
        }
    }

    /**
     * {@inheritDoc}
     * <p>Throws an OperationUnsupportedException</p>
     */
    @Override
    public void setPreviewStatements(PreviewStatements previewStatements) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Saving PreviewStatements is currently not supported.");
    }

    private void createOrUpdateTemplateData(Session session, Template template, ConfigurationData.FileID fileType, byte[] data,
                                            PluginConfigDataHandler parentItem, List<PluginConfigDataHandler> listToUpdate) throws CometException {
        try {
            com.velvilia.pubserver.comet.entity.template.Template.TemplateDescriptor descriptor = null;
            PluginConfigDataHandler container = null;
            CometEntity item = null;
            CometBinary.Type type = ConfigurationData.getTypeByFileID(fileType);

            descriptor = getDescriptorForTemplate(template);
            if (descriptor == null) {
                throw new CometException(this, "Unable to create or update template data, " +
                        "because no descriptor could be found for type " + template.getKind() + "");
            }

            Class<? extends CometBinary> dataClass = null;

            // Binary data is attached as a CHILD dependency by default. Only PAGEITEM_DATA uses
            // TWIN.
            PluginConfigDependencyRestriction restriction = PluginConfigDependencyRestriction.CHILD;
            // find the data class for the file type
            switch (fileType) {
                case GRID_PREVIEW:
                case PAGEITEM_PREVIEW:
                case PAGETEMPLATE_PREVIEW:
                    dataClass = descriptor.getPreviewClass();
                    break;
                case PAGEITEM_IDML:
                    dataClass = descriptor.getIdmlClass();
                    break;
                case PAGEITEM_MARKUP:
                case PAGETEMPLATE_MARKUP:
                    dataClass = descriptor.getW2mlClass();
                    break;
                case PAGEITEM_SHAPES:
                    dataClass = descriptor.getShapeClass();
                    break;
                case PAGEITEM_DATA:
                    restriction = PluginConfigDependencyRestriction.TWIN;
                    dataClass = descriptor.getInddClass();
                    break;
                // File types not listed above fall back to the INDD class, the same as
                // PAGEITEM_DATA but with a CHILD restriction.
                default:
                    dataClass = descriptor.getInddClass();
                    break;
            }

            // A parent passed in by the caller is used as is. Otherwise the container is looked up
            // or created for the template's implementation class.
            container = (parentItem != null ? parentItem :
                    findOrCreateContainer(session, template, descriptor.getImplementationClass()));

            if (container == null) {
                throw new CometException(this, "Unable to create or update template data of kind " + fileType + ", " +
                        "because no template could be found to attach this data to.");
            }

            item = (CometEntity) ConfigUtils.getEmbeddedEntity(container, descriptor.getImplementationClass());

            if (item == null) {
                throw new CometException(this, "Unable to create or update template data of kind " + fileType + ", " +
                        "because no template could be found to attach this data to.");
            }

            // The template's existing dependencies are searched first. If a binary of the same
            // data class is already linked, its data is overwritten in place and no new binary or
            // dependency is created.
            PluginConfig config = container.readConfig();
            List<PluginConfig.Dependencies.PluginDependency> dependencies = config.getDependencies().getPluginDependency();
            for (PluginConfig.Dependencies.PluginDependency dependency : dependencies) {
                String path = dependency.getName();
                // Dependencies are matched by the class derived from their path. Ones whose
                // container, config or binary cannot be read are skipped, and the search goes on.
                if (PathUtils.getClassByAbsolutePath(path) == dataClass) {
                    PluginConfigDataHandler binaryContainer = getCometConfiguration().getItem(path, dataClass);
                    if (binaryContainer == null) {
                        continue;
                    }
                    PluginConfig binaryConfig = binaryContainer.readConfig();
                    if (binaryConfig == null) {
                        continue;
                    }
                    CometBinary binary = (CometBinary) binaryConfig.getCustomConfig(dataClass);
                    if (binary == null) {
                        continue;
                    }
                    binary.setData(data);
                    binaryContainer.writeConfig(binaryConfig);
                    // Containers are queued rather than written here. The caller persists the
                    // whole list in one batch, and addUnique keeps each container only once.
                    addUnique(binaryContainer, listToUpdate);
                    return;
                }
            }

            // No linked binary of this class was found, so a new one is created. getNewItemId is
            // called twice, once for the container and once for the entity id.
            PluginConfigDataHandler binaryContainer = ConfigUtils.newPluginConfig(dataClass,
                    getNewItemId(session, template, true), getSessionLogin(session));
            CometBinary dataItem = (CometBinary) ConfigUtils.getEmbeddedEntity(binaryContainer, dataClass);
            dataItem.setData(data);
            dataItem.setId(getNewItemId(session, template, true));
            dataItem.setType(type);
            // write binary data
            addUnique(binaryContainer, listToUpdate);
            // connect binary data to our template
            ConfigUtils.addOrUpdateDependency(container,
                    getCometConfiguration().getAbsoluteContainerPath(binaryContainer), restriction);
            // save template
            addUnique(container, listToUpdate);
        } catch (CometException e) {
            TRACER.error("CometBridge.createOrUpdateTemplateData",
                    "Unable to create or update template data, reason={}", e.getMessage());
            throw e;
        } catch (RuntimeException | InvalidSessionException | JAXBException e) {
            TRACER.error("CometBridge.createOrUpdateTemplateData",
                    "Unable to create or update template data, reason={}", e.getMessage());
            throw new CometException(this, "Unable to create or update template data, reason: " + e.getMessage() + "", e);
        }
    }
}
