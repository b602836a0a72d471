/*
 * Tests the planning plug-ins over HTTP against a running server, with one administrator session
 * and one run suffix shared by every test. setUp logs in and checks into the repository both the
 * shipped plug-in configuration and a model of its own. That model is a product bucket with four
 * content entities. setUp then saves two products with their content through the planning endpoint
 * and creates a document in the planner data set. The tests read that state back through the GUI,
 * save, wizard and data-query endpoints, and logout ends the session after the last test.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The planning plug-ins (VelviliaPlanner) through the planning server replacement (PlanningFacade): the GUI
 * configuration, the save hooks of a planning, a wizard and the data queries, on the shipped configuration,
 * on an entity model of the test's own whose data the PublishingHubDB connector keeps and on a document of a
 * data set made through the planner API.
 */
class PlanningPluginsTest {
    /**
     * Nanosecond clock value appended to the model name, entity names, labels and planning
     * identifiers, so label searches such as "Chair <RUN>" match only the rows this run wrote.
     */
    private static final String RUN = Long.toString(System.nanoTime());
    private static final String MODEL = "planning" + RUN;
    /**
     * Ends with a dot so that a plug-in's simple class name can be appended, both in the data and
     * wizard paths and in the repository folder of the custom GUI file.
     */
    private static final String PLUGINS = "com.velvilia.pubserver.plugins.priintplanner.";
    /**
     * Written into every entity configuration as its connector, so the rows of all five entities
     * are stored through this connector.
     */
    private static final String CONNECTOR = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector:default";
    /**
     * Each content class becomes an entity "product<class><RUN>" of that class and a content
     * dependency of the product bucket.
     */
    private static final String[] CONTENT = {"Text", "KeyValue", "Price", "MediaAsset"};
    private static final String ENTITY_NS = "xmlns:ent=\"com.velvilia.pubserver.entity/20131129\"";
    private static final String DATA_NS = "xmlns:dat=\"com.velvilia.pubserver.plugin.entitydata/20131216\"";
    /**
     * Administrator session from setUp, sent both as the session cookie on REST calls and as the
     * session of SOAP calls.
     */
    private static String sid;
    /** A data set with a publication and a document in it, and its user's session. */
    private static PlannerPlugins planner;
    /**
     * Id of the document "Page<RUN>" in the planner's publication; the wizard test creates content
     * for it, and the document searches expect it.
     */
    private static String documentId;

    @BeforeAll
    static void setUp() throws Exception {
        HttpResponse<String> login = Server.get("/RESTService/login/login?user=" + Server.ADMIN + "&password=" + Server.ADMIN_PASSWORD);
        // The login answers the bare session id as its body, so the status is checked before the
        // body is kept as sid.
        assertEquals(200, login.statusCode(), login.body());
        sid = login.body();
        // the configuration that the planning plug-ins ship, at its place in the repository
        Path shipped = Paths.get("..", "001_com", "pluginconfig");
        // Files.walk yields directories too, so only regular files are checked in, each at its
        // path relative to the shipped folder.
        try (Stream<Path> files = Files.walk(shipped)) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Backslashes are turned into slashes so that the repository path is the same when
                // the walk runs on Windows.
                EntityData.checkin("/pubserver/pluginconfig/" + shipped.relativize(file).toString().replace('\\', '/'), Files.readString(file));
            }
        }
        // an entity model: product buckets with texts, key values, prices and media assets
        String folder = "/pubserver/pluginconfig/EntityManager/Default/custom/" + MODEL;
        // The model file holds only its identifier; the entities are linked to it by being checked
        // in below the model's own custom folder.
        EntityData.checkin(folder + "/model/" + MODEL + ".xml", EntityData.config(MODEL + ".xml", "EntityModel",
                "<ent:entityModel " + ENTITY_NS + "><ent:identifier>" + MODEL + "</ent:identifier></ent:entityModel>"));
        StringBuilder dependencies = new StringBuilder();
        for (String content : CONTENT) {
            // Each element links the product bucket to one content entity, e.g. "Price" gives the
            // destination productPrice<RUN>.
            dependencies.append("<ent:contentEntity><ent:sourceEntity>product</ent:sourceEntity><ent:destinationEntity>")
                    .append(entity(content)).append("</ent:destinationEntity><ent:type>content</ent:type></ent:contentEntity>");
            // Content entities get an empty body, since they declare no dependencies of their own.
            EntityData.checkin(folder + "/" + entity(content) + ".xml", entityConfig(entity(content), content, ""));
        }
        // The product bucket's configuration carries all four contentEntity links collected in the
        // loop.
        EntityData.checkin(folder + "/product.xml", entityConfig("product", "Bucket", dependencies.toString()));
        // the products that the key value, price and text queries read, with their content
        String product = "{\"identifier\":\"%s\",\"label\":\"%s\",\"entityBucketId\":\"product\","
                + "\"keyValue\":[{\"identifier\":\"kv%1$s-" + RUN + "\",\"bucketId\":\"%1$s\",\"entityKeyValueId\":\"" + entity("KeyValue")
                + "\",\"key\":\"color\",\"value\":\"red\"}],"
                + "\"price\":[{\"identifier\":\"pr%1$s-" + RUN + "\",\"bucketId\":\"%1$s\",\"entityPriceId\":\"" + entity("Price")
                + "\",\"label\":\"list price\",\"price\":\"99.00\"}],"
                + "\"text\":[{\"identifier\":\"tx%1$s-" + RUN + "\",\"bucketId\":\"%1$s\",\"entityTextId\":\"" + entity("Text")
                + "\",\"text\":\"%2$s text\"}],"
                + "\"mediaAsset\":[{\"identifier\":\"ma%1$s-" + RUN + "\",\"bucketId\":\"%1$s\",\"entityMediaAssetId\":\""
                + entity("MediaAsset") + "\",\"label\":\"%2$s.jpg\"}]}";
        // The two plain %s are filled in order as identifier and label, and %1$s/%2$s repeat them.
        // For "100025" and "Chair <RUN>", this gives key value kv100025-<RUN> (color=red), price
        // pr100025-<RUN>, the text "Chair <RUN> text" and the media asset "Chair <RUN>.jpg".
        HttpResponse<String> saved = planning("application/json", "{\"bucket\":[" + String.format(product, "100025", "Chair " + RUN)
                + "," + String.format(product, "100009", "Table " + RUN) + "]}");
        assertEquals(200, saved.statusCode(), saved.body());
        // Makes the data set, its publication and its user's session that the fields below and the
        // document tests use.
        planner = new PlannerPlugins();
        documentId = planner.document(planner.publicationId, "Page" + RUN);
    }

    @AfterAll
    static void logout() throws Exception {
        // SOAP logout takes the session both as its first argument and as the session of the call.
        Server.soap("logoutServer", Server.arg(0, sid), sid);
    }

    /**
     * Example: entity("Text") gives "productText" followed by RUN, the same name used for the
     * entity's file, identifier and connector entity.
     */
    private static String entity(String content) {
        return "product" + content + RUN;
    }

    private static String entityConfig(String identifier, String entityClass, String body) {
        // The root element is "entity" plus the class, e.g. entityBucket for product or entityText
        // for a text entity.
        String element = "entity" + entityClass;
        // The connector entity is the identifier itself; body goes last inside the element, which
        // for product is the dependency list.
        return EntityData.config(identifier + ".xml", element, "<ent:" + element + " " + ENTITY_NS + "><ent:identifier>" + identifier
                + "</ent:identifier><ent:entityclass>" + entityClass + "</ent:entityclass><ent:entitytype>connector</ent:entitytype>"
                + "<ent:conConnector>" + CONNECTOR + "</ent:conConnector><ent:conConnectorEntity>" + identifier
                + "</ent:conConnectorEntity>" + body + "</ent:" + element + ">");
    }

    private static HttpResponse<String> planning(String contentType, String data) throws Exception {
        // Every planning is saved under this run's model and the fixed document id doc<RUN>; the
        // caller picks JSON or XML by content type, and replies come back as JSON.
        return Server.post("/PlanningFacade/rest/plannings/" + MODEL + "?documentId=doc" + RUN, contentType, data,
                "Accept", "application/json", "Cookie", Server.SESSION_COOKIE + "=" + sid);
    }

    private static String query(String plugin, String method, String parameters) throws Exception {
        return query(sid, plugin, method, parameters);
    }

    private static String query(String session, String plugin, String method, String parameters) throws Exception {
        // Parameters are appended after "&", so an empty string only leaves a trailing "&" after
        // the model.
        HttpResponse<String> r = Server.get("/PlanningFacade/rest/data/" + PLUGINS + plugin + "/" + method + "?model=" + MODEL + "&"
                + parameters, "Accept", "application/json", "Cookie", Server.SESSION_COOKIE + "=" + session);
        // The method name goes into the failure message so a failing query can be told apart in
        // the output.
        assertEquals(200, r.statusCode(), method + ": " + r.body());
        return r.body();
    }

    private static int count(String text, String part) {
        // Pattern.quote makes the JSON fragment literal, and find counts non-overlapping matches,
        // so count("aaa", "aa") is 1.
        Matcher m = Pattern.compile(Pattern.quote(part)).matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    @Test
    void guiConfigurationComesBackForTheUser() throws Exception {
        // The translations are served only for a session, which the unauthenticated call below
        // shows with 401.
        HttpResponse<String> r = Server.get("/PlanningFacade/rest/gui/getTranslations", "Cookie", Server.SESSION_COOKIE + "=" + sid);
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("<cfg:translation identifier=\"planning\"><cfg:entry lang=\"en\">Planning</cfg:entry>"), r.body());
        String wizardPath = "/PlanningFacade/rest/gui/getWizardConfig?name=gui/briefingWizard.xml";
        String wizard = Server.get(wizardPath, "Cookie", Server.SESSION_COOKIE + "=" + sid).body();
        assertTrue(wizard.contains("<cfg:component identifier=\"tinyMCEEditor\" type=\"editor\"/>"), wizard);
        assertEquals(401, Server.get("/PlanningFacade/rest/gui/getTranslations").statusCode());

        // a custom file beside the wizard's replaces its component of the same identifier in place and adds the others,
        // one without identifier too
        String custom = "/pubserver/pluginconfig/" + PLUGINS + "VelviliaPlannerPlugin/Default/custom/gui/custom_briefingWizard.xml";
        // A file named custom_ plus the wizard's file name, in the plug-in's custom/gui folder, is
        // merged into that wizard's configuration.
        EntityData.checkin(custom, EntityData.config("custom_briefingWizard.xml", "Gui", "<cfg:gui xmlns:cfg=\"http://velvilia.com/"
                + "pubserver.appserver.config/v1\"><cfg:component identifier=\"tinyMCEEditor\" type=\"textArea\"/>"
                + "<cfg:component identifier=\"note" + RUN + "\" type=\"label\"/><cfg:component type=\"separator\"/></cfg:gui>"));
        try {
            HttpResponse<String> merged = Server.get(wizardPath, "Cookie", Server.SESSION_COOKIE + "=" + sid);
            assertEquals(200, merged.statusCode(), merged.body());
            // Expected order: the replaced tinyMCEEditor stays in front of the shipped
            // dynamicBucketsGrid, and the two new components are appended after it, the one
            // without identifier included.
            assertTrue(merged.body().contains("<cfg:component identifier=\"tinyMCEEditor\" type=\"textArea\"/><cfg:component identifier="
                    + "\"dynamicBucketsGrid\" type=\"grid\"/><cfg:component identifier=\"note" + RUN + "\" type=\"label\"/>"
                    + "<cfg:component type=\"separator\"/>"), merged.body());
        } finally {
            // Deleted in finally so that a failed assertion does not leave the merged wizard for
            // other tests.
            Server.soap("delete", Server.arg(0, custom), sid);
        }
        // With the custom file gone, the wizard must again be exactly what the first request
        // returned.
        assertEquals(wizard, Server.get(wizardPath, "Cookie", Server.SESSION_COOKIE + "=" + sid).body());
    }

    @Test
    void savedPlanningGoesThroughTheSaveHooksAndIsStored() throws Exception {
        String bucket = "lamp" + RUN;
        // One request carries both the new bucket and a planning that refers to it by bucketId.
        HttpResponse<String> r = planning("application/xml", "<dat:data " + DATA_NS + "><dat:bucket identifier=\"" + bucket
                + "\" label=\"Lamp " + RUN + "\" entityBucketId=\"product\"/><dat:planning identifier=\"plan" + RUN
                + "\" label=\"Lamp on page 1\" entityPlanningId=\"PLANNING\" bucketId=\"" + bucket + "\" entityBucketId=\"product\""
                + " entityModelId=\"" + MODEL + "\" documentId=\"doc" + RUN + "\"/></dat:data>");
        assertEquals(200, r.statusCode(), r.body());
        // the planning read back from the store, and the bucket that the save method wrote
        assertTrue(r.body().matches("(?s).*\"planning\":\\[\\{\"bucketId\":\"" + bucket + "\".*\"identifier\":\"plan" + RUN + "\".*"), r.body());
        // The bucket written by the save hooks is searchable by its label; %20 encodes the space
        // in "Lamp <RUN>".
        assertTrue(query("VelviliaPlannerBucketsPlugin", "searchBuckets", "entity=product&label=Lamp%20" + RUN).contains("\"identifier\":\"" + bucket + "\""));

        // The same save without bucketId, which the store's BUCKET_ID column rejects.
        HttpResponse<String> missing = planning("application/xml", "<dat:data " + DATA_NS + "><dat:planning identifier=\"nobucket"
                + RUN + "\" entityPlanningId=\"PLANNING\" entityBucketId=\"product\" entityModelId=\"" + MODEL + "\"/></dat:data>");
        // the required column is checked by the store: the entity manager answers its connector error
        assertEquals(500, missing.statusCode(), missing.body());
        // All three parts must appear in the error body: the exception class, the status and the
        // database message.
        assertTrue(missing.body().contains("\"exception\":\"com.velvilia.pubserver.plugin.exception.EntityManagerException\"")
                && missing.body().contains("\"status\":3011") && missing.body().contains("Column 'BUCKET_ID' cannot be null"), missing.body());
    }

    @Test
    void wizardReturnsItsResult() throws Exception {
        String cookie = Server.SESSION_COOKIE + "=" + sid;
        String path = "/PlanningFacade/rest/wizards/" + PLUGINS + "BriefingPlugin/";
        String planningId = "briefing" + RUN;
        // The planning is placed on product 100025, which setUp saved.
        assertEquals(200, planning("application/xml", "<dat:data " + DATA_NS + "><dat:planning identifier=\"" + planningId
                + "\" label=\"Chair\" entityPlanningId=\"PLANNING\" bucketId=\"100025\" entityBucketId=\"product\" entityModelId=\""
                + MODEL + "\"/></dat:data>").statusCode());
        // the sub buckets chosen in the briefing grid become bucket references of the planning
        HttpResponse<String> r = Server.postForm(path + "editRealGrid?model=" + MODEL + "&config=gui/briefingWizard.xml",
                "planning=" + planningId + "&dynamicBucketsGrid=product:100009", "Accept", "application/json", "Cookie", cookie);
        // The reply must hold the planning on bucket 100025 with the grid's product 100009 as its
        // first bucket reference.
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().matches("(?s)\\{\"data\":\\[\\{\"bucketId\":\"100025\".*\"bucketRef\":\\[\\{\"identifier\":\"100009\".*"
                + "\"identifier\":\"" + planningId + "\".*"), r.body());

        // Without content_creation_bucket and documentId, the wizard fails with 500 and names both
        // inputs.
        HttpResponse<String> noDocument = Server.postForm(path + "createNewContent?model=" + MODEL + "&config=gui/briefingWizard.xml",
                "textEntity=" + entity("Text") + "&tinyMCEEditor=Hello", "Accept", "application/json", "Cookie", cookie);
        assertEquals(500, noDocument.statusCode(), noDocument.body());
        assertTrue(noDocument.body().contains("inputMap does not contain content_creation_bucket or documentId"), noDocument.body());
        // new content of a document: a bucket named after the document and its publication, with the editor's text
        HttpResponse<String> created = Server.postForm(path + "createNewContent?model=" + MODEL + "&config=gui/briefingWizard.xml",
                "content_creation_bucket=product&documentId=" + documentId + "&textEntity=" + entity("Text") + "&tinyMCEEditor=Hello" + RUN,
                "Accept", "application/json", "Cookie", Server.SESSION_COOKIE + "=" + planner.sid);
        // This call uses the data set user's session, under which the document and its publication
        // exist.
        assertEquals(200, created.statusCode(), created.body());
        assertTrue(created.body().contains("\"label\":\"product: Page" + RUN + "(Spring)\""), created.body());
        // The editor's text is stored as a text of the model's text entity and is found through
        // the administrator session.
        assertTrue(query("VelviliaPlannerTextPlugin", "searchTexts", "entity=" + entity("Text") + "&mapping=getTextsListOfMaps")
                .contains("\"text\":\"Hello" + RUN + "\""));
    }

    @Test
    void dataQueriesReturnTheDataOfTheModel() throws Exception {
        String buckets = query("VelviliaPlannerBucketsPlugin", "searchBuckets", "entity=product&label=Chair%20" + RUN
                + "&mapping=getBucketsListOfMaps");
        assertTrue(buckets.contains("\"identifier\":\"100025\"") && buckets.contains("\"label\":\"Chair " + RUN + "\""), buckets);
        String texts = query("VelviliaPlannerTextPlugin", "searchTexts", "entity=" + entity("Text") + "&mapping=getTextsListOfMaps");
        assertTrue(texts.contains("\"text\":\"Chair " + RUN + " text\"") && texts.contains("\"bucketLabel\":\"Chair " + RUN + "\""), texts);
        // With no parameters, only the model selects the texts, so the second product's text is
        // listed too.
        assertTrue(query("VelviliaPlannerTextPlugin", "getAllTextsForGivenEntity", "").contains("\"text\":\"Table " + RUN + " text\""));
        String keyValues = query("VelviliaPlannerKeyValuesPlugin", "getAllKeyValuesForGivenEntity", "");
        assertTrue(keyValues.matches("(?s).*\"identifier\":\"kv100025-" + RUN + "\",\"key\":\"color\".*\"value\":\"red\".*"), keyValues);
        assertTrue(query("VelviliaPlannerPricePlugin", "getAllPricesForGivenEntity", "").contains("\"identifier\":\"pr100025-" + RUN + "\""));
        String assets = query("VelviliaPlannerMediaAssetsPlugin", "getMediaAssets", "entity=" + entity("MediaAsset") + "&label=Table"
                + "&mapping=getMediaAssetsListOfMaps");
        // The label filter "Table" must leave one asset out of the two.
        assertEquals(1, count(assets, "\"identifier\":"), assets);
        assertTrue(assets.contains("\"label\":\"Table " + RUN + ".jpg\""), assets);
        // Unfiltered, both products' assets appear, one entityMediaAssetId each.
        assertEquals(2, count(query("VelviliaPlannerMediaAssetsPlugin", "getAllMediaAssetsForGivenEntity", "entity=" + entity("MediaAsset")),
                "\"entityMediaAssetId\":"));

        // the trace of the session, the documents of a publication and the table of contents of a project that has none
        assertEquals("true", Server.element(Server.soap("setTrace", Server.arg(0, sid) + Server.arg(1, "true"), sid).body(), "return"));
        Server.soap("getConfigList", Server.arg(0, "/pubserver/pluginconfig/globals"), sid);
        DateTimeFormatter day = DateTimeFormatter.BASIC_ISO_DATE;
        // The date range runs from yesterday to tomorrow in yyyyMMdd form, so the call just made
        // falls inside it even around midnight. The time range covers the whole day.
        String traces = query("VelviliaPlannerTracePlugin", "getTracerMessages", "source=IsonSOAPService.getConfigList&dateRangeId="
                + LocalDate.now().minusDays(1).format(day) + "-" + LocalDate.now().plusDays(1).format(day)
                + "&timeFrom=000000&timeTo=235959&mapping=getTracerMessagesToListOfMaps");
        assertTrue(traces.contains("\"sessionId\":\"" + sid + "\"") && traces.contains("\"user\":\"" + Server.ADMIN + "\""), traces);
        // Documents are listed under the planner's session, which owns the publication.
        String documents = query(planner.sid, "VelviliaPlannerSearchDocumentsPlugin", "searchDocuments", "publicationId="
                + planner.publicationId + "&mapping=getDocumentsListToListOfMaps");
        assertTrue(documents.contains("\"documentName\":\"Page" + RUN + "\"") && documents.contains("\"documentId\":\"" + documentId + "\"")
                && documents.contains("\"publicationName\":\"Spring\""), documents);
        // A project that does not exist yields an empty JSON array, not an error.
        assertEquals("[]", query("VelviliaPlannerPlaceholdersPlugin", "getProjectAllToc", "project=noproject" + RUN
                + "&mapping=getTocEntriesListOfMaps"));
    }

    @Test
    void documentSearchListsOnlyTheDocumentsOfItsFilter() throws Exception {
        // A second document in the same publication, so the filters have to tell the two apart.
        String other = planner.document(planner.publicationId, "Other" + RUN);
        // The filter's value is raw JSON, here one quoted id, and only that document may come
        // back.
        assertEquals(List.of(other), searchDocuments("documentIds", "\"" + other + "\""));
        // a workflow step: its process id (second of id, process, task, excluded), then its status once the document took it
        String workflow = PlannerPlugins.id(planner.planner("POST", "/workflows", "application/json", "[{\"name\":\"Search" + RUN
                + "\",\"type\":\"document\"}]"));
        String step = PlannerPlugins.id(planner.planner("POST", "/workflows/" + workflow + "/workflowsteps", "application/json",
                "[{\"name\":\"Check" + RUN + "\"}]"));
        planner.planner("PUT", "/documents/" + other + "/workflows", "application/json", "[{\"id\":\"" + workflow + "\"}]");
        // The step filter "," + workflow + ",,false" matches by process only, not excluded, so
        // only the document in the workflow is found.
        assertEquals(List.of(other), searchDocuments("workflowStepId1", "[\"," + workflow + ",,false\"]"));
        planner.planner("PUT", "/documents/" + other + "/workflowsteps", "application/json", "[{\"id\":\"" + step + "\"}]");
        // The status id is looked up by the step's name Check<RUN> in the planner's status list.
        Matcher status = Pattern.compile("\"id\":\"(\\d+)\",\"name\":\"Check" + RUN + "\"")
                .matcher(planner.planner("GET", "/statuses", null, null).body());
        assertTrue(status.find());
        // With excluded set to true, documents in that status are dropped, which leaves only the
        // setUp document of the publication.
        assertEquals(List.of(documentId), searchDocuments("workflowStepId1", "[\"" + status.group(1) + ",,,true\"]"));
    }

    /** The ids of the documents that the search posted as the planning client posts it finds: the publication's and the filter's (JSON). */
    private static List<String> searchDocuments(String key, String json) throws Exception {
        // The publicationId and the filter key are posted as one JSON object; the reply is mapped
        // to a list of maps.
        HttpResponse<String> r = Server.post("/PlanningFacade/rest/data/" + PLUGINS + "VelviliaPlannerSearchDocumentsPlugin/searchDocuments?model="
                + MODEL + "&mapping=getDocumentsListToListOfMaps", "application/json", "{\"publicationId\":\"" + planner.publicationId
                + "\",\"" + key + "\":" + json + "}", "Accept", "application/json", "Cookie", Server.SESSION_COOKIE + "=" + planner.sid);
        assertEquals(200, r.statusCode(), r.body());
        // Ids are collected in reply order, and only all-digit documentId values are taken.
        Matcher ids = Pattern.compile("\"documentId\":\"(\\d+)\"").matcher(r.body());
        List<String> found = new ArrayList<>();
        while (ids.find()) {
            found.add(ids.group(1));
        }
        return found;
    }
}
