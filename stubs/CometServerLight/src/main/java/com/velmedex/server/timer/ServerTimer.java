// Stands in for the comet server: its timer, which keeps the queues of server jobs and their workers.
package com.velmedex.server.timer;

import com.velmedex.cas.server.Result;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.JobQueue;
import com.velmedex.server.store.ServerJobRecord;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.timer.jobs.BackgroundJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Lists, reorders, stops, restarts and removes the server jobs in the queues.
 */
@Stateless
public class ServerTimer extends StoreBean implements ServerTimerLocal {

    @EJB
    private JobQueue queue;

    @EJB
    private JobRunner runner;

    /** Status of a job whose worker was stopped. */
    private static final String KILLED = "killed";

    @Override
    public void killWokerJob(final String value, final Set<String> names) throws ServerException {
        for (final ServerJobRecord job : jobs(names)) {
            job.setStatus(KILLED);
        }
    }

    @Override
    public void restartWorkerJobsByName(final String value, final Set<String> names) throws ServerException {
        for (final ServerJobRecord job : jobs(names)) {
            job.setStatus(JobQueue.QUEUED);
        }
    }

    /** The jobs of a queue (of all queues for an empty name), in the order they were scheduled. */
    @Override
    public List<ServerJobResult> getJobFromQueue(final String sessionID, final String queue) throws ServerException {
        final List<ServerJobRecord> jobs = select(ServerJobRecord.class, "queue", queue);
        jobs.sort((a, b) -> a.getScheduled().compareTo(b.getScheduled()));
        final List<ServerJobResult> result = new ArrayList<>();
        for (final ServerJobRecord job : jobs) {
            result.add(toResult(job));
        }
        return result;
    }

    @Override
    public void removeJobFromQueue(final String sessionID, final Set<String> jobsNames, final String queue,
            final boolean throwTechnicalErrorForWorkflowJob) throws ServerException {
        for (final ServerJobRecord job : jobs(jobsNames)) {
            if (isEmpty(queue) || queue.equals(job.getQueue())) {
                em.remove(job);
            }
        }
    }

    @Override
    public void changeServerJobPriority(final String sessionID, final Set<String> jobsNames, final String queue, final int priority)
            throws ServerException {
        for (final ServerJobRecord job : jobs(jobsNames)) {
            if (isEmpty(queue) || queue.equals(job.getQueue())) {
                job.setPriority(String.valueOf(priority));
            }
        }
    }

    @Override
    public void removeJobs(final Set<String> jobsNames, final boolean throwTechnicalErrorForWorkflowJob) throws ServerException {
        for (final ServerJobRecord job : jobs(jobsNames)) {
            em.remove(job);
        }
    }

    private ServerJobResult toResult(final ServerJobRecord job) {
        final PucDocument document = isEmpty(job.getDocumentId()) ? null : em.find(PucDocument.class, job.getDocumentId());
        final PucFile file = document == null ? null : first(PucFile.class, "documentId.id", document.getId());
        final ServerJobResult item = new ServerJobResult();
        item.setUID(job.getUid());
        item.setName(job.getName());
        item.setType(job.getType());
        item.setLoginName(job.getLoginName());
        item.setCurrentWokerJobLoginName(job.getLoginName());
        item.setDataBaseName(job.getDataset());
        // a job of no document has the document id "", as its callers compare it with equals
        item.setDocumentID(job.getDocumentId() == null ? "" : job.getDocumentId());
        item.setDocumentLabel(job.getDocumentLabel());
        // the document's name and the path of its file are "" when there is none, as its callers read them as text
        item.setDocumentName(document == null || document.getLabel() == null ? "" : document.getLabel());
        item.setDocumentPath(file == null ? "" : new File(file.getFilepath(), file.getFilename()).getPath());
        item.setPriority(toInt(job.getPriority(), 0));
        item.setWorkerStatus(job.getStatus());
        item.setIsStooped(KILLED.equals(job.getStatus()));
        item.setScriptID(job.getScriptId());
        item.setJndiName(job.getJndiName());
        item.setRawDatetimeShedule(job.getScheduled());
        return item;
    }

    private List<ServerJobRecord> jobs(final Set<String> names) {
        final List<ServerJobRecord> jobs = new ArrayList<>();
        for (final String name : names) {
            jobs.addAll(select(ServerJobRecord.class, "name", name));
        }
        return jobs;
    }

    /** Queues a PDF job of a document in the queue "rendering"; the result code 0 tells it was queued. */
    @Override
    public Result startPDFJob(final String sessionId, final String documentID, final String pdfProfileName, final Boolean flag,
            final HashMap<String, Object> params, final String value) throws ServerException {
        require(PucDocument.class, documentID);
        queue.enqueue(sessionId, "rendering", "rendering", documentID, "profile=" + pdfProfileName + "; params=" + params + "; id=" + value);
        final Result result = new Result();
        result.resultCode = 0;
        return result;
    }

    /** The jobs of the queue "cycle". */
    @Override
    public ServerJobResult[] getCycleServerJob(final String sessionId) throws ServerException {
        return getJobFromQueue(sessionId, "cycle").toArray(new ServerJobResult[0]);
    }

    /** Puts a stopped job back into its queue; result code 0, or 1 when there is no such job. */
    @Override
    public Result restartWorkerJobByName(final String name) throws ServerException {
        final List<ServerJobRecord> found = select(ServerJobRecord.class, "name", name);
        for (final ServerJobRecord job : found) {
            job.setStatus(JobQueue.QUEUED);
        }
        final Result result = new Result();
        result.resultCode = found.isEmpty() ? 1 : 0;
        return result;
    }

    /** The waiting jobs of a queue (all queues for an empty name), from the given position on, at most count of them (all for 0). */
    @Override
    public ServerJobResult[] getScheduledServerJobs(final String sessionId, final String queueName, final String value2, final Boolean flag,
            final int first, final int count) throws ServerException {
        final List<ServerJobResult> waiting = new ArrayList<>();
        for (final ServerJobResult job : getJobFromQueue(sessionId, queueName)) {
            if (JobQueue.QUEUED.equals(job.getWorkerStatus())) {
                waiting.add(job);
            }
        }
        final int from = Math.min(Math.max(first, 0), waiting.size());
        final int to = count > 0 ? Math.min(from + count, waiting.size()) : waiting.size();
        return waiting.subList(from, to).toArray(new ServerJobResult[0]);
    }

    @Override
    public boolean changeJobExecuteDate(final String sessionId, final Set<String> jobsNames, final Date datetimeShedule) throws ServerException {
        final List<ServerJobRecord> found = jobs(jobsNames);
        for (final ServerJobRecord job : found) {
            job.setScheduled(datetimeShedule);
        }
        return !found.isEmpty();
    }

    /** Queues a background job in the queue "jobs", due after the delay (milliseconds), and runs it then. */
    @Override
    public void createJob(final long delay, final long interval, final BackgroundJob job) throws ServerException {
        final ServerJobRecord record = queue.enqueue(job.getSessionId(), "jobs", "background", null, "interval=" + interval + "; job=" + job);
        record.setScheduled(new Date(System.currentTimeMillis() + delay));
        runner.background(record.getUid(), delay, job);
    }
}
