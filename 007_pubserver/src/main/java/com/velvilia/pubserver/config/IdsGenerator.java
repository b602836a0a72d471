package com.velvilia.pubserver.config;

import com.velvilia.pubserver.model.NextvalTab;
import com.velvilia.pubserver.util.Constants;

import java.util.List;

import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates unique ids from database sequences, either shared by all instances of the PubServer
 * or bound to the running instance.
 * This class provides single ids or pools of consecutive ids to other components.
 */
@Singleton
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
public class IdsGenerator {

    private static Logger logger = LoggerFactory.getLogger(ConfigManager.class);

    // The EntityManager for the connected database.
    @PersistenceContext(unitName = "PubServerKernel")
    private EntityManager em;

    /**
     * Create and return a new valid id.
     * @return A new created Id
     */
    @Lock(LockType.WRITE)
    public int getNextID(boolean useServerId) {
        return getNextIDs(useServerId, 1);
    }


    /**
     * Create and pool a set of incremental valid ids of the size defined in the pool.
     * @return The first Id of the created pool
     */
    @Lock(LockType.WRITE)
    public int getNextIDs(boolean useServerId, int poolSize) {

        // "*" names the sequence shared by all instances; the instance name selects this server's
        // own sequence.
        String sequenceName = useServerId? Constants.PUBSERVER_INSTANCE_NAME: "*" ;
        List<NextvalTab> nextvalTabList = em.createNamedQuery("NextvalTab.findBySequenceName", NextvalTab.class)
                .setParameter("sequenceName", sequenceName).setMaxResults(1).getResultList();

        NextvalTab nextvalTab = nextvalTabList.isEmpty()? null : nextvalTabList.get(0);
        final int MINIMUM_ALLOWED_ID = 10000;

        int initialValue = MINIMUM_ALLOWED_ID + 1;

        if(nextvalTab == null) {
            /**
             * Here we subdivide the range of int values into as many slices as Pub-Servers are
             * configured, then we use one of the slices to start the Id generation according to the
             * running server instance ID.
             */
            initialValue = (int)(Math.pow(2, 31 - Math.log(Constants.PUBSERVER_NUM_INSTANCES) / Math.log(2)) * Constants.PUBSERVER_INSTANCE_ID);
            if(initialValue < MINIMUM_ALLOWED_ID) initialValue = MINIMUM_ALLOWED_ID + 1;
            nextvalTab = new NextvalTab();
            nextvalTab.setSequenceName(sequenceName);
            nextvalTab.setSequenceId(initialValue);
        }


        try {
            // The sequence holds the last id handed out; a value below the start jumps straight to
            // it, otherwise it advances by the whole pool.
            nextvalTab.setSequenceId(nextvalTab.getSequenceId() < initialValue? (initialValue + poolSize - 1): (nextvalTab.getSequenceId() + poolSize));
            em.merge(nextvalTab);
            // Flush writes the new value now, inside the WRITE lock, so concurrent callers never
            // get overlapping pools.
            em.flush();
        } catch (Exception e) {
            logger.warn("Exception while updating sequence '"+ nextvalTab.getSequenceName() +"'", e);
            e.printStackTrace();
        }

        // Example: stored 20000, pool 5 stores 20005 and returns 20001, so the pool is
        // 20001..20005.
        int nextId = nextvalTab.getSequenceId() + 1 - poolSize;
        return nextId;
    }

    /**
     * Forces that the sequence value is at least the minInitialValue.
     * @param useServerId The identifier generated must be associated with the current running instance.
     * @param minInitialValue The fixed initial value minimum to start the next sequence from.
     */
    @Lock(LockType.WRITE)
    public void setMinimumInitialServerId(boolean useServerId, int minInitialValue) {
        String sequenceName = useServerId? Constants.PUBSERVER_INSTANCE_NAME: "*" ;
        List<NextvalTab> nextvalTabList = em.createNamedQuery("NextvalTab.findBySequenceName", NextvalTab.class)
                .setParameter("sequenceName", sequenceName).setMaxResults(1).getResultList();

        NextvalTab nextvalTab = nextvalTabList.isEmpty()? null : nextvalTabList.get(0);
        final int MINIMUM_ALLOWED_ID = 10000;

        if(nextvalTab == null) {
            /**
             * Here we subdivide the range of int values into as many slices as Pub-Servers are
             * configured, then we use one of the slices to start the Id generation according to the
             * running server instance ID.
             */
            int initialValue = (int)(Math.pow(2, 31 - Math.log(Constants.PUBSERVER_NUM_INSTANCES) / Math.log(2)) * Constants.PUBSERVER_INSTANCE_ID);
            // Unlike getNextIDs, the floor here is the minimum itself, not the minimum plus one.
            if(initialValue < MINIMUM_ALLOWED_ID) initialValue = MINIMUM_ALLOWED_ID;
            if(initialValue < minInitialValue) initialValue = minInitialValue;
            nextvalTab = new NextvalTab();
            nextvalTab.setSequenceName(sequenceName);
            nextvalTab.setSequenceId(initialValue);
        }


        try {
            // Only raises the stored value; a sequence already above minInitialValue is kept as
            // is.
            nextvalTab.setSequenceId((nextvalTab.getSequenceId() < minInitialValue)? minInitialValue: nextvalTab.getSequenceId());
            em.merge(nextvalTab);
            em.flush();
        } catch (Exception e) {
            logger.warn("Exception while updating sequence '"+ nextvalTab.getSequenceName() +"'", e);
            e.printStackTrace();
        }
    }
}
