/*
 * Builds a value key for cached rendering requests from the plugin, the method name and a
 * canonical string of the request parameters. The parameters are flattened once in the
 * constructor, so equals and hashCode compare three strings and the key does not depend on the
 * parameter map's iteration order.
 */
package com.velvilia.pubserver.rendering;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RenderingRequestCacheKey implements Serializable {

  private static final long serialVersionUID = 6843501423547103769L;

  /**
   * Plugin and method are kept as given; only the parameters are transformed.
   */
  private String plugin;
  private String pluginMethodName;
  private String parametersStr;

  public RenderingRequestCacheKey(final String plugin, final String pluginMethodName,
          Map<String, String[]> parameters) {
    this.plugin = plugin;
    this.pluginMethodName = pluginMethodName;
    this.parametersStr = convertToString(parameters);
  }

  /**
   * Names are sorted, and each entry is written as the name, its values joined by the value
   * separator, then the entry end. Example: {b=[2], a=[1, x]} gives a<|>1<~>x<||>b<|>2<||>. A null
   * value array is written as NULL, and a null map throws.
   */
  private String convertToString(Map<String, String[]> parameters) {
    List<String> paramsList = new ArrayList<String>(parameters.keySet());
    Collections.sort(paramsList);
    StringBuilder sb = new StringBuilder();
    for (String paramName : paramsList) {
      sb.append(paramName);
      sb.append("<|>");
      String[] values = parameters.get(paramName);
      sb.append(values != null ? String.join("<~>", values) : "NULL");
      sb.append("<||>");
    }
    return sb.toString();
  }

  /**
   * hashCode and equals use the same three fields, each null-tolerant, so equal keys always hash
   * alike.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((pluginMethodName == null) ? 0 : pluginMethodName.hashCode());
    result = prime * result + ((parametersStr == null) ? 0 : parametersStr.hashCode());
    result = prime * result + ((plugin == null) ? 0 : plugin.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    RenderingRequestCacheKey other = (RenderingRequestCacheKey) obj;
    if (pluginMethodName == null) {
      if (other.pluginMethodName != null)
        return false;
    } else if (!pluginMethodName.equals(other.pluginMethodName))
      return false;
    if (parametersStr == null) {
      if (other.parametersStr != null)
        return false;
    } else if (!parametersStr.equals(other.parametersStr))
      return false;
    if (plugin == null) {
      if (other.plugin != null)
        return false;
    } else if (!plugin.equals(other.plugin))
      return false;
    return true;
  }

  @Override
  public String toString() {
    return "RenderingRequestCacheKey [plugin=" + plugin + ", operationName=" + pluginMethodName
            + ", parametersStr=" + parametersStr + "]";
  }

  public String getPluginMethodName() {
    return pluginMethodName;
  }

  public String getPlugin() {
    return plugin;
  }
}
