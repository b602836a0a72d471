/*
 * Drives the Planner REST API end to end over HTTP against a running server. A @BeforeAll step
 * creates one data set per run through the RESTService as admin, and each test then calls the API
 * under that data set's path with Basic auth, asking for JSON. Responses are checked as raw text
 * with contains, regex matches or the first regex group, never parsed as JSON. Comet logins go
 * through a SOAP envelope posted to the comet bridge, and the mail test reads the comet database
 * directly over JDBC to see what was kept.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Planner REST API on a data set made through the RESTService (a comet project linked to a JDBC
 * resource), with the comet server's beans behind it; users log in to data sets through the comet
 * service; mail goes to the comet server, which keeps it.
 */
class PlannerTest {

    /**
     * System.nanoTime gives each run its own data set name, so repeated runs against the same
     * server and database don't meet configurations or rows left by earlier runs. The one name
     * serves as identifier, label and comet project.
     */
    private static final String DATASET = "planner" + System.nanoTime();

    @BeforeAll
    static void createDataset() throws Exception {
        // The create-configuration call is authorised by the admin session cookie. The request
        // body is empty: the link to the JDBC resource and the project name travel in the query
        // string.
        HttpResponse<String> r = Server.post("/RESTService/rest/create-configuration/com.velvilia.pubserver.comet.config.CometConfiguration"
                + "/CometProject?identifier=" + DATASET + "&label=" + DATASET + "&resourceName=jdbc/resource1"
                + "&cometConfiguration::project=" + DATASET, "application/xml", "", "Accept", "application/json", "Cookie", adminCookie());
        // The response body is passed as the assertion message, so a failing create shows what the
        // server answered.
        assertTrue(r.body().contains("\"success\":true"), r.body());
    }

    /**
     * Logs in as admin afresh on every call and uses the whole response body as the session cookie
     * value. A status other than 200 fails the test before any cookie is built.
     */
    private static String adminCookie() throws Exception {
        HttpResponse<String> r = Server.get("/RESTService/login/login?user=" + Server.ADMIN + "&password=" + Server.ADMIN_PASSWORD);
        assertEquals(200, r.statusCode(), r.body());
        return Server.SESSION_COOKIE + "=" + r.body();
    }

    /**
     * Every Planner call is prefixed with this run's data set, the language en and version v1, and
     * carries the shared Basic header. The tests pass null for contentType and body on requests
     * without a body.
     */
    private static HttpResponse<String> call(String method, String path, String contentType, String body) throws Exception {
        return Server.send(method, "/PlannerRESTService/" + DATASET + "/en/v1" + path, contentType, body,
                "Authorization", Server.BASIC, "Accept", "application/json");
    }

    /**
     * Returns capture group 1 of the first match, so every regex passed here needs at least one
     * group; no match fails the test, showing the pattern and the whole text. For a body holding
     * "id":"42", the pattern "id":"(\d+)" yields 42. Some resources write ids quoted and others
     * bare, hence the two id patterns used below.
     */
    private static String first(String json, String regex) {
        Matcher m = Pattern.compile(regex).matcher(json);
        assertTrue(m.find(), regex + " in " + json);
        return m.group(1);
    }

    /**
     * The data set goes into the client element of the SOAP login, and the request is posted with
     * an empty quoted SOAPAction. Only HTTP 200 is asserted here; callers read the outcome from
     * resultCode in the returned body.
     */
    private static String cometLogin(String user, String password, String dataset) throws Exception {
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                + "<ns:login xmlns:ns=\"http://soap.comet.velmedex.com/\"><user>" + user + "</user><password>" + password
                + "</password><client>" + dataset + "</client><language>en</language></ns:login></S:Body></S:Envelope>";
        HttpResponse<String> r = Server.post("/CometBridge/Comet3Service", "text/xml; charset=utf-8", envelope, "SOAPAction", "\"\"");
        assertEquals(200, r.statusCode(), r.body());
        return r.body();
    }

    @Test
    void publicationIsCreatedWithTheParametersOfItsType() throws Exception {
        // The publication type id comes back as a quoted string, while the parameter definition id
        // below is a bare number, which is why the two regexes differ.
        String type = call("POST", "/publicationtypes", "application/json", "[{\"label\":\"Catalog\",\"keynameofentity\":\"catalog\"}]").body();
        String typeId = first(type, "\"id\":\"(\\d+)\"");
        String definition = call("POST", "/parameterdefinitions", "application/json",
                "[{\"name\":\"Season\",\"identifier\":\"season\",\"type\":1,\"defaulttextvalue\":\"summer\"}]").body();
        String definitionId = first(definition, "\"id\":(\\d+)");
        // Linking the definition to the type is what lets a new publication of that type receive
        // the Season parameter with its default value.
        HttpResponse<String> linked = call("PUT", "/parameterdefinitions/" + definitionId + "/publicationtypes", "application/json",
                "[{\"id\":\"" + typeId + "\"}]");
        assertEquals(200, linked.statusCode(), linked.body());

        // The publication is sent as XML while the answer is asked for as JSON, and the body must
        // report an item statuscode of 201.
        String created = call("POST", "/publications", "application/xml", "<publications><publication><label>Spring catalog</label>"
                + "<publicationtypeid>" + typeId + "</publicationtypeid></publication></publications>").body();
        assertTrue(created.contains("\"statuscode\":201"), created);
        String publicationId = first(created, "\"id\":\"(\\d+)\"");

        String read = call("GET", "/publications/" + publicationId, null, null).body();
        assertTrue(read.contains("\"label\":\"Spring catalog\"") && read.contains("\"publicationtypeid\":\"" + typeId + "\""), read);
        String parameters = call("GET", "/publications/" + publicationId + "/parameters", null, null).body();
        // The definition's default text must appear as the parameter's value, which shows the
        // type's parameters were copied onto the publication when it was created.
        assertTrue(parameters.contains("\"identifier\":\"season\"") && parameters.contains("\"value\":\"summer\""), parameters);

        // The first bare numeric id in the list is taken as the parameter's own id. The PUT sends
        // it together with the definition id, the publication as object and the new value.
        String parameterId = first(parameters, "\"id\":(\\d+)");
        HttpResponse<String> changed = call("PUT", "/publications/" + publicationId + "/parameters", "application/json",
                "[{\"id\":" + parameterId + ",\"paramid\":" + definitionId + ",\"objectid\":\"" + publicationId
                        + "\",\"objecttype\":\"publication\",\"value\":\"winter\"}]");
        assertEquals(200, changed.statusCode(), changed.body());
        // Reading again confirms that the new value was stored, not only acknowledged.
        assertTrue(call("GET", "/publications/" + publicationId + "/parameters", null, null).body().contains("\"value\":\"winter\""));
    }

    @Test
    void unknownDatasetIsRefused() throws Exception {
        // Server.send is used directly because call always puts this run's data set into the path.
        HttpResponse<String> r = Server.send("GET", "/PlannerRESTService/nosuchdataset/en/v1/publications", null, null,
                "Authorization", Server.BASIC, "Accept", "application/json");
        // An unknown data set gives 401 even with valid admin credentials, and a comet login to it
        // reports resultCode 1, the same code a wrong password gets in the user test.
        assertEquals(401, r.statusCode(), r.body());
        assertTrue(cometLogin(Server.ADMIN, Server.ADMIN_PASSWORD, "nosuchdataset").contains("<resultCode>1</resultCode>"));
    }

    @Test
    void userCreatedThroughThePlannerLogsInToItsDataset() throws Exception {
        String login = "planneruser" + System.nanoTime();
        HttpResponse<String> user = call("POST", "/users", "application/json",
                "[{\"login\":\"" + login + "\",\"password\":\"pw1\",\"givenname\":\"Ann\",\"surname\":\"Lee\"}]");
        assertEquals(200, user.statusCode(), user.body());
        // the PubServer login of the same name, as the installer makes it for a comet user
        HttpResponse<String> account = Server.post("/RESTService/rest/create-configuration/com.velvilia.pubserver.usermanager/User"
                + "?loginName=" + login + "&password=pw1&active=true", "application/xml", "", "Accept", "application/json",
                "Cookie", adminCookie());
        assertTrue(account.body().contains("\"success\":true"), account.body());

        // Before the data set is given to the user, a comet login with the right password is still
        // refused, and the body says the user is not allowed to use it.
        assertTrue(cometLogin(login, "pw1", DATASET).contains("is not allowed to use"));

        // Giving the data set, with defaultval 1, is the step that lets the same login succeed
        // below.
        HttpResponse<String> datasets = call("PUT", "/users/" + login + "/datasets", "application/json",
                "[{\"name\":\"" + DATASET + "\",\"defaultval\":\"1\"}]");
        assertEquals(200, datasets.statusCode(), datasets.body());
        String listed = call("GET", "/users/" + login + "/datasets", null, null).body();
        // [^}]* cannot cross a closing brace, so name and active:true must sit in one JSON object,
        // with active directly after name.
        assertTrue(listed.matches("(?s).*\\{[^}]*\"name\":\"" + DATASET + "\",\"active\":true.*"), listed);

        String loggedIn = cometLogin(login, "pw1", DATASET);
        // A successful login is read as resultCode 0 together with a sessionId element.
        assertTrue(loggedIn.contains("<resultCode>0</resultCode>") && loggedIn.contains("<sessionId>"), loggedIn);
        assertTrue(cometLogin(login, "wrong", DATASET).contains("<resultCode>1</resultCode>"));

        // with the session it has in the data set, the user changes its own password
        HttpResponse<String> rest = Server.get("/RESTService/login/login?user=" + login + "&password=pw1");
        // The cookie is built as in adminCookie but for the new user. This login's status is not
        // asserted; the 200 on publications that follows shows the cookie works.
        String cookie = Server.SESSION_COOKIE + "=" + rest.body();
        assertEquals(200, Server.send("GET", "/PlannerRESTService/" + DATASET + "/en/v1/publications", null, null, "Cookie", cookie,
                "Accept", "application/json").statusCode());
        // The password change is authorised by the user's own cookie, not by admin credentials.
        HttpResponse<String> changed = Server.post("/RESTService/rest/change-password?login=" + login + "&oldPassword=pw1&newPassword=pw2",
                "application/xml", "", "Accept", "application/json", "Cookie", cookie);
        assertTrue(changed.body().contains("\"success\":true"), changed.body());
        // After the change, the old password gives 401 at the RESTService login and the new one
        // gives 200.
        assertEquals(401, Server.get("/RESTService/login/login?user=" + login + "&password=pw1").statusCode());
        assertEquals(200, Server.get("/RESTService/login/login?user=" + login + "&password=pw2").statusCode());
    }

    @Test
    void aWrongPasswordIsRefusedAndAnUnknownPathIsNotFound() throws Exception {
        // Builds a Basic header by hand from the admin name and a wrong password, as user:password
        // in UTF-8, Base64 encoded.
        String wrong = "Basic " + Base64.getEncoder().encodeToString((Server.ADMIN + ":wrong").getBytes(StandardCharsets.UTF_8));
        assertEquals(401, Server.send("GET", "/PlannerRESTService/" + DATASET + "/en/v1/publications", null, null,
                "Authorization", wrong, "Accept", "application/json").statusCode());
        // With valid credentials, an unknown resource under the data set path gives 404, which
        // keeps it apart from the 401 above.
        assertEquals(404, call("GET", "/nosuchresource", null, null).statusCode());
    }

    @Test
    void mailIsKeptWithItsStatus() throws Exception {
        // sendEmail and logoutServer go through the comet SOAP service with the session id from
        // soapLogin. The finally block logs out even when an assertion fails.
        String sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        // A unique topic lets the database query below find only the rows written by this run.
        String topic = "servertests" + System.nanoTime();
        try {
            assertEquals("OK", Server.element(Server.soap("sendEmail", Server.arg(0, "planner@example.org")
                    + Server.arg(1, "user@example.org") + Server.arg(2, topic) + Server.arg(3, "Hello"), sid).body(), "return"));
            // An unparsable recipient gets a result string rather than a fault, and that mail is
            // kept too, as the second row shows.
            assertEquals("ERROR_AddressException", Server.element(Server.soap("sendEmail", Server.arg(0, "planner@example.org")
                    + Server.arg(1, "not an address") + Server.arg(2, topic) + Server.arg(3, "Hello"), sid).body(), "return"));
        } finally {
            Server.soap("logoutServer", Server.arg(0, sid), sid);
        }
        // URL, user and password can be set by system properties; the defaults point at a local
        // MySQL comet_data schema.
        String url = System.getProperty("comet.db.url", "jdbc:mysql://127.0.0.1:3306/comet_data");
        try (Connection db = DriverManager.getConnection(url, System.getProperty("comet.db.user", "pubserver"),
                System.getProperty("comet.db.password", "pubserver"));
                PreparedStatement q = db.prepareStatement("SELECT RECIPIENT, STATUS, message FROM srv_mail WHERE topic = ? ORDER BY ID")) {
            q.setString(1, topic);
            // Ordering by ID makes the first row the valid mail and the second the refused one,
            // whose STATUS holds the same text that sendEmail returned.
            try (ResultSet rows = q.executeQuery()) {
                assertTrue(rows.next());
                // Recipient, status and message are joined with spaces, so one assertion shows all
                // three when it fails.
                assertEquals("user@example.org OK Hello", rows.getString(1) + " " + rows.getString(2) + " " + rows.getString(3));
                assertTrue(rows.next());
                assertEquals("ERROR_AddressException", rows.getString(2));
            }
        }
    }
}
