/*
 * Stores, queries, exports and deletes trace messages through a JPA EntityManager inside a
 * stateless EJB. Each lookup runs a named query and turns the resulting TracerMessageEntity rows
 * into TracerMessage objects through one private converter. The XML, CSV, delete and archive
 * methods all start from the five-argument retrieveTrace and work on the list it returns. The
 * hours-based deleteTrace computes a cut-off time and hands it to the five-argument deleteTrace as
 * an upper bound only. Most methods catch and log exceptions, so callers get an empty list or a
 * count instead of an exception.
 */
package com.velvilia.pubserver.tracing;

import com.velvilia.pubserver.model.TracerMessageArchiveEntity;
import com.velvilia.pubserver.model.TracerMessageEntity;
import com.velvilia.pubserver.util.XMLUtils;

import java.lang.invoke.MethodHandles;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.text.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless
@LocalBean
public class TraceManager implements TraceManagerLocal{

    /**
     * Used only by archiveTrace to stamp entries; the pattern runs the date and hour digits
     * together and then adds colon-separated minutes and seconds, so 14:05:09 ends the string as
     * "14:05:09".
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHH:mm:ss");
	
	@PersistenceContext(unitName = "PubServerKernel")
	private EntityManager em;
	
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	  
	  /**
	   * The session stored is the one carried inside tM, taken from tM.getSessionId(). A null tM
	   * is skipped without logging.
	   */
	  public void storeTraceEvent(String sessionId,TracerMessage tM) {
		  try{
				if (tM != null){
				  TracerMessageEntity tme=new TracerMessageEntity(tM.getSessionId(),tM.getType(),tM.getUser(),tM.getMessage(),tM.getHint(),tM.getSource(),tM.getTimestamp(),
						  tM.getDocumentId(),tM.getPublicationId());
				  // flush forces the write to happen now, so a database error is thrown inside
				  // this try and logged here rather than surfacing later at commit. That error is
				  // logged at warn, and the offending message at info.
				  em.merge(tme);
					em.flush();
				}
		  }catch(Exception e){
                LOGGER.warn("storeTraceEvent failed: " + e.getMessage());
                LOGGER.info("TracerMessage was: {}",tM);
			}
		  
	  }

	/**
	 * A sessionId of "*" matches all sessions.
	 * !in case of null timestamps all messages would be retrieved
	 * 
	 * @param documentId ! empty is allowed == all
	 * @param publicationId ! empty is allowed == all
	 */
	@Override
		public List<TracerMessage> retrieveTrace(String sessionId,Date fromTimestamp,Date toTimestamp,String documentId,String publicationId){
			try{
			// Two session modes ("*" or a concrete id) times four from/to null combinations select
			// one of eight named queries. A null sessionId throws here, and a null documentId or
			// publicationId throws at trim(). Both are caught below and yield an empty list.
			if (sessionId.equals("*")){
				//* -> conditional timestamps (easy case -> completely conditional)
				if ( (fromTimestamp==null) && (toTimestamp==null)){
					TypedQuery<TracerMessageEntity> query= em.createNamedQuery(
								"trace.getAll",
								TracerMessageEntity.class
							);
					//documentId & publicationId
					if (documentId.trim().isEmpty()){
						query.setParameter("documentId", "%");
					}else{
						query.setParameter("documentId", documentId);
					}
					if (publicationId.trim().isEmpty()){
						query.setParameter("publicationId", "%");
					}else{
						query.setParameter("publicationId", publicationId);
					}					
					
					List<TracerMessageEntity> resList=query.getResultList();
					return tracerMessageEntityListToTracerMessageList(resList);
				}else{
					// Only a lower bound is given: from is bound and to is not.
					if ( (fromTimestamp!=null) && (toTimestamp==null)){
						TypedQuery<TracerMessageEntity> query= em.createNamedQuery(
									"trace.getSelectAllAndTimeStampGTfrom",
									TracerMessageEntity.class
								);
						query.setParameter("from", fromTimestamp);
						//documentId & publicationId
						if (documentId.trim().isEmpty()){
							query.setParameter("documentId", "%");
						}else{
							query.setParameter("documentId", documentId);
						}
						if (publicationId.trim().isEmpty()){
							query.setParameter("publicationId", "%");
						}else{
							query.setParameter("publicationId", publicationId);
						}						
						
						List<TracerMessageEntity> resList=query.getResultList();
						return tracerMessageEntityListToTracerMessageList(resList);
					}else{
						// Only an upper bound is given. The hours-based deleteTrace always arrives
						// in this branch or its per-session twin.
						if ( (fromTimestamp==null) && (toTimestamp!=null)){
							TypedQuery<TracerMessageEntity> query= em.createNamedQuery(
									"trace.getSelectAllAndTimeStampLTto",
										TracerMessageEntity.class
									);
							query.setParameter("to", toTimestamp);
							//documentId & publicationId
							if (documentId.trim().isEmpty()){
								query.setParameter("documentId", "%");
							}else{
								query.setParameter("documentId", documentId);
							}
							if (publicationId.trim().isEmpty()){
								query.setParameter("publicationId", "%");
							}else{
								query.setParameter("publicationId", publicationId);
							}							

							List<TracerMessageEntity> resList=query.getResultList();
							return tracerMessageEntityListToTracerMessageList(resList);
						}else{
							// Both bounds are given. This test is always true once the three
							// earlier cases fail, so every combination returns from inside these
							// branches.
							if ( (fromTimestamp!=null) && (toTimestamp!=null)){
								TypedQuery<TracerMessageEntity> query= em.createNamedQuery(
										"trace.getSelectAllAndTimeStampGTfromAndLTto",
											TracerMessageEntity.class
										);
								query.setParameter("from", fromTimestamp);
								query.setParameter("to", toTimestamp);
								//documentId & publicationId
								if (documentId.trim().isEmpty()){
									query.setParameter("documentId", "%");
								}else{
									query.setParameter("documentId", documentId);
								}
								if (publicationId.trim().isEmpty()){
									query.setParameter("publicationId", "%");
								}else{
									query.setParameter("publicationId", publicationId);
								}								
								List<TracerMessageEntity> resList=query.getResultList();
								return tracerMessageEntityListToTracerMessageList(resList);
							}
						}
					}
				}
			}else{
				//with sessionId
				if ( (fromTimestamp==null) && (toTimestamp==null)){
					// A concrete session id is bound exactly as given, with no trim and no
					// appended "%". The overload further down differs on both points.
					TypedQuery<TracerMessageEntity> query= em.createNamedQuery(
								"trace.getMessageBySessionID",
								TracerMessageEntity.class
							);
					query.setParameter("sessionid", sessionId);
					//documentId & publicationId
					if (documentId.trim().isEmpty()){
						query.setParameter("documentId", "%");
					}else{
						query.setParameter("documentId", documentId);
					}
					if (publicationId.trim().isEmpty()){
						query.setParameter("publicationId", "%");
					}else{
						query.setParameter("publicationId", publicationId);
					}					
					List<TracerMessageEntity> resList=query.getResultList();
					return tracerMessageEntityListToTracerMessageList(resList);
				}else{
					if ( (fromTimestamp!=null) && (toTimestamp==null)){
						TypedQuery<TracerMessageEntity> query= em.createNamedQuery(
								"trace.getSelectBySessionIdAndTimeStampGTfrom",
									TracerMessageEntity.class
								);
								query.setParameter("sessionid", sessionId);
								query.setParameter("from", fromTimestamp);
								//documentId & publicationId
								if (documentId.trim().isEmpty()){
									query.setParameter("documentId", "%");
								}else{
									query.setParameter("documentId", documentId);
								}
								if (publicationId.trim().isEmpty()){
									query.setParameter("publicationId", "%");
								}else{
									query.setParameter("publicationId", publicationId);
								}								
								
								List<TracerMessageEntity> resList=query.getResultList();
								return tracerMessageEntityListToTracerMessageList(resList);
					}else{
						if ( (fromTimestamp==null) && (toTimestamp!=null)){
							TypedQuery<TracerMessageEntity> query= em.createNamedQuery(
									"trace.getSelectBySessionIdAndTimeStampLTto",
										TracerMessageEntity.class
									);
							query.setParameter("sessionid", sessionId);
							query.setParameter("to", toTimestamp);
								//documentId & publicationId
								if (documentId.trim().isEmpty()){
									query.setParameter("documentId", "%");
								}else{
									query.setParameter("documentId", documentId);
								}
								if (publicationId.trim().isEmpty()){
									query.setParameter("publicationId", "%");
								}else{
									query.setParameter("publicationId", publicationId);
								}									
							
							List<TracerMessageEntity> resList=query.getResultList();
							return tracerMessageEntityListToTracerMessageList(resList);
						}else{
							if ( (fromTimestamp!=null) && (toTimestamp!=null)){
								TypedQuery<TracerMessageEntity> query= em.createNamedQuery(
										"trace.getSelectBySessionIdAndTimeStampGTfromAndLTto",
											TracerMessageEntity.class
										);
										query.setParameter("sessionid", sessionId);
										query.setParameter("from", fromTimestamp);
										query.setParameter("to", toTimestamp);
											//documentId & publicationId
										if (documentId.trim().isEmpty()){
											query.setParameter("documentId", "%");
										}else{
											query.setParameter("documentId", documentId);
										}
										if (publicationId.trim().isEmpty()){
											query.setParameter("publicationId", "%");
										}else{
											query.setParameter("publicationId", publicationId);
										}										
										
										List<TracerMessageEntity> resList=query.getResultList();
										return tracerMessageEntityListToTracerMessageList(resList);
								
								
							}
						}
					}
				}
				
			}}catch(Exception e){
                LOGGER.warn("retrieveTrace for sessionId={}, fromTimestamp={}, toTimestamp={} failed with: {}",sessionId,fromTimestamp,toTimestamp,e.getMessage());
		}
		// Reached only after an exception has been caught and logged. The method therefore never
		// returns null.
		return new ArrayList<>();
		}
	/**
	 * A sessionId of "*" matches all sessions.
	 * !in case of null timestamps all messages would be retrieved
	 * 
	 * @param documentId ! empty is allowed
	 * @param publicationId ! empty is allowed
	 */
	public String retrieveTraceAsXML(String sessionId,Date fromTimestamp,Date toTimestamp,String documentId,String publicationId){
		// retrieveTrace never returns null, so the result is always wrapped in a TracerMessageList
		// and serialized by XMLUtils. TracerMessageList is the only class bound for that
		// serialization.
		List<TracerMessage> result=retrieveTrace(sessionId,fromTimestamp,toTimestamp,documentId,publicationId);
		if (result!=null){
			TracerMessageList tracerMessageList=new TracerMessageList(result);
			return XMLUtils.objectToXML(tracerMessageList, new Class[]{TracerMessageList.class});
		}else{
			return "";
		}
		
	}
	
	/**
	 * A sessionId of "*" matches all sessions.
	 * !in case of null timestamps all messages would be retrieved
	 * 
	 * @param documentId ! empty is allowed
	 * @param publicationId ! empty is allowed
	 */
	public String retrieveTraceAsCSV(String sessionId,Date fromTimestamp,Date toTimestamp,String documentId,String publicationId){
		StringBuilder result=new StringBuilder();
		List<TracerMessage> traces=retrieveTrace(sessionId,fromTimestamp,toTimestamp,documentId,publicationId);
		
		    // traces is always non-null because retrieveTrace returns an empty list on failure. No
		    // match produces an empty string, with no header row.
		    for( TracerMessage tm : traces)
		    {
		        // One CRLF-terminated line per message. Only user, source, message and hint pass
		        // through escapeCsv, which quotes a field containing a comma, quote or line break.
		        // A message "a,b" therefore becomes "a,b" wrapped in double quotes, while id,
		        // timestamp, session id and type are written unescaped.
		        result.append(String.format("%s,%s,%s,%s,%s,%s,%s,%s\r\n", tm.getId(),tm.getTimestamp(),tm.getSessionId(),
		        		StringEscapeUtils.escapeCsv(tm.getUser()),
		        		tm.getType(),
		        		StringEscapeUtils.escapeCsv(tm.getSource()),
		        		StringEscapeUtils.escapeCsv(tm.getMessage()),
		        		StringEscapeUtils.escapeCsv(tm.getHint())));
		    }
		return result.toString();
	}
	
	/**
	 * A sessionId of "*" matches all sessions.
	 * 
	 * @param documentId ! empty is allowed
	 * @param publicationId ! empty is allowed
	 * @return the number of matching traces
	 */
	public int deleteTrace(String sessionId,Date fromTimestamp,Date toTimestamp,String documentId,String publicationId){
		// i counts deletions actually executed. If a delete fails part-way, the count up to that
		// point is returned.
		int i= 0;
		
		try{
		// The filters select rows in the same way as retrieveTrace, and each found row is then
		// deleted by id. Deleting ten traces issues one select plus ten delete statements.
		List<TracerMessage> traces=retrieveTrace(sessionId,fromTimestamp,toTimestamp,documentId,publicationId);
		//TODO we need to test this
		if (traces!=null){
		    for( TracerMessage tm : traces)
		    {
		    	// deletQuery
		    	Query query=em.createNamedQuery(
						"trace.DeleteById"
						);
				query.setParameter("id", tm.getId());
				// The delete query also declares documentId and publicationId parameters. They are
				// bound to "%" because the row is already pinned down by its id.
				query.setParameter("documentId", "%");
				query.setParameter("publicationId", "%");
				query.executeUpdate();
				i++;
		    }
		}
		}catch(Exception e){
            LOGGER.warn("deleteTrace for sessionId={}, fromTimestamp={}, toTimestamp={} failed with: {}",sessionId,fromTimestamp,toTimestamp,e.getMessage());
		}
		return i;
	}
	
	/**
	 * A sessionId of "*" matches all sessions.
	 * @param documentId ! empty is allowed
	 * @param publicationId ! empty is allowed
	 */
	public int archiveTrace(String sessionId,Date fromTimestamp,Date toTimestamp,String archiveName,
			String documentId,String publicationId){
		
		//TODO change TracerMessage to TracerMessageArchiveEntity
		//OK, we must rely that we are operating in the database with TracerMessageEntity
		// this means we need to change each element, which is retrieved
		
		List<TracerMessage> traces=retrieveTrace(sessionId,fromTimestamp,toTimestamp,documentId,publicationId);
		
		// Converts each retrieved message into an archive entity, keeping its id.
		List<TracerMessageArchiveEntity> archive=tracerMessageListToTracerMessageArchiveEntityList(traces);
		
		if (archive!=null){
		    for( TracerMessageArchiveEntity atm : archive)
		    {
		    	// Every entry in one call gets the same archive name. Each gets its own timestamp
		    	// from a new Date, formatted with df. The method returns 0 whatever the list
		    	// holds.
		    	atm.setArchivename(archiveName);
		    	atm.setArchivedate(df.format(new Date()));
		    	
		    }
		}
		
		//TODO finally we store the elements!
		//TODO we need to delete from traces and store new in trace_archive
		
		

		return 0;
	}
	
	public int recoverTrace(String sessionId,Date fromTimestamp,Date toTimestamp,String archiveName){
		
		return 0;
	}


	/**
	 * Returns an empty list for a null input. The id is set separately because the TracerMessage
	 * constructor takes every field except it. The entity's type getter is named getmType.
	 */
	private List<TracerMessage> tracerMessageEntityListToTracerMessageList(List<TracerMessageEntity> tmeList){
		List<TracerMessage> result=new ArrayList<>();
		if (tmeList!=null){
		    for( TracerMessageEntity tme : tmeList)
		    {
		    	TracerMessage tm=new TracerMessage(tme.getSessionId(), tme.getmType(), tme.getUser(), tme.getMessage(), tme.getHint(), tme.getSource(), tme.getTimestamp(), 
		    			tme.getDocumentId(), tme.getPublicationId());
		    	tm.setId(tme.getId());
		    	result.add(tm);
		    }
		}
		return result;
	}

	/**
	 * Mirrors the converter above in the other direction, copying the id after construction and
	 * returning an empty list for null input.
	 */
	private List<TracerMessageArchiveEntity> tracerMessageListToTracerMessageArchiveEntityList(List<TracerMessage> tmeList){
		List<TracerMessageArchiveEntity> result=new ArrayList<>();
		if (tmeList!=null){
		    for( TracerMessage tme : tmeList)
		    {
		    	TracerMessageArchiveEntity tm=new TracerMessageArchiveEntity(tme.getSessionId(), tme.getType(), tme.getUser(), tme.getMessage(), tme.getHint(), 
		    			tme.getSource(), tme.getTimestamp(), tme.getDocumentId(), tme.getPublicationId());
		    	tm.setId(tme.getId());
		    	result.add(tm);
		    }
		}
		return result;
	}

	  @Override
	  public List<TracerMessage> retrieveTrace(String sessionId,Date fromTimestamp,Date toTimestamp,
			  String user,
	  		  boolean error,boolean warning,boolean info,boolean apiCall, 
	  		  String source,
	  		String documentId,String publicationId,
	  		  int maxResults){
		  // A single named query carries every filter, so unused filters are bound to "%" or to
		  // the full type list instead of choosing a different query. A null sessionId,
		  // documentId, publicationId, user or source throws at equals or trim. That exception is
		  // caught and an empty list returned.
		  try{
				TypedQuery<TracerMessageEntity> query= em.createNamedQuery(
							"trace.getWithAllParameters",
							TracerMessageEntity.class
						);
				//sessionId
				if (sessionId.equals("*")){
					query.setParameter("sessionid", "%");
				}else{
					// A concrete session id is trimmed and gets "%" appended, so "abc" becomes the
					// pattern "abc%". This differs from the five-argument retrieveTrace, which
					// binds the id as given.
					query.setParameter("sessionid", sessionId.trim()+"%");
				}
				//documentId & publicationId
				if (documentId.trim().isEmpty()){
					query.setParameter("documentId", "%");
				}else{
					query.setParameter("documentId", documentId);
				}
				if (publicationId.trim().isEmpty()){
					query.setParameter("publicationId", "%");
				}else{
					query.setParameter("publicationId", publicationId);
				}									
				
				// timestamp
				query.setParameter("from", fromTimestamp);
				// from and to are bound even when null, with no branching on them as in the
				// five-argument version.
				query.setParameter("to", toTimestamp);
				//user
				if (user.trim().isEmpty()){
					query.setParameter("user", "%");
				}else{
					query.setParameter("user", user);
				}
				//source
				if (source.trim().isEmpty()){
					query.setParameter("source", "%");
				}else{
					query.setParameter("source", source);
				}
				
				//types
				List<String> types=new ArrayList<>();
				// Each true flag adds its lower-case type name. With error and info set, the list
				// is ["error","info"].
				if (error) types.add("error");
				if (warning) types.add("warning");
				if (info) types.add("info");
				if (apiCall) types.add("apicall");
				// No flag set is treated the same as all four set, so the types filter can never
				// be empty.
				if(types.isEmpty()){
				    //add all
					types.add("error");
					types.add("warning");
					types.add("info");
					types.add("apicall");
				}
				query.setParameter("types", types);
				//first and pagesize
				query.setFirstResult(0);
				// Always starts at the first row. maxResults caps the page size and is passed
				// unchecked.
				query.setMaxResults(maxResults);
				List<TracerMessageEntity> resList=query.getResultList();
				return tracerMessageEntityListToTracerMessageList(resList);
			}catch(Exception e){
	            LOGGER.warn("retrieveTrace for sessionId={}, fromTimestamp={}, toTimestamp={} failed with: {}",sessionId,fromTimestamp,toTimestamp,e.getMessage());
			}
			return new ArrayList<>();
	  }




   /**
    * Returns at most maxResults rows from trace.getSessions. Each row must hold three String
    * columns, which are cast into a DistinctSession. A failed cast, or a null filter, is caught
    * and returns an empty list.
    */
   public List<DistinctSession> retrieveSession(int maxResults,String sessionIdFilter,String userFilter,String sourceFilter){
	  try{
	   List<DistinctSession> resList=new ArrayList<>();
	   Query query=em.createNamedQuery("trace.getSessions");
	   query.setFirstResult(0);
	   query.setMaxResults(maxResults);
		//sessionId
		if (sessionIdFilter.trim().isEmpty()){
			query.setParameter("sessionIdFilter", "%");
		}else{
			// The filter is used as a prefix: "ab" becomes "ab%". Unlike the blank check, the
			// appended value is not trimmed, so leading or trailing spaces stay in the pattern.
			query.setParameter("sessionIdFilter", sessionIdFilter+"%");
		}
	
		//user
		if (userFilter.trim().isEmpty()){
			query.setParameter("userFilter", "%");
		}else{
			query.setParameter("userFilter", userFilter+"%");
		}
		//source
		if (sourceFilter.trim().isEmpty()){
			query.setParameter("sourceFilter", "%");
		}else{
			query.setParameter("sourceFilter", sourceFilter+"%");
		}
		
	   List<Object[]> sessions=query.getResultList();
	   for( Object[] session : sessions)
	    {
	       resList.add(new DistinctSession((String)session[0], (String)session[1], (String)session[2]));
	    }
	   
	   return resList;
	  }catch(Exception e){
            LOGGER.warn("retrieveSession {}",e.getMessage());
		}
		return new ArrayList<>();
   }
   
   public int  deleteTrace(String sessionId, int hours) {
	   int delCount=0; 
	   try{
		   // A negative age is clamped to 0, which makes the cut-off the current time.
		   if (hours<0){
			   hours=0;
		   }
		   Calendar cal=Calendar.getInstance();
		   // The cut-off is the current time minus hours. With hours = 24, only traces older than
		   // 24 hours are targeted.
		   cal.add(Calendar.HOUR, -1*hours);
		   LOGGER.info("deleteTrace(session="+sessionId+", toTimeStamp="+cal.getTime()+")");
		   // Passes no lower bound and blank document and publication ids, so the match is by
		   // session (or "*") and upper time bound only. The returned count is that of the
		   // five-argument deleteTrace.
		   delCount=this.deleteTrace(sessionId, null, cal.getTime(), "", "");
	   }catch(Exception e){
		   LOGGER.warn("deleteTrace for sessionId={}, hours={} failed with: {}",sessionId,hours,e.getMessage());
	   }
	   return delCount;
   }


}
