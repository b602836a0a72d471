/*
 * Static helpers shared by the rendering plugin: service lookups through the plugin registry or
 * JNDI, planning queries through the entity manager, rendering options built from a document's
 * expanded parameters, and plain-text line wrapping. Registry lookups and entity queries pass the
 * session id from PluginControlDefault, so they depend on that session being available.
 */
package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.comet.bridge.entitydata.KeyValue;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.renderer.Option;
import com.velvilia.pubserver.comet.renderer.Options;
import com.velvilia.pubserver.comet.renderer.RenderingServerLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerFacadeLocal;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper methods for looking up services, plannings and rendering options.
 */
@SuppressWarnings("unchecked")
public class PubServerRenderingUtils
{

    /**
     * Global JNDI name of the publication planner facade's local interface; if nothing is bound
     * there the lookup below ends in a CometException.
     */
    private static final String PUBPLANNER_FACADE_JNDI_NAME = "java:global/PubPlannerPlugins/PubPlannerFacade!com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerFacadeLocal";

    private static final Logger LOGGER    = LoggerFactory.getLogger(PubServerRenderingUtils.class);

    private PubServerRenderingUtils ()
    {
    }

    /**
     * Looks up the rendering server plugin by its fully qualified name under the current session
     * id; a new lookup happens on every call.
     */
    public final static RenderingServerLocal getRenderingService ()
    {
        RenderingServerLocal renderer = PluginUtils.getPlugin(
                "com.velvilia.pubserver.comet.renderer.RenderingServer", PluginControlDefault.getSessionId(),
                RenderingServerLocal.class);
        return renderer;
    }

    public static PubPlannerFacadeLocal getPubPlannerFacade () throws CometException
    {
        PubPlannerFacadeLocal pp = null;
        try
        {
            // A fresh InitialContext is created for each lookup, and the cast expects the bound
            // object to implement PubPlannerFacadeLocal.
            pp = (PubPlannerFacadeLocal) (new InitialContext()).lookup(PUBPLANNER_FACADE_JNDI_NAME);
        }
        catch (NamingException e)
        {
            // The naming failure is logged and rethrown as a CometException with the original
            // exception as cause.
            LOGGER.error("FATAL ERROR: Failed to lookup PubPlannerFacade, reason='" + e.getMessage() + "'", e);
            throw new CometException(
                    PubServerRenderingUtils.class,
                    "Unable to lookup publication planner facade, it look's like it is not (properly) deployed on this system.",
                    e);
        }
        return pp;
    }

    public static EntityManagerLocal getEntityManager ()
    {
        String sessionId = PluginControlDefault.getSessionId();
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }

    /**
     * Queries plannings matching the model, record and entity identifiers with an empty context; a
     * null or empty result throws a CometException naming the identifier, and with several matches
     * only the first is returned.
     */
    public static Planning getPlanningByIdentifier (final String entityModelIdentifier, final String identifier, final String entityId) throws PubServerException
    {
        EntityManagerLocal entityManager = getEntityManager();

        List<Planning> plannings = entityManager.getEntityPlanningsByIdentifier(PluginControlDefault.getSessionId(), entityModelIdentifier, identifier, entityId, new Context(), "");

        if (plannings == null || plannings.isEmpty())
            throw new CometException(PubServerRenderingUtils.class, "Planning '" + identifier + "' could not be found.");

        return plannings.get(0);
    }

    public static List<Planning> getSubPlanningsOfPlanning (final String entityModelIdentifier, final String identifier, final String entityId) throws PubServerException
    {
        EntityManagerLocal entityManager = getEntityManager();

        List<Planning> plannings = entityManager.getEntitySubPlanningsOfPlanning(PluginControlDefault.getSessionId(), entityModelIdentifier, entityId, identifier, "", new Context(),
                "all", "");

        // Returned without a null or empty check, unlike getPlanningByIdentifier.
        return plannings;
    }

    /**
     * Collects the document's expanded parameters as XML_ATTRIBUTES key-value options.
     */
    public static Options createOptionsWithDocumentParameters (String documentId) throws PubServerException
    {
        Options result = new Options();

        PubPlannerFacadeLocal pubplanner = getPubPlannerFacade();
        Map<String, String> parameters = pubplanner.getExpandedDocumentParameters(documentId);

        for (Map.Entry<String, String> parameter : parameters.entrySet())
        {
            result.add(Option.XML_ATTRIBUTES, new KeyValue(parameter.getKey(), parameter.getValue()));
        }

        // Appended after the loop, so the document id always follows the expanded parameters, even
        // when one of them is also named documentId.
        result.add(Option.XML_ATTRIBUTES, new KeyValue("documentId", documentId));

        return result;
    }

    final static private String linebreak = "\n";

    /**
     * Splits the text on newline characters and wraps each line on its own, so every output line
     * ends with a newline. String.split drops trailing empty strings, so trailing blank lines
     * vanish while inner ones stay: "a\n\nb" becomes "a\n\nb\n".
     */
    public static String wrap (String string, int lineLength)
    {
        StringBuilder b = new StringBuilder();
        for (String line : string.split(Pattern.quote(linebreak)))
        {
            b.append(wrapLine(line, lineLength));
        }
        return b.toString();
    }

    /**
     * Greedy word wrap of one line. A line no longer than lineLength is returned whole plus a
     * newline; otherwise words split on single spaces fill each output line, each keeping a
     * trailing space. Example with lineLength 5 and "aa bb cc": "aa " fits (0+1+2=3), "bb" would
     * make 3+1+2=6 so "aa " is flushed, and the result is "aa \nbb \ncc \n".
     */
    private static String wrapLine (String line, int lineLength)
    {
        if (line.length() == 0)
            return linebreak;
        if (line.length() <= lineLength)
            return line + linebreak;
        String[] words = line.split(" ");
        StringBuilder allLines = new StringBuilder();
        StringBuilder trimmedLine = new StringBuilder();
        for (String word : words)
        {
            // The +1 counts a separator space, so a word of exactly lineLength characters still
            // takes the else branch even on an empty line.
            if (trimmedLine.length() + 1 + word.length() <= lineLength)
            {
                trimmedLine.append(word).append(" ");
            }
            else
            {
                // Nothing is flushed when the buffer is empty, so a leading word longer than
                // lineLength adds no blank line; such a word sits alone on its line without being
                // split.
                if (trimmedLine.length() > 0)
                {
                    allLines.append(trimmedLine).append(linebreak);
                }
                trimmedLine = new StringBuilder();
                trimmedLine.append(word).append(" ");
            }
        }
        if (trimmedLine.length() > 0)
        {
            allLines.append(trimmedLine);
        }
        // Closes the last output line; a line made only of spaces splits into no words and yields
        // just this newline.
        allLines.append(linebreak);
        return allLines.toString();
    }

}
