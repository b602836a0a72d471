/*
 * Local EJB view of the workflow exporter, used by beans in the same server to list processes,
 * write several processes to one XML stream, or get the export graph as a WorkflowRoot.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.exception.ServerException;

import java.io.OutputStream;
import java.util.List;

import javax.ejb.Local;

@Local
public interface WorkflowExportLocal {
    List<WfmProcess> getProcesses() throws Exception;
    void exportAll(List<WfmProcess> processes, boolean exportTeams, OutputStream outputStream) throws ServerException;
    WorkflowRoot getRoot(String processId, boolean exportTeams) throws ServerException;
}
