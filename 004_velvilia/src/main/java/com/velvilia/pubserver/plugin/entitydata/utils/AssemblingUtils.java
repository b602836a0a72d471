package com.velvilia.pubserver.plugin.entitydata.utils;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.util.PubServerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In this class are some methods which were used to compare KeyValues / KeyLabels
 * on special criteria. 
 */
public class AssemblingUtils {
	
	Logger logger = LoggerFactory.getLogger(AssemblingUtils.class);
	private String className = getClass().getName() + ".";

	public final int FOR_KEY = 0;
	public final int FOR_KEYVALUE = 1;
	public final int FOR_KEYLABEL = 2;
	public final int FOR_THE_RESULT = 3;
	
	public final String LINE_SEPARATOR = System.getProperty("line.separator");

	public final String ACTUAL_PARAMETER = "Actual Parameter: ";



	/**
	 * Returns a four-slot array indexed by FOR_KEY, FOR_KEYVALUE, FOR_KEYLABEL and FOR_THE_RESULT.
	 * Every criterion that is not named gets "equal", and the result slot starts as "no". For
	 * example, ["key"] gives {"", "equal", "equal", "no"}.
	 */
	String[] setCheckArrToStartValues(List<String> compareCriteria) {
		
		String aktCriterium = "";
		String[] arrStrCheckZW = { "", "", "", "no" };
		boolean use_key = false;
		boolean use_keyValue = false;
		boolean use_keyLabel = false;
		
		for ( int i = 0 ; i < compareCriteria.size() ; i++ ) {
			// The names are compared exactly, so criteria must already be lower case, as
			// checkCriteria makes them.
			aktCriterium = compareCriteria.get(i);
			if ( aktCriterium.equals("key") ) {
				use_key = true;
			} else if ( aktCriterium.equals("keyvalue") ) {
				use_keyValue = true;
			} else if ( aktCriterium.equals("keylabel") ) {
				use_keyLabel = true;
			}
		}
		
		if ( !use_key ) {
			arrStrCheckZW[FOR_KEY] = "equal";
		}
		if ( !use_keyValue ) {
			arrStrCheckZW[FOR_KEYVALUE] = "equal";
		}
		if ( !use_keyLabel ) {
			arrStrCheckZW[FOR_KEYLABEL] = "equal";
		}
		
		return arrStrCheckZW;
	}
	
	
    /**
     * Compares two KeyValues and gives back whether the 'value' is different.
     * If there is just one criterium, the method returns 'false'.
     * Otherwise the key ('key') or the key label ('keylabel') of the first criterium
     * and the value of both KeyValues are compared; if both are identical, the method
     * returns 'false', otherwise 'true'.
     * On a wrong criterium 'true' is given back.
     *
     * @param pAktKeyValue             KeyValue 1
     * @param pCompKeyValue            KeyValue 2
     * @param compareCriteria  The criteria to compare two KeyValues / KeyLabels
     *
     * @return   true: the two KeyValues / KeyLabels are different (works on the criteria)
     *           false: the two KeyValues / KeyLabels are the same (works on the criteria)
     */
    boolean isDiffValue(KeyValue pAktKeyValue, KeyValue pCompKeyValue, List<String> compareCriteria) 
    throws PubServerException {
    	
    	boolean isDiffValue = true;
    	
		try { // sth. can go wrong
			
			// With one criterion the value does not take part in the comparison, so the values are
			// never treated as different.
			if ( compareCriteria.size() == 1 ) { // simple check
                isDiffValue = false;
			} else {
                if ( compareCriteria.get(0).equals("key") ) { // key and value have to match

					if ( pAktKeyValue.getKey().equals(pCompKeyValue.getKey()) ) {
						if ( pAktKeyValue.getValue().equals(pCompKeyValue.getValue()) ) {
							
                            isDiffValue = false;
						}
					}

                } else if ( compareCriteria.get(0).equals("keylabel") ) { // key label and value have to match

					if ( pAktKeyValue.getKeyLabel().equals(pCompKeyValue.getKeyLabel()) ) {
						if ( pAktKeyValue.getValue().equals(pCompKeyValue.getValue()) ) {
							
                            isDiffValue = false;
						}
					}
					
				} else {
					throw new RuntimeException("Wrong criteria " + compareCriteria.toString());
				}
			}
			
		} catch ( RuntimeException e ) {
            // Any runtime failure, including a null key or value, counts as "different".
            isDiffValue = true;
			
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";
			
			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
		}
    	
		return isDiffValue;
    }


	/**
     * Compares two KeyValues and gives back whether they are identical.
     * In which way, it depends on the criteria.
     * As in this criteria could be more than one entry (e.g. 'key' and 'keyvalue'),
     * the result has to be 'true', if all of them are identical to the comparing KeyValue.
     * Otherwise false (also on a wrong criteria).
     *
     * @param compKeyValue    KeyValue 1
     * @param curKeyValue     KeyValue 2
     * @param criteria        The criteria to compare two KeyValues
     *
     * @return false a criterium was found, which doesn't fit
     *         true  the KeyValues are identical according to the criteria
     */
    boolean areKVsIdentical(KeyValue compKeyValue, KeyValue curKeyValue, List<String> criteria) 
    throws PubServerException {

		boolean isEqualKey = true;
        boolean isEqualValue = true;
        boolean isEqualLabel = true;

		boolean isSimpleIntersectionOfAktKeyValue = false;

		try { // sth. can go wrong

            // Only 'keyvalue' may stand in second place; a pair such as key and keylabel is
            // rejected as wrong criteria.
            if ( criteria.size() == 2 && ! criteria.get(1).equals("keyvalue") ) { // only 'keyvalue' is allowed as 2nd criterium
                throw new RuntimeException("Wrong criteria " + criteria.toString());
			}

            if ( criteria.size() == 1 ) { // simple check

                if ( criteria.get(0).equals("key") ) {
                    if ( compKeyValue.getKey().equals(curKeyValue.getKey()) ) {
                        isSimpleIntersectionOfAktKeyValue = true;
                    }
                } else if ( criteria.get(0).equals("keylabel") ) {
                    if ( compKeyValue.getKeyLabel().equals(curKeyValue.getKeyLabel()) ) {
                        isSimpleIntersectionOfAktKeyValue = true;
                    }
                } else {
                    throw new RuntimeException("Wrong criteria " + criteria.toString());
                }
            } else { // size = 2
	
                // Exactly two criteria are checked, which depends on checkCriteria having limited
                // the list to at most two entries.
                for ( int i = 0; i < 2; i++ ) {

                    if ( criteria.get(i).equals("key") ) {
                        if ( ! compKeyValue.getKey().equals(curKeyValue.getKey()) ) {
                            isEqualKey = false;
                            break;
                        }
                    } else if ( criteria.get(i).equals("keyvalue") ) {
                        if ( ! compKeyValue.getValue().equals(curKeyValue.getValue()) ) {
                            isEqualValue = false;
                            break;
                        }
                    } else if ( criteria.get(i).equals("keylabel") ) {
                        if ( ! compKeyValue.getKeyLabel().equals(curKeyValue.getKeyLabel()) ) {
                            isEqualLabel = false;
                            break;
                        }
                    } else {
                        throw new RuntimeException("Wrong criteria " + criteria.toString());
                    }
                }

                if ( isEqualKey && isEqualValue && isEqualLabel ) {
                    isSimpleIntersectionOfAktKeyValue = true;
                }
            }

		} catch ( RuntimeException e ) {
            // Wrong criteria and null keys, values or labels all end here, so the result is false
            // rather than a thrown exception.
            isSimpleIntersectionOfAktKeyValue = false;
			
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";

			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
		}
		
		return isSimpleIntersectionOfAktKeyValue;
	}
	

	/**
     * Compares two KeyValues and gives back, whether the key ('key') or the key label
     * ('keylabel') is identical, depending on the first entry of the criteria.
     * The value is not compared.
     * On a wrong criteria 'false' is given back.
     *
     * @param pCompKeyValue    KeyValue 1
     * @param pAktKeyValue    KeyValue 2
     * @param pCriteria  The criteria to compare two KeyValues
     *
     * @return false the keys / key labels are different
     *         true  the keys / key labels are identical
     */
    boolean areKeysIdentical(KeyValue pCompKeyValue, KeyValue pAktKeyValue, List<String> pCriteria)
                             throws PubServerException {

		boolean isTheSameKeyOrKeylabel = false;
		
		try { // if there is a Exception this is an unexpected behavior...
			
			// Only the first criterion decides; a second entry such as 'keyvalue' is ignored,
			// because this compares keys only.
			if ( pCriteria.get(0).equals("key") ) {
				if ( pCompKeyValue.getKey().equals(pAktKeyValue.getKey()) ) {
					isTheSameKeyOrKeylabel = true;
				}
			} else if ( pCriteria.get(0).equals("keylabel") ) {
				if ( pCompKeyValue.getKeyLabel().equals(pAktKeyValue.getKeyLabel()) ) {
					isTheSameKeyOrKeylabel = true;
				}
			} else {
				// A checked Exception is used here, and the catch below takes any Exception, so a
				// null criterion list or a missing key also gives false.
				throw new Exception("Wrong criteria " + pCriteria.toString());
			}
			
		} catch ( Exception e ) {
            isTheSameKeyOrKeylabel = false;
			
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";

			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
		}
			
		
		return isTheSameKeyOrKeylabel;
	}
	
	
	/**
	 * This method just checks the compare KeyValue 'verglKeyValue' if there is an intersection in
	 * all lists of the list of KeyValues list.
	 * The check starts with the second list, so listOfKeyValuesList.get(1).
	 * <pre>
	 * If yes it give back 'true'.
	 * If not it give back 'false'.
	 * </pre>
	 * If the verglKeyValue is not found in one (more) list 'false' will be given back.
	 *
	 * @param verglKeyValue           The KeyValue, for which we want to know, whether it is in
	 *                                the other lists.
	 * @param listOfKeyValuesList     List of KeyValue lists
	 * @param criteria                The criteria to compare two KeyValues
	 *
	 * @return true  a KeyValue is in each list.
	 * @return false a KeyValue is not in one (more) list.
	 */
	boolean isSimpleIntersection(KeyValue verglKeyValue, List<List<KeyValue>> listOfKeyValuesList, List<String> criteria) 
	throws PubServerException {
		
        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
		KeyValue curKeyValue;
        
        boolean isSimpleIntersectionOfCurKeyValue = false;
		
		try { // who knows, what could go wrong

            // Starts at the second list; the KeyValue is taken from the first. With fewer than two
            // lists the loop does not run and the result is false.
            for (int i = 1; i < listOfKeyValuesList.size(); i++) {

                aktKeyValueList = listOfKeyValuesList.get(i);

                for (int j = 0; j < aktKeyValueList.size(); j++) {

                    curKeyValue = aktKeyValueList.get(j);

                    isSimpleIntersectionOfCurKeyValue = areKVsIdentical(verglKeyValue, curKeyValue, criteria);
                    if (isSimpleIntersectionOfCurKeyValue) {
                        break;
                    }
                }
                // One list without a match ends the search, so the result is true only if every
                // later list holds a match.
                if (!isSimpleIntersectionOfCurKeyValue) {
                    break;
                } else {
                    logger.debug(LINE_SEPARATOR + "in isSimpleIntersection at i = " + i + " - verglKeyValueKey: " + verglKeyValue.getKey() + " was found in one (more) list");
                }
            }
		} catch (Exception e) {
			
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";
			
			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
		}
		
		return isSimpleIntersectionOfCurKeyValue;
	}
	
	
	/**
     * Deletes all doublets in each list.
     * If there are more identical KeyValues in one list (according to the criteria),
     * always the last occurence will be kept.
	 * 
     * @param pListOfKeyValuesList      List of KeyValue lists which shall be cleaned up.
     * @param compareCriteria           The criteria to find two KeyValues as identical
     *
     * @return                          the lists without doublets, null on an error
     */
    List<List<KeyValue>> eliminateDoubleKVs(List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria)
                                                throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        KeyValue aktKeyValue = new KeyValue();
        KeyValue verglKeyValue = new KeyValue();
        int anzListOfList = 0;

		try {
			anzListOfList = pListOfKeyValuesList.size();
            int arrToRemember[][] = new int[anzListOfList][];

            for (int i = 0; i < anzListOfList; i++) {

                // One mark per KeyValue: -1 means kept, -2 means marked for removal.
                arrToRemember[i] = new int[pListOfKeyValuesList.get(i).size()];

                for (int j = 0; j < arrToRemember[i].length; j++) {
                    arrToRemember[i][j] = -1;
                }
            }


            for (int i = 0; i < anzListOfList; i++) {

                aktKeyValueList = pListOfKeyValuesList.get(i);

                // The last entry is never a j; it can only be compared as a k, which is what keeps
                // the last occurrence.
                for (int j = 0; j < (aktKeyValueList.size() - 1); j++) {

                    verglKeyValue = aktKeyValueList.get(j);

                    for (int k = j + 1; k < aktKeyValueList.size(); k++) {

                        // Once j is marked, the rest of the k loop is skipped. Only earlier
                        // duplicates are marked, so the last one of each group stays.
                        if (arrToRemember[i][j] == -1) { // means KeyValue is not yet marked as removed

                            aktKeyValue = aktKeyValueList.get(k);

                            if (areKVsIdentical(verglKeyValue, aktKeyValue, compareCriteria)) {

                                // Only mark here, the removal is done afterwards
                                logger.debug(LINE_SEPARATOR + " mareked as removed at i = " + i + " /  j = " + j + " /  k = " + k);
                                arrToRemember[i][j] = -2;
                            }
                        }
                    }
                }
            }
            
            // Now remove all marked KeyValues
            for (int i = 0; i < anzListOfList; i++) {
                aktKeyValueList = pListOfKeyValuesList.get(i);

                // Walks backwards so that removing index j-1 never shifts the indices still to be
                // checked; a forward loop would skip the element after each removal and read stale
                // marks.
                for (int j = aktKeyValueList.size(); j > 0 ; j--) { // DO NOT EXCHANGE THIS AGAINST "j < aktKeyValueList.size()", IMPORTANT!!!
                    
                    if (arrToRemember[i][j-1] == -2) {
                        pListOfKeyValuesList.get(i).remove(j-1);
                    }
                }
			}
        } catch (Exception e) {
			// On any failure the caller gets null instead of half-cleaned lists, so callers can
			// tell an aborted clean-up from a finished one.
			pListOfKeyValuesList = null; // DO NOT CHANGE !
			
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";

			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
		}
		
		return pListOfKeyValuesList;
	}

	
	/**
	 * Removes each KeyValue of the first list, which is also found in all other lists,
	 * from all lists.
	 * 
	 * @param pListOfKeyValuesList   List of KeyValue lists from where the intersection
	 *                               will be removed.
	 * @param compareCriteria        The criteria by which two KeyValues
	 *                               will be compared
	 * 
	 * @return                       result list
	 */
	public List<List<KeyValue>> deleteIntersectionKVs(List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria) 
	throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        KeyValue aktKeyValue = new KeyValue();
        int anzListOfList = pListOfKeyValuesList.size();
        int arrIsIdentical[] = new int[anzListOfList];

        aktKeyValueList = pListOfKeyValuesList.get(0); // only the first list is needed, as an intersection has to be in all lists

        // Walks the first list backwards because each hit removes entry i from it; going forwards
        // would skip the entry that slides into position i.
        for (int i = aktKeyValueList.size() - 1; i >= 0; i--) {  // DO NOT EXCHANGE THIS AGAINST A "for (int i = 0; i < aktKeyValueList.size(); i++)", IMPORTANT!!!

            aktKeyValue = aktKeyValueList.get(i);

            arrIsIdentical = getIDsOfSimpleIntersection(aktKeyValue, pListOfKeyValuesList, compareCriteria, i);

            pListOfKeyValuesList = delKVs_ofSimpleIntersection(pListOfKeyValuesList, arrIsIdentical);
        }

        return pListOfKeyValuesList;
    }

	private int[] getIDsOfSimpleIntersection(KeyValue pAktKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria, int pPosInFirstList)
                                                throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        int anz = pListOfKeyValuesList.size();
        int[] arrOfSI = new int[anz];
        boolean isTheSameKV = false;
        
        try { // You never know,...
            
            arrOfSI[0] = pPosInFirstList;
            
            for (int i = 1; i < anz; i++) { // The 1st entry has already its position
                arrOfSI[i] = -1;
            }
            
            
            // The 1st is the start
            for (int i = 1; i < pListOfKeyValuesList.size(); i++) {
                
                aktKeyValueList = pListOfKeyValuesList.get(i);
                
                for (int j = 0; j < aktKeyValueList.size(); j++) {
                    
                    isTheSameKV = areKVsIdentical(pAktKeyValue, aktKeyValueList.get(j), compareCriteria);
                    
                    if (isTheSameKV) {
                        arrOfSI[i] = j;
                        break;
                    }
                }
                
                if ( ! isTheSameKV ) {
                    break;
                }
            }
            
        } catch (Exception e) {
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";

			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
		}
			
		return arrOfSI;
	}
		
	private List<List<KeyValue>> delKVs_ofSimpleIntersection(List<List<KeyValue>> pListOfKeyValuesList, int[] pArrIsIdentical) {
		boolean isInterception = true;
		int i = 0;
        
		// Starts at 1 because slot 0 always carries the position in the first list and is never
		// negative.
		for (i = 1; i < pArrIsIdentical.length; i++) { // from 1. as here is the starter with valid no
			if (pArrIsIdentical[i] < 0) {
				isInterception = false;
				break;
			}
        }
        
		if (isInterception) {
			for (i = 0; i < pArrIsIdentical.length; i++) { // from 0, in this place (i == 0) is the "master index" to delete also
				// Removes by int index, so List.remove(int) is chosen and the entry at that
				// position goes, not an equal object. Index 0 holds the position in the first
				// list, so the master entry is removed as well.
				pListOfKeyValuesList.get(i).remove(pArrIsIdentical[i]);
			}
        }
        
		return pListOfKeyValuesList;
	}

	
	/**
	 * Checks whether pAktKeyValue is found in one of the lists after the list pFrom.
	 * Only KeyValues which are not yet handled (arrToRemember == -1) are compared.
     *
     * @return true  pAktKeyValue is found in one more list
     * @return false pAktKeyValue is not in one of the other lists
     */
    boolean isKVin1moreList(KeyValue pAktKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> pCriteria, int pFrom, int arrToRemember[][])
                                throws PubServerException {
        
        String procName = "isKVin1moreList: ";
        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        boolean found = false;

		try {

            // Only the lists after pFrom are searched, never pFrom itself.
            for (int i = pFrom + 1; i < pListOfKeyValuesList.size(); i++) { // The +1 is important for the first List

                aktKeyValueList = pListOfKeyValuesList.get(i);

                for (int j = 0; j < aktKeyValueList.size(); j++) {

                    // arrToRemember must match the current shape of the lists, or an index error
                    // follows after removals; that error is caught and logged.
                    if (arrToRemember[i][j] == -1) {
                        found = areKVsIdentical(pAktKeyValue, aktKeyValueList.get(j), pCriteria);
                        if (found) {
                            break;
                        }
                    }
                }
                if (found) {
                    break;
                }
            }
		} catch (Exception e) {
			procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";
			
			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
        }
        
		return found;
    }


	public List<List<KeyValue>> deleteKVsWhereInMoreLists(List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria, int[][] arrToRemember) 
	throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        KeyValue aktKeyValue = new KeyValue();
        int arrIsIdentical[] = new int[pListOfKeyValuesList.size()];
        
        
        // Each KeyValue is only compared with the lists after its own.
        for (int i = 0; i < pListOfKeyValuesList.size() - 1; i++) { // the last list could be ignored, because only the following lists are searched
            
            aktKeyValueList = pListOfKeyValuesList.get(i);
            
            for (int j = 0; j < aktKeyValueList.size(); j++) {
                aktKeyValue = aktKeyValueList.get(j);

                if ( isAmountOfAktKeyGreaterOne(aktKeyValue, pListOfKeyValuesList, compareCriteria, arrToRemember) ) {
                    // Matches are looked up even though isAmountOfAktKeyGreaterOne has already
                    // marked them in arrToRemember as a side effect.
                    arrIsIdentical = getIDsOfAreSomeMoreKV(aktKeyValue, pListOfKeyValuesList, compareCriteria, i, j);
                    pListOfKeyValuesList = delKVs_ofAreSomeMoreKV(pListOfKeyValuesList, arrIsIdentical);
                }
            }
        }
        
        return pListOfKeyValuesList;
    }

	private int[] getIDsOfAreSomeMoreKV(KeyValue pAktKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria, int pPosInWhichList, int pPosAtWhichKV)
                                            throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        int anz = pListOfKeyValuesList.size();
        int[] arrOfAreSomeMoreKV = new int[anz];
        boolean isTheSameKV = false;
        
        try { // You never know

            for (int i = 0; i < anz; i++) {
                arrOfAreSomeMoreKV[i] = -1;
            }

            arrOfAreSomeMoreKV[pPosInWhichList] = pPosAtWhichKV;


            // Only the lists after the current one are searched
            for (int i = pPosInWhichList + 1; i < pListOfKeyValuesList.size(); i++) {

                aktKeyValueList = pListOfKeyValuesList.get(i);

                for (int j = 0; j < aktKeyValueList.size(); j++) {

                    isTheSameKV = areKVsIdentical(pAktKeyValue, aktKeyValueList.get(j), compareCriteria);

                    if (isTheSameKV) {
                        arrOfAreSomeMoreKV[i] = j;
                        break;
                    }
                }
            }
            
        } catch (Exception e) {
			
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";

			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
		}
			
		return arrOfAreSomeMoreKV;
	}

	/**
     * If the KeyValue was found in more than one list (more than one position &gt; -1),
     * the entries at these positions are removed from their lists.
     *
     * @param  pListOfKeyValuesList  which will be maintenance.
     * @param  pArrIsIdentical       the position of the KeyValue in each list,
     *                               -1 means not found
     *
     * @return the maintained lists
     */
    private List<List<KeyValue>> delKVs_ofAreSomeMoreKV(List<List<KeyValue>> pListOfKeyValuesList, int[] pArrIsIdentical) {

        boolean isFound = false;
        int countFound = 0;
        int i = 0;
        
        for (i = 0; i < pArrIsIdentical.length; i++) {
            if (pArrIsIdentical[i] > -1) {
                countFound += 1;
            }
        }
        
        
        // A count of 1 is just the starting KeyValue itself, so at least one match in a later list
        // is needed before anything is touched.
        if (countFound > 1) { // just if there is at least one more, we can delete
            isFound = true;
        }
        
        
        if (isFound) {
            for (i = 0; i < pArrIsIdentical.length; i++) {
                // Every list with a match, the current one included, loses that entry.
                if (pArrIsIdentical[i] > -1) {
                    pListOfKeyValuesList.get(i).remove(pArrIsIdentical[i]);
                }
            }
        }
        
        return pListOfKeyValuesList;
    }


	public List<List<KeyValue>> deleteIntersectionKVsWithMissingKey(List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria) 
	throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        KeyValue aktKeyValue = new KeyValue();
        int arrIsIdentical[] = new int[pListOfKeyValuesList.size()];
        boolean isDelCriteria = false;
        
		
		for (int i = 0; i < pListOfKeyValuesList.size(); i++) {
            
            aktKeyValueList = pListOfKeyValuesList.get(i);
            
            for (int j = 0; j < aktKeyValueList.size(); j++) {
            	
            	aktKeyValue = aktKeyValueList.get(j);
	            arrIsIdentical = getIDsOfIntersectionWithMissingKey(aktKeyValue, pListOfKeyValuesList, compareCriteria, i, j);

                isDelCriteria = true;
                
                // no deletion, if another list has the key, but not the identical KeyValue
                for (int k = 0; k < arrIsIdentical.length; k++) {
					// A -2 means another list has the same key with a different value; such a
					// KeyValue is kept in every list.
					if (arrIsIdentical[k] == -2) {
                        isDelCriteria = false;
						break;
					}
                }
                
				if (isDelCriteria) {
					// Entries are removed while the outer loops over i and j keep running, so
					// after a removal j is stepped back to visit the entry that moves into position j.
					pListOfKeyValuesList = delKVs_ofSimpleIntersectionWithMissingKey(pListOfKeyValuesList, arrIsIdentical);
					j--;
				}
			}
		}
		
		return pListOfKeyValuesList;
	}

	
	/**
     * Delete the KeyValue in all lists at pListOfKeyValuesList.get(i).remove(arrIsIdentical_i),
     * where the position is not negative.
     *
     * @param  pListOfKeyValuesList  which will be maintenance.
     * @param  pArrIsIdentical       the position of the KeyValue in each list
     *
     * @return the maintained lists
	 */
	private List<List<KeyValue>> delKVs_ofSimpleIntersectionWithMissingKey(List<List<KeyValue>> pListOfKeyValuesList, int[] pArrIsIdentical) {

        int i = 0;

        for (i = 0; i < pArrIsIdentical.length; i++) { // from 0, the current list holds its own position too

            if (pArrIsIdentical[i] >= 0) { // means we want to delete this KeyValue
                // Every list with a match, the current one included, loses that entry, so an
                // intersection with missing keys vanishes from all lists at once.
                pListOfKeyValuesList.get(i).remove(pArrIsIdentical[i]);
            }
        }

		return pListOfKeyValuesList;
	}
		
	
	/**
	 * The returned array has different meanings at different ranges
     * <ul>
     * <li>-2     there is an identical key, but not an identical KeyValue</li>
     * <li>-1     the key was not found in this list</li>
     * <li>&gt;= 0  index of the identical KeyValue in this list
     *            (for pIndexOfAktList it is pPosInAktList)</li>
     * </ul>
     * 
     * @param  pCompKeyValue         the KeyValue to compare to
     * @param  pListOfKeyValuesList  The list of KeyValues which shall be compared with.
     * @param  compareCriteria       The criteria which lead the compare process
     * @param  pIndexOfAktList       The index (with 0 as starter) of the actual list
     * @param  pPosInAktList         The index (with 0 as starter) of the actual KeyValue
     *
     * @return the position of the KeyValue in each list
     */
    public int[] getIDsOfIntersectionWithMissingKey(KeyValue pCompKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria, int pIndexOfAktList, int pPosInAktList)
                                                        throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
		KeyValue aktKeyValue = new KeyValue();
        int anz = pListOfKeyValuesList.size();
        int arrOfInters[] = new int[anz];
        boolean isTheSameKV = false;
        boolean isTheSameKey = false;
        
        try { // Sth. unexpected behavior can go wrong
            
            for (int i = 0; i < anz; i++) {
                arrOfInters[i] = -1;
            }
            
            // The current list is never scanned, so its slot keeps the caller's position and is
            // removed along with the matches.
            arrOfInters[pIndexOfAktList] = pPosInAktList;
            
            
            for (int i = 0; i < pListOfKeyValuesList.size(); i++) {
                
                if (i != pIndexOfAktList) { // do not check the current list

                    isTheSameKV = false;
                    isTheSameKey = false;
                    aktKeyValueList = pListOfKeyValuesList.get(i);
                    
                    for (int j = 0; j < aktKeyValueList.size(); j++) {
                        
                        aktKeyValue = aktKeyValueList.get(j);
                        isTheSameKey = areKeysIdentical(pCompKeyValue, aktKeyValue, compareCriteria);
                        
                        if (isTheSameKey) {

                            // Stays -2 only if no later entry with the same key also matches
                            // fully; a full match overwrites it with the index and ends the scan
                            // of this list.
                            arrOfInters[i] = -2; // to remember, there is the identical key, but not (yet) the identical value

                            isTheSameKV = areKVsIdentical(pCompKeyValue, aktKeyValue, compareCriteria);
                            
                            if (isTheSameKV) {
                                arrOfInters[i] = j;
                                break;
                            }
						}
					}
                }
            }
        } catch (Exception e) {
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";

			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
        }
        
		return arrOfInters;
    }
    

    /**
     * Like {@link #getIDsOfIntersectionWithMissingKey}, but only KeyValues which are
     * not yet handled (arrToRemember == -1) are compared.
     * <ul>
     * <li>-2     there is an identical key, but not an identical KeyValue</li>
     * <li>-1     the key was not found in this list</li>
     * <li>&gt;= 0  index of the identical KeyValue in this list</li>
     * </ul>
     */
    public int[] getIDsOfIntersectionWithMissingKey_UH(KeyValue pCompKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria, int pIndexOfAktList, int pPosInAktList, int[][] arrToRemember)
                                                throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
		KeyValue aktKeyValue = new KeyValue();
        int anz = pListOfKeyValuesList.size();
        int arrOfInters[] = new int[anz];
        boolean isTheSameKV = false;
        boolean isTheSameKey = false;


        try { // Sth. inexpected behavior can go wrong

            for (int i = 0; i < anz; i++) {
                arrOfInters[i] = -1;
            }

            arrOfInters[pIndexOfAktList] = pPosInAktList;

            for (int i = 0; i < pListOfKeyValuesList.size(); i++) {

                if (i != pIndexOfAktList) { // do not check the current list

                    isTheSameKV = false;
                    isTheSameKey = false;
                    aktKeyValueList = pListOfKeyValuesList.get(i);

                    for (int j = 0; j < aktKeyValueList.size(); j++) {

                        // Entries already marked as handled (anything but -1) are skipped, so a
                        // KeyValue consumed earlier cannot be matched a second time.
                        if (arrToRemember[i][j] == -1) {
                            aktKeyValue = aktKeyValueList.get(j);
                            isTheSameKey = areKeysIdentical(pCompKeyValue, aktKeyValue, compareCriteria);

                            if (isTheSameKey) {

                                arrOfInters[i] = -2; // to remember, there is the identical key, but not (yet) the identical value

                                isTheSameKV = areKVsIdentical(pCompKeyValue, aktKeyValue, compareCriteria);

                                if (isTheSameKV) {
                                    arrOfInters[i] = j;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";

			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
        }

		return arrOfInters;
	}

    
	/**
	 * For a specified KeyValue this method will count, how much KeyValues in each list
	 * have the same key (according to the criteria).
	 * Only KeyValues which are not yet handled (arrToRemember == -1) are counted.
	 *
     * @param pCompKeyValue          The KeyValue to compare with
     * @param pListOfKeyValuesList   The list of KeyValue lists
     * @param compareCriteria        The criteria which leads us to the "identical"
     * @param arrToRemember          The array in which it is remembered, whether a KeyValue
     *                               is already handled
	 *
	 * @return the amount for each list
	 */
	public int[] countValuesForVerglKey(KeyValue pCompKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria, int[][] arrToRemember) 
	throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        KeyValue aktKeyValue = new KeyValue();
        int anzListOfList = pListOfKeyValuesList.size();
        int arrToCountValues[] = new int[anzListOfList];
		
		for (int i = 0; i < anzListOfList; i++) {
            
            arrToCountValues[i] = 0;
        }
		
        for ( int i = 0; i < anzListOfList; i++ ) {
			
			aktKeyValueList = pListOfKeyValuesList.get(i);
            
            for ( int j = 0; j < aktKeyValueList.size(); j++ ) {
				
				aktKeyValue = aktKeyValueList.get(j);

				logger.debug(LINE_SEPARATOR + "In countValuesForVerglKey: arrToRemember[" + i + " ][" + j + "] = " + arrToRemember[i][j] + " / pCompKeyValue: " + pCompKeyValue.getKey() + " " + pCompKeyValue.getValue());

                if (arrToRemember[i][j] == -1) {
					if (areKeysIdentical(pCompKeyValue, aktKeyValue, compareCriteria)) {
						arrToCountValues[i] += 1;
                    }
                }
            }
        }

		return arrToCountValues;
    }
	

	/**
	 * Marks all not yet handled KeyValues (arrToRemember == -1) in all lists, which have
	 * the same key (according to the criteria) as pCompKeyValue, as handled (-2).
     * 
	 * @param pCompKeyValue          The KeyValue to compare with
     * @param pListOfKeyValuesList   The list of KeyValue lists
	 * @param compareCriteria        The criteria which leads us to the "identical"
     * @param arrToRemember          The array in which it is remembered, whether a KeyValue
     *                               is already handled
	 *
	 * @return the changed arrToRemember
	 */
	public int[][] markAktKeyAsHandeled(KeyValue pCompKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria, int[][] arrToRemember) 
	throws PubServerException {

        List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        KeyValue aktKeyValue = new KeyValue();
        int anzListOfList = pListOfKeyValuesList.size();

		for ( int i = 0; i < anzListOfList; i++ ) {
			
			aktKeyValueList = pListOfKeyValuesList.get(i);

            for ( int j = 0; j < aktKeyValueList.size(); j++ ) {
				
				aktKeyValue = aktKeyValueList.get(j);				

                if ( arrToRemember[i][j] == -1 ) {
					if ( areKeysIdentical(pCompKeyValue, aktKeyValue, compareCriteria) ) {
                        arrToRemember[i][j] = -2;
                    }
                }
            }
        }

		return arrToRemember;
    }

	
	/**
	 * The 1st (the 0.) list is not checked.
	 * For each other list, every KeyValue with the same key (according to the criteria) as
	 * pOriKeyValue has to be identical to one of the KeyValues in pFoundArrListKeyValue.
	 * 
	 * @param pOriKeyValue           The KeyValue whose key is searched in the other lists
     * @param pFoundArrListKeyValue  The list of KeyValues which are compared with the found ones
	 * @param pListOfKeyValuesList   The list of KeyValue lists
     * @param compareCriteria        The criteria which leads us to the "identical"
	 *
	 * @return true  if every found KeyValue is identical to one in pFoundArrListKeyValue
     * @return false otherwise
	 */
    public boolean isNoMoreKVInOtherLists(KeyValue pOriKeyValue, List<KeyValue> pFoundArrListKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> compareCriteria)
	throws PubServerException {

        List<KeyValue> verglKeyValueList = new ArrayList<KeyValue>();
        KeyValue verglKeyValue = new KeyValue();
        KeyValue aktKeyValue = new KeyValue();
        int anzListOfList = pListOfKeyValuesList.size();
        int anzFoundKVs = pFoundArrListKeyValue.size();
        boolean isAlsoValueIdentical = false;


        // The first list is the source of pOriKeyValue and is therefore not checked.
        for (int i = 1; i < anzListOfList; i++) { // von der 2. Liste aus
			
            verglKeyValueList = pListOfKeyValuesList.get(i);

			for (int j = 0; j < verglKeyValueList.size(); j++) {
				verglKeyValue = verglKeyValueList.get(j);

                if (areKeysIdentical(pOriKeyValue, verglKeyValue, compareCriteria)) { // nachdem wir wissen, die KEYs sind identisch...

                    // Reset for each matching key, so one unmatched KeyValue in a list is enough
                    // to give false.
                    isAlsoValueIdentical = false;

					for (int k = 0; k < anzFoundKVs; k++) {
                        aktKeyValue = pFoundArrListKeyValue.get(k);
                        
                        if (areKVsIdentical(verglKeyValue, aktKeyValue, compareCriteria)) {
                            isAlsoValueIdentical = true;
							break;
                        }
                    }
                    
					// ...die Liste verfuegt ueber kein identisches Paerchen,
					// dann kann nicht 'true' gegeben werden
                    if ( ! isAlsoValueIdentical ) {
                        break;
                    }
                }
            }

            if ( ! isAlsoValueIdentical ) {
                return isAlsoValueIdentical; // wir brauchen nicht mehr fragen
            }
        }

		// If no later list holds the key at all, or there is only one list, this stays false.
		return isAlsoValueIdentical;
	}


	/**
	 * In each list after the list pFrom the first not yet handled KeyValue (arrToRemember == -1),
	 * which is identical to verglKeyValue, is marked as handled (-2).
	 *
	 * @return the changed arrToRemember
	 */
	public int[][] markAsHandeled(int[][] arrToRemember, KeyValue verglKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> pCriteria, int pFrom)
	throws PubServerException {
		
		String procName = "markAsHandeled: ";
		List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
		int anzListOfList = pListOfKeyValuesList.size();
		boolean found = false;
		
		try { // allways...

            // In each later list, only the first free identical KeyValue is marked, so duplicates
            // within one list are used up one per call.
            for (int i = pFrom + 1; i < anzListOfList; i++) {

                aktKeyValueList = pListOfKeyValuesList.get(i);

                for (int j = 0; j < aktKeyValueList.size(); j++) {

                    if (arrToRemember[i][j] == -1) {
                        found = areKVsIdentical(verglKeyValue, aktKeyValueList.get(j), pCriteria);
                        if (found) {
                            arrToRemember[i][j] = -2;
                            break;
                        }
                    }
				}
            }

		} catch (Exception e) {
			procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";
			
			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
        }
		
		return arrToRemember;
	}
	
	
	/**
	 * @param verglKeyValue
	 * @param curKeyValueList
	 * @param pCriteria
	 * @return the amount of KeyValues in curKeyValueList with the same key as verglKeyValue
	 * @throws PubServerException
	 */
	public int getAmountOfAktKeyInAktList(KeyValue verglKeyValue, List<KeyValue> curKeyValueList, List<String> pCriteria) 
	throws PubServerException {

		String procName = "getAmountOfAktKeyInAktList: ";
		int anz = 0;
        KeyValue aktKeyValue = new KeyValue();

		try {

			for (int j = 0; j < curKeyValueList.size(); j++) {

                aktKeyValue = curKeyValueList.get(j);

                if (areKeysIdentical(verglKeyValue, aktKeyValue, pCriteria)) {
                    anz += 1;
                }
			}

		} catch (Exception e) {
			procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";
			
			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
        }
		
		return anz;
	}
	

	/**
     * countSameKey is set 0 at every new List !
     * Key is that we look over all lists and we just take a look to the key.
     * Each KeyValue with the same key is marked with -2 in arrToRemember.
     * If pBreakCondition is set, the counting stops as soon as one list holds the key
     * more than once.
     *
     * @return the amount of the key for each list
     * @throws PubServerException
	 */
	public int[] getAmountOfAktKeyInAllLists(KeyValue verglKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> pCriteria, int[][] arrToRemember, boolean pBreakCondition)
	throws PubServerException {
        
        int countSameKey = 0;
        int anzListOfList = pListOfKeyValuesList.size();
        int arrToFindMax[] = new int[anzListOfList];
		List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        KeyValue aktKeyValue = new KeyValue();
        
        for (int k = 0; k < anzListOfList; k++) {
            arrToFindMax[k] = 0;
        }
        
		for (int k = 0; k < anzListOfList; k++) {

			aktKeyValueList = pListOfKeyValuesList.get(k);
			countSameKey = 0;

            for (int l = 0; l < aktKeyValueList.size(); l++) {

                aktKeyValue = aktKeyValueList.get(l);

                if (areKeysIdentical(verglKeyValue, aktKeyValue, pCriteria)) {
                    // Every KeyValue with the same key is marked handled here as a side effect,
                    // even when the caller only wants the counts.
                    arrToRemember[k][l] = -2;
                    countSameKey += 1;
                }

				// With the break condition set, the scan stops at the second hit in one list;
				// later lists then keep a count of 0, so the result is only reliable for the
				// question "more than once anywhere".
				if (pBreakCondition && countSameKey > 1) { // We are interessed, that there is not just one in any list, so if there is a second one (or more one), we do not want to go on here
                    break;
                }
            }

            arrToFindMax[k] = countSameKey;

			if (pBreakCondition && countSameKey > 1) {
                break;
			}
        }
		
		return arrToFindMax;
	}
	
	/**
     *
	 * @param verglKeyValue
	 * @param pListOfKeyValuesList
	 * @param pCriteria
	 * @param arrToRemember
	 * @return true if one list holds the key more than once
	 * @throws PubServerException
	 */
	public boolean isAmountOfAktKeyGreaterOne(KeyValue verglKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> pCriteria, int[][] arrToRemember)
	throws PubServerException {
        
        int anzListOfList = pListOfKeyValuesList.size();		
        int arrToFindMax[] = new int[anzListOfList];
        boolean isAmountOfAktKeyGreaterOne = false;
        
		// This call also marks the found keys as handled in arrToRemember, which changes what
		// later calls that skip handled entries will see.
		arrToFindMax = getAmountOfAktKeyInAllLists(verglKeyValue, pListOfKeyValuesList, pCriteria, arrToRemember, true); // true == break if breaking point found

        for (int i = 0; i < arrToFindMax.length; i++) {
			
			if (arrToFindMax[i] > 1) {
				isAmountOfAktKeyGreaterOne = true;
				break;
            }
        }
		
		return isAmountOfAktKeyGreaterOne;
    }
	

	/**
     *
	 * @param verglKeyValue
	 * @param pListOfKeyValuesList
	 * @param pCriteria
	 * @return true if every KeyValue with the same key is also identical to verglKeyValue
	 * @throws PubServerException
	 */
	public boolean areAllKVsIdentical(KeyValue verglKeyValue, List<List<KeyValue>> pListOfKeyValuesList, List<String> pCriteria) 
	throws PubServerException {

		int anzListOfList = pListOfKeyValuesList.size();
		List<KeyValue> aktKeyValueList = new ArrayList<KeyValue>();
        KeyValue aktKeyValue = new KeyValue();
		boolean areKVsIdentical = true;
		
		
		for ( int k = 0; k < anzListOfList; k++ ) {

			aktKeyValueList = pListOfKeyValuesList.get(k);

            for ( int l = 0; l < aktKeyValueList.size(); l++ ) {

                aktKeyValue = aktKeyValueList.get(l);

                if ( areKeysIdentical(verglKeyValue, aktKeyValue, pCriteria) ) {
                	if ( ! areKVsIdentical(verglKeyValue, aktKeyValue, pCriteria) ) {
                		areKVsIdentical = false;
                		break;
                	}
                }

				if ( ! areKVsIdentical ) {
					break;
				}
            }
			
			if ( ! areKVsIdentical ) {
				return areKVsIdentical;
			}
		}

		return areKVsIdentical;
	}
	
	
    /**
     * Returns the next not yet handled KeyValue (arrToRemember[0][j] == -1) after curIndex
     * in curKeyValueList, which has the same key as verglKeyValue.
     * Its index is set in arrToHoldIDs[0].
     * If none is found, verglKeyValue is given back.
     *
     * @param verglKeyValue
     * @param curKeyValueList
     * @param compareCriteria
     * @param arrToRemember
     * @param curIndex
     * @param arrToHoldIDs
     *
     * @return the next KeyValue with the same key
     */
	public KeyValue getNextVerglKV(KeyValue verglKeyValue, List<KeyValue> curKeyValueList, List<String> compareCriteria, int[][] arrToRemember, int curIndex, int arrToHoldIDs[])
	throws PubServerException {
        
        KeyValue newKeyValue = new KeyValue();
        // If nothing is found the input KeyValue comes back unchanged, and arrToHoldIDs[0] keeps
        // its old value.
        KeyValue retKeyValue = verglKeyValue;
        
        for (int j = curIndex + 1; j < curKeyValueList.size(); j++) { // start in the row, which is next for curIndex
            
			// Only the first row of arrToRemember is checked, so curKeyValueList is expected to be
			// the first list.
			if (arrToRemember[0][j] == -1)  { // == -1 means == not delivered, checked in the 1st list
				
				newKeyValue = curKeyValueList.get(j);

				// Both sides of this condition are the same key test, so only the key is compared
				// here, not the value.
				if (areKeysIdentical(verglKeyValue, newKeyValue, compareCriteria) && areKeysIdentical(verglKeyValue, newKeyValue, compareCriteria)) {
                    retKeyValue = newKeyValue;
					// The index is passed back through the array because Java has no out
					// parameters; arrToHoldIDs must have at least one slot.
					arrToHoldIDs[0] = j;
					break;
				}
			
			}
		}

		return retKeyValue;
	}
	
	
	
    void handleException(String pProcName, String pMSG, String pP1, String pP2, String pP3, Exception pe)
    throws PubServerException {

            // The three parameters fill the four placeholders of the message in order, so the last
            // placeholder stays unfilled.
            logger.error(pProcName + pMSG, new Object[] { pP1, pP2, pP3 });
            // The full stack trace is logged at warn level, after the short error line.
            if (logger.isWarnEnabled()) {
                logger.warn(PubServerUtils.getStackTrace(pe));
            }
    }


    /**
     *
     * @param curKeyValue
     * @param unionArrListKeyValue
     * @param criteria
     *
     * @return true if no KeyValue in unionArrListKeyValue matches curKeyValue in all criteria
     */
    public boolean isAnotherKV(KeyValue curKeyValue, List<KeyValue> unionArrListKeyValue, List<String> criteria) 
    throws PubServerException {

        // A matrix of KeyValues by criteria. For example, 2 entries with criteria [key, keyvalue]
        // give a 2x2 matrix; a row that is all true means a full match.
        boolean compMatrix[][] = new boolean[unionArrListKeyValue.size()][criteria.size()];
        boolean allInOneRowFound = false;
        
        
        // An empty union always takes the new KeyValue, and the matrix is never read.
        if ( unionArrListKeyValue.size() == 0 ) {
        	return true;
        }
        
        try { // If there is a wrong criteria (not 'key', 'keyvalue' or 'keylabel')

        	// first set all to false (just to be secure)
            for (int i = 0; i < unionArrListKeyValue.size(); i++) {
                for (int j = 0; j < criteria.size(); j++) {
                    compMatrix[i][j] = false;
                }
            }

            for (int i = 0; i < unionArrListKeyValue.size(); i++) {

                for (int j = 0; j < criteria.size(); j++) {

                    KeyValue compKeyValue = unionArrListKeyValue.get(i);

                    if (criteria.get(j).equals("key")) {
                        if (curKeyValue.getKey().equals(compKeyValue.getKey())) {
                            compMatrix[i][j] = true;
                        }
                    } else if (criteria.get(j).equals("keyvalue")) {
                        if (curKeyValue.getValue().equals(compKeyValue.getValue())) {
                            compMatrix[i][j] = true;
                        }
                    } else if (criteria.get(j).equals("keylabel")) {
                        if (curKeyValue.getKeyLabel().equals(compKeyValue.getKeyLabel())) {
                            compMatrix[i][j] = true;
                        }
                    } else {
                        throw new RuntimeException("Wrong criteria " + criteria.toString());
                    }
                }
            }
            

            for (int i = 0; i < unionArrListKeyValue.size(); i++) {
            	
            	allInOneRowFound = true;
            	
                for (int j = 0; j < criteria.size(); j++) {
                
                	if (!compMatrix[i][j]) {
                		allInOneRowFound = false;
					}
                }
                
                if (allInOneRowFound) {
					break;
				}
            }
            
            
        } catch (RuntimeException e) {
        	// On wrong criteria no row counts as found, so the method reports "another KV".
        	allInOneRowFound = false;
        	
			String procName = className + (new Exception()).getStackTrace()[0].getMethodName() + ": ";

			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), "", e);
        }
        
        
        // Negated: true means no entry in the union matches in all criteria.
        return !allInOneRowFound;

    }


    /**
     * Just checks if criteria is correct.
     *
     * @param curCriteria
     * @param defaultCriteria
     *
     * @return the lower case criteria, the default criteria if none are given,
     *         or a list with an error message
     */
    public List<String> checkCriteria(List<String> curCriteria, List<String> defaultCriteria) 
    throws PubServerException{
        
        String aktCriterium = "";
        try {
            
            // A null or empty list is replaced by the default list itself, not a copy, so the
            // set() below can change the caller's default list.
            if ( curCriteria == null || curCriteria.size() == 0 ) {
                curCriteria = defaultCriteria;
            } else if ( curCriteria.size() > 2 ) {
                // Errors come back as a one-element list starting with "error:", not as an
                // exception, so callers have to check the content.
                curCriteria = Arrays.asList(new String[] { "error: too much entries in the criteria list received." });
            } else if ( curCriteria.size() == 2 && ! curCriteria.get(1).toLowerCase().equals("keyvalue") ) {
                curCriteria = Arrays.asList(new String[] { "error: the 2nd criteria could only be 'keyvalue', but it is '" + curCriteria.get(1) + "'" });
            } else {
                
                // If there is a wrong criteria (not 'key' or 'keyvalue' or 'keylabel')
                for (int i = 0; i < curCriteria.size(); i++) {
                    
                    aktCriterium = curCriteria.get(i).toLowerCase();
                    
                    if ( ! aktCriterium.equals("key") && ! aktCriterium.equals("keyvalue") && ! aktCriterium.equals("keylabel") ) {
                        // The error list replaces curCriteria, so the loop has to stop here
                        // instead of writing into the new list.
                        curCriteria = Arrays.asList(new String[] { "error: wrong criteria list received: <" + curCriteria.get(i) + "> not in key / keyvalue / keylabel" });
                        break;
                    }
                    // Lower-cases the list in place, so the caller's list changes. A fixed-size or
                    // read-only list is fine for set only if it supports it, otherwise the catch
                    // below logs the error.
                    curCriteria.set(i, aktCriterium);
                }
            }
            
        } catch ( RuntimeException e ) {
            
			String procName = className + ".checkCriteria()" + ": ";
			String thePara = ACTUAL_PARAMETER +
			                    "curCriteria = " + (curCriteria == null ? "" : (curCriteria.toString() == null ? "" : curCriteria.toString())) +
                                ACTUAL_PARAMETER +
			                    "defaultCriteria = " + (defaultCriteria == null ? "" : (defaultCriteria.toString() == null ? "" : defaultCriteria.toString())) +
                                LINE_SEPARATOR;

			handleException(procName, "Exception in {}{}{}{}", LINE_SEPARATOR, e.getMessage(), thePara, e);
        }
        
        return curCriteria;
    }
}
