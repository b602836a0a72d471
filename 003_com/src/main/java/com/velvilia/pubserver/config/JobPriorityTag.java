/*
 * Defines twenty job priority tags numbered 1 to 20, each pairing a tag string with a readable
 * description. The tag string equals the constant name. The constructor sets both values once and
 * nothing changes them afterwards.
 */
package com.velvilia.pubserver.config;

/**
 * This enum holds all possible job priority tags that can be set.
 */
public enum JobPriorityTag {
	
	/**
	 * For example CSCRIPT_JOB_PRIORITY_3 carries the tag CSCRIPT_JOB_PRIORITY_3 and the
	 * description for priority 3.
	 */
	CSCRIPT_JOB_PRIORITY_1("CSCRIPT_JOB_PRIORITY_1", "Set priority of cscript job to 1"),
	CSCRIPT_JOB_PRIORITY_2("CSCRIPT_JOB_PRIORITY_2", "Set priority of cscript job to 2"),
	CSCRIPT_JOB_PRIORITY_3("CSCRIPT_JOB_PRIORITY_3", "Set priority of cscript job to 3"),
	CSCRIPT_JOB_PRIORITY_4("CSCRIPT_JOB_PRIORITY_4", "Set priority of cscript job to 4"),
	CSCRIPT_JOB_PRIORITY_5("CSCRIPT_JOB_PRIORITY_5", "Set priority of cscript job to 5"),
	CSCRIPT_JOB_PRIORITY_6("CSCRIPT_JOB_PRIORITY_6", "Set priority of cscript job to 6"),
	CSCRIPT_JOB_PRIORITY_7("CSCRIPT_JOB_PRIORITY_7", "Set priority of cscript job to 7"),
	CSCRIPT_JOB_PRIORITY_8("CSCRIPT_JOB_PRIORITY_8", "Set priority of cscript job to 8"),
	CSCRIPT_JOB_PRIORITY_9("CSCRIPT_JOB_PRIORITY_9", "Set priority of cscript job to 9"),
	CSCRIPT_JOB_PRIORITY_10("CSCRIPT_JOB_PRIORITY_10", "Set priority of cscript job to 10"),
	CSCRIPT_JOB_PRIORITY_11("CSCRIPT_JOB_PRIORITY_11", "Set priority of cscript job to 11"),
	CSCRIPT_JOB_PRIORITY_12("CSCRIPT_JOB_PRIORITY_12", "Set priority of cscript job to 12"),
	CSCRIPT_JOB_PRIORITY_13("CSCRIPT_JOB_PRIORITY_13", "Set priority of cscript job to 13"),
	CSCRIPT_JOB_PRIORITY_14("CSCRIPT_JOB_PRIORITY_14", "Set priority of cscript job to 14"),
	CSCRIPT_JOB_PRIORITY_15("CSCRIPT_JOB_PRIORITY_15", "Set priority of cscript job to 15"),
	CSCRIPT_JOB_PRIORITY_16("CSCRIPT_JOB_PRIORITY_16", "Set priority of cscript job to 16"),
	CSCRIPT_JOB_PRIORITY_17("CSCRIPT_JOB_PRIORITY_17", "Set priority of cscript job to 17"),
	CSCRIPT_JOB_PRIORITY_18("CSCRIPT_JOB_PRIORITY_18", "Set priority of cscript job to 18"),
	CSCRIPT_JOB_PRIORITY_19("CSCRIPT_JOB_PRIORITY_19", "Set priority of cscript job to 19"),
	CSCRIPT_JOB_PRIORITY_20("CSCRIPT_JOB_PRIORITY_20", "Set priority of cscript job to 20");
	
	private String tag;
	private String description;

	private JobPriorityTag(String tag, String description){
		this.tag = tag;
		this.description = description;
	}
	
	/**
	 * Returns the stored string, not name(); the two agree only while each tag string matches its
	 * constant name.
	 */
	public String getTag(){
		return tag;
	}
	
	/**
	 * Gives the human-readable text, such as "Set priority of cscript job to 20" for the last
	 * constant.
	 */
	public String getDescription(){
		return description;
	}
	
	
}
