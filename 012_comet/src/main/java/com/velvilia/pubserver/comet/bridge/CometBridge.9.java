package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.config.Obsolete;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.grid.CometGrid;
import com.velvilia.pubserver.comet.entity.grid.CometGridType;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderGroup;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderVariant;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.entity.template.Template.TemplateDescriptor;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.exception.OperationUnsupportedException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.comet3.entity.Domains;
import com.velvilia.pubserver.comet3.entity.FrameRule;
import com.velvilia.pubserver.comet3.entity.FrameRules;
import com.velvilia.pubserver.comet3.entity.Grid;
import com.velvilia.pubserver.comet3.entity.GridType;
import com.velvilia.pubserver.comet3.entity.GridTypes;
import com.velvilia.pubserver.comet3.entity.Grids;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItemTypes;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroup;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.comet3.entity.PlaceholderVariant;
import com.velvilia.pubserver.comet3.entity.PlaceholderVariants;
import com.velvilia.pubserver.comet3.entity.Template;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the functionality required by a comet3 bridge.
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@SuppressWarnings("EjbProhibitedPackageUsageInspection")
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements
        CometBridgeLocal {
	
    private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);
    private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometBridge");

    @EJB
    private CometBridgeCache cache;
	
    /**
     * The template domains are computed once per session id and then served from the cache.
     */
    private Domains initOrGetTemplateDomains(Session session) throws CometException, InvalidSessionException {
        String sessionId = getSessionId(session);
        Domains result = cache.getTemplateDomains(sessionId);
        if (result != null) {
            return result;
        }
        return cache.initTemplateDomains(sessionId);
    }

    private Domains initOrGetPlaceholderDomains(Session session) throws CometException, InvalidSessionException {
        String sessionId = getSessionId(session);
        Domains result = cache.getSessionDomains(sessionId);
        if (result != null) {
            return result;
        }
        // Placeholder domains depend on the session's project, so they cannot be built without
        // one.
        CometProject project = getCometConfiguration().getSessionProject();
        if (project == null) {
            throw new CometException(this, "Unable to get domains, no project available for session " + getSessionId(session) + "");
        }
        return cache.initSessionDomains(sessionId, project);
    }

    /**
     * Template types are cached per session, in the same way as the template domains.
     */
    private PageItemTypes initOrGetTemplateTypes(Session session) throws CometException, InvalidSessionException {
        String sessionId = getSessionId(session);
        PageItemTypes result = cache.getTemplateTypes(sessionId);
        if (result != null) {
            return result;
        }
        return cache.initTemplateTypes(sessionId);
    }

	
    @Override
    public Domains getDomains() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getDomains", "", "");
        Session session = initSession();
        return initOrGetTemplateDomains(session);
    }

    @Override
    public void setFrameRules(FrameRules frameRules) throws CometException, InvalidSessionException {
        initSession();
        List<PluginConfigDataHandler> templates = loadTemplates();
        // Each rule writes the page-break setting of the template whose id matches pageItemId. A
        // ruleId of 0, meaning no prerule, is passed through to getPageBreakEnum unchanged.
        for (FrameRule rule : frameRules) {
            // If no page item is specified, ignore this entry
            int pageItemId = TypeCastUtils.integerValue(rule.getPageItemId());
            if (pageItemId == 0) {
                continue;
            }
			
            int ruleId = 0;
            if (rule.getPrerule() != null) {
                ruleId = rule.getPrerule().getId();
            }
			
            // All template kinds are scanned for every rule. If table templates, snippets or
            // templates share an id, each of them is updated.
            for (PluginConfigDataHandler container : templates) {
                if (container == null) {
                    continue;
                }
                try {
                    // loadTemplates sets exactly one custom class on each container, so index 0 is
                    // always present for these containers.
                    CometTemplate template = (CometTemplate) (Object) ConfigUtils.getEmbeddedEntity(container, container.getCustomClass()[0]);
                    if (template != null) {
                        // Check whether current template should be updated...
                        if (template.getId() == pageItemId) {
                            template.setPageBreak(CometTemplate.getPageBreakEnum(ruleId));
                            createOrUpdateConfig(container, container.getCustomClass()[0]);
                        }
                    }
                } catch (ClassCastException e) {
                    // Handles the case when the config is not a template (e.g. grid)
                }
            }
        }
    }

    /**
     * Loads all templates, table templates and snippets in the current project and
     * stores the corresponding model class as custom class of each container.
     *
     * @return array list with all templates. 
     * @throws CometException If templates can't be loaded. 
     * @throws InvalidSessionException If the session is invalid.
     */
    private List<PluginConfigDataHandler> loadTemplates() throws CometException, InvalidSessionException {

        // Loads all kinds of templates into one list
        List<Class<? extends CometTemplate>> classes = new ArrayList<>();
        classes.add(CometTemplate.class);
        classes.add(CometTableTemplate.class);
        classes.add(CometSnippet.class);

        List<PluginConfigDataHandler> result = new ArrayList<>();

        // The containers are tagged with their model class before being merged. Callers cannot
        // tell the kinds apart in the merged list otherwise.
        for (Class<? extends CometTemplate> configClass : classes) {
            List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(configClass);
            // A null list for one kind is treated as empty, and the other kinds are still loaded.
            if (containers == null) {
                continue;
            }
            for (PluginConfigDataHandler container : containers) {
                container.setCustomClass(new Class[]{configClass});
            }
            result.addAll(containers);
        }
        
        return result;
    }


    @Override
    public FrameRules getFrameRules() throws CometException, InvalidSessionException {

        initSession();
        FrameRules result = new FrameRules();
        
        // Create null entry
        result.add(new FrameRule());
        
        List<PluginConfigDataHandler> templates = loadTemplates();

        for (PluginConfigDataHandler container : templates) {
            if (container == null) {
                continue;
            }
            try {
                CometTemplate template = (CometTemplate) (Object) ConfigUtils.getEmbeddedEntity(container, container.getCustomClass()[0]);
                if (template != null) {
                    // Only templates with a page break other than NONE produce a rule. Templates
                    // without one are left out of the result.
                    if ((template.getPageBreak() != null) && (template.getPageBreak() != CometTemplate.PageBreak.NONE)) {
                        // Create a new framerule wrapping the current page item 
                        FrameRule rule = new FrameRule();
                        
                        FrameRule.Rule preRule = new FrameRule.Rule();
                        // The page break's extern id is what the client sees as the prerule id,
                        // and setFrameRules maps it back with getPageBreakEnum.
                        preRule.setId(template.getPageBreak().getExternId());
                        rule.setPageItemId(template.getId());
                        rule.setPrerule(preRule);
                        
                        // Add new item to result
                        result.add(rule);
                    }
                }
            } catch (ClassCastException e) {
               /*
                * Handles the case when the config is not a template (e.g. grid).
                * This catch should never happen, but to make sure that a failing
                * content does not cause a complete error, we catch this case here.
                */
               LOGGER.error("Exception caught while getting framerules", e);
            }
        }

        return result;
    }

    @Override
    @Obsolete(reason = "Grids are no longer supported nor required in a PubServer environment")
    public void setGrids(Grids grids) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setGrids", "", "grids={}", grids);
        Session session = initSession();
        String projectIdentifier = getSessionProject(session);
        List<PluginConfigDataHandler> listToUpdate = new ArrayList<PluginConfigDataHandler>();
        for (Grid grid : grids) {
            // We always cache the grids since we do not need to remove existing grids, in order to have
            // all relevant grids at the time we actually need them (in contrast to templates)
            cache.cacheItem(projectIdentifier, Grid.class, grid.getId(), grid);

            if (preprocessItem(grid)) {
                createOrUpdateTemplate(session, grid, listToUpdate);
            }
        }
        if (!listToUpdate.isEmpty()) {
            getCometConfiguration().createOrUpdateConfigList(listToUpdate);
        }
    }

    @Override
    @Obsolete(reason = "Grids are no longer supported nor required in a PubServer environment")
    public Grids getGrids() throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometBridge.getGrids", "", "");
            Session session = initSession();

            Grids result = new Grids();

            // Create null entry
            result.add(new Grid());

            List<PluginConfigDataHandler> items = getCometConfiguration().getItems(CometGrid.class);
            if (items != null) {
                // Iterating over an array copy keeps the loop independent of the list returned by
                // the configuration.
                for (PluginConfigDataHandler src : items.toArray(new PluginConfigDataHandler[items.size()])) {
                    Grid grid = new Grid(src.readConfig().getCustomConfig(CometGrid.class));
                    result.add(grid);
                }
            }
            String projectIdentifier = getSessionProject(session);
            // The list stored in the cache includes the null grid at index 0.
            cache.bulkCache(projectIdentifier, Grid.class, result);
            return result;
        } catch (JAXBException e) {
            throw new CometException(this, "Unable to load grid list, reason: " + e.getMessage() + "", e);
        }
    }

    @Override
    @Obsolete(reason = "Grids are no longer supported nor required in a PubServer environment")
    public void setGridTypes(GridTypes gridTypes) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Setting grid types via the Comet3 interface is no longer supported, "
                + "because grids are not required nor supported in a PubServer environment.");
    }

    @Override
    public GridTypes getGridTypes() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getGridTypes", "", "");
        GridTypes result = new GridTypes();
        
        // Create null entry
        result.add(new GridType());
        
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometGridType.class);
        // This assumes getItems never returns null here, unlike in getGrids and loadTemplates.
        for (PluginConfigDataHandler container : configurations.toArray(new PluginConfigDataHandler[configurations.size()])) {
            CometGridType gridType = ConfigUtils.getEmbeddedEntity(container, CometGridType.class);
            result.add(new GridType(gridType));
        }
        
        return result;
    }
	
    @Override
    public void setPlaceholderGroups(PlaceholderGroups placeholderGroups) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setPlaceholderGroups", "", "placeholderGroups={}", placeholderGroups);
        Session session = initSession();
        for (PlaceholderGroup placeholderGroup : placeholderGroups) {
            // Id 0 is the null group from getPlaceholderGroups and is never stored.
            if ((placeholderGroup.getId() != 0) && preprocessItem(placeholderGroup)) {
                createOrUpdatePlaceholderGroup(session, placeholderGroup);
            }
        }
    }

    /**
     * Creates a new placeholder group with the given properties (if it does not yet exist)
     * or updates the existing one.
     *
     * @param placeholderGroup Group to be created.
     * @throws CometException If group cannot be created. 
     */
    private void createOrUpdatePlaceholderGroup(Session session, PlaceholderGroup placeholderGroup) throws CometException {
        try {
            PluginConfigDataHandler container = findOrCreateContainer(session, placeholderGroup, CometPlaceholderGroup.class);
            createOrUpdatePlaceholderGroup(placeholderGroup, container);
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update placeholder group, reason: " + e.getMessage() + "", e);
        }
    }

    private void createOrUpdatePlaceholderGroup(PlaceholderGroup placeholderGroup, PluginConfigDataHandler container) throws CometException {
        try {
            CometPlaceholderGroup item = ConfigUtils.getEmbeddedEntity(container, CometPlaceholderGroup.class);
            // The config is written only when the client's values differ from the stored entity,
            // which avoids rewriting unchanged groups.
            if (!placeholderGroup.entityEquals(item)) {
                placeholderGroup.applyValuesTo(item);
                createOrUpdateConfig(container, CometPlaceholderGroup.class);
            }
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update placeholder group.", e);
        }
    }

    @Override
    public PlaceholderGroups getPlaceholderGroups() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getPlaceholderGroups", "", "");
        PlaceholderGroups result = new PlaceholderGroups();
		
        // Add the null group
        PlaceholderGroup nullGroup = new PlaceholderGroup(0);

        // Add a null placeholder so that the placeholder group will be pre-collapsed. This is re-
        // quired because of problems in StyleXStudio when handling close/open events in a tr-
        // ee view (in this case, projects rows have a knob next to them).
        nullGroup.getPlaceholders().add(new PlaceholderGroup.Placeholder(0));
        result.add(nullGroup);
		
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometPlaceholderGroup.class);
        for (PluginConfigDataHandler container : configurations.toArray(new PluginConfigDataHandler[configurations.size()])) {
            CometPlaceholderGroup placeholderGroup = ConfigUtils.getEmbeddedEntity(container, CometPlaceholderGroup.class);
            result.add(new PlaceholderGroup(placeholderGroup));
        }

        return result;
    }

    @Override
    public PlaceholderVariants getPlaceholderVariants() throws CometException, InvalidSessionException {

        List<PluginConfigDataHandler> variants = getCometConfiguration().getItems(CometPlaceholderVariant.class);
        PlaceholderVariants result = new PlaceholderVariants();

        // Create empty entry
        PlaceholderVariant nullEntry = PlaceholderVariant.createEmpty();
        result.add(nullEntry);

        for (PluginConfigDataHandler container : variants) {

            PlaceholderVariant e = new PlaceholderVariant(ConfigUtils.getEmbeddedEntity(container, CometPlaceholderVariant.class));
            result.add(e);
        }

        return result;
    }

    @Override
    public void setPlaceholderVariants(PlaceholderVariants variants) throws CometException, InvalidSessionException {

        // The existing list is read once, before any updates. The deletion pass below therefore
        // checks only variants that already existed before this call.
        List<PluginConfigDataHandler> existing = getCometConfiguration().getItems(CometPlaceholderVariant.class);

        // Set all existing variants
        for (PlaceholderVariant variant : variants) {
            // Variants without a placeholder id are neither stored nor able to protect an existing
            // entry from deletion.
            if (variant.getPlaceholderId() == 0) {
                continue;
            }
            
            createOrUpdatePlaceholderVariant(PluginControlDefault.getSession(), variant, existing);
        }

        // Delete all variants that were not set
        for (PluginConfigDataHandler container : existing) {
            // An existing variant is removed unless some incoming variant denotesSameVariant it.
            // Matching is by identity, not by equal values.
            if (!placeholderVariantExists(container, variants)) {
                getCometConfiguration().removeConfig(container);
            }
        }
    }

    private void createOrUpdatePlaceholderVariant(Session session, PlaceholderVariant variant, List<PluginConfigDataHandler> search) throws CometException {
        try {
            PluginConfigDataHandler container = findPlaceholderVariant(variant, search);
            if (container == null) {
                // Create a new entry
                container = ConfigUtils.newPluginConfig(CometPlaceholderVariant.class, 0, getSessionLogin(session));
            }

            createOrUpdatePlaceholderVariant(variant, container);
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update placeholder variant, reason: " + e.getMessage() + "", e);
        }
    }

    private void createOrUpdatePlaceholderVariant(PlaceholderVariant variant, PluginConfigDataHandler container) throws CometException {
        try {
            CometPlaceholderVariant item = ConfigUtils.getEmbeddedEntity(container, CometPlaceholderVariant.class);
            if (!variant.entityEquals(item)) {
                variant.applyValuesTo(item);
                createOrUpdateConfig(container, CometPlaceholderVariant.class);
            }
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update placeholder variant.", e);
        }
    }

    private boolean placeholderVariantExists(PluginConfigDataHandler container, PlaceholderVariants in) throws CometException {
        for (PlaceholderVariant variant : in) {
            // The embedded entity is read again for every incoming variant, so the cost grows with
            // the product of the two list sizes.
            if (variant.denotesSameVariant(ConfigUtils.getEmbeddedEntity(container, CometPlaceholderVariant.class))) {
                return true;
            }
        }
        return false;
    }

    private PluginConfigDataHandler findPlaceholderVariant(PlaceholderVariant variant, List<PluginConfigDataHandler> in) throws CometException {
        for (PluginConfigDataHandler container : in) {
            if (variant.denotesSameVariant(ConfigUtils.getEmbeddedEntity(container, CometPlaceholderVariant.class))) {
                return container;
            }
        }
        return null;
    }

    @Override
    public void setPageItems(PageItems pageItems) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setPageItems", "", "pageItems={}", pageItems);
        Session session = initSession();
        String projectIdentifier = getSessionProject(session);
        List<PluginConfigDataHandler> listToUpdate = new ArrayList<PluginConfigDataHandler>();

        for (PageItem pageItem : pageItems) {

            // Skip the null entity (i.e. the entry with id 0)
            if (pageItem.getId() == 0) {
                continue;    
            }
            
            // We always cache the page items since we do not need to remove existing page items, in order to have
            // all relevant page items at the time we actually need them (in contrast to templates)
            cache.cacheItem(projectIdentifier, PageItem.class, pageItem.getId(), pageItem);
            if (preprocessItem(pageItem)) {
                createOrUpdateTemplate(session, pageItem, listToUpdate);
            }
        }
        if (!listToUpdate.isEmpty()) {
            getCometConfiguration().createOrUpdateConfigList(listToUpdate);
        }
		
        // Templates are removed only in NORMAL session mode. The client's list is then taken as
        // complete, and any server item whose id is missing from it is deleted.
        if (getSessionMode(session) == CometBridgeRemote.SessionMode.NORMAL) {
            // Check which templates have to be removed
            PageItems serverItems = getPageItems();
            for (PageItem serverItem : serverItems) {
                boolean found = false;
                for (PageItem clientItem : pageItems) {
                    // The client list still holds the id-0 null entry. A server item with id 0 is
                    // therefore always treated as found and is never deleted.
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
	
    private void deleteTemplate(Template template) throws CometException, InvalidSessionException {
        TemplateDescriptor descriptor = com.velvilia.pubserver.comet.entity.template.Template.getTemplateDescriptor(template.getKind());
        // Kinds without a descriptor are ignored, so deleting them is a no-op.
        if (descriptor == null) {
            return;
        }

        PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(template.getId(), descriptor.getImplementationClass());
		
        if (container != null) {
            getCometConfiguration().removeConfig(container);
        }
    }
	
    /**
     * Checks for the descriptor of the given template: the first descriptor (except grids)
     * whose container already exists, otherwise the descriptor for the template's kind.
     * @param template The template to check descriptor for.
     * @return The descriptor of the given template.
     * @throws CometException If the configuration cannot be accessed.
     * @throws InvalidSessionException If the session is invalid.
     */
    private TemplateDescriptor getDescriptorForTemplate(Template template) throws CometException, InvalidSessionException {
        // The first descriptor whose container file already exists for this id wins. An existing
        // item therefore keeps its implementation class even if the client now reports a different
        // kind.
        for (TemplateDescriptor descriptor : TemplateDescriptor.values()) {
            // GRIDS are no longer supported
            if (descriptor == TemplateDescriptor.GRID) {
                continue;
            }
            try {
                String relativePath = PathUtils.getProjectRelativeContainerPath(template.getId(), descriptor.getImplementationClass());
                String absolutePath = getCometConfiguration().getConfigPath(relativePath);
                if (getConfigManager().exists(absolutePath)) {
                    return descriptor;
                }
            } catch (ConfigManagerException | CometException  e) {
                LOGGER.warn("Error while getting descriptor for template {}", template.getId());
            } 
        }
        return com.velvilia.pubserver.comet.entity.template.Template.getTemplateDescriptor(template.getKind());
    }

    private void createOrUpdateTemplate(Session session, Template template, List<PluginConfigDataHandler> listToUpdate) throws CometException {
        try {
            TemplateDescriptor descriptor = getDescriptorForTemplate(template);
            // A null descriptor means the kind is unknown. That case is reported as an error
            // rather than skipped.
            if (descriptor == null) {
                throw new CometException(this, "Unable to create or update template, because no descriptor could be found for type "
                        + template.getKind() + "");
            }

            PluginConfigDataHandler container = findOrCreateContainer(session, template, descriptor.getImplementationClass());
            createOrUpdateTemplate(session, template, container, listToUpdate, descriptor);
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update template, reason: " + e.getMessage() + "", e);
        }
    }

    private void createOrUpdateTemplate(Session session, Template template, PluginConfigDataHandler container, List<PluginConfigDataHandler> listToUpdate, TemplateDescriptor descriptor) throws CometException {
        try {
            CometEntity item = ConfigUtils.getEmbeddedEntity(container, descriptor.getImplementationClass());
            if (!template.entityEquals(item)) {
                PluginConfig config = container.readConfig();
                template.applyValuesTo(item);
                
                // Reset the entity Id of templates and their subclasses.
                LOGGER.info("Class of item to update: " + item.getClass());
                if ((item.getClass() == CometTemplate.class) || Utils.isSubclassOf(item.getClass(), CometTemplate.class)){
                    LOGGER.info("Reset entity Id" + item.getClass());
                    ((CometTemplate) (Object) item).setEntityId("");
                } else {
                    // TODO Packages can not be imported without entity ID, as well as grids can not be removed then (although they are not used)
                    LOGGER.info("No reset entity Id " + item.getClass());
                }
                
                // The config read before applyValuesTo is written back through the container. The
                // container is only queued here, and the persisting happens later in one
                // createOrUpdateConfigList call made by the caller.
                container.writeConfig(config);
                // addUnique keeps a container that is touched more than once in a batch from being
                // queued twice.
                addUnique(container, listToUpdate);
            }
			
            // Now deal with preserved data
            List<CometBridgeCache.PreservedData> relatedData = cache.findRelatedData(PluginControlDefault.getSessionId(), template.getId());
            for (CometBridgeCache.PreservedData d : relatedData) {
                createOrUpdateTemplateData(session, template, d.getType(), d.getData(), container, listToUpdate);
            }

            // We have finished updating, so the cache can be cleared.
            cache.removeRelatedData(getSessionId(session), template.getId());
        } catch (CometException e) {
            TRACER.error("CometBridge.createOrUpdateTemplate", "Unable to create or update template, reason={}", e.getMessage());
            throw e;
        } catch (Exception e) {
            TRACER.error("CometBridge.createOrUpdateTemplate", "Unable to create or update template, reason={}", e.getMessage());
            throw new CometException(this, "Unable to create or update template, reason: " + e.getMessage() + "", e);
        }
    }

}
