// Stands in for the planning server (PlanningFacade): the part that hosts the planning plug-ins. For
// a logged-in user it serves the GUI configuration of the planning client, runs the save hooks on a
// saved planning and stores it, runs wizards and data queries, and hands out the rich text editor
// configuration.
package com.velmedex.planning.rest;

import com.velmedex.planning.ejb.config.PlanningPluginLocal;
import com.velmedex.planning.ejb.config.TinyMceConfigLocal;
import com.velmedex.planning.ejb.gui.Component;
import com.velmedex.planning.ejb.gui.Gui;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Data;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceEditorConfiguration;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningConfiguration;
import com.velvilia.pubserver.webservice.filter.Secured;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.SerializationUtils;

@Stateless
@Secured
@Path("")
public class PlanningService {

    private static final String GUI_PLUGIN = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin";
    private static final String PLANNING_PLUGIN = "com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin";
    private static final String TINYMCE_PLUGIN = "com.velvilia.pubserver.plugins.tinymceconfigplugin.TinyMceConfigPlugin";
    private static final String PARAMETERS = "DataProvider.Parameters";
    /** The entity of the planning records. */
    private static final String PLANNING_ENTITY = "PLANNING";
    private static final int NOT_FOUND = 404;

    @EJB(lookup = "java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal")
    private PluginManagerLocal pluginManager;

    /**
     * A configuration of the planning client: the getter of the GUI configuration provider that
     * the path names (for example getTranslations, or getWizardConfig with the name of the file
     * below the client's custom folder).
     */
    @GET
    @Path("gui/{getter}")
    @Produces(MediaType.APPLICATION_XML)
    public Object getGuiConfiguration(@PathParam("getter") String getter, @QueryParam("name") String name)
            throws PubServerException {
        Object config = getter.startsWith("get")
                ? call(GUI_PLUGIN, getter, name == null ? new Object[0] : new Object[] {name}) : null;
        if (config == null) {
            throw new PluginException(this, NOT_FOUND, "No configuration " + getter + " " + name);
        }
        return config;
    }

    /**
     * Stores a planning of the document: its buckets, cords and texts go through the save method
     * of the planning configuration, then the plannings are written and read back.
     */
    @POST
    @Path("plannings/{model}")
    @Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @SuppressWarnings("unchecked")
    public Data savePlanning(@PathParam("model") String model, @QueryParam("documentId") String documentId, Data data)
            throws PubServerException {
        String sessionId = PluginControlDefault.getSessionId();
        PlanningConfiguration config = pluginManager.lookupPlugin(PLANNING_PLUGIN, sessionId, PlanningPluginLocal.class)
                .getPlanningConfiguration();
        if (config == null) {
            throw new PluginException(this, NOT_FOUND, "No planning configuration");
        }
        String saveMethod = config.getSaveMethod() == null ? PLANNING_PLUGIN : config.getSaveMethod().getPlugin();
        Data result = new Data();
        if (!data.getBuckets().isEmpty()) {
            result.setBuckets((List<Bucket>) call(saveMethod, "saveBuckets", sessionId, model, "", data.getBuckets(), documentId));
        }
        if (!data.getCords().isEmpty()) {
            // a save method of its own kind takes the document too
            boolean planningPlugin = pluginManager.lookupPlugin(saveMethod, sessionId, Object.class) instanceof PlanningPluginLocal;
            result.setCords((List<Cord>) call(saveMethod, "saveCords", planningPlugin
                    ? new Object[] {sessionId, model, "", data.getCords()}
                    : new Object[] {sessionId, model, "", data.getCords(), documentId}));
        }
        if (!data.getTexts().isEmpty()) {
            call(saveMethod, "saveTexts", sessionId, model, "", data.getTexts());
            result.setTexts(data.getTexts());
        }
        if (!data.getPlannings().isEmpty()) {
            EntityManagerLocal entityManager = pluginManager.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
            entityManager.setPlanning(sessionId, model, "", data.getPlannings());
            for (Planning planning : data.getPlannings()) {
                result.getPlannings().addAll(entityManager.getEntityPlanningsByIdentifier(sessionId, model,
                        planning.getIdentifier(), planning.getEntityIdentifier(), new Context(), ""));
            }
        }
        return result;
    }

    /**
     * Runs a wizard method of a plug-in on the plannings that the form fields "planning" name and
     * on the components of the wizard configuration that the query names; form fields named like a
     * component give its value, and all form fields go to the method as its input map.
     */
    @POST
    @Path("wizards/{plugin}/{method}")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Produces(MediaType.APPLICATION_JSON)
    public Object runWizard(@PathParam("plugin") String plugin, @PathParam("method") String method,
            @QueryParam("model") String model, @QueryParam("config") String config, MultivaluedMap<String, String> form)
            throws PubServerException {
        // the values go into a copy: the configuration provider hands out the configuration it keeps
        Gui gui = SerializationUtils.clone((Gui) getGuiConfiguration("getWizardConfig", config));
        Map<String, String> inputMap = new HashMap<>();
        form.forEach((key, values) -> inputMap.put(key, values.get(0)));
        setWizardValues(gui.getComponents(), inputMap);
        String sessionId = PluginControlDefault.getSessionId();
        List<EntityData> plannings = new ArrayList<>();
        if (form.containsKey("planning")) {
            EntityManagerLocal entityManager = pluginManager.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
            for (String identifier : form.get("planning")) {
                plannings.addAll(entityManager.getEntityPlanningsByIdentifier(sessionId, model, identifier, PLANNING_ENTITY,
                        new Context(), ""));
            }
        }
        return call(plugin, method, sessionId, model, plannings, gui.getComponents(), inputMap);
    }

    private static void setWizardValues(List<Component> components, Map<String, String> values) {
        if (components != null) {
            for (Component component : components) {
                if (values.containsKey(component.getIdentifier())) {
                    component.setWizardValue(values.get(component.getIdentifier()));
                }
                setWizardValues(component.getComponents(), values);
            }
        }
    }

    /**
     * Runs a data query of a plug-in for the entity model "model" and the entity "entity", with the
     * query parameters as its parameters, and maps its result with the plug-in's data mapping
     * method "mapping" when one is named.
     */
    @GET
    @Path("data/{plugin}/{method}")
    @Produces(MediaType.APPLICATION_JSON)
    public Object queryData(@PathParam("plugin") String plugin, @PathParam("method") String method,
            @QueryParam("model") String model, @QueryParam("entity") String entity,
            @QueryParam("mapping") String mapping, @javax.ws.rs.core.Context UriInfo uriInfo) throws PubServerException {
        Map<String, Object> parameters = new HashMap<>();
        uriInfo.getQueryParameters().forEach((key, values) -> parameters.put(key, values.get(0)));
        return queryData(plugin, method, model, entity, mapping, parameters);
    }

    /**
     * The same data query with the parameters of a JSON object: its texts reach the plug-in as
     * texts, its arrays as lists of texts.
     */
    @POST
    @Path("data/{plugin}/{method}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Object queryData(@PathParam("plugin") String plugin, @PathParam("method") String method,
            @QueryParam("model") String model, @QueryParam("entity") String entity,
            @QueryParam("mapping") String mapping, Map<String, Object> parameters) throws PubServerException {
        Map<String, Object> constants = new HashMap<>();
        constants.put("Session.Id", PluginControlDefault.getSessionId());
        constants.put("Model.Id", model);
        constants.put("Entity.Id", entity);
        constants.put(PARAMETERS, parameters);
        Object result = callRegistered(plugin, PluginMethod.MethodType.DATA_QUERY, method, constants);
        if (mapping != null) {
            constants.put("Entity.ResultList", result);
            result = callRegistered(plugin, PluginMethod.MethodType.DATA_MAPPING, mapping, constants);
        }
        return result;
    }

    /**
     * Calls a registered method; a parameter whose default is a constant ("<Session.Id>") gets the
     * constant, a map without default gets the query parameters, any other the default.
     */
    private Object callRegistered(String plugin, PluginMethod.MethodType type, String method, Map<String, Object> constants)
            throws PubServerException {
        for (PluginMethod pluginMethod : pluginManager.getPluginMethodsOfPluginByType(plugin, type.name())) {
            if (pluginMethod.getMethodName().equals(method)) {
                List<Object> arguments = new ArrayList<>();
                for (PluginMethod.Parameter parameter : pluginMethod.getParameters()) {
                    String value = parameter.getDefaultValue() == null ? "" : parameter.getDefaultValue();
                    if (value.startsWith("<") && value.endsWith(">")) {
                        arguments.add(constants.get(value.substring(1, value.length() - 1)));
                    } else if (value.isEmpty() && Map.class.getName().equals(parameter.getType())) {
                        arguments.add(constants.get(PARAMETERS));
                    } else {
                        arguments.add(value);
                    }
                }
                return call(plugin, method, arguments.toArray());
            }
        }
        throw new PluginException(this, NOT_FOUND, "No " + type + " method " + method + " of " + plugin);
    }

    /**
     * The configuration of the rich text editor, merged from its configuration file and the
     * custom file beside it.
     */
    @GET
    @Path("tinymce")
    @Produces(MediaType.APPLICATION_XML)
    public TinyMceEditorConfiguration getTinyMceConfiguration() throws PubServerException {
        TinyMceEditorConfiguration config = pluginManager
                .lookupPlugin(TINYMCE_PLUGIN, PluginControlDefault.getSessionId(), TinyMceConfigLocal.class)
                .getTinyMceConfiguration();
        if (config == null) {
            throw new PluginException(this, NOT_FOUND, "No editor configuration");
        }
        return config;
    }

    /**
     * Calls a plug-in method by the plug-in's mapped name; what the method throws is answered as
     * it is.
     */
    private static Object call(String plugin, String method, Object... arguments) throws PubServerException {
        try {
            return ReflectionAPIUtils.callPluginMethodWithException(plugin, method, arguments, true);
        } catch (ParameterInterpreterException e) {
            throw e.getCause() instanceof PubServerException ? (PubServerException) e.getCause() : e;
        }
    }

}
