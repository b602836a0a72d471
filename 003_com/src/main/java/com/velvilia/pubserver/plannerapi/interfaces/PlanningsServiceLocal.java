/*
 * Local EJB business view over Planning resources: a lookup narrowed by a PlanningsFilter, a
 * single lookup by string id, batch add and set calls that each hand back a list, and a delete
 * that takes the Planning object itself rather than its id, all failing with PubServerException.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.planning.Planning;
import com.velvilia.pubserver.plannerapi.searchfilter.PlanningsFilter;

import java.util.List;

import javax.ejb.Local;

@Local
public interface PlanningsServiceLocal {

    public List<Planning> getPlanningsByDocument(PlanningsFilter filter) throws PubServerException;

    public List<Planning> addPlannings(List<Planning> plannings) throws PubServerException;

    public List<Planning> setPlannings(List<Planning> plannings) throws PubServerException;

    public Planning getPlanningById(String id) throws PubServerException;

    public void deletePlanning(Planning planning) throws PubServerException;

}
