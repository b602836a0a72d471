package com.velvilia.pubserver.appserver;

import com.velvilia.pubserver.appserver.checkplugins.CheckPlugins;
import com.sun.appserv.server.LifecycleEvent;
import com.sun.appserv.server.LifecycleListener;
import com.sun.appserv.server.ServerLifecycleException;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class PubServerLifeCycleModule. This class is for managing the life cycle of the pubserver
 */
public class PubServerLifeCycleModule implements LifecycleListener {
    
    /** The pub server phase. */
    private static AtomicInteger pubServerPhase = new AtomicInteger(0);	

    /** The Constant LOGGER. */
    final static Logger LOGGER = LoggerFactory.getLogger(CheckPlugins.class);

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sun.appserv.server.LifecycleListener#handleEvent(com.sun.appserv.server.LifecycleEvent
     * )
     */
    @Override
    public void handleEvent(LifecycleEvent event) throws ServerLifecycleException {
        // The phase is a static AtomicInteger, so every listener instance and getPubServerPhase
        // share one value, and it can be read from any thread.
        final int eventType = event.getEventType();
        // Event types 0 to 4 map to INIT, STARTUP, READY, SHUTDOWN and TERMINATION. Any other type
        // is ignored and the phase is left unchanged.
        switch (eventType) {
        // INIT
        case 0:
            handleInitEvent();
            break;
        // STARTUP
        case 1:
            handleStartupEvent();
            break;
        // READY
        case 2:
            handleReadyEvent();
            break;
        // SHUTDOWN
        case 3:
            handleShutdownEvent();
            break;
        // TERMINATION
        case 4:
            handleTerminationEvent();
            break;
        default:
            break;
        }
    }

    /**
     * Handle init event.
     */
    private void handleInitEvent() {
        setPubServerPhase(1);
    }

    /**
     * Handle startup event.
     */
    private void handleStartupEvent() {
        setPubServerPhase(2);

    }

    /**
     * Call after all apps started. Set the phase to ready if all mandatory plugins started
     */
    private void handleReadyEvent() {
        // READY (3) is set only if every configured mandatory plugin reports started. Otherwise
        // the phase becomes -1 and the missing names are logged.
        CheckPlugins.CheckMandatoryPluginsResult result = CheckPlugins.mandatoryPluginsStarted();
        if (result.isResult()) {
            // all plugins started
            setPubServerPhase(3);
        } else {
            setPubServerPhase(-1);
            logMissingPlugins(result.getMissingPlugins());
        }
    }

    /**
     * Set the phase while the PubServerStart Application shuting down
     * 
     */
    private void handleShutdownEvent() {
        // SHUTDOWN uses -2 so it stays distinct from TERMINATION, which is 0.
        setPubServerPhase(-2);
    }

    /**
     * Handle termination event.
     */
    private void handleTerminationEvent() {
        // 0 is also the starting value, so before INIT arrives getPubServerPhase reports
        // TERMINATION.
        setPubServerPhase(0);
    }

    /**
     * Gets the pub server phase.
     * 
     * @return PubServerLifeCyclePhase the phase
     */
    public static PubServerLifeCyclePhase getPubServerPhase() {
        PubServerLifeCyclePhase result = null;
        // The setter stores only -2 to 3. Any other stored value would fall through to the default
        // and return null.
        int phase = pubServerPhase.intValue();
        switch (phase) {
        case -2:
            // SHUTDOWN
            result = PubServerLifeCyclePhase.SHUTDOWN;
            break;
        case -1:
            // MANDATORY PLUGIN MISSING
            result = PubServerLifeCyclePhase.MANDATORY_PLUGIN_MISSING;
            break;
        case 0:
            // TERMINATION
            result = PubServerLifeCyclePhase.TERMINATION;
            break;
        case 1:
            // INIT
            result = PubServerLifeCyclePhase.INIT;
            break;
        case 2:
            // STARTUP
            result = PubServerLifeCyclePhase.STARTUP;
            break;
        case 3:
            // READY
            result = PubServerLifeCyclePhase.READY;
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * Sets the pub server phase.
     * 
     * @param phase
     *            the phase
     */
    private void setPubServerPhase(int phase) {
        // The phase is stored before it is logged, so readers may see the new phase before the log
        // line appears.
        pubServerPhase.set(phase);
        LOGGER.info("PubServerLifeCycleModule set phase: " + phase);
    }

    /**
     * Log missing plugins.
     * 
     * @param missingPlugins
     *            the missing plugins
     */
    private void logMissingPlugins(List<String> missingPlugins) {
        // Names are joined with commas and no spaces, e.g. "a,b". An empty list logs "[]".
        String pluginsList = "";
        for (String pluginName : missingPlugins) {
            if (!pluginsList.isEmpty()) {
                pluginsList += ",";
            }
            pluginsList += pluginName;
        }
        LOGGER.error("Mandatory plugins are missing: [" + pluginsList + "]");
    }

    /**
     * The enum PubServerLifeCyclePhase.
     */
    public enum PubServerLifeCyclePhase {

        /** The init. */
        INIT("INIT"),
        /** The startup. */
        STARTUP("STARTUP"),
        /** The ready. */
        READY("READY"),
        /** The shutdown. */
        SHUTDOWN("SHUTDOWN"),
        /** The termination. */
        TERMINATION("TERMINATION"),
        /** The mandatory plugin missing. */
        MANDATORY_PLUGIN_MISSING("MANDATORY PLUGIN MISSING");

        /** The string value of the List value. */
        private final String stringValue;

        /**
         * Instantiates a new pub server life cycle phase.
         * 
         * @param value
         *            the value
         */
        PubServerLifeCyclePhase(final String value) {
            // toString returns this label rather than name(). For MANDATORY_PLUGIN_MISSING the
            // label has spaces, so valueOf(toString()) fails for that constant.
            stringValue = value;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Enum#toString()
         */
        @Override
        public String toString() {
            return stringValue;
        }
    }

}
