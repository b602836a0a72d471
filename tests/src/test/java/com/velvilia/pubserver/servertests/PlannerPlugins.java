package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A data set of the planner (made through the RESTService) with a publication type and a publication (made through
 * the planner API) and a master document (made by the comet server bridge), for a user logged in to it; the planner
 * plug-ins (PubPlannerPlugins) are listed and called in that user's session through the ISON service.
 */
final class PlannerPlugins {
    /** The comet server's planner facade, called by its global name like a plug-in. */
    static final String FACADE = "java:global/CometServerLight/CometServer/PublishingPlannerFacade";
    /** The folder of the server's domain, where the comet server and the plug-ins keep their files. */
    static final Path DOMAIN = Paths.get(System.getProperty("pubserver.domain", "../.server/payara5/glassfish/domains/pubserver"));

    /**
     * Unique per instance, so data sets, labels and download names of two instances or two runs do
     * not clash; tests append it to what they create.
     */
    final String run = Long.toString(System.nanoTime());
    final String dataset = "plugins" + run;
    final String sid;
    final String typeId;
    final String publicationId;
    final String masterId;

    /**
     * The order matters: the session comes before any planner call, and the type before the
     * publication that names it.
     */
    PlannerPlugins() throws Exception {
        sid = session(dataset);
        typeId = id(planner("POST", "/publicationtypes", "application/json",
                "[{\"label\":\"Catalog" + run + "\",\"keynameofentity\":\"catalog\"}]"));
        publicationId = publication("Spring", null);
        // the id is the last text of the serialized ServiceResult, read as it is (its class needs JAXB)
        Matcher master = Pattern.compile("t\\x00.(\\d+)\\z").matcher(new String(Base64.getDecoder().decode(
                isonData("CometServer4Bridge", "createMasterDocument", "GENERIC", sid, "Master", "")), StandardCharsets.ISO_8859_1));
        // ISO-8859-1 maps each byte to one char, so the pattern sees the stream's bytes. In Java's
        // serialization format, 't' and a two-byte length whose high byte is zero open a string of
        // under 256 bytes. \z keeps only the string that ends the stream.
        assertTrue(master.find());
        masterId = master.group(1);
    }

    /** Makes a data set (a comet project on the comet server's resource) and logs in to it; answers the session id. */
    static String session(String dataset) throws Exception {
        CometSoapTest.createDataset(dataset);
        return CometSoapTest.cometLogin(dataset);
    }

    /**
     * Every planner REST call goes to this instance's data set with its session cookie; GETs pass
     * a null content type and body.
     */
    HttpResponse<String> planner(String method, String path, String contentType, String body) throws Exception {
        return Server.send(method, "/PlannerRESTService/" + dataset + "/en/v1" + path, contentType, body,
                "Cookie", Server.SESSION_COOKIE + "=" + sid, "Accept", "application/json");
    }

    /** A new publication of the test's type, below the parent (none for a root publication). */
    String publication(String label, String parentId) throws Exception {
        // Uses typeId, so typeId must be set before the first publication is made.
        return id(planner("POST", "/publications", "application/xml", "<publications><publication><label>" + label + "</label>"
                + (parentId == null ? "" : "<publicationid>" + parentId + "</publicationid>")
                + "<publicationtypeid>" + typeId + "</publicationtypeid></publication></publications>"));
    }

    /** A new document on the master document in the publication; answers its id. */
    String document(String publication, String label2) throws Exception {
        // The new document copies the master document made in the constructor.
        return id(planner("POST", "/documents", "application/json",
                "[{\"label2\":\"" + label2 + "\",\"publicationid\":\"" + publication + "\",\"sourceDocumentid\":\"" + masterId + "\"}]"));
    }

    /**
     * The quote before the digits is optional, so an id may be a JSON text or a number. Only the
     * first id in the body is taken, which for a list is its first element; a body without one
     * fails the test and shows the body.
     */
    static String id(HttpResponse<String> r) {
        Matcher m = Pattern.compile("\"id\":\"?(\\d+)").matcher(r.body());
        assertTrue(m.find(), r.body());
        return m.group(1);
    }

    /** The methods the registry lists for a method type, as mappedName.methodName. */
    List<String> listed(String methodType) throws Exception {
        String body = Server.soap("getPluginMethodsByType", Server.arg(0, methodType), sid).body();
        // The method name must be the element right after the mapped name; any namespace prefix is
        // accepted.
        Matcher m = Pattern.compile("pluginMappedName>([^<]*)</[^>]*><[^>]*methodName>([^<]*)<").matcher(body);
        List<String> methods = new ArrayList<>();
        while (m.find()) {
            methods.add(m.group(1) + "." + m.group(2));
        }
        return methods;
    }

    /**
     * Calls a plug-in method through ISON executePluginMethod; a Map argument goes as a map of texts, any
     * other as a text. Answers the method's result, or the fault's message when it failed.
     */
    Object ison(String mappedName, String method, String methodType, Object... args) throws Exception {
        String data = isonData(mappedName, method, methodType, args);
        // A leading "!" marks a fault. Its message is answered as a value rather than thrown, so
        // tests check faults by their text; null data is answered as null.
        if (data == null || data.startsWith("!")) {
            return data == null ? null : data.substring(1);
        }
        // Otherwise the data is a Base64 serialized Java object, whose classes must be on the
        // test's classpath.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            return in.readObject();
        }
    }

    /** The serialized result of a call through ISON executePluginMethod, or "!" and the fault's message. */
    private String isonData(String mappedName, String method, String methodType, Object... args) throws Exception {
        StringBuilder call = new StringBuilder("<arg0 xmlns:pl=\"com.velvilia.pubserver.plugin/20140213\"><pl:pluginMappedName>")
                .append(Server.xml(mappedName)).append("</pl:pluginMappedName><pl:methodName>").append(method)
                .append("</pl:methodName><pl:type>").append(methodType).append("</pl:type>");
        // No argument may be null, since toString is called on each.
        for (Object arg : args) {
            String value = arg.toString();
            if (arg instanceof Map) {
                StringBuilder map = new StringBuilder();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                    // A map becomes {'key'=>'value',...} from toString of keys and values; e.g.
                    // Map.of("name", "Own name") gives {'name'=>'Own name'}.
                    map.append(map.length() == 0 ? "{" : ",").append('\'').append(e.getKey()).append("'=>'").append(e.getValue()).append('\'');
                }
                // An empty map gives "{}", since no entry opened the brace.
                value = map.length() == 0 ? "{}" : map.append('}').toString();
            }
            // The value sits in a double-quoted attribute, hence the extra &quot;.
            call.append("<pl:parameters type=\"").append(arg instanceof Map ? "java.util.Map" : "java.lang.String")
                    .append("\" source=\"CONSTANT\" defaultValue=\"").append(Server.xml(value).replace("\"", "&quot;")).append("\"/>");
        }
        HttpResponse<String> r = Server.soap("executePluginMethod", call.append("</arg0>").toString(), sid);
        // Any status but 200 counts as a fault, and its faultstring is answered behind "!".
        return r.statusCode() != 200 ? "!" + Server.element(r.body(), "faultstring") : Server.element(r.body(), "data");
    }

    /** Calls a plug-in method with Java arguments (lists among them) through the test service; answers its result. */
    Object exec(String mappedName, String method, Object... args) throws Exception {
        // Unlike ison, arguments keep their Java types, e.g. lists, Booleans, nested maps and
        // entity objects.
        return TestService.runIn(sid, mappedName, method, args);
    }
}
