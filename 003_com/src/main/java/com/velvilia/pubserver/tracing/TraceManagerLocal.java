package com.velvilia.pubserver.tracing;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view of the trace store; tracers fetch it under a global JNDI name.
 */
@Local
public interface TraceManagerLocal {

    /**
     * Store passed trace message to trace storage
     *
     * @param   sessionId       Session ID in which trace shall be added
     * @param   traceMessage    TraceMessage to store
     */
    public void storeTraceEvent( String sessionId, TracerMessage traceMessage );

    /**
     * Get trace messages for the requested search parameters
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param documentId      Set this parameter if you want to get only messages of the given document. Send an empty string to get all documents.
     * @param publicationId Set this parameter if you want to get only messages of the given publication. Send an empty string to get all publications.
     *
     * @return Ordered list (increasing date!) of all matching trace messages (never null)
     */
    public List<TracerMessage> retrieveTrace( String sessionId, Date startTime, Date stopTime, String documentId, String publicationId );

    /**
     * Extract trace information for requested search parameters.
     *
     * @param sessionId Session ID (matched as prefix) or "*" to search in all IDs.
     * @param beginTime Begin of time range or null if unused
     * @param endTime End of time range or null if unused
     * @param user Search messages of this user, or an empty string to search in all users.
     * @param showErrors Show trace message of type error
     * @param showWarnings Show trace message of type warning
     * @param showInfos Show trace message of type info
     * @param showApiCalls Show trace message of type apiCall
     * @param messageSource Source of message or null to search in all sources.
     * @param documentId Search messages of this document, or an empty string to search in all documents.
     * @param publicationId Search messages of this publication, or an empty string to search in all publications.
     * @param maxTraceMessagesCount Limit number of messages, use -1 to get no limit.
     *
     * @return Ordered list (by [<tt>date, source, session</tt>]) of all found trace messages (never null)
     */
    List<TracerMessage> retrieveTrace(String sessionId, Date beginTime, Date endTime, String user, boolean showErrors,
            boolean showWarnings, boolean showInfos, boolean showApiCalls, String messageSource, String documentId,
            String publicationId, int maxTraceMessagesCount);

    /**
     * Get a list of the most recent unique sessionIDs for the requested search parameters
     *
     * @param maxResults        Number of results to be retrieved (max)
     * @param sessionIdFilter   Session ID prefix to be included (if empty, include all)
     * @param userFilter User name prefix to be included (if empty, include all)
     * @param sourceFilter   Source name prefix to be included (if empty, include all)
     *
     * @return List of matching sessions (never null)
     */
    public List<DistinctSession> retrieveSession( int maxResults, String sessionIdFilter, String userFilter, String sourceFilter );

    /**
     * Get trace messages for the requested search parameters as simple readible XML String
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param documentId      Set this parameter if you want to get only messages of the given document. Send an empty string to get all documents.
     * @param publicationId Set this parameter if you want to get only messages of the given publication. Send an empty string to get all publications.
     *
     * @return  XML String containing matching trace messages (never null)
     */
    public String retrieveTraceAsXML( String sessionId, Date startTime, Date stopTime, String documentId, String publicationId );

    /**
     * Get trace messages for the requested search parameters as csv string
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param documentId      Set this parameter if you want to get only messages of the given document. Send an empty string to get all documents.
     * @param publicationId Set this parameter if you want to get only messages of the given publication. Send an empty string to get all publications.
     *
     * @return  CSV String containing matching trace messages (never null)
     */
    public String retrieveTraceAsCSV( String sessionId, Date startTime, Date stopTime, String documentId, String publicationId );

    /**
     * Delete trace messages for the requested search parameters
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param documentId      Set this parameter if you want to delete only messages of the given document. Send an empty string to delete for all documents.
     * @param publicationId Set this parameter if you want to delete only messages of the given publication. Send an empty string to delete for all publications.
     *
     * @return  Number of deleted trace messages
     */
    public int deleteTrace( String sessionId, Date startTime, Date stopTime, String documentId, String publicationId );

    /**
     * Archive trace messages for the requested search parameters under the specified archive name
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param archiveName Name of the archive
     * @param documentId      Set this parameter if you want to archive only messages of the given document. Send an empty string to archive for all documents.
     * @param publicationId Set this parameter if you want to archive only messages of the given publication. Send an empty string to archive for all publications.
     *
     * @return Number of archived trace messages
     */
    public int archiveTrace( String sessionId, Date startTime, Date stopTime, String archiveName, String documentId, String publicationId );

    /**
     * Recover trace messages from the requested archive. Use startTime and stopTime to restrict amount of messages to be freed.
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param archiveName Name of the archive
     *
     * @return Number of recovered trace messages
     */
    public int recoverTrace( String sessionId, Date startTime, Date stopTime, String archiveName );

    /**
     * Delete trace messages older than the given number of hours
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param hours      age in hours; trace messages stored before now minus this many hours are deleted (a negative value counts as 0)
     *
     * @return  Number of deleted trace messages
     */
    public int deleteTrace( String sessionId, int hours );
}
