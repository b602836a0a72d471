package com.velvilia.pubserver.plannerapi.searchfilter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Description: Container for all kinds of search filters
 */
public class SearchFilter extends HashMap<String, Serializable> {

  /**
   * Values must be Serializable so the whole map can be serialized with the filter.
   */
  private static final long serialVersionUID = -4050116800493887891L;

}
