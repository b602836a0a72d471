/*
 * Configures the JAX-RS application that serves the planner REST resources. The runtime calls
 * getClasses for the resource, exception mapper and provider classes it creates itself, and
 * getSingletons for ready-made objects, here one filter instance shared by every request. Each
 * registered resource carries its own path under the application root, such as
 * /{db}/{locale}/v1/plannings.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.webservice.exceptionmapper.GenericExceptionMapper;
import com.velvilia.pubserver.webservice.exceptionmapper.PubServerExceptionMapper;
import com.velvilia.pubserver.webservice.planner.exceptions.InvalidSessionMapper;
import com.velvilia.pubserver.webservice.planner.exceptions.NumberFormatMapper;
import com.velvilia.pubserver.webservice.planner.exceptions.ResourceNotFoundMapper;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecuredFilter;
import com.velvilia.pubserver.webservice.planner.resource.utils.JaxbElementJsonReader;

import java.lang.invoke.MethodHandles;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationPath("/*")
public class PlannerRESTServiceApp extends Application {

    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    public PlannerRESTServiceApp() {

    }

    /**
     * Objects returned here are created once and reused for all requests, so an added object sees
     * requests concurrently and should keep no per-request state.
     */
    @Override
    public Set<Object> getSingletons() {
        Set<Object> singletons = new HashSet<>();
        // registering filters as singletons
        singletons.add(new PlannerSecuredFilter());
        return singletons;
    }

    /**
     * Registers the resource, filter, exception mapper and feature classes of
     * the application.
     *
     * @return Set with registered classes
     */
    @Override
    public Set<Class<?>> getClasses() {
        // A new set is built on every call; the order of additions does not matter because the
        // runtime routes requests by path and method annotations.
        final Set<Class<?>> classes = new HashSet<>();
        classes.add(AssignedAccessRightsResource.class);
        classes.add(BusinessRulesDefinitionsResource.class);
        classes.add(BusinessRulesResource.class);
        classes.add(DocumentsResource.class);
        classes.add(DownloadsResources.class);
        classes.add(FilesResource.class);
        classes.add(MasterDocumentsResource.class);
        classes.add(NotesResource.class);
        classes.add(PageTemplatesResource.class);
        classes.add(ParameterDefinitionsResource.class);
        classes.add(ParameterDropDownLanguageValuesResource.class);
        classes.add(ParameterDropDownListsResource.class);
        classes.add(ParameterDropDownValuesResource.class);
        classes.add(ParametersResource.class);
        classes.add(PlanningsResource.class);
        classes.add(PreferencesResource.class);
        classes.add(PublicationRightsResource.class);
        classes.add(PublicationsResource.class);
        classes.add(PublicationTypesResource.class);
        classes.add(QueuesResource.class);
        classes.add(ServerJobsResource.class);
        classes.add(SpreadsResource.class);
        classes.add(StatusesResources.class);
        classes.add(StatusGroupsResource.class);
        classes.add(TasksResource.class);
        classes.add(TemplatesResource.class);
        classes.add(UsersResource.class);
        classes.add(WorkflowsResource.class);
        classes.add(WorkflowStepsResource.class);

        classes.add(PlannerSecuredFilter.class);

        // JAX-RS picks among exception mappers by the mapper type closest to the thrown exception,
        // not by the order they are added.
        classes.add(InvalidSessionMapper.class);
        classes.add(NumberFormatMapper.class);
        classes.add(ResourceNotFoundMapper.class);
        classes.add(GenericExceptionMapper.class);
        classes.add(PubServerExceptionMapper.class);

        classes.add(CheckedoutDocumentsResource.class);
        classes.add(DatasourcesResource.class);
        classes.add(RenderingServersResource.class);
        classes.add(ServerCycleJobsResource.class);

        // JacksonFeature enables Jackson as the JSON provider for the application/json bodies the
        // resources consume and produce.
        classes.add(JacksonFeature.class);
        classes.add(JaxbElementJsonReader.class);
        // Logged each time the runtime asks for the class set.
        logger.info("JacksonFeature has been enabled");

        return classes;
    }

}
