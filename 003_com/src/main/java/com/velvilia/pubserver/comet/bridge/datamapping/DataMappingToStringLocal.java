/*
 * Declares the local EJB contract that derives page index and page number strings from lists of
 * CometTocEntry. Every method returns a list of strings and declares CometException.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.comet.exception.CometException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DataMappingToStringLocal {

    static final String JNDINAME = "java:global/CometDataMapping/DataMappingToString!com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToStringLocal";
    static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToString";

    public List<String> getPageIndexes(List<CometTocEntry> cometTocEntries) throws CometException;

    /**
     * Takes the prefix and postfix names as arguments, whereas getPageNumbersIncludingPrefix takes
     * only the entries.
     */
    public List<String> getPageNumbers(List<CometTocEntry> cometTocEntries, String pagePrefixName, String pagePostfixName) throws CometException;

    public List<String> getPageNumbersIncludingPrefix(List<CometTocEntry> cometTocEntries) throws CometException;

    /**
     * Page number of the first TOC entry.
     */
    public List<String> getFirstPageNumber(List<CometTocEntry> tocEntries) throws CometException;

}
