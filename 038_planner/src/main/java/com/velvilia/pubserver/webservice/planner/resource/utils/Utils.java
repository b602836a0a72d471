package com.velvilia.pubserver.webservice.planner.resource.utils;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.Link;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {


    public static final String getURLPrefix(String url) {
        String [] tabString = url.split("/");
        String urlPreffix = "";
        if (tabString.length >= 7) {
            urlPreffix =  tabString[0] + "//" + tabString[2] + "/" + tabString[3] +
                "/" + tabString[4] + "/" + tabString[5] + "/" + tabString[6];
        }
        return urlPreffix;
    }

    /**
     * Builds the href by joining prefix and suffix directly, so the caller supplies any "/"
     * between them.
     */
    public static final Link generateLink(String rel, String method, String urlPreffix, String urlSuffix) {
        Link link = new Link();
        link.setRel(rel);
        link.setMethod(method);
        link.setHref(urlPreffix + urlSuffix);
        return link;
    }

    /**
     * Parse to Date object from String with format yyyyMMddHHmmss
     *
     * @param strDate
     * @return parsed date or null if strDate is null or empty
     * @throws ServiceException
     */
    public static final Date parseDate(String strDate) throws ServiceException {

        // A new formatter on every call, because SimpleDateFormat is not thread-safe and must not
        // be shared as a static field.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date result = null;
        try {
            if (null != strDate && !strDate.isEmpty()) {
                result = format.parse(strDate);
            }
        } catch (ParseException e) {
            // 2010 is the error code given to callers when a date cannot be parsed.
            throw new ServiceException(e.getMessage(), e, 2010, Utils.class);
        }
        return result;
    }

    /**
     * Generate from Date object String with format yyyyMMddHHmmss
     * @param date Date object
     * @return date in String
     */
    public static final String dateToString(Date date) {
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(date);
    }

    /**
     * Generate a string of the form yyyyMMddHHmmss from a passed date object
     * @param dat date object
     * @return date in String representation
     */
    public static final String getRAWDate(Date dat) {
        
        // Uses the default time zone, so the same Date can give different strings on servers set
        // to different zones.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dat);
        String result = "";
        String year = cal.get(Calendar.YEAR) + "";
        // Calendar.MONTH starts at 0, so one is added to get 1 to 12.
        String month = (cal.get(Calendar.MONTH) + 1) + "";
        String date = cal.get(Calendar.DATE) + "";
        String hour = cal.get(Calendar.HOUR_OF_DAY) + "";
        String minute = cal.get(Calendar.MINUTE) + "";
        String second= cal.get(Calendar.SECOND) + "";

        result += year;
        // Each field is padded to two digits, so the result always has 14 characters; for example,
        // 5 March 2021 09:07:03 gives "20210305090703".
        if (month.length()==1) {
            result += "0" + month;
        } else {
            result += month;
        }
        if (date.length()==1) {
            result += "0" + date;
        } else {
            result += date;
        }
        if (hour.length()==1) {
            result += "0" + hour;
        } else {
            result += hour;
        }
        if (minute.length()==1) {
            result += "0" + minute;
        } else {
            result += minute;
        }
        if (second.length()==1) {
            result += "0" + second;
        } else {
            result += second;
        }

        return result;
    }

    /**
     * Build predefined date or given @param.
     * @return default value or given date
     */
    private static String createDateFrom(String strDate){
        // "0000" sorts before any four-digit year, so a missing lower bound lets every date pass.
        if(strDate==null || strDate.isEmpty())
            return "0000";
        return strDate;
    }
    /**
     * Build predefined date or given @param.
     * @return default value or given date
     */
    private static String createDateTo(String strDate){
        // "2999" sorts after any realistic date, so a missing upper bound lets every date pass.
        if(strDate==null || strDate.isEmpty())
            return "2999";
        return strDate;
    }

    /**
     * Finds whether a given date (str to verify) lies within the range of two dates
     * @param startDate lower end of the date range
     * @param endDate upper end of the date range
     * @param strDate identifies the date to check for
     * @return holds "true" if passed date is in the range of the minimum date and max date
     */
    public static boolean isDateInRange(String strDate, String startDate, String endDate) {
        // The comparison is between strings, so strDate must be a full yyyyMMddHHmmss value for
        // the order to match the order of the dates.
        if(strDate==null) return false; // if value not to check == null => false
        // set the "unter grenze" and "ober grenze"
        if((startDate!=null && !startDate.isEmpty()) || (endDate!=null && !endDate.isEmpty())){
            startDate = createDateFrom(startDate);
            endDate = createDateTo(endDate);
            // A short end bound is filled with 9s up to 14 characters so it covers its whole
            // period; for example, "20210305" becomes "20210305999999", which includes every time
            // on that day.
            if(endDate.length()<14){
                String autocomplete = "99999999999999";
                endDate += autocomplete.substring(endDate.length());
            }
        }else{
            // With neither bound given there is no filter, so any date that is not null is
            // accepted.
            return true;
        }
        if(strDate.compareTo(createDateFrom(startDate)) >= 0 && strDate.compareTo(createDateTo(endDate))<=0){
            return true;
        }
        return false;
    }

    /**
     * Parses string to int.Empty string parses to 0
     * @param value
     */
    public static int parseInt(String value) {
        // Null and "" both give 0; any other text that is not a number throws
        // NumberFormatException.
        if(value!=null && !value.isEmpty()){
            return Integer.parseInt(value);
        }
        return 0;
    }

}
