package com.velvilia.pubserver.plannerapi.resource;

import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes and reads the dates of the planner resources as ISO 8601 date-times, e.g.
 * "2016-03-14T09:26:53+01:00"; an empty value is read as null.
 */
public class DateISO8601Adapter extends XmlAdapter<String, Date> {

	@Override
	public String marshal(Date v) throws Exception {
		if (v == null) {
			return null;
		}
		// The calendar takes the JVM default time zone, so the written offset follows the server's
		// zone; the instant stays the same.
		Calendar cal = Calendar.getInstance();
		cal.setTime(v);
		return DatatypeConverter.printDateTime(cal);
	}

	@Override
	public Date unmarshal(String v) throws Exception {
		if (v == null || v.trim().isEmpty()) {
			return null;
		}
		// A value parseDateTime cannot read throws IllegalArgumentException out of unmarshal.
		return DatatypeConverter.parseDateTime(v.trim()).getTime();
	}

}
