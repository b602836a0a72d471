/*
 * Builds an HTML report for an entity model. It fetches the model through the EntityManager plugin
 * and renders Graphviz DOT scripts for the bucket tree, the whole model and each bucket or
 * content-metadata entity. Each script becomes SVG by running the dot binary on temporary files.
 * JAXB then marshals the model, its entities, the SVG strings and the latest plugin configuration
 * properties into XML, and an XSL stylesheet turns that into HTML. getParentsForAllEntities must
 * run before the per-entity loop, because content-metadata graphs look up their parents in its
 * result.
 */
package com.velvilia.pubserver.action.entitymodelreport;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.entity.ConnectorOfEntityModel;
import com.velvilia.pubserver.entity.ContextDefinition;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityMethod;
import com.velvilia.pubserver.entity.EntityMethodCall;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.entity.EntityWorkflowMethod;
import com.velvilia.pubserver.entity.ResultFile;
import com.velvilia.pubserver.entity.TemplateRule;
import com.velvilia.pubserver.entity.TestCase;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.NumericEntityEscaper;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Report {

    final static Logger logger = LoggerFactory.getLogger(Report.class);

    @EJB
    PluginLibControl pluginLibControl;

    /**
     * Fallback that convertDotToSvg returns on every failure, so the report still gets a small SVG
     * with a red error line in place of the graph while the cause goes to the log.
     */
    final static String ERROR_MESSAGE = "<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink' height='40' width='480'>"
        + "<text x='4' y='20' fill='red'>Exception while generating svg graph on server. Details can be found in server log file.</text></svg>";

    private static final String DOT_FOR_ENTITY_PATTERN_PREFIX = " [";
    private static final String DOT_FOR_ENTITY_PATTERN_LABEL = "label=";
    /**
     * The leading '<' opens a DOT HTML-like label, and the footer's trailing '>' closes it, so the
     * table markup is not read as a quoted string.
     */
    private static final String DOT_FOR_ENTITY_PATTERN_TABLE_HEADER = "<<TABLE BORDER=\"0\" CELLBORDER=\"0\">";
    /**
     * The first %s of the combined pattern receives the escaped entity label.
     */
    private static final String DOT_FOR_ENTITY_PATTERN_TABLE_ROW_FOR_LABEL = "<TR><TD>%s</TD></TR>";
    /**
     * The second %s receives the escaped entity class, shown in smaller type beneath the label.
     */
    private static final String DOT_FOR_ENTITY_PATTERN_TABLE_ROW_FOR_IDENTIFIER = "<TR><TD><FONT POINT-SIZE=\"10\">%s</FONT></TD></TR>";
    private static final String DOT_FOR_ENTITY_PATTERN_TABLE_FOOTER = "</TABLE>>";
    private static final String DOT_FOR_ENTITY_PATTERN_SUFFIX = "];";
    /**
     * Root buckets get a thicker, darker border than other buckets so the entry point of the model
     * stands out.
     */
    private static final String ROOT_BUCKET_STYLE  = "shape=box,style=filled,penwidth=2,fillcolor=\"gray99\",color=gray20";
    private static final String BUCKET_STYLE  = "shape=box,style=filled,penwidth=1,fillcolor=\"gray99\",color=gray35";
    private static final String CONTENT_STYLE = "shape=box,style=filled,penwidth=1,fillcolor=\"gray95\",color=gray50";
    /**
     * Cord edges are dashed blue with an open arrowhead, which tells them apart from the solid
     * gray dependency edges.
     */
    private static final String CORD_STYLE = "style=dashed,color=blue,arrowhead=onormal";
    private static final String DEPENDENCY_STYLE = "style=solid,color=gray50,arrowhead=normal";


    // the last %s takes the additional node attributes
    static final String DOT_FOR_ENTITY_PATTERN =
     DOT_FOR_ENTITY_PATTERN_PREFIX + DOT_FOR_ENTITY_PATTERN_LABEL +
     DOT_FOR_ENTITY_PATTERN_TABLE_HEADER +
     DOT_FOR_ENTITY_PATTERN_TABLE_ROW_FOR_LABEL +
     DOT_FOR_ENTITY_PATTERN_TABLE_ROW_FOR_IDENTIFIER +
     DOT_FOR_ENTITY_PATTERN_TABLE_FOOTER + "%s" +
     DOT_FOR_ENTITY_PATTERN_SUFFIX;


    /**
     *
     * Returns a HTML report for an entity model.
     *
     * @param sessionId the session used to look up the entity manager
     * @param entityModelIdentifier the entity model the report is produced for
     * @param stylesheet the pattern a html webpage is produced with
     *
     * @return XML+SVG+XSLT->HTML in case of an exception a text document containing the error message
     *
     */
    public String createEntityReport(final String sessionId, String entityModelIdentifier, InputStream stylesheet) {
        // Any exception from the lookups, DOT building or conversion falls through to the catch at
        // the end and becomes an error page instead of propagating.
        try {
            // The entity manager is resolved per call for the given session; a null result means
            // the plugin is not available to that session, and plain text is returned.
            EntityManagerLocal entityManager =
                PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);

            if (entityManager == null)
                return "ERROR: entityManager not found by EntityModelReport plug-in.";

            // content of configuration file which is used by plugin
            ConfigManagerLocal configManager = null;
            try {
                // The config manager is looked up by its global JNDI name; a NamingException ends
                // the report with a plain-text error.
                configManager =
                    (ConfigManagerLocal)new InitialContext().
                                           lookup("java:global/PubServerKernel/ConfigManager!com.velvilia" +
                                               ".pubserver.config.ConfigManagerLocal");
            } catch (NamingException e) {
                return "ERROR: configManager not found by EntityModelReport plug-in.";
            }


            final EntityModel model = entityManager.getEntityModel(entityModelIdentifier);

            // An unknown model yields a short message naming the identifier, not an error page.
            if (model == null) {
                return String.format("Model '%s' not found.", entityModelIdentifier);
            }

            // create data for report
            // get a map containing all parent-relations for all entities
            // a map key = entity identifier, map value = set of parents for this entity
            Map<String, Set<EntityDependency>> parents = getParentsForAllEntities(model);

            // dots holds the DOT sources and graphs the matching SVG text under the same keys;
            // only graphs and configs are passed on into the XML.
            Map<String, CharSequence> dots = new HashMap<String, CharSequence>();
            Map<String, Object> graphs = new HashMap<String, Object>();
            Map<String, ConfigFileProperties> configs = new HashMap<String, ConfigFileProperties>();

            // The dot executable is expected directly in the Graphviz bin directory that Utils
            // returns.
            final String dotBinPath = Utils.getGraphvizBinPath() + "/dot";

            // Model-wide graphs are keyed by the model identifier plus a suffix, e.g. model 'shop'
            // gives 'shop.buckets' and 'shop.model', beside the per-entity keys in the same maps.
            String bucketId = model.getIdentifier() + ".buckets";
            dots.put(bucketId, getDotForAllBuckets(model));
            graphs.put(bucketId, convertDotToSvg(dots.get(bucketId), dotBinPath));

            bucketId = model.getIdentifier() + ".model";
            dots.put(bucketId, getDotForModel(model));
            graphs.put(bucketId, convertDotToSvg(dots.get(bucketId), dotBinPath));

            // plugin configuration of the model
            configs.put(model.getIdentifier(), getConfigFilePropertiesForModel(model, configManager));

            // Every entity gets a configuration entry, but only buckets and content-metadata
            // entities get a graph of their own; other kinds appear only in the model-wide graph.
            for(Entity entity: model.getEntities().values()) {
                if (entity instanceof EntityBucket) {
                    dots.put(entity.getIdentifier(), getDotForBucket((EntityBucket)entity));
                    logger.trace("dot for model {} contains: {}", model.getIdentifier(), entity.getIdentifier());
                    graphs.put(entity.getIdentifier(), convertDotToSvg(dots.get(entity.getIdentifier()), dotBinPath));
                }
                else if (entity instanceof EntityContentMetaData) {
                    // Content-metadata graphs need the parents map so that the edges pointing at
                    // the entity can be drawn.
                    dots.put(entity.getIdentifier(), getDotForContentMetaData(parents, (EntityContentMetaData)entity));
                    logger.trace("dot for model {} contains: {}", model.getIdentifier(), entity.getIdentifier());
                    graphs.put(entity.getIdentifier(), convertDotToSvg(dots.get(entity.getIdentifier()), dotBinPath));
                }
                // plugin configuration for every entity
                configs.put(entity.getIdentifier(), getConfigFilePropertiesForEntity(entity, configManager));
            }

            return createReportHTML(model, graphs, configs, stylesheet);
        }
        catch (Exception e) {
            // The exception message is turned into an HTML error page by Utils.
            return Utils.createErrorPage(e.getMessage());
        }
    }

    /**
     * Marshals the model to XML, keeps a copy in a temp file, then applies the stylesheet. Returns
     * the transformed HTML, or null when the transformation or stream handling throws.
     */
    protected String createReportHTML(EntityModel model, Map<String, Object> graphs,  Map<String, ConfigFileProperties> configs, InputStream stylesheet) {
        String xmlString = exportModelToXML(model, graphs, configs);

        try {
            // The XML copy goes to a temp file removed when the JVM exits; if writing it fails,
            // the IOException is swallowed and the transformation still runs.
            final File xmlFile = java.io.File.createTempFile(getClass().getName() + ".", ".xml");
            Utils.writeFile(xmlFile, xmlString);
            xmlFile.deleteOnExit();

        } catch (IOException e){
        }

        // XSL transformation here
            try (final InputStream _xml = new ByteArrayInputStream(xmlString.getBytes("UTF-8"))) {
                try (final StringWriter out = new StringWriter()) {
                    // The XML is read from an in-memory UTF-8 stream and the HTML is collected in
                    // the StringWriter, whose content becomes the return value.
                    XMLUtils.xslTransform(_xml, stylesheet, null, out);

                    return out.toString();
                }
            } catch (TransformerFactoryConfigurationError | TransformerException e) {
                logger.error("XSL Execption: {}", e);
            } catch (IOException e) {
                logger.error("IOExecption: {}", e);
            }

        // Reached only after a logged transformation or IO exception, so callers see null rather
        // than an error page.
        return null;

    }

    /**
     *
     * Returns XML data for an entity model.
     *
     * @param entityModelIdentifier
     *
     * @return XML document
     *
     */
    public static String getReportData(final String sessionId, String entityModelIdentifier) {
        // Same lookups as createEntityReport, but static and without a config manager. Returns the
        // bare model XML, or a plain-text message when the plugin or model cannot be found.
        EntityManagerLocal entityManager =
            PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);

        if (entityManager == null)
            return "ERROR: entityManager not found by EntityModelReport plug-in.";


        final EntityModel model = entityManager.getEntityModel(entityModelIdentifier);

        if (model == null) {
            return String.format("Model '%s' not found.", entityModelIdentifier);
        }

        // Null is passed for graphs and configurations, so no dot process is started and no
        // configuration is fetched.
        return exportModelToXML(model, null, null);
    }

    /**
     * Calls dot (Graphviz command line tool) on a DOT script,
     * converts it to a SVG graph and delivers the svg graph as string
     *
     */
    private String convertDotToSvg(final CharSequence value, final String dotBinPath) {
        // Works in four steps: write the DOT text to a temp file, create a temp file for the SVG,
        // run dot, then read the SVG back and cut away everything before the svg element. Each
        // failure returns ERROR_MESSAGE, so the caller always receives SVG text.
        File svgFile = null;
        File dotFile = null;

        try {
            // The class-name prefix makes the temp files recognisable in the temp directory and in
            // the trace log.
            dotFile = File.createTempFile(getClass().getName() + ".", ".dot");
            logger.trace("dotFile(step 1): {}", dotFile.getAbsolutePath());

            // Create and write dotfile
            try (final PrintWriter dotpw = new PrintWriter(dotFile, "UTF-8");) {
                // write string to file and close
                dotpw.append(value);
            }
        } catch (IOException e1) {
            logger.error("Create and write dotfile {}", e1);
            return Report.ERROR_MESSAGE;
        }

        // Create svgfile
        // punching of the svgfile is later (in 4) ...
        try {
            // The SVG temp file is created only to reserve a unique path; shellExecute deletes it
            // before dot runs, so its later existence shows that dot wrote output.
            svgFile = File.createTempFile(getClass().getName() + ".", ".svg");
            logger.trace("svgFile(step 2): {}", svgFile.getAbsolutePath());
        } catch (IOException e1) {
            logger.error("Create and write svgfile {}", e1);
            return Report.ERROR_MESSAGE;
        }

        // start dot to convert dot to svg
        // start and wait for result
        String svgString = "";

        // Built only for the trace log; the process itself is started with separate arguments
        // inside shellExecute.
        final String command = dotBinPath + " -Tsvg -o " +
            svgFile.getAbsolutePath() + " " +
            dotFile.getAbsolutePath();

        logger.trace("start(step 3) {}", command);
        // Blocks until dot has finished and its stderr has been drained; the returned boolean is
        // not used here.
        shellExecute(dotBinPath, svgFile, dotFile);

        // success is judged by the existence of the svg file
        if (svgFile.exists() == false) {
            logger.error("Failure when executing dot to svg");
            return Report.ERROR_MESSAGE;
        }

        // read complete string from file and delete the dotfile and svg file
        logger.debug("read svgfile(step 4) {}", System.currentTimeMillis());
        try {
            svgString = Utils.readFile(svgFile);

            // With trace logging on, the temp files are kept until JVM exit so the DOT and SVG can
            // be inspected at the logged paths; otherwise they are removed at once.
            if (logger.isTraceEnabled()) {
                dotFile.deleteOnExit();
                svgFile.deleteOnExit();
            } else {
                dotFile.delete();
                svgFile.delete();
            }
        } catch (IOException e) {
            logger.error("Exception when reading svg: {}", e);
            return Report.ERROR_MESSAGE;
        }

        // return the svg starting at <svg
        if (svgString.indexOf("<svg") == -1) {
            logger.error("Exception when returning svg: no <svg/> found in {}",
                svgFile.getAbsolutePath());
            return Report.ERROR_MESSAGE;
        }

        // dot writes an XML declaration and DOCTYPE ahead of the svg element; cutting at the first
        // '<svg' leaves a fragment that can be embedded in the report XML.
        return svgString.substring(svgString.indexOf("<svg"));
    }


    /**
     * exportModelToXML is subfunction of createEntityReport and getReportData and creates an XML pendant
     * for the EntityModel.
     *
     */
    static String exportModelToXML(final EntityModel model, Map<String, Object> graphs, Map<String, ConfigFileProperties> configs) {
        // ReportData is the JAXB root; its fields are set directly so the XML carries the model,
        // its entity map, the SVG graphs and the configuration properties.
        ReportData report = new ReportData();
        report.model = model;
        report.entities = model.getEntities();
        report.graphs = graphs;
        report.configs = configs;

        String result = "";

        try {
            // The context is built on each call from every entity and related type the model may
            // hold, so JAXB knows the concrete subclasses behind the Entity references.
            JAXBContext jc = JAXBContext.newInstance(
                ConnectorOfEntityModel.class,
                ContextDefinition.class,
                Entity.class,
                EntityBucket.class,
                EntityCord.class,
                EntityDependency.class,
                EntityKeyValue.class,
                EntityMediaAsset.class,
                EntityMethod.class,
                EntityMethodCall.class,
                EntityModel.class,
                EntityPrice.class,
                EntityText.class,
                EntityWorkflowMethod.class,
                ResultFile.class,
                TemplateRule.class,
                TestCase.class,
                ReportData.class,
                ConfigFileProperties.class
                );

            Marshaller marshaller = jc.createMarshaller();
            // Formatted output indents the XML, which keeps the temp copy readable.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            StringWriter sw = new StringWriter();

            marshaller.marshal(report, sw);
            result = sw.toString();
        } catch (JAXBException e) {
            // On a JAXB error the result stays the empty string, so callers receive empty XML
            // rather than an exception.
            logger.error("JAXBException in exportModelToXML", e);
        }

        return result;
    }

    /**
     * Returns a label for the entity with attributes (shape, color etc.) for
     * usage in DOT script.
     *
     */
    static String getDotForEntityLabel(final Entity entity) {
        // Chooses the node style by type: the root bucket style, the ordinary bucket style, or the
        // content style for everything that is neither a bucket nor a cord. Cords get no
        // attributes here.
        String attrs = "";

        if (EntityBucket.class.isInstance(entity)) {
            if (EntityBucket.class.cast(entity).isRoot()) {
                attrs = ROOT_BUCKET_STYLE;
            }
            else {
                attrs = BUCKET_STYLE;
            }
        }
        else if (!EntityCord.class.isInstance(entity)) {
            attrs = CONTENT_STYLE;
         }

        return getDotForEntityLabel(entity, attrs);
    }

    /**
     * Returns a label for the entity with given attributes.
     *
     */
    static String getDotForEntityLabel(final Entity entity, final String attributes) {

        // The second table row shows the entity class; a root bucket gets ' (Root)' appended so it
        // is marked even in graphs without the root style.
        String escLabel = xmlEscapeLabel(entity.getEntityClass());
        if (entity instanceof EntityBucket && ((EntityBucket)entity).isRoot()) {
            escLabel += " (Root)";
        }
        // For label 'Order', class 'Article' and attributes 'shape=box' this yields '
        // [label=<<TABLE ...><TR><TD>Order</TD></TR><TR><TD><FONT
        // ...>Article</FONT></TD></TR></TABLE>>;shape=box];'. The semicolon is added only when
        // there are attributes.
        return String.format(
            DOT_FOR_ENTITY_PATTERN,
            xmlEscapeLabel(entity.getLabel()),
            escLabel,
            attributes != null && !attributes.isEmpty() ? ";" + attributes : ""
        );
    }

    /**
     * Returns a DOT script representation for the given entity model.
     *
     */
    static CharSequence getDotForModel(final EntityModel model) {
        // Every non-cord entity becomes a node. Every content-metadata, sub-entity and content
        // dependency becomes a solid edge. Every cord becomes a dashed edge between the escaped
        // labels of its source and destination buckets.
        final StringBuilder result = new StringBuilder();

        result.append("digraph entityModel {\n");
        result.append("\tnode [shape=record];\n");

        for (final Entity entity: model.getEntities().values()) {
            logger.debug("entity: {}", entity.getIdentifier());

            // Cords are relations rather than nodes, so they are emitted only as edges further
            // down.
            if (!(entity instanceof EntityCord)) {
                result.append(getDotForEntity(entity));
            }

            result.append(getDotForEntityDependencyList(entity.getContentMetaDataEntities(), model));

            if (entity instanceof EntityBucket) {
                result.append(getDotForEntityDependencyList(((EntityBucket)entity).getSubEntities(), model));
                result.append(getDotForEntityDependencyList(((EntityBucket)entity).getContentEntities(), model));
            }
            else if (entity instanceof EntityCord) {
                final EntityCord cord = (EntityCord)entity;

                final String destLabel = model.getEntity(cord.getDestinationBucket()).getLabel();
                final String srcLabel = model.getEntity(cord.getSourceBucket()).getLabel();
                // The cord edge reuses the entity-label pattern, so the cord's own label and class
                // appear on the edge, styled with CORD_STYLE.
                result.append(
                    "\t" + xmlEscapeName(srcLabel) + " -> " + xmlEscapeName(destLabel) +
                    getDotForEntityLabel(entity, CORD_STYLE) + "\n");
            }
        }

        result.append("}");

        return result;
    }

    /**
     * Returns a DOT script representation for the given entity.
     *
     */
    static CharSequence getDotForEntity(final Entity entity) {
        // A null entity yields an empty string, so callers can pass a lookup result straight in
        // without checking it.
        if (entity != null) {
            return "\t" + xmlEscapeName(entity.getIdentifier()) + getDotForEntityLabel(entity) + "\n";
        }

        return "";
    }

    /**
     * Returns a DOT script representation of all buckets within the model.
     *
     */
    static CharSequence getDotForAllBuckets(final EntityModel model) {
        // Draws only bucket nodes and the sub-entity edges leaving them, which gives the bucket
        // hierarchy without content.
        final StringBuilder result = new StringBuilder();
        result.append("digraph entityBuckets {\n");
        result.append("\tnode [shape=record];\n");

        for (final Entity entity: model.getEntities().values()) {
            logger.debug("entity: {}", entity.getIdentifier());
            if (entity instanceof EntityBucket) {
                result.append(getDotForEntity(entity));
                result.append(getDotForEntityDependencyList(((EntityBucket)entity).getSubEntities(), model));
            }
        }

        result.append("}");

        return result;
    }

    /**
     * Returns a DOT script representation of a bucket, this includes subentities etc.
     *
     */
    static CharSequence getDotForBucket(final EntityBucket entity) {
        // Draws the bucket and, for each outgoing sub-entity, content and content-metadata
        // dependency, first the destination node and then the edge, so the graph stands on its
        // own.
        final StringBuilder result = new StringBuilder();
        result.append("digraph entityBucket {\n");
        result.append("\tnode [shape=record];\n");
        result.append("\t" + xmlEscapeName(entity.getIdentifier()) + getDotForEntityLabel(entity) + "\n");

        result.append(getDotForEntityDependencyListWithLabels(entity.getSubEntities(), entity.getEntityModel()));
        result.append(getDotForEntityDependencyListWithLabels(entity.getContentEntities(), entity.getEntityModel()));
        result.append(getDotForEntityDependencyListWithLabels(entity.getContentMetaDataEntities(), entity.getEntityModel()));

        result.append("}");

        return result;
    }

    /**
     * Returns a DOT script representation of a ContentMetaData-entity, this includes parent etc.
     *
     */
    static CharSequence getDotForContentMetaData(Map<String, Set<EntityDependency>> parents, final EntityContentMetaData entity) {
        // Draws the entity with its parents, taken from the dependencies that point at it, and
        // with its own content-metadata children.
        final StringBuilder result = new StringBuilder();
        result.append("digraph entityContentMetaData {\n");
        result.append("\tnode [shape=record];\n");
        result.append("\t" + xmlEscapeName(entity.getIdentifier()) + getDotForEntityLabel(entity) + "\n");

        // getParentsForAllEntities gives every entity an entry, possibly empty; a key absent from
        // the map gives null, which the list builder treats as no edges.
        result.append(getDotForParentEntityDependencyListWithLabels(parents.get(entity.getIdentifier()), entity.getEntityModel()));
        result.append(getDotForEntityDependencyListWithLabels(entity.getContentMetaDataEntities(), entity.getEntityModel()));

        result.append("}");

        return result;
    }

    /**
     * Returns a DOT script representation of a dependency.
     *
     */
    static CharSequence getDotForEntityDependency(final EntityDependency dependency, final EntityModel model) {
        // Both ends must resolve in the model; an unresolved identifier throws
        // IllegalArgumentException, which createEntityReport turns into an error page.
        Entity source = model.getEntity(dependency.getSourceEntity());
        Entity dest = model.getEntity(dependency.getDestinationEntity());

        if (source == null)
            throw new IllegalArgumentException("Source entity does not exist: " + dependency.getSourceEntity());

        if (dest == null)
            throw new IllegalArgumentException("Destination entity does not exist: " + dependency.getDestinationEntity());

        // A dependency without cardinality gets an empty edge label, e.g. identifiers 'a' and 'b'
        // give '<a> -> <b> [label="",style=solid,color=gray50,arrowhead=normal];'.
        return
            "\t" + xmlEscapeName(source.getIdentifier()) + " -> " + xmlEscapeName(dest.getIdentifier()) +
            " [label=\"" + ( dependency.getCardinality() != null ? dependency.getCardinality().getLabel() : "" ) + "\"," +
            DEPENDENCY_STYLE +
            "];\n";
    }

    /**
     * Returns a DOT script representation of a list of dependencies.
     *
     */
    static CharSequence getDotForEntityDependencyList(final List<EntityDependency> dependencyList, final EntityModel model) {
        // Concatenates edge lines only, with no node declarations; a null list gives an empty
        // builder.
        StringBuilder result = new StringBuilder();

        if (dependencyList != null)
            for (EntityDependency dependency: dependencyList) {
                result.append(getDotForEntityDependency(dependency, model));
            }

        return result;
    }

    /**
     * Returns a DOT script representation of a list of dependencies.
     *
     */
    static CharSequence getDotForEntityDependencyListWithLabels(final Collection<EntityDependency> dependencyList, final EntityModel model) {
        // Unlike getDotForEntityDependencyList, declares the destination node before each edge, so
        // that node shows its label and style in a graph centred on another entity.
        StringBuilder result = new StringBuilder();
        Entity entity;

        if (dependencyList != null)
            for (EntityDependency dependency: dependencyList) {
                entity = model.getEntity(dependency.getDestinationEntity());
                result.append(getDotForEntity(entity));

                result.append(getDotForEntityDependency(dependency, model));
            }

        return result;
    }

    /**
     * Returns a DOT script representation of a list of dependencies.
     *
     */
    static CharSequence getDotForParentEntityDependencyListWithLabels(final Collection<EntityDependency> dependencyList, final EntityModel model) {
        StringBuilder result = new StringBuilder();
        Entity entity;

        if (dependencyList != null)
            for (EntityDependency dependency: dependencyList) {
                // Declares the source node instead of the destination, because each dependency
                // here points at the entity being drawn.
                entity = model.getEntity(dependency.getSourceEntity());
                result.append(getDotForEntity(entity));

                result.append(getDotForEntityDependency(dependency, model));
            }

        return result;
    }

   /**
    * Returns the Shiro session of the current subject only when that subject is authenticated,
    * otherwise null.
    */
   protected static Session getSession() {
        Subject subject = SecurityUtils.getSubject();

        if (subject.isAuthenticated()) {
            return subject.getSession();
        }
        else {
            return null;
        }

    }

    /**
     * The session id as text, or null when there is no authenticated session.
     */
    protected static String getSessionId() {
        Session session = getSession();

        if (session != null) {
            return session.getId().toString();
        }
        else {
            return null;
        }

    }

    /**
     * Tries to get properties for the model's plugin configuration
     *
     */
    static ConfigFileProperties getConfigFilePropertiesForModel(EntityModel model, ConfigManagerLocal configManager) {
        String path = model.getPluginConfigPath();

        try {
            // The last element of the revision list is taken as the configuration to report; a
            // ConfigManagerException yields null so the report continues without it.
            List<ConfigFileProperties> props = configManager.getConfigRevisionsProperties(path);

            return props.get(props.size() - 1);
        }
        catch (ConfigManagerException e) {
            return null;
        }
    }

    /**
     * Tries to get properties for the entity's plugin configuration
     *
     */
    static ConfigFileProperties getConfigFilePropertiesForEntity(Entity entity, ConfigManagerLocal configManager) {
        String path = entity.getPluginConfigPath();

        try {
            // Same lookup as for the model, applied to the entity's own plugin configuration path.
            List<ConfigFileProperties> props = configManager.getConfigRevisionsProperties(path);

            return props.get(props.size() - 1);
        }
        catch (ConfigManagerException e) {
            return null;
        }
    }

    static String xmlEscapeName(final String value) {
        // Wrapping the escaped text in angle brackets makes it a DOT HTML-like ID, so identifiers
        // with spaces or punctuation need no quoting. Characters from 0x7f upward become numeric
        // entities, e.g. "é" becomes "&#233;".
        return "<" + StringEscapeUtils.ESCAPE_XML10.with(NumericEntityEscaper.between(0x7f, Integer.MAX_VALUE)).
                                                         translate(value) + ">";
    }

    /**
     * Same escaping as xmlEscapeName but without the angle brackets, for text placed inside table
     * cells that are already within an HTML-like label.
     */
    static String xmlEscapeLabel(final String value) {
        return StringEscapeUtils.ESCAPE_XML10.with(NumericEntityEscaper.between(0x7f, Integer.MAX_VALUE)).
                                                   translate(value);
    }


    /**
     * Runs dot synchronously and reports success as exit code zero; every Throwable is logged and
     * gives false, and the process is destroyed in all cases.
     */
    static boolean shellExecute(final String dotBinPath, final File svgFile, final File dotFile) {
        Process process = null;
        InputStream pStderr = null;
        Integer exitCode = null;
        String command = null;

        try {

            // Removing the reserved empty file first means only a file written by this dot run can
            // pass the existence check in convertDotToSvg.
            if (svgFile.exists()) {
                svgFile.delete();
            }

            command = dotBinPath + " -Tsvg -o " +
                svgFile.getAbsolutePath() + " " +
                dotFile.getAbsolutePath();

            // The arguments are passed separately to Runtime.exec so paths may contain spaces. The
            // command string above matches the string logged in convertDotToSvg.
            process = Runtime.getRuntime().exec(new String[] {dotBinPath, "-Tsvg", "-o",
                svgFile.getAbsolutePath(), dotFile.getAbsolutePath()});
            // Get the stderr of the running instance
            pStderr = process.getErrorStream();

            // Read the stderr using a buffered reader across the stream
            BufferedReader bufStderr = new BufferedReader(
                    new InputStreamReader(pStderr));

            // Assemble the output message
            String strLine;
            String msgStderr = "";
            // stderr is read to the end before waitFor, so dot cannot stall on a full error pipe;
            // with -o, the SVG goes to the file and not to stdout.
            while ((strLine = bufStderr.readLine()) != null) {
                msgStderr += strLine;
            }

            // Wait for end of execution - let the exception handling be done by wrapper
            exitCode = process.waitFor();

            // A nonzero exit is logged at info level with the stderr text; warnings from a
            // successful run go to trace only.
            msgStderr = msgStderr.trim();
            if (exitCode != 0) {
                logger.info("Graphiz exiting with '{}'. {}", exitCode, msgStderr);
            }
            else if (!msgStderr.isEmpty()) {
                logger.trace("Graphiz exiting with '{}'. {}", exitCode, msgStderr);
            }

            return exitCode == 0;
        }
        catch(Throwable e){
            // Catching Throwable means any failure, including interruption while waiting, ends in
            // false instead of breaking the report.
            logger.error("Graphiz exception while calling dot: {}", e.getMessage());
        }
        finally {
            // Make sure that proceses are really destroyed
            if (process != null)
                process.destroy();
        }

        return false;
    }


    /**
     * Alternative runner built on ProcessBuilder that waits for dot without reading its stderr;
     * convertDotToSvg calls shellExecute instead.
     */
    static boolean shellStartAndWait(final String dotBinPath, final File svgFile, final File dotFile) {
        Process process = null;

        try {
            process = new ProcessBuilder(dotBinPath,
                "-Tsvg",
                "-o", svgFile.getAbsolutePath(),
                dotFile.getAbsolutePath()).start();

            logger.debug("exec {} {}", dotBinPath, System.currentTimeMillis());
            int exitValue = process.waitFor();
            if (exitValue == 0) {
                return true;
            }


            logger.error("Graphiz dot. Exit value: {}", exitValue);
        }
        catch(Throwable e){
            logger.error("Graphiz exception while calling dot:", e.getMessage());
        }
        finally {
            // Make sure that proceses are really destroyed
            if (process != null)
                process.destroy();
        }

        return false;
    }


    /**
     * Returns a Map with key = entityIdentifier, values = set of parents for this entity.
     * For some reports is it useful to show childs and parents
     *
     */
    static Map<String, Set<EntityDependency>> getParentsForAllEntities(EntityModel model) {
        // Inverts the parent-to-child dependencies: every entity gets an entry, and each
        // sub-entity, content or content-metadata dependency is filed under its destination. For
        // example, bucket B with a content dependency on C gives parents['C'] = {B->C}, and
        // parents['B'] stays empty unless something points at B.
        Map<String, Set<EntityDependency>> parents = new HashMap<String, Set<EntityDependency>>();

        for(Entity parent: model.getEntities().values()) {
            // The check keeps a set that addParentsForEntity already created for an earlier child
            // from being replaced by an empty one.
            if (!parents.containsKey(parent.getIdentifier())) {
                parents.put(parent.getIdentifier(), new HashSet<EntityDependency>());
            }

            if (parent instanceof EntityBucket) {
                for(EntityDependency entityDependency: ((EntityBucket)parent).getSubEntities()) {
                    addParentsForEntity(parents, entityDependency);
                }

                for(EntityDependency entityDependency: ((EntityBucket)parent).getContentEntities()) {
                    addParentsForEntity(parents, entityDependency);
                }
            }

            // Content-metadata dependencies are collected for every entity type, not just buckets.
            for(EntityDependency entityDependency: parent.getContentMetaDataEntities()) {
                addParentsForEntity(parents, entityDependency);
            }
        }

        return parents;
    }

    /**
     * stores the dependency for a given entity
     * moves the data from dependency oriented to entity oriented
     *
     */
    private static void addParentsForEntity(Map<String, Set<EntityDependency>> parents, EntityDependency entityDependency) {
        // The destination is the child; its set is created on first use, so children may be filed
        // before their own entry is reached in getParentsForAllEntities.
        String childIdentifier = entityDependency.getDestinationEntity();
        Set<EntityDependency> parentsForChild = parents.get(childIdentifier);
        if (parentsForChild == null) {
            parentsForChild = new HashSet<EntityDependency>();
            parents.put(childIdentifier, parentsForChild);
        }
        parentsForChild.add(entityDependency);
    }

}
