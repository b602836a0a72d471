/*
 * Reloads planning records from storage: the public method keeps only the Planning entries of the
 * input and, for each, asks the session's entity manager, obtained through the injected service
 * locator, for plannings with the same identifier and entity identifier, gathering them all in one
 * list.
 */
package helpers.planning;

import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugins.priintplanner.ServiceLocator;

import java.util.LinkedList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class PlanningHelper {

    @EJB
    private ServiceLocator serviceLocator;

    /**
     * Gives an empty list for null input or input without plannings; results keep input order, one
     * batch per planning.
     */
    public List<EntityData> reloadPlanning(String sessionId, String model, List<EntityData> inputData)
            throws EntityManagerException
    {
        List<EntityData> result = new LinkedList<>();

        if (inputData != null)
            for (EntityData entityData : inputData)
                if (entityData instanceof Planning)
                    reloadPlanning(sessionId, model, result, entityData);

        return result;
    }

    private void reloadPlanning(String sessionId, String model, List<EntityData> result, EntityData entityData)
            throws EntityManagerException
    {
        Planning planning = (Planning) entityData;
        // An EntityManagerException here aborts the whole reload, dropping batches already
        // collected.
        List<Planning> plannings = serviceLocator.getEntityManager(sessionId).getEntityPlanningsByIdentifier(
                sessionId, model, planning.getIdentifier(), planning.getEntityIdentifier(),
                new Context(), "");

        // A null lookup result adds nothing instead of failing.
        if (plannings != null)
            result.addAll(plannings);
    }
}
