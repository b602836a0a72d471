/*
 * Serializable wrapper around a list of TracerMessage values. The list constructor and the setter
 * keep the caller's list itself rather than a copy, so later changes to that list show here, and a
 * null list stays null.
 */
package com.velvilia.pubserver.tracing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TracerMessageList implements Serializable{
	
	private static final long serialVersionUID = -6045277641513575141L;
	
	private List<TracerMessage> messages = new ArrayList<>();
	
	public TracerMessageList() {}
	
	public TracerMessageList(List<TracerMessage> tracerMessageList) {
		messages = tracerMessageList;
	}
	
	public List<TracerMessage> getTracerMessageList() {
		return messages;
	}
	
	public void setTracerMessageList(List<TracerMessage> tracerMessageList) {
		this.messages = tracerMessageList;
	}

}
