// Stands in for the comet server: the workers that run its download jobs and background jobs.
package com.velmedex.server.timer;

import com.velmedex.server.store.JobQueue;
import com.velmedex.server.store.Preferences;
import com.velmedex.server.timer.jobs.BackgroundJob;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a queued job in the background as the user of the session that queued it (its subject is
 * bound to the worker thread): a download job calls exec(params, documents) of the planner
 * plug-in that makes the download, a background job calls executeAction(params) of its plug-in.
 * The job's row in its queue ends with the status "finished" or "failed".
 */
@Stateless
@LocalBean
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class JobRunner {

    private static final Logger LOGGER = LoggerFactory.getLogger(JobRunner.class);

    @EJB
    private JobQueue queue;

    @EJB
    private Preferences preferences;

    /**
     * Writes the download into the folder of the user's downloads below the tmp folder, as
     * &lt;realname&gt;.zip with its &lt;realname&gt;.inf.
     */
    @Asynchronous
    public void download(final String jobUid, final String sessionId, final Map<String, Object> params, final List<String> documents,
            final String mappedName, final String realname) {
        final Object login = new Subject.Builder().sessionId(sessionId).buildSubject().getPrincipal();
        params.put("PATH_TO_FILE", new File(new File(preferences.folder("TmpPath", "tmp"), "downloads"), String.valueOf(login)).getAbsolutePath());
        params.put("realname", realname);
        params.put("methodMappedName", mappedName);
        params.put("DOCUMENTS_LIST", documents);
        run(jobUid, sessionId, () -> ReflectionAPIUtils.callPluginMethodWithException(mappedName, "exec", new Object[] {params, documents}, true));
    }

    /** Runs a background job once its delay (milliseconds) has passed. */
    @Asynchronous
    public void background(final String jobUid, final long delay, final BackgroundJob job) {
        try {
            Thread.sleep(delay);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        run(jobUid, job.getSessionId(), () -> ReflectionAPIUtils.callPluginMethodWithException(job.getMappedName(), "executeAction",
                new Object[] {job.getParameters()}, true));
    }

    private void run(final String jobUid, final String sessionId, final Callable<Object> work) {
        String status = "finished";
        try {
            new Subject.Builder().sessionId(sessionId).buildSubject().execute(work);
        } catch (final Exception e) {
            LOGGER.warn("Job {} failed", jobUid, e);
            status = "failed";
        }
        queue.setStatus(jobUid, status);
    }
}
