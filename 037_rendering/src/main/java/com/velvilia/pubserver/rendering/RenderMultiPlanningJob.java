/*
 * Renders a planning's subplannings into one temporary document and hands the result to a
 * subclass. executeJob fetches the subplannings, then either runs a single subplanning's print
 * template directly, or creates a document and stacks each subplanning from top to bottom. A
 * subplanning with a template is placed there, and one without gets a 240 by 180 frame holding an
 * error image. The stacked height and the widest element are tracked in dimensionX and dimensionY
 * and passed to getRenderingResult, which subclasses implement to produce the DataHandler.
 * Failures leave as a RenderingException carrying the text lines for an error image.
 */
package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.renderer.Comet;
import com.velvilia.pubserver.comet.renderer.Options;
import com.velvilia.pubserver.comet.renderer.Renderer;
import com.velvilia.pubserver.comet.renderer.TemporaryDocumentJob;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.metadata.group.Group;
import com.velvilia.pubserver.metadata.group.GroupDocument;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.util.ByteArrayDataSource;
import com.velvilia.pubserver.util.XMLUtils;
import com.velmedex.server.utils.ScaleJPG;

import java.io.File;
import java.util.List;

import javax.activation.DataHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job for rendering planning (multi planning rendering)
 */
abstract class RenderMultiPlanningJob extends TemporaryDocumentJob {
  private static final Logger LOGGER = LoggerFactory.getLogger(RenderMultiPlanningJob.class);
  private Planning planning;
  private Options options;
  /**
   * The three identifiers are only used to look up subplannings; planning itself supplies the job
   * name and the labels in messages.
   */
  private String entityModelIdentifier;
  private String identifier;
  private String entityId;

  public RenderMultiPlanningJob(Planning planning, Options options, String entityModelIdentifier,
          String entityId, String identifier) {
    this.planning = planning;
    this.options = options;
    this.entityModelIdentifier = entityModelIdentifier;
    this.entityId = entityId;
    this.identifier = identifier;
  }

  @Override
  public String getName() {
    return planning.getIdentifier();
  }

  @Override
  public DataHandler executeJob(String documentId, String documentPath, Comet renderer)
          throws PubServerException {
    // The target addresses the temporary document at documentPath under documentId, and every
    // renderer call below goes through it.
    Renderer.DocumentTarget target = Renderer.DocumentTarget.document(documentId, new File(documentPath));
    try {
      List<Planning> subplannings =
              PubServerRenderingUtils.getSubPlanningsOfPlanning(entityModelIdentifier, identifier,
                      entityId);
      // Only a null list is treated as having no subplannings; an empty list falls through to the
      // loop, which creates an empty document and returns 0 x 0.
      if (subplannings == null) {
        PubServerRenderingPlugin.LOGGER.warn(
                "No subplannings for grid element {} with identifier {}", planning.getLabel(),
                planning.getIdentifier());
        String message = "No subplannings could be found for '" + planning.getId() + "'";
        RenderingException re =
                new RenderingException(RenderMultiPlanningJob.class, -1, message, null, new String[] {
                        documentId, documentPath });
        String[] txt =
                new String[] { "velvilia:planner", "© Acme Soft", " ",
                        "Error while creating Print preview",
                        PubServerRenderingUtils.wrap(message, 40) };
        re.setTxt(txt);
        throw re;
      }
      // With exactly one subplanning its template is executed straight into the document, and -1,
      // -1 are passed instead of measured dimensions.
      if (subplannings.size() == 1) {
        Planning sp = subplannings.get(0);
        // can just use first planning in list to render
        RecordId recordId = new RecordId();
        recordId.setId(1);
        recordId.setStringId(MappingUtils.createPlanningId(sp));
        // A template id of 0 means none is configured; here that is an error, whereas the loop
        // below draws a placeholder frame instead.
        if (sp.getPrintTemplateId() == 0) {
          PubServerRenderingPlugin.LOGGER.warn("No template defined for subplanning {} with ID {}",
                  sp.getLabel(), sp.getIdentifier());
          String message =
                  "No template defined for subplanning '" + sp.getLabel() + "' with ID '"
                          + sp.getIdentifier() + "'";
          RenderingException re =
                  new RenderingException(RenderMultiPlanningJob.class, -1, message, null, new String[] {
                          documentId, documentPath });
          String[] txt =
                  new String[] { "velvilia:planner", "© 2008-19 Acme Soft", " ", "Missing template for",
                          sp.getLabel() };
          re.setTxt(txt);
          throw re;
        }
        // execTemplate returns false on renderer failure, which is turned into a
        // RenderingException rather than a result.
        if (renderer.execTemplate(target, sp.getPrintTemplateId(), recordId, documentPath, options)) {
          return getRenderingResult(target, renderer, -1, -1);
        } else {
          String message =
                  "Renderer reported failure when creating preview of planning '" + sp.getLabel()
                          + "' with ID '" + sp.getIdentifier() + "'";
          RenderingException re =
                  new RenderingException(RenderMultiPlanningJob.class, -1, message, null, new String[] {
                          documentId, documentPath });
          String[] txt =
                  new String[] { "velvilia:planner", "© Acme Soft", " ",
                          "Renderer reported failure when creating preview",
                          PubServerRenderingUtils.wrap("Rendering for planning '" + planning.getId()
                                  + "' failed", 40) };
          re.setTxt(txt);
          throw re;
        }
      }
      // x stays 0, so every element starts at the left edge; y is the top of the next element and
      // tracks the height stacked so far.
      double x = 0, y = 0;
      double dimensionX = 0, dimensionY = 0;
      // The document must exist before templates can be placed into its first spread.
      renderer.documentCreate(target, options);
      // here we process all the plannings for that grid element, one after the other
      for (Planning sp : subplannings) {
        RecordId recordId = new RecordId();
        recordId.setId(1);
        recordId.setStringId(MappingUtils.createPlanningId(sp));
        if (sp.getPrintTemplateId() != 0) {
          // if a template id is configured in the planning, place template at x,y
          int groupId = renderer.placeTemplate(target.spread(0), sp.getPrintTemplateId(), recordId, x,
                  y, Renderer.ReorganizeLevel.NONE, options);
          // The placed group is measured by reading all groups back as XML and finding the one
          // with the id placeTemplate returned.
          String groupsXml = renderer.getCometGroups(target.spread(0), options);
          GroupDocument groups =
                  XMLUtils.objectFromXMLUnchecked(groupsXml, GroupDocument.class);
          Group group = findGroup(groupId, groups);
          // If the group is not found, nothing is added, so y does not move and the next element
          // lands at the same height. Example: heights 100 then 50 give tops 0 and 100, and
          // dimensionY ends at 150.
          if (group != null) {
            dimensionY += getGroupHeight(group);
            double width = getGroupWidth(group);
            if (width > dimensionX) {
              dimensionX = width;
            }
          }
          y = dimensionY;
        } else {
          // if no template id is configured in the planning, draw empty grid element frame with an
          // error image
          // define the whole script to create the grid element frame rect and get the frame id
          String script =
                  "#include \"internal/types.h\"\n"
                          + "\n"
                          + "int main() {\n"
                          + "  ItemRef frame = item::alloc();\n"
                          + "  int\t\tresult;\n"
                          + "  char * buffer = alloc(4096);\n"
                          + "  result = frame::create2 (\n"
                          + "     \t\t\tframe,\n"
                          + "     \t\t\tkRectangle,\n"
                          + "     \t\t\t0.0, "
                          + y
                          + ", "
                          + 240.0
                          + ", "
                          + (y + 180.0)
                          + ",\n"
                          + "     \t\t\t1);\n"
                          + "  sprintf(buffer, \"%d\", item::getint(frame));\n"
                          + "  strcpy(gOutput, buffer);\n"
                          + "  release(buffer);\n"
                          + "  return 0;\n"
                          + "}";
          // The script draws a rectangle from (0, y) to (240, y + 180) and writes the new frame's
          // id to its output, which comes back here as a string. Example: after a 120-high
          // template, the frame spans 120 to 300.
          String result = renderer.execCScriptCode(target, script, "", options, "");
          int elementId = 0;
          // A non-numeric result leaves elementId at 0, so no image is set and the dimensions stay
          // unchanged.
          try {
            elementId = Integer.parseInt(result);
          } catch (NumberFormatException e) {
            LOGGER.warn("Create frame script for error image didn't return a valid frame ref", e);
          }
          if (elementId != 0) {
            String[] txt =
                    new String[] { "velvilia:planner", "© Acme Soft",
                            " ", "Missing template for", sp.getLabel() };
            // The image is made at the frame's size of 240 by 180 and shows the subplanning's
            // label.
            renderer.elementSetImage(
                    target.element(elementId),
                    new DataHandler(new ByteArrayDataSource("image/jpg", "template-error.jpg",
                            ScaleJPG.makeEmptyImage(240,
                                    180, txt))), options);
            // Height grows by the fixed frame height, and width is raised to at least 240.
            dimensionY += 180.0;
            y = dimensionY;
            if (dimensionX < 240.0) {
              dimensionX = 240.0;
            }
          }
          PubServerRenderingPlugin.LOGGER
                  .warn(
                          "No template defined for subplanning {} with ID {}, script returned result={}",
                          new Object[] { sp.getLabel(), sp.getIdentifier(), result });
        }
      }
      PubServerRenderingPlugin.LOGGER.info("Return result with calculated dimensions '" + dimensionX
              + " x " + dimensionY + "'");
      return getRenderingResult(target, renderer, dimensionX, dimensionY);
    } catch (RenderingException re) {
      throw re;
    } catch (PubServerException pe) {
      throw new RenderingException(pe);
    } catch (Exception e) {
      RenderingException re =
              new RenderingException(RenderMultiPlanningJob.class, -1,
                      "Error while creating Print preview: " + e.getMessage(), e, new String[] {
                              documentId, documentPath });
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
   * @param dimensionX
   * @param dimensionY
   * @return {@link DataHandler} for the result of the rendering job
   * @throws PubServerException
   */
  public abstract DataHandler getRenderingResult(Renderer.DocumentTarget target, Comet rendererResult,
          double dimensionX, double dimensionY) throws PubServerException;

  /**
   * Linear search by id; returns null when no group matches.
   */
  private Group findGroup(int groupId, GroupDocument doc) {
    for (Group group : doc.getGroups()) {
      if (group.getId() == groupId) {
        return group;
      }
    }
    return null;
  }

  /**
   * Both measures read the first rect of the bounding box of the first page's frames on the first
   * spread; an empty list on that path throws IndexOutOfBoundsException, which executeJob wraps.
   */
  private static double getGroupHeight(Group group) {
    return group.getSpreads().get(0).getPages().get(0).getFrames().getBbox().getRect().get(0)
            .getHeight();
  }

  private static double getGroupWidth(Group group) {
    return group.getSpreads().get(0).getPages().get(0).getFrames().getBbox().getRect().get(0)
            .getWidth();
  }
}
