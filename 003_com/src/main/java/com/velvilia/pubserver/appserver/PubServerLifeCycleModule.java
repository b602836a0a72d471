/*
 * Tracks which lifecycle phase the application server is in by storing an integer code in a static
 * AtomicInteger, which getPubServerPhase maps back to an enum value for other code to query.
 * handleEvent sends each server event to a handler that writes a fixed code. On the ready event
 * the phase becomes READY only if CheckPlugins reports that all mandatory plugins have started;
 * otherwise it becomes the missing-plugin code and the missing names are logged. The field is
 * static, so every instance and caller shares one phase.
 */
package com.velvilia.pubserver.appserver;

import com.velvilia.pubserver.appserver.checkplugins.CheckPlugins;
import com.sun.appserv.server.LifecycleEvent;
import com.sun.appserv.server.LifecycleListener;
import com.sun.appserv.server.ServerLifecycleException;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PubServerLifeCycleModule implements LifecycleListener{

	public static enum PubServerLifeCyclePhase {
		INIT("INIT"),
		STARTUP("STARTUP"),
		READY("READY"),
		SHUTDOWN("SHUTDOWN"),
		TERMINATION("TERMINATION"),
		MANDATORY_PLUGIN_MISSING("MANDATORY PLUGIN MISSING");
		
		private final String stringValue;
		private PubServerLifeCyclePhase(final String value){
			stringValue = value;
		}
		
		@Override
		public String toString(){
			return stringValue;
		}
	};

	/**
	 * Codes: 0 termination, which is also the value before any event arrives; 1 init, 2 startup, 3
	 * ready, -2 shutdown and -1 mandatory plugin missing. The AtomicInteger lets a reader on
	 * another thread see the latest write.
	 */
	private static AtomicInteger pubServerPhase = new AtomicInteger(0);
	
	/**
	 * The logger is created for the CheckPlugins class, so this module's messages appear under
	 * that category.
	 */
	static final Logger LOGGER = LoggerFactory.getLogger(CheckPlugins.class);
	
	@Override
	public void handleEvent(LifecycleEvent event) throws ServerLifecycleException {
		int eventType = event.getEventType();
				
		switch (eventType) {
		case LifecycleEvent.INIT_EVENT:
			handleInitEvent();
			break;
		case LifecycleEvent.STARTUP_EVENT:
			handleStartupEvent();
			break;
		case LifecycleEvent.READY_EVENT:
			handleReadyEvent();
			break;
		case LifecycleEvent.SHUTDOWN_EVENT:
			handleShutdownEvent();
			break;
		case LifecycleEvent.TERMINATION_EVENT:
			handleTerminationEvent();
			break;
		// Other event types leave the stored phase unchanged.
		default:
			break;
		}	
		
	}
	
	private void handleInitEvent(){
		setPubServerPhase(1);
	}
	
	private void handleStartupEvent(){
		setPubServerPhase(2);
	}
	
	private void handleReadyEvent(){
		// Mandatory plugins are checked only on the ready event, so INIT and STARTUP are reached
		// without it.
		final CheckPlugins.CheckMandatoryPluginsResult result = CheckPlugins.mandatoryPluginsStarted();
		if (result.isResult()) {
			setPubServerPhase(3);
		} else {
			setPubServerPhase(-1);
			logMissingPlugins(result.getMissingPlugins());
		}
	}
	
	private void handleShutdownEvent(){
		setPubServerPhase(-2);
	}
	
	private void handleTerminationEvent(){
		setPubServerPhase(0);
	}
	
	public static PubServerLifeCyclePhase getPubServerPhase(){
		PubServerLifeCyclePhase result = null;
		final int phase = pubServerPhase.intValue();
		
		// Codes missing from this switch give null, but the handlers store only codes listed here.
		switch (phase) {
			case 1:
				result = PubServerLifeCyclePhase.INIT;
				break;
			case 2:
				result = PubServerLifeCyclePhase.STARTUP;
				break;
			case 3:
				result = PubServerLifeCyclePhase.READY;
				break;
			case -2:
				result = PubServerLifeCyclePhase.SHUTDOWN;
				break;
			case 0:
				result = PubServerLifeCyclePhase.TERMINATION;
				break;	
			case -1:
				result = PubServerLifeCyclePhase.MANDATORY_PLUGIN_MISSING;
				break;
		}
		
		return result;
	}
	
	private void setPubServerPhase(final int phase){
		pubServerPhase.set(phase);
		LOGGER.info("PubServerLifeCycleModule set phase: "+phase);
	}

	private void logMissingPlugins(List<String> missingPlugins) {
		// Joins the names with commas: for ["a","b"] the log reads "[a,b]", and an empty list logs
		// "[]".
		String pluginsList = "";
		for(String pluginName : missingPlugins) {
			if(!pluginsList.isEmpty()) {
				pluginsList += ",";
			}
			pluginsList += pluginName;
		}
		LOGGER.error("Mandatory plugins are missing: [" + pluginsList + "]");
	}
}
