/*
 * Checks that the private addRevisionAndCreatorToDocument, reached by reflection, credits a
 * document's creator from the pubserver:updatedBy property of a version's frozen node rather than
 * from the session's user id. JCR objects are interface proxies that answer each call from a
 * method-name map, and the version history lists the same version twice.
 */
package com.velvilia.pubserver.document;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import javax.jcr.Node;
import javax.jcr.Property;
import javax.jcr.PropertyIterator;
import javax.jcr.Session;
import javax.jcr.Workspace;
import javax.jcr.version.Version;
import javax.jcr.version.VersionHistory;
import javax.jcr.version.VersionIterator;
import javax.jcr.version.VersionManager;

import org.junit.jupiter.api.Test;

class DocumentManagerTest {

    @Test
    void aVersionIsCreditedToTheUserWhoCheckedItIn() throws Exception {
        // "alice" differs from the reader session's id "reader", so the assertion shows which
        // source the creator came from.
        Property author = fake(Property.class, Map.of("getName", "pubserver:updatedBy", "getString", "alice"));
        Node frozen = fake(Node.class, Map.of("getProperties", iterator(PropertyIterator.class, author)));
        Session reader = fake(Session.class, Map.of("getUserID", "reader"));
        Version version = fake(Version.class, Map.of("getFrozenNode", frozen, "getName", "1.1", "getCreated", Calendar.getInstance(), "getSession", reader));
        VersionHistory history = fake(VersionHistory.class, Map.of("getAllLinearVersions", iterator(VersionIterator.class, version, version)));
        VersionManager versions = fake(VersionManager.class, Map.of("getVersionHistory", history));
        Session session = fake(Session.class, Map.of("getWorkspace", fake(Workspace.class, Map.of("getVersionManager", versions))));
        DocumentManager manager = new DocumentManager();
        Field field = DocumentManager.class.getDeclaredField("repository");
        field.setAccessible(true);
        field.set(manager, new Repository());
        Method method = DocumentManager.class.getDeclaredMethod("addRevisionAndCreatorToDocument", Session.class, Document.class, Node.class);
        method.setAccessible(true);
        Document document = new Document("/a.xml");

        method.invoke(manager, session, document, fake(Node.class, Map.of("getPath", "/a.xml")));

        assertEquals("alice", document.getCreatedBy());
    }

    private static <T> T fake(Class<T> type, Map<String, Object> answers) {
        // Each call returns answers.get(method name), ignoring the arguments. Overloads therefore
        // share one answer and unlisted methods return null. A null answer for a primitive return
        // type makes the proxy throw.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> answers.get(method.getName())));
    }

    /**
     * hasNext reports the backing iterator. skip advances by one item and returns null. Any other
     * method returns the next item.
     */
    private static <T> T iterator(Class<T> type, Object... items) {
        Iterator<Object> it = Arrays.asList(items).iterator();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            if (method.getName().equals("hasNext")) {
                return it.hasNext();
            }
            if (method.getName().equals("skip")) {
                it.next();
                return null;
            }
            return it.next();
        }));
    }
}
