/*
 * Exercises the user and rights side of the Planner REST API on a running server, through one
 * PlannerApi whose data set is made once in @BeforeAll and shared by every test in the class.
 * Users are made through the API. Roles and access rights, which the tests here only read and
 * assign through the API, are inserted straight into the comet database by insert. Names and
 * logins get System.nanoTime suffixes so that runs can share a server and database. Results are
 * checked as raw JSON or XML text, often including the exact order in which fields are written.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Users, their roles, data sets, sessions and access rights, data sources, assigned access rights and publication
 * rights of the Planner REST API, kept by the comet server's admin and data beans.
 */
class PlannerUsersRightsTest {

    /**
     * One static instance, so the data set created below serves every test of this class.
     */
    private static final PlannerApi API = new PlannerApi("plannerusers");

    @BeforeAll
    static void createDataset() throws Exception {
        API.createDataset();
    }

    /** Roles and access rights come into the comet server by a rights import; here they are written into its tables. */
    static void insert(String table, String columns, String... values) throws Exception {
        // Opens a new connection for each insert and closes it together with the statement. It
        // uses the same system properties and defaults as the mail check in PlannerTest.
        String url = System.getProperty("comet.db.url", "jdbc:mysql://127.0.0.1:3306/comet_data");
        try (Connection db = DriverManager.getConnection(url, System.getProperty("comet.db.user", "pubserver"),
                System.getProperty("comet.db.password", "pubserver"));
                PreparedStatement q = db.prepareStatement("INSERT INTO " + table + " (" + columns + ") VALUES (" + "?,".repeat(values.length - 1) + "?)")) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are numbered from 1, hence i + 1. Every value, ids and flags
                // included, is bound with setString.
                q.setString(i + 1, values[i]);
            }
            q.executeUpdate();
        }
    }

    /**
     * Creates a user with password pw through the Planner API and returns its unique login; the
     * response body is ignored here.
     */
    private static String newUser(String prefix) throws Exception {
        String login = prefix + System.nanoTime();
        API.json("POST", "/users", "[{\"login\":\"" + login + "\",\"password\":\"pw\",\"givenname\":\"Ann\",\"surname\":\"Lee\"}]");
        return login;
    }

    @Test
    void usersAreCreatedListedChangedAndDeleted() throws Exception {
        String ann = "ann" + System.nanoTime();
        String bob = "bob" + System.nanoTime();
        // Both users are created by one POST with a JSON array, and only ann gets an email.
        API.json("POST", "/users", "[{\"login\":\"" + ann + "\",\"password\":\"pw1\",\"givenname\":\"Ann\",\"surname\":\"Lee\",\"email\":\"ann@example.org\"},"
                + "{\"login\":\"" + bob + "\",\"password\":\"pw2\",\"givenname\":\"Bob\",\"surname\":\"Ray\"}]");
        assertTrue(API.json("GET", "/users", null).contains("\"login\":\"" + bob + "\""));
        // The same list is read once as JSON and once as XML.
        assertTrue(API.getXml("/users").contains("<login>" + ann + "</login>"));
        // The XML check fixes the element order givenname, surname, email as the server writes
        // them.
        assertTrue(API.getXml("/users/" + ann).contains("<givenname>Ann</givenname><surname>Lee</surname><email>ann@example.org</email>"));

        // The PUT carries the full user, including the unchanged surname and the active flag.
        API.json("PUT", "/users/" + ann, "{\"login\":\"" + ann + "\",\"givenname\":\"Anne\",\"surname\":\"Lee\",\"active\":true,\"email\":\"anne@example.org\"}");
        assertTrue(API.json("GET", "/users/" + ann, null).contains("\"givenname\":\"Anne\",\"surname\":\"Lee\",\"email\":\"anne@example.org\""));

        API.json("DELETE", "/users/" + bob, null);
        // API.call is used instead of API.json so that the 404 status and the error body can be
        // checked.
        HttpResponse<String> gone = API.call("GET", "/users/" + bob, null, null, PlannerApi.JSON);
        assertEquals(404, gone.statusCode(), gone.body());
        // Along with HTTP 404, the body carries statuscode 2002; PlannerWorkflowTest expects the
        // same pair for an unknown workflow id.
        assertTrue(gone.body().contains("\"statuscode\":2002"), gone.body());
    }

    @Test
    void userIsLetInToADataSetOnceGivenIt() throws Exception {
        String login = newUser("member");
        // The PubServer account is created with the shared Basic header, not the admin cookie used
        // in PlannerTest.
        HttpResponse<String> account = Server.post("/RESTService/rest/create-configuration/com.velvilia.pubserver.usermanager/User?loginName=" + login
                + "&password=pw&active=true", "application/xml", "", "Accept", "application/json", "Authorization", Server.BASIC);
        assertTrue(account.body().contains("\"success\":true"), account.body());
        String basic = "Basic " + Base64.getEncoder().encodeToString((login + ":pw").getBytes(StandardCharsets.UTF_8));
        String path = "/PlannerRESTService/" + API.dataset + "/en/v1/publications";
        // With both accounts in place but no data set given, the user's own Basic credentials get
        // 401. After the datasets PUT, the same request gets 200.
        assertEquals(401, Server.send("GET", path, null, null, "Authorization", basic, "Accept", PlannerApi.JSON).statusCode());
        API.json("PUT", "/users/" + login + "/datasets", "[{\"name\":\"" + API.dataset + "\",\"defaultval\":\"1\"}]");
        assertEquals(200, Server.send("GET", path, null, null, "Authorization", basic, "Accept", PlannerApi.JSON).statusCode());
    }

    @Test
    void rolesRightsDataSourcesAndSessionsOfUsers() throws Exception {
        String role = "role" + System.nanoTime();
        // other is derived from role, so both role names stay unique together.
        String other = role + "b";
        String right = "right" + System.nanoTime();
        insert("USERROLE", "NAME, LABEL", role, "Editors");
        insert("USERROLE", "NAME, LABEL", other, "Readers");
        // Four columns take four values; RANGES is bound as the text 0-1.
        insert("ACCESSRIGHTS", "KEYNAME, LABEL, DESCRIPTION, RANGES", right, "Publications", "Edit publications", "0-1");
        String login = newUser("rights");

        // The role is given with useractive 1. Reading it back must show the label Editors from
        // the inserted row and changed as null, in exactly this order.
        API.json("PUT", "/users/" + login + "/roles", "[{\"name\":\"" + role + "\",\"useractive\":1}]");
        assertTrue(API.json("GET", "/users/" + login + "/roles", null).contains("\"name\":\"" + role + "\",\"label\":\"Editors\",\"changed\":null,\"useractive\":1"));

        // Rights are assigned in two ways: a single PUT addressed by right and role in the path,
        // and a list PUT with a composite id of keyname and rolename in the body.
        API.json("PUT", "/assignedaccessrights/" + right + "/" + role, "{\"readright\":1,\"updateright\":1}");
        API.json("PUT", "/assignedaccessrights", "[{\"id\":{\"keyname\":\"" + right + "\",\"rolename\":\"" + other + "\"},\"readright\":1,\"execright\":1}]");
        String assigned = API.json("GET", "/assignedaccessrights?rightid=" + right, null);
        assertTrue(assigned.contains("\"rolename\":\"" + role + "\"") && assigned.contains("\"rolename\":\"" + other + "\""), assigned);
        // Fields left out of the PUT read back as 0: createright was never sent for the other role
        // and comes back as 0.
        assertTrue(API.getXml("/assignedaccessrights/" + right + "/" + other).contains("<createright>0</createright><execright>1</execright>"));
        // The user's effective rights include the right reached through its role. The regex only
        // requires the keyname followed, somewhere later, by updateright 1.
        assertTrue(API.json("GET", "/users/" + login + "/useraccessrights", null).matches("(?s).*\"keyname\":\"" + right + "\".*\"updateright\":1.*"));

        // Users are linked to the data source that bears the data set's name.
        API.json("PUT", "/datasources/" + API.dataset + "/users", "[{\"login\":\"" + login + "\"}]");
        assertTrue(API.json("GET", "/datasources/" + API.dataset + "/users", null).contains("\"login\":\"" + login + "\""));
        assertTrue(API.json("GET", "/datasources", null).contains("\"name\":\"" + API.dataset + "\""));
        assertTrue(API.getXml("/datasources/" + API.dataset).contains("<name>" + API.dataset + "</name><active>true</active>"));
        // The admin login must list a session whose datasetname is this class's data set.
        assertTrue(API.json("GET", "/users/" + Server.ADMIN + "/sessions", null).contains("\"datasetname\":\"" + API.dataset + "\""));

        // An unknown data source and an assignment to an unknown role both give 404.
        assertEquals(404, API.call("GET", "/datasources/nosuchdataset", null, null, PlannerApi.JSON).statusCode());
        assertEquals(404, API.call("GET", "/assignedaccessrights/" + right + "/nosuchrole", null, null, PlannerApi.JSON).statusCode());
    }

    @Test
    void publicationRightsAreSetReadAndDeleted() throws Exception {
        String publication = API.publication("Rights");
        String path = "/publicationrights/" + publication;
        // Two rights on one publication and team: p1 can read and write, p2 is sent with read
        // only.
        API.json("PUT", path, "[{\"publicationid\":\"" + publication + "\",\"personid\":\"p1\",\"teamid\":\"t1\",\"readright\":true,\"writeright\":true},"
                + "{\"publicationid\":\"" + publication + "\",\"personid\":\"p2\",\"teamid\":\"t1\",\"readright\":true}]");
        String rights = API.json("GET", path, null);
        assertTrue(rights.contains("\"personid\":\"p1\",\"teamid\":\"t1\",\"readright\":true,\"writeright\":true"), rights);
        // A single right is addressed as publication:team:person, so publication 7, team t1 and
        // person p2 give the key 7:t1:p2.
        assertTrue(API.getXml(path + "/" + publication + ":t1:p2").contains("<personid>p2</personid><teamid>t1</teamid><readright>true</readright>"));

        // A second PUT listing only p1 sets p1's writeright to false.
        API.json("PUT", path, "[{\"publicationid\":\"" + publication + "\",\"personid\":\"p1\",\"teamid\":\"t1\",\"readright\":true,\"writeright\":false}]");
        assertTrue(API.json("GET", path + "/" + publication + ":t1:p1", null).contains("\"writeright\":false"));

        API.json("DELETE", path + "/" + publication + ":t1:p2", null);
        // Once deleted, the same key gives 404.
        assertEquals(404, API.call("GET", path + "/" + publication + ":t1:p2", null, null, PlannerApi.JSON).statusCode());
    }
}
