package com.velvilia.pubserver.check;

/**
 * A rule to check for.
 * 
 */
public interface ServerCheckRule {

}
