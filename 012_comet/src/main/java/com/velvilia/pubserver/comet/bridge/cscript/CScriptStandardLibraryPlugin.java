package com.velvilia.pubserver.comet.bridge.cscript;

import com.velvilia.pubserver.comet.bridge.CometBridge;
import com.velvilia.pubserver.comet.bridge.CometCScriptFunction;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMappingUtils;
import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometCScriptException;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CScriptStandardLibrary plugin. Together with CScriptStandardLibrary interface, it implements some
 * standard functions for the use in cscript.
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary")
@LocalBean
@PubServerPlugin
public class CScriptStandardLibraryPlugin extends PluginControlDefault implements CScriptStandardLibrary {
    /**
     * instance of the own class' tracer.
     */
    private transient Tracer tracer = null;

    /**
     * trace information (verbose level must be enabled to get any data).
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CScriptStandardLibrary.class);


    /**
     * CometBridge.
     */
    @EJB
    CometBridge bridge;

    /**
     * Gets a server system property. The method returns the server system property with the given key.
     *
     * @param propertyKey the key to the property to be fetched
     * @return the server system property with the given key.
     * @throws PubServerException if the server system property does not exist
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC, label = "Gets a server system property",
            description = "Gets a server system property\nThe following cscript code can be used to call this method:\n"
                    + "<pre>int main() {\n"
                    + "  char* propertyKey = \"PUBSERVER_INSTANCE_ID\";\n"
                    + "  char* propertyValue = getServerProperty(propertyKey);\n"
                    + "  showmessage(\"Server System property '%s'='%s'\", propertyKey, propertyValue);\n"
                    + "  release(propertyValue);\n"
                    + "  return 0;\n"
                    + "}</pre>")
    @CometCScriptFunction(resultDescription = "the server system property with the given key. If this property doesn't exist, 0 (null) is returned")
    public String getServerProperty(@PubServerMethodParameter(name = "propertyKey") final String propertyKey) throws PubServerException {

        // Only an existing key counts; the javadoc and the cscript result description differ here,
        // because a missing key never returns null but always throws InvalidArgumentException.
        if (System.getProperties().containsKey(propertyKey)) {
            // Read via getProperty, so a key present with a non-String value (getProperty returns
            // null for those) comes back as null.
            return System.getProperty(propertyKey);
        } else {
            throw new InvalidArgumentException(this, "Property '" + propertyKey + "' does not exist");
        }

    }


    /**
     * Writes a message to the plugin tracer; returns 0 when the message was traced or tracing is
     * unavailable, and 1 when the type is not recognised.
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction(callStyle = CometCScriptFunction.CallStyle.FUNCTION)
    public int trace(@PubServerMethodParameter(name = "type") final String type,
                     @PubServerMethodParameter(name = "message") String message,
                     @PubServerMethodParameter(name = "source") String source) throws CometException {
        try {
            // The tracer is created lazily; if it cannot be obtained, the call quietly returns 0,
            // so scripts do not fail just because tracing is off.
            if (getTracer() == null) {
                // check if tracing is enabled.
                return 0;
            }

            // source defaults to Renderer
            if (source == null || source.isEmpty()) {
                // An empty or null source becomes "Renderer" so every trace entry has a source
                // label.
                source = "Renderer";
            }
            // Type matching ignores case and surrounding blanks, so " warning " matches WARNING; a
            // null type throws a NullPointerException, which is rewrapped below as a
            // CometException.
            switch (type.trim().toUpperCase()) {
                case "ERROR":
                    tracer.error(source, "", message, "");
                    return 0;
                case "WARNING":
                    tracer.warning(source, "", message, "");
                    return 0;
                case "INFO":
                    tracer.info(source, "", message, "");
                    return 0;
                default:
                    // An unknown type is only logged and falls through to return 1; the message
                    // itself is not traced.
                    LOGGER.warn("{}.trace, undefined message type: {}",
                            "com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary", type);
            }
        } catch (Exception e) {
            // Any failure, including a null type or a tracer error, reaches the script as
            // CometException with code 1.
            int errorCode = 1;
            throw new CometException(errorCode, "Trace failed: " + e.getMessage(), e);
        }
        return 1;
    }

    /**
     * Return the object name of one object specified by its String id.
     *
     * @param recordStringId String id which is an encoded pubserver id
     * @return object name
     * @throws CometException in case of errors
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction(callStyle = CometCScriptFunction.CallStyle.FUNCTION)
    public String getObjectName(@PubServerMethodParameter(name = "recordStringId") String recordStringId) throws CometException {
        String result = null;
        try {
            // The string id is decoded into record id and entity id before the entity manager
            // lookup.
            MappingUtils.PubServerId id = MappingUtils.getPubServerId(recordStringId);

            EntityManagerLocal em = ProductDataMappingUtils.getEntityManager();
            CometProject project = bridge.getCometProject();
            // An empty Context and empty search string are passed, so the lookup uses only the
            // decoded identifier and project entity model.
            List<Bucket> buckets = em.getEntityBucketsByIdentifier(getSessionId(), project.getEntityModel(), id.getRecordId(), id.getEntityId(), new Context(), "");
            if (buckets != null && !buckets.isEmpty()) {
                // With several buckets, only the label of the first one is used.
                result = buckets.get(0).getLabel();
            } else {
                // If nothing is found, the input id itself is returned as the name, so callers
                // never get null for an unknown record.
                result = recordStringId;
            }
            return result;
        } catch (EntityManagerException | InvalidSessionException e) {
            // Only the message is kept and the cause is dropped.
            throw new CometCScriptException(e.getMessage());
        }
    }

    /**
     * Return the templates.
     *
     * @return List of templates found
     * @throws CometException in case of errors
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction(callStyle = CometCScriptFunction.CallStyle.FUNCTION)
    public List<RecordId> getTemplates() throws CometException {
        List<RecordId> result = new ArrayList<RecordId>();
        try {
            PageItems pageItems = this.bridge.getPageItems();
            // Only top-level page items are listed as templates; nested items are skipped.
            PageItems filtered = pageItems.getTopPageItems();
            for (PageItem p : filtered) {
                // Templates are wrapped as RecordId with the second and third id parts fixed at 0
                // and the name as label.
                result.add(new RecordId(p.getId(), 0, 0, p.getName()));
            }
            return result;
        } catch (CometException | InvalidSessionException e) {
            throw new CometCScriptException(e.getMessage());
        }
    }

    /**
     * Return the PageTemplates.
     *
     * @return List of PageTemplates found
     * @throws CometException in case of errors
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction(callStyle = CometCScriptFunction.CallStyle.FUNCTION)
    public List<RecordId> getPageTemplates() throws CometException {
        List<RecordId> result = new ArrayList<RecordId>();
        try {
            PageTemplates pageTemplates = this.bridge.getPageTemplates();
            // Same RecordId shape as getTemplates: the id, 0, 0 and the name.
            for (PageTemplate p : pageTemplates) {
                result.add(new RecordId(p.getId(), 0, 0, p.getName()));
            }
            return result;
        } catch (CometException | InvalidSessionException e) {
            throw new CometCScriptException(e.getMessage());
        }
    }


    /**
     * Allows the use of session attributes from cscript. These attributes can then be used e.g. as filter criteria in
     * product data.
     *
     * @param attributeName  The name of the session attribute.
     * @param attributeValue The value of the session attribute.
     * @throws PubServerException if setting the session attribute fails.
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction(errorReporting = CometCScriptFunction.ErrorReporting.ALERT)
    public void setSessionAttribute(@PubServerMethodParameter(name = "attributeName") final String attributeName,
                                    @PubServerMethodParameter(name = "attributeValue") final String attributeValue) throws PubServerException {
        // A null or empty name is rejected before the switch, which would otherwise throw a
        // NullPointerException on null.
        if (attributeName != null && !attributeName.isEmpty()) {
            switch (attributeName) {
                // Client and project are fixed for a running session; changing them from cscript
                // is refused with an error rather than ignored.
                case "cometConfiguration::client":
                case "cometConfiguration::project":
                    throw new CometCScriptException("Illegal session attribute. '" + attributeName + "' cannot be modified for running sessions.");
                default:
                    try {
                        bridge.setSessionAttribute(attributeName, attributeValue);
                    } catch (PubServerException ex) {
                        // Bridge failures are rewrapped so the script gets an alert with the
                        // original message.
                        throw new CometCScriptException("Error while setting session attribute " + ex.getMessage());
                    }
            }
        } else {
            throw new CometCScriptException("Illegal session attribute. Attribute name must not be empty");
        }
    }

    /**
     * Obtains the value of a specified session attribute.
     *
     * @param attributeName The name of the session attribute.
     * @return the value of the session attribute. Cannot be <code>null</code>.
     * @throws PubServerException if getting the session attribute fails.
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    @CometCScriptFunction(errorReporting = CometCScriptFunction.ErrorReporting.ALERT)
    public String getSessionAttribute(@PubServerMethodParameter(name = "attributeName") final String attributeName)
            throws PubServerException {

        if (attributeName != null && !attributeName.isEmpty()) {
            Object value = bridge.getSessionAttribute(attributeName);
            // A missing or null attribute yields "" so scripts never receive null; other values
            // are turned into text with toString.
            return value == null ? "" : value.toString();
        } else {
            throw new CometCScriptException("Illegal session attribute. Attribute name must not be empty");
        }
    }

    /**
     * fetch the pubserver tracer for this plugin.
     *
     * @return tracer or null
     */
    private Tracer getTracer() {
        if (tracer == null) {
            try {
                // On failure tracer stays null, so the next call tries to create it again.
                tracer = TracerFactory.getTracer(this.getClass(),
                        "com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary");
            } catch (Exception e) {
                LOGGER.error(e.getMessage());
            }
        }
        return tracer;
    }

}
