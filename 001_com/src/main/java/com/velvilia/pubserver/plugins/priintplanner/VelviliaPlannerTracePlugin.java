/*
 * Provides trace messages to the planner through two plugin methods. getTracerMessages reads
 * filter parameters from a string map: session, user, severity flags, source, a date range and an
 * optional time of day. It turns them into start and end stamps and asks the kernel's trace
 * manager for matching messages. The trace manager is looked up through JNDI on first use and
 * cached in a field. getTracerMessagesToListOfMaps then flattens each message into a map of six
 * display fields with a formatted timestamp.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.TraceManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.tracing.TracerMessage;
import com.velvilia.pubserver.util.PubServerUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Plugin implementation for retrieving trace data
 */
@Stateless(mappedName = VelviliaPlannerTracePlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class VelviliaPlannerTracePlugin {
    /**
     * Mapped name for EJB deployment.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerTracePlugin";

    /**
     * Tracer for tracing informations, warnings and errors.
     */
    private static final Tracer TRACER = TracerFactory.getTracer(VelviliaPlannerTracePlugin.class);



    /**
     * Cached trace manager; it stays null and is looked up again on the next call while the JNDI
     * lookup fails.
     */
    private TraceManagerLocal traceManager = null;

    @PubServerMethod(label = "getTracerMessages", type = PluginMethod.MethodType.DATA_QUERY, description = "get traces")
    public List<TracerMessage> getTracerMessages(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "maxResults", defaultValue = "3000", description = "max number of return results") int maxResults,
            @PubServerMethodParameter(name = "params", description = "list of additional parameters", defaultValue = "<DataProvider.Parameters>") Map<String, String> params) {

        List<TracerMessage> result = new ArrayList<>();
        // A "sessionId" entry in the parameter map overrides the session id parameter.
        String sessionIdParam = params.get("sessionId");
        if(sessionIdParam == null) {
            sessionIdParam = sessionId;
        }
        String user = params.get("user");
        if(user == null) {
            user = "";
        }
        String errorId = params.get("errorId");
        String infoId = params.get("infoId");
        String warningId = params.get("warningId");
        String apicallId = params.get("apicallId");
        // A flag is set only when its parameter is exactly the lowercase string "true"; any other
        // value or a missing entry means false.
        boolean errorFlag = errorId != null && errorId.equals(Boolean.TRUE.toString());
        boolean infoFlag = infoId != null && infoId.equals(Boolean.TRUE.toString());
        boolean warningFlag = warningId != null && warningId.equals(Boolean.TRUE.toString());
        boolean apiCallFlag = apicallId != null && apicallId.equals(Boolean.TRUE.toString());
        String source = params.get("source");
        if(source == null) {
            source = "";
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String fromTimestamp;
        String toTimestamp;
        String timeRange = params.get("dateRangeId");
        if(timeRange != null) {
            // The range value is expected as eight characters for the start stamp, one separator
            // character, then the end stamp; without a range, both ends are the current day in
            // yyyyMMdd form.
            fromTimestamp = timeRange.substring(0,8);
            toTimestamp = timeRange.substring(9);
        } else {
            Calendar cal = Calendar.getInstance();
            String current = dateFormat.format(cal.getTime());
            fromTimestamp = current;
            toTimestamp = current;
        }
        String timeFrom = params.get("timeFrom");
        String timeTo = params.get("timeTo");
        // Times are used only when both are present and are read as six-digit hhmmss, e.g.
        // "093000" is appended as "09:30:00".
        if(timeFrom != null && timeTo != null) {
            fromTimestamp +=timeFrom.substring(0,2)+":"+timeFrom.substring(2,4)+":"+timeFrom.substring(4,6);
            toTimestamp +=timeTo.substring(0,2)+":"+timeTo.substring(2,4)+":"+timeTo.substring(4,6);
        }
        // The getter fills the traceManager field, so the field is non-null inside this branch;
        // without a trace manager an empty list is returned.
        if(getTracerManager() != null) {
            return traceManager.retrieveTrace(sessionIdParam, PubServerUtils.timeStampToDate(fromTimestamp),
                    PubServerUtils.timeStampToDate(toTimestamp), user, errorFlag,
                    warningFlag, infoFlag, apiCallFlag, source, "", "", maxResults);
        }

        return result;
    }


    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get tracer message result as HashMap", description = "Get tracer message result as HashMap")
    public List<Map<String, Object>> getTracerMessagesToListOfMaps(@PubServerMethodParameter(name = "tracerMessagesToListOfMaps", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain ") List<TracerMessage> messages) {
        TRACER.info(getClass().getSimpleName() + ".getTracerMessagesToListOfMaps()", "", "messages={}", new Object[]{messages});
        List<Map<String, Object>> result = new ArrayList<>();
        // A null message list gives an empty result rather than an error.
        if(messages != null) {
            for (TracerMessage entry : messages) {
                Map<String, Object> resMap = new HashMap<>();
                addEntryToMap(entry, resMap);
                result.add(resMap);
            }
        }
        return result;
    }

    private void addEntryToMap(TracerMessage entry, Map<String, Object> resMap) {
        resMap.put("sessionId", entry.getSessionId());
        resMap.put("type", entry.getType());
        resMap.put("source", entry.getSource());
        resMap.put("message", entry.getMessage());
        resMap.put("timeStamp", formatTimestamp(entry.getTimestamp()));
        resMap.put("user", entry.getUser());
    }

    private String formatTimestamp(Date timeStamp) {
        Calendar cal  = Calendar.getInstance();
        cal.setTime(timeStamp);
        // Pads each field to two digits and builds "year.MM.dd HH:mm:ss" in the default time zone,
        // e.g. month index 2 becomes "03".
        String month = cal.get(Calendar.MONTH)+1 < 10 ? "0"+(cal.get(Calendar.MONTH)+1) : Integer.toString(cal.get(Calendar.MONTH)+1);
        String day = cal.get(Calendar.DAY_OF_MONTH) < 10 ? "0"+cal.get(Calendar.DAY_OF_MONTH) : Integer.toString(cal.get(Calendar.DAY_OF_MONTH) );
        String hours = cal.get(Calendar.HOUR_OF_DAY) < 10 ? "0"+cal.get(Calendar.HOUR_OF_DAY) : Integer.toString(cal.get(Calendar.HOUR_OF_DAY) );
        String minutes = cal.get(Calendar.MINUTE) < 10 ? "0"+cal.get(Calendar.MINUTE) : Integer.toString(cal.get(Calendar.MINUTE) );
        String seconds = cal.get(Calendar.SECOND) < 10 ? "0"+cal.get(Calendar.SECOND) : Integer.toString(cal.get(Calendar.SECOND) );
        return cal.get(Calendar.YEAR)+ "." + month +"." +day + " "+hours +":" + minutes +":" +seconds;
    }

    private TraceManagerLocal getTracerManager() {
        InitialContext ctx = null;
        // Looks up the manager only while none is cached, so a successful lookup runs once per
        // bean instance.
        if(traceManager == null) {
            try {
                ctx = new InitialContext();
                traceManager = (TraceManagerLocal) ctx.lookup(
                        "java:global/PubServerKernel/TraceManager!com.velvilia.pubserver.tracing.TraceManagerLocal");
            } catch(NamingException e) {
                //do nothing here
            }
        }

        return traceManager;
    }
}
