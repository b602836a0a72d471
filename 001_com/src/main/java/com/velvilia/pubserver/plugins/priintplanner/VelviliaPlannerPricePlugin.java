/*
 * Serves a data query that looks up prices through the entity manager of the caller's session and
 * returns at most the first two of them. The entity model id comes from the caller, while the
 * bucket type and id passed to the lookup are fixed in the method.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = VelviliaPlannerPricePlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class VelviliaPlannerPricePlugin extends PluginControlDefault {

  public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPricePlugin";

  @EJB
  private VelviliaPlannerPluginLibraryControl libControl;

  /**
   * Source of the per-session entity manager used by the price query.
   */
  @EJB
  private ServiceLocator serviceLocator;

  @PubServerMethod(label = "getAllPricesForGivenEntity", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all prices of given type")
  public List<Price> getAllPricesForGivenEntity(
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") String entityModelId,
      @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "entity identifier") String entityIdentifier,
      @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters)
      throws PubServerException {

    // The entity manager is resolved from the session id, so each call works in the caller's
    // session.
    EntityManagerLocal em = serviceLocator.getEntityManager(sessionId);
    // Search the price of product id 100025
    List<Price> price = em.getEntityPricesOfBucket(sessionId, entityModelId, "product", "100025", "", null, "");

    List<Price> result = new ArrayList<Price>();
    // If price object is not null or empty, take at most the first two prices
    if (price != null && !price.isEmpty()) {
      // The i != 2 bound stops after index 1. For example, five prices yield indices 0 and 1,
      // while a single price yields only index 0.
      for (int i = 0; i < price.size() && i != 2; i++) {
        result.add(price.get(i));
      }
    }
    // A null or empty lookup gives an empty list, never null.
    return result;
  }
}
