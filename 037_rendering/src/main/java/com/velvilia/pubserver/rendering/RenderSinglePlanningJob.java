/*
 * Renders one planning by executing a single print template for a given record into a temporary
 * document, then lets a subclass turn the document into a DataHandler through getRenderingResult.
 * Unlike the multi-planning job it looks up no subplannings and measures nothing; template id and
 * record are fixed at construction.
 */
package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.comet.renderer.Comet;
import com.velvilia.pubserver.comet.renderer.Options;
import com.velvilia.pubserver.comet.renderer.Renderer;
import com.velvilia.pubserver.comet.renderer.TemporaryDocumentJob;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Planning;

import java.io.File;

import javax.activation.DataHandler;

/**
 * Job for rendering planning (single planning rendering)
 */
abstract class RenderSinglePlanningJob extends TemporaryDocumentJob {
  private Planning planning;
  private RecordId recordId;
  private int templateId;
  private Options options;

  public RenderSinglePlanningJob(Planning planning, RecordId recordId, int templateId,
          Options options) {
    this.planning = planning;
    this.recordId = recordId;
    this.templateId = templateId;
    this.options = options;
  }

  @Override
  public String getName() {
    // The planning is used only for the job name and for the text of the error image.
    return planning.getIdentifier();
  }

  @Override
  public DataHandler executeJob(String documentId, String documentPath, Comet renderer)
          throws PubServerException {
    Renderer.DocumentTarget target = Renderer.DocumentTarget.document(documentId, new File(documentPath));
    try {
      // A false result from execTemplate means the renderer failed; it is turned into a
      // RenderingException whose image text names the planning id.
      if (renderer.execTemplate(target, templateId, recordId, documentPath, options)) {
        return getRenderingResult(target, renderer);
      } else {
        String message = "Renderer reported failure when creating preview";
        RenderingException re =
                new RenderingException(RenderSinglePlanningJob.class, -1, message, null, new String[] {
                        documentId, documentPath });
        String[] txt =
                new String[] { "velvilia:planner", "© Acme Soft", " ",
                        "Renderer reported failure when creating preview",
                        PubServerRenderingUtils.wrap("Rendering for planning '" + planning.getId()
                                + "' failed", 40) };
        re.setTxt(txt);
        throw re;
      }
    } catch (RenderingException re) {
      throw re;
    } catch (PubServerException pe) {
      throw new RenderingException(pe);
    } catch (Exception e) {
      RenderingException re =
              new RenderingException(RenderSinglePlanningJob.class, -1,
                      "Error while creating Print preview: " + e.getMessage(), e, new String[] { documentId,
                              documentPath });
      String[] txt =
              new String[] { "velvilia:planner", "© Acme Soft", " ",
                      "Error while creating Print preview",
                      PubServerRenderingUtils.wrap(e.getMessage() != null ? e.getMessage() : e.toString(), 40) };
      re.setTxt(txt);
      throw re;
    }
  }

  /**
   * Returns a DataHandler for the result of the rendering job
   * 
   * @param target
   * @param rendererResult
   * @return {@link DataHandler} for the result of the rendering job
   * @throws PubServerException
   */
  public abstract DataHandler getRenderingResult(Renderer.DocumentTarget target, Comet rendererResult)
          throws PubServerException;
}
