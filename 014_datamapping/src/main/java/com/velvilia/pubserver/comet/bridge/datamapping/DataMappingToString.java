/*
 * Converts lists of CometTocEntry, the result of a query or of an earlier mapping step, into lists
 * of strings, exposed as a stateless EJB plugin whose annotated methods PubServer calls as
 * data-mapping functions. Each public method traces its arguments, answers a null list with an
 * empty list and otherwise maps entries to page numbers, page indexes or prefixed page numbers.
 * Only the concatenated page-number mode goes through getRange and buildRange, which sort the
 * numbers and compress consecutive runs into ranges. No instance state is kept between calls.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Implementation of the {@link DataMappingToStringLocal} interface. It is
 * annotated as a stateless EJB with a local no-interface view. This means it is
 * only visible to modules within the same deployment unit (i.e., the same
 * EAR / WAR archive).
 * The implemented interface a containing only methods annotated as
 * {@link PubServerMethod}. Only this methods will be handled as datamapping
 * function by PubServer.
 * 
 * Example: List<CometTocEntry> fields -> List<String>
 * 
 * The CometTocEntry list is the result of a query or of a previous
 * DataMapping function in the processing chain.
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToString")
@LocalBean
@PubServerPlugin
public class DataMappingToString extends PluginControlDefault implements DataMappingToStringLocal {

    /**
     * Used only by getRange, to log a failure that is then swallowed.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DataMappingToString.class);
    /**
     * Records each public method's name and arguments on entry.
     */
    private static final Tracer TRACER = TracerFactory.getTracer(DataMappingToString.class);

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get page numbers", description = "Get the page numbers from a list of toc entries")
    public List<String> getPageNumbers(
            @PubServerMethodParameter(name = "tocEntries", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain ") List<CometTocEntry> tocEntries,
            @PubServerMethodParameter(name = "concatenatePageNumbers", defaultValue = "true", description = "summarize all pagenumber or not") String concatenatePageNumbers,
            @PubServerMethodParameter(name = "delimiter", defaultValue = ";", description = "the used delimiter between the page numbers") String delimiter) throws CometException {

        TRACER.info(this.getClass().getSimpleName() + ".getPageNumbers()", "", "tocEntries={}, concatePageNumbers={}, delimiter={}", tocEntries,
                concatenatePageNumbers, delimiter);

        List<String> result = new ArrayList<String>();

        if (null == tocEntries) {
            return result;
        }

        // new Boolean(String) is true only for "true" in any case, so null, "yes" or "1" all
        // select the per-entry branch.
        if (new Boolean(concatenatePageNumbers)) {
            // Yields a single-element list, for an empty tocEntries list that element is ""
            // because buildRange returns its untouched start value.
            result.add(getRange(tocEntries, delimiter));
        } else {
            // Keeps the input order and any duplicates, with no sorting or range building.
            for (CometTocEntry entry : tocEntries) {
                int pageNumPlusStartPage = entry.getPageNumPlusStartPage();
                result.add(pageNumPlusStartPage + "");
            }
        }

        return result;
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get first page number", description = "Get the page number of the first toc entry")
    public List<String> getFirstPageNumber(
            @PubServerMethodParameter(name = "tocEntries", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain ") List<CometTocEntry> tocEntries)
            throws CometException {

        TRACER.info(this.getClass().getSimpleName() + ".getFirstPageNumber()", "", "tocEntries={}", tocEntries);

        List<String> result = new ArrayList<String>();

        if (null == tocEntries) {
            return result;
        }

        // Takes the first entry in list order, which is not necessarily the smallest page number.
        if (!tocEntries.isEmpty()) {
            result.add(String.valueOf(tocEntries.get(0).getPageNumPlusStartPage()));
        }

        return result;
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get page indexes", description = "Get the page indexes from a list of toc entries.\nThe page index is the zero-based index within the document, regardless of page offsets or section numbering options.")
    public List<String> getPageIndexes(
            @PubServerMethodParameter(name = "tocEntries", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain ") List<CometTocEntry> tocEntries)
            throws CometException {

        TRACER.info(this.getClass().getSimpleName() + ".getPageIndexes()", "", "tocEntries={}", tocEntries);

        List<String> result = new ArrayList<String>();

        if (null == tocEntries) {
            return result;
        }

        for (CometTocEntry entry : tocEntries) {
            // Reads getPagenum rather than the getPageNumPlusStartPage value that the other
            // methods use.
            result.add(entry.getPagenum() + "");
        }

        return result;
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get page numbers including section prefix", description = "Get the page numbers from a list of toc entries including the section prefix")
    public List<String> getPageNumbersIncludingPrefix(
            @PubServerMethodParameter(name = "tocEntries", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain ") List<CometTocEntry> tocEntries)
            throws CometException {

        TRACER.info(this.getClass().getSimpleName() + ".getPageNumbersIncludingPrefix()", "", "tocEntries={}", tocEntries);

        List<String> result = new ArrayList<String>();

        if (null == tocEntries) {
            return result;
        }

        for (CometTocEntry entry : tocEntries) {
            // Combines the section prefix with the displayed page number from
            // getPageNumPlusStartPage.
            result.add(entry.getSectionPrefix() + entry.getPageNumPlusStartPage());
        }

        return result;
    }

    /**
     * Builds the concatenated range string for getPageNumbers, and the caller's list order does
     * not matter because the numbers are sorted first.
     */
    private String getRange(List<CometTocEntry> tocEntries, String delimiter) {
        List<Integer> pagenumbers = new ArrayList<Integer>();
        String result = "";

        for (CometTocEntry tocEntry : tocEntries) {
            pagenumbers.add(tocEntry.getPageNumPlusStartPage());
        }

        // Sorting is required because buildRange only recognises a run when each number is exactly
        // one more than its neighbour.
        Collections.sort(pagenumbers);

        // If buildRange throws, the exception is logged and the empty string is returned, since
        // result is not reassigned.
        try {
            result = buildRange(pagenumbers, result, delimiter);
        } catch (Exception e) {
            LOGGER.error("Error in buildRange: '{}'", e.getMessage(), e);
        }

        return result;
    }

    /**
     * Walks the sorted list, appending to result either "first-last" for a run of consecutive
     * numbers or a single number, joined by delimiter, and recurses on the rest after each break.
     * Example with ";" and [1,2,3,5,7,8]: the break after 3 appends "1-3;" and recurses on
     * [5,7,8], the break after 5 appends "5;" and recurses on [7,8], and that pair closes as
     * "7-8", giving "1-3;5;7-8".
     */
    private String buildRange(List<Integer> pagenumbers, String result, String delimiter) {
        if (pagenumbers != null && !pagenumbers.isEmpty()) {
            int firstElement = pagenumbers.get(0);
            // -1 marks that no consecutive pair has yet been seen in the current run, so a break
            // emits a lone number instead of a range.
            int lastElement = -1;

            if (pagenumbers.size() == 1) {
                // A single remaining number ends the string without a trailing delimiter.
                result += pagenumbers.get(0);
                return result;
            }

            for (int i = 0; i < pagenumbers.size() - 1; i++) {
                if ((pagenumbers.get(i) + 1) == pagenumbers.get(i + 1)) {
                    lastElement = pagenumbers.get(i + 1);
                    // Reaching the last pair while still consecutive closes the run and ends the
                    // string, for [7,8] this gives "7-8".
                    if (pagenumbers.size() == 2 || i == (pagenumbers.size() - 2)) {
                        result += firstElement + "-" + lastElement;
                        return result;
                    }
                } else {
                    // Duplicates also count as a break, so [3,3,4] becomes "3;3-4".
                    if (lastElement != -1) {
                        result += firstElement + "-" + lastElement + delimiter;
                        // subList keeps the tail from the first number after the break, which
                        // becomes firstElement of the next call.
                        pagenumbers = pagenumbers.subList(i + 1, pagenumbers.size());
                    } else {
                        result += firstElement + delimiter;
                        pagenumbers = pagenumbers.subList(i + 1, pagenumbers.size());
                    }
                    // Each break adds one recursion level, and result carries the text built so
                    // far into it.
                    result = buildRange(pagenumbers, result, delimiter);
                    return result;
                }
            }
        }
        // Reached for a null or empty list, returning result as passed in.
        return result;
    }
}
