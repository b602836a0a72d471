/*
 * Builds the intersection and the union of several lists of KeyValue entries, leaving criteria
 * checks, entry matching and error reporting to one AssemblingUtils per instance. Both methods
 * reject a null or empty outer list, or a null or empty first inner list. Each then passes its own
 * defaults to checkCriteria: key and keyvalue for intersection, key alone for union. A first
 * returned criterion starting with "error" counts as failure. Failures become RuntimeExceptions
 * that go to handleException together with the method name.
 */
package com.velvilia.pubserver.plugin.entitydata.utils;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//~--- classes ----------------------------------------------------------------

public class KeyValueUtils {
    private static final Logger LOG = LoggerFactory.getLogger(KeyValueUtils.class);
    /**
     * Fully qualified runtime class name plus a dot, used as the prefix of the method name given
     * to handleException.
     */
    private final String className = this.getClass().getName() + ".";
    private AssemblingUtils assemblingUtils = new AssemblingUtils();

    /*====================================================================================================
    getIntersectionOfKeyValueList
    ====================================================================================================*/
    public List<KeyValue> getIntersectionOfKeyValueList(List<List<KeyValue>> listOfKeyValuesList,
            List<String> compareCriteria)
            throws PubServerException {
        // Candidates come only from the first inner list. Each candidate goes to
        // isSimpleIntersection together with the whole outer list, and those it accepts are
        // returned in the first list's order. With a first list [A, B, C] and only B accepted, the
        // result is [B].
        List<KeyValue> retKeyValueList = new ArrayList<>();
        List<KeyValue> curKeyValueList = new ArrayList<>();
        KeyValue curKeyValue = new KeyValue();
        List<KeyValue> interArrListKeyValue = new ArrayList<>();
        boolean foundData = false;

        try {
            // Only the first inner list is checked here; null or empty later lists are handed on
            // to isSimpleIntersection unchanged.
            if ((listOfKeyValuesList == null) || listOfKeyValuesList.isEmpty() || (listOfKeyValuesList.get(0) == null)
                    || listOfKeyValuesList.get(0).isEmpty()) {
                throw new RuntimeException("Empty listOfKeyValuesList received");
            }

            List<String> defaultCriteria = new ArrayList<>();

            defaultCriteria.add("key");
            defaultCriteria.add("keyvalue");

            // The parameter is replaced by the checked criteria, so every later step and any error
            // report sees the checked list.
            compareCriteria = assemblingUtils.checkCriteria(compareCriteria, defaultCriteria);

            if (compareCriteria.get(0).startsWith("error")) {
                throw new RuntimeException(compareCriteria.get(0));
            }

            // **************************************************************************************************

            for (int i = 0; i < listOfKeyValuesList.size(); i++) {
                curKeyValueList = listOfKeyValuesList.get(i);
            }

            // The first inner list is the source of all candidates, so an entry found only in
            // later lists can never appear in the result.
            curKeyValueList = listOfKeyValuesList.get(0);    // first is always an element for comparison

            // **************************************************************************************************

            for (int i = 0; i < curKeyValueList.size(); i++) {
                curKeyValue = curKeyValueList.get(i);

                // **************************************************************************************************
                if (assemblingUtils.isSimpleIntersection(curKeyValue, listOfKeyValuesList, compareCriteria)) {

                    // **************************************************************************************************
                    interArrListKeyValue.add(curKeyValue);
                    foundData = true;
                }
            }

            // foundData is true exactly when something was added, so the result is an empty list
            // when nothing matched.
            if (foundData) {
                retKeyValueList.addAll(interArrListKeyValue);
            }
        } catch (Exception e) {
            // Stack trace element 0 of an Exception created here is this method, so procName ends
            // in getIntersectionOfKeyValueList. If handleException returns instead of throwing,
            // the caller gets an empty list, because results are copied only as the last step of
            // the try block.
            String procName = className + new Exception().getStackTrace()[0].getMethodName() + ": ";

            assemblingUtils
                    .handleException(procName, "Exception {}{}{}", e.getMessage(), "", assemblingUtils.LINE_SEPARATOR,
                            e);
        }    // catch

        return retKeyValueList;
    }

    /*====================================================================================================
    getUnionOfKeyValueList
    ====================================================================================================*/
    public List<KeyValue> getUnionOfKeyValueList(List<List<KeyValue>> listOfKeyValuesList, List<String> compareCriteria)
            throws PubServerException {
        // Walks every inner list in order and keeps each entry that isAnotherKV accepts against
        // the entries collected so far. Whether a later entry matching an earlier one is dropped
        // therefore depends on isAnotherKV and the criteria. For lists [A, B] and [B2, C], the
        // result starts [A, B] and then adds B2 and C only where they are accepted.
        List<KeyValue> retKeyValueList = new ArrayList<>();
        List<KeyValue> curKeyValueList = new ArrayList<>();
        KeyValue curKeyValue = new KeyValue();
        List<KeyValue> unionArrListKeyValue = new ArrayList<>();
        boolean foundData = false;

        try {
            if ((listOfKeyValuesList == null) || listOfKeyValuesList.isEmpty() || (listOfKeyValuesList.get(0) == null)
                    || listOfKeyValuesList.get(0).isEmpty()) {
                throw new RuntimeException("Empty listOfKeyValuesList received");
            }

            String defaultCriteria = "key";

            // The default is a one-element list holding key.
            compareCriteria =
                    assemblingUtils.checkCriteria(compareCriteria, Arrays.asList(new String[] {defaultCriteria}));

            if (compareCriteria.get(0).startsWith("error")) {
                throw new RuntimeException(compareCriteria.get(0));
            }
            // **************************************************************************************************
            for (int i = 0; i < listOfKeyValuesList.size(); i++) {
                curKeyValueList = listOfKeyValuesList.get(i);
                // **************************************************************************************************
                for (int j = 0; j < curKeyValueList.size(); j++) {
                    // Unlike the first list, later inner lists are not checked for null before
                    // this loop.
                    curKeyValue = curKeyValueList.get(j);
                    // **************************************************************************************************

                    if (assemblingUtils.isAnotherKV(curKeyValue, unionArrListKeyValue,
                            compareCriteria)) {
                        // **************************************************************************************************
                        unionArrListKeyValue.add(curKeyValue);
                        foundData = true;
                    }    // if - 1
                }    // for 2
            }    // for 1

            if (foundData) {
                retKeyValueList.addAll(unionArrListKeyValue);
            }    // if
        }    // try
        catch (RuntimeException e) {
            // Only RuntimeExceptions are caught here, so a PubServerException from AssemblingUtils
            // passes straight to the caller.
            String procName = className + new Exception().getStackTrace()[0].getMethodName() + ": ";
            // Records both arguments for the error report, using empty text for null.
            // compareCriteria here is the checked list if checkCriteria had already run.
            String thePara = "Actual Parameter: " + "listOfKeyValuesList = " +
                        (listOfKeyValuesList == null ? ""
                                : (listOfKeyValuesList.toString() == null ? "" : listOfKeyValuesList.toString()))
                    + assemblingUtils.LINE_SEPARATOR + "compareCriteria = "
                    + (compareCriteria == null ? "" : compareCriteria.toString()) + assemblingUtils.LINE_SEPARATOR;

            assemblingUtils
                    .handleException(procName, "Exception {}{}{}", e.getMessage(), thePara, assemblingUtils.LINE_SEPARATOR,
                            e);
        }    // catch


        return retKeyValueList;
    }
}
