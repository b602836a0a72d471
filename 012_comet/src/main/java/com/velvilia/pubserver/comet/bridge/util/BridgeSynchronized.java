package com.velvilia.pubserver.comet.bridge.util;

import com.velvilia.pubserver.comet.bridge.ConfigurationData;
import com.velvilia.pubserver.plugin.PluginMethod;

import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

@Singleton
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
/**
 * This class is for synchronizing access to the underlying PubServer.
 */
public class BridgeSynchronized {

    /**
     * The WRITE lock serialises every lookup through this bean, while other methods keep the
     * class-level READ lock and may run at the same time.
     */
    @Lock(LockType.WRITE)
    public ConfigurationData findByID(String fileId) {
        return ConfigurationData.findByID(fileId);
    }

    /**
     * Creates a copy of the provided instance.
     * @param src Instance to be copied.
     * @return Copy of the provided instance.
     */
    public PluginMethod createMethodCopy(PluginMethod src) {
        // Runs under the READ lock, so copies can be made concurrently.
        return src.createCopy();
    }

}
