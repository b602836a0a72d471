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
     * @param messageType      Set this parameter if you want to get only messages of the requested {@link TracerMessage.MessageType}. Send null to get all types.
     * @param messageSource Set this parameter if you want to get only messages from the given source.
     *
     * @return Ordered list (increasing date!) of all matching trace messages (never null)
     */
    public List<TracerMessage> retrieveTrace( String sessionId, Date startTime, Date stopTime, String messageType, String messageSource );

    /**
     * Extract trace information for requested search parameters.
     *
     * @param traceId Session ID or null to search in all IDs.
     * @param beginTime Begin of time range or null if unused
     * @param endTime End of time range or null if unused
     * @param hint Hint of trace messages or null to search in all hints.
     * @param showInfos Show trace message of type info
     * @param showWarnings Show trace message of type warning
     * @param showErrors Show trace message of type error
     * @param showApiCalls Show trace message of type apiCall
     * @param messageSource Source of message or null to search in all sources.
     * @param message Pattern for message
     * @param user Search messages of this user.
     * @param maxTraceMessagesCount Limit number of messages, use -1 to get no limit.
     *
     * @return Ordered list (by [<tt>date, source, session</tt>]) of all found trace messages (never null)
     */
    List<TracerMessage> retrieveTrace(String traceId, Date beginTime, Date endTime, String hint, boolean showInfos,
            boolean showWarnings, boolean showErrors, boolean showApiCalls, String messageSource, String message,
            String user, int maxTraceMessagesCount);

    /**
     * Get a list of the most recent unique sessionIDs for the requested search parameters
     *
     * @param maxResults        Number of results to be retrieved (max)
     * @param messageTypeName   Message name to be included (if null, include all)
     * @param messageSourceName Source name to be included (if null, include all)
     * @param messageHintName   Hint name to be included (if null, include all)
     *
     * @return List of matching sessions (never null)
     */
    public List<DistinctSession> retrieveSession( int maxResults, String messageTypeName, String messageSourceName, String messageHintName );

    /**
     * Get trace messages for the requested search parameters as simple readible XML String
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param messageType      Set this parameter if you want to get only messages of the type 'MessageType'. Send null to get all types.
     * @param messageSource Set this parameter if you want to get only messages from the given source.
     *
     * @return  XML String containing matching trace messages (never null)
     */
    public String retrieveTraceAsXML( String sessionId, Date startTime, Date stopTime, String messageType, String messageSource );

    /**
     * Get trace messages for the requested search parameters as csv string
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param messageType      Set this parameter if you want to get only messages of the type 'MessageType'. Send null to get all types.
     * @param messageSource Set this parameter if you want to get only messages from the given source.
     *
     * @return  CSV String containing matching trace messages (never null)
     */
    public String retrieveTraceAsCSV( String sessionId, Date startTime, Date stopTime, String messageType, String messageSource );

    /**
     * Delete trace messages for the requested search parameters
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param messageType      Set this parameter if you want to delete only messages of the type 'MessageType'. Send null to get all types.
     * @param messageSource Set this parameter if you want to get only messages from the given source
     *
     * @return  Number of deleted trace messages
     */
    public int deleteTrace( String sessionId, Date startTime, Date stopTime, String messageType, String messageSource );

    /**
     * Archive trace messages for the requested search parameters to the specified messageQueue
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param messageType      Set this parameter if you want to archive only messages of the type 'MessageType'. Send null to get all types.
     * @param messageSource Set this parameter if you want to get only messages from the given source
     * @param messageQueueName Name of message queue
     *
     * @return Number of archived trace messages
     */
    public int archiveTrace( String sessionId, Date startTime, Date stopTime, String messageType, String messageSource, String messageQueueName );

    /**
     * Recover trace messages for the requested source queue. Use startTime and stopTime to restrict amount of messages to be freed.
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param startTime     beginning of query time range. Send null if unused.
     * @param stopTime      end of query time range. Send null if unused.
     * @param messageQueueName Name of message queue
     *
     * @return Number of recovered trace messages
     */
    public int recoverTrace( String sessionId, Date startTime, Date stopTime, String messageQueueName );

    /**
     * Delete recently stored trace messages
     *
     * @param sessionId     ID of session for which trace logs are searched
     * @param messageCount      number of entries to delete (beginning with the newest entry)
     *
     * @return  Number of deleted trace messages
     */
    public int deleteTrace( String sessionId, int messageCount );
}
