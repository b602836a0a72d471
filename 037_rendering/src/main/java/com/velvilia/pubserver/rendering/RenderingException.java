package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.exception.PubServerException;
import com.velmedex.server.utils.ScaleJPG;

import java.util.ArrayList;
import java.util.List;

/**
 * RenderingException
 */
public class RenderingException extends PubServerException {

  private static final long serialVersionUID = -1134294687065523831L;
  String[] txt = null;

  /**
   * @param caller
   * @param errorCode
   * @param message
   * @param cause
   * @param parameters
   */
  public RenderingException(Object caller, int errorCode, String message, Throwable cause,
          String[] parameters) {
    super(caller, errorCode, message, cause, parameters);
  }

  public RenderingException(PubServerException e) {
    super(e.getModule(), e.getCode(), e.getMessage(), e.getCause(), e.getParameters());
  }

  /**
   * Builds a 240 x 240 image from the custom text if one was set, or else from default lines.
   */
  public byte[] getErrorImage() {
    return ScaleJPG.makeEmptyImage(240,
            240, prepareText());
  }

  private String[] prepareText() {
    // Default lines: header, empty line, title, then the formatted message wrapped at 40
    // characters and split into one line each. The result is stored, so later calls return the
    // same array.
    if (txt == null) {
      List<String> texts = new ArrayList<String>();
      texts.add("velvilia:planner");
      texts.add("© Acme Soft");
      texts.add("");
      texts.add("Error while rendering");
      String[] wrapped = PubServerRenderingUtils.wrap(this.getFormattedMessage(), 40).split("\n");
      for (String string : wrapped) {
        texts.add(string);
      }
      txt = texts.toArray(new String[texts.size()]);
    }
    return txt;
  }

  /**
   * Use this method to display a more custom text on the error image
   * 
   * @param txt Sets an array of strings that is displayed on the error image
   */
  public void setTxt(String[] txt) {
    this.txt = txt;
  }
}
