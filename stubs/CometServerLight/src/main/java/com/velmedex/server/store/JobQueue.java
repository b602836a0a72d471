// Stands in for the comet server: its queues of server jobs.
package com.velmedex.server.store;

import java.util.Date;
import java.util.UUID;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Puts server jobs into the queues of the comet server (table srv_serverjob). Download and
 * background jobs are run by JobRunner; the other jobs, which need InDesign Servers, wait in their
 * queue until they are removed.
 */
@Stateless
@LocalBean
public class JobQueue extends StoreBean {

    /** Status of a job waiting in its queue. */
    public static final String QUEUED = "queued";

    /** Puts a job into a queue; answers the job. */
    public ServerJobRecord enqueue(final String sessionId, final String queue, final String type, final String documentId, final String details) {
        final ServerJobRecord job = new ServerJobRecord();
        job.setUid(UUID.randomUUID().toString());
        job.setName(type + "-" + nextId("job", 1));
        job.setQueue(queue);
        job.setType(type);
        job.setLoginName(userOf(sessionId));
        job.setDataset(sessions.get(sessionId) == null ? null : sessions.get(sessionId).getDataSetName());
        job.setDocumentId(documentId);
        job.setDetails(details);
        job.setPriority("0");
        job.setStatus(QUEUED);
        job.setScheduled(new Date());
        em.persist(job);
        return job;
    }

    /** Sets the status of a job; nothing when there is no such job. */
    public void setStatus(final String uid, final String status) {
        final ServerJobRecord job = first(ServerJobRecord.class, "uid", uid);
        if (job != null) {
            job.setStatus(status);
        }
    }
}
