/*
 * Holds one delivery schedule as serializable strings and string arrays, and renders it for logs
 * and audits. setType and setNoOverlap check their values, while the other setters store what they
 * are given. The type decides which fields matter: date and time for "once", interval for
 * "repeat", and the start/end values plus the month, day, hour and minute lists otherwise.
 * getLongDate turns the start or one-time date and time into epoch milliseconds. toString and
 * toAuditString lay out each type's fields and share arrayToString to join the lists.
 */
package com.zallador.mft.data.events;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class ScheduleData implements Serializable {
   
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1802201300173323503L;

    // scheduleType is either once (get date and time), repeat (get interval),
    // manual or complex schedule (get list of months, days, times, minutes, etc)
    private String         type;

    // service is the delivery service that will process the file operation.
    private String         service;


    // date from one-time schedule (only single time to be scheduled)
    private String         date;

    /**
     * Time of day for a one-time schedule; getLongDate joins it to date with a space and parses
     * the result as yyyy/MM/dd HH:mm:ss.
     */
    private String         time;

    // interval in seconds for repeating schedules
    private String         interval;
    
    /**
     * Kept as the string "true" or "false", or null; setNoOverlap rejects anything else, matching
     * the TRUE and FALSE constants below.
     */
    private String         noOverlap;

    // startTime is when complex schedule event is launched e.g "14:30:00".
    private String         startTime;

    // startDate of event, e.g 2012/02/28
    private String         startDate;

    // time zone used for this schedule
    private String         timeZone;

    // endTime of event launching e.g "14:30:00".
    private String         endTime;

    // endDate of event, e.g 2012/02/28
    private String         endDate;

    // used to save lists of time when schedule matches event
    private String[]       months;

    /**
     * Like months, these arrays are stored and returned as the same array objects, so a caller
     * that changes one changes this schedule; the string methods join them with commas.
     */
    private String[]       daysOfMonth;

    private String[]       daysOfWeek;

    private String[]       hours;

    private String[]       minutes;

    /**
     * weekOfMonth, scheduleFrequency and isDaysSelected are only stored and returned in this
     * class; no method here reads them.
     */
    private String         weekOfMonth;
    
    private String         scheduleFrequency;

    private Boolean        isDaysSelected;
    
    
    /**
     * A Hashtable accepts no null keys or values, so absent inputs have to be left out rather than
     * stored as null.
     */
    private Hashtable<String, String> serviceInputs;

    
    public Hashtable<String, String> getServiceInputs() {
        
        return serviceInputs;
    
    }
    
    public void setServiceInputs(Hashtable<String, String> serviceInputs) {
        
        this.serviceInputs = serviceInputs;
        
    }

    public String getType() {
        return type;
    }

    public String getService() {
        return service;
    }

    public String getInterval() {
        return interval;
    }

    public String getNoOverlap() {
    	return noOverlap;
    }
    
    public Boolean getIsDaysSelected() {
    	return isDaysSelected;
    }


    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String[] getMonths() {
        return months;
    }

    public String[] getDaysOfWeek() {
        return daysOfWeek;
    }

    public String[] getDaysOfMonth() {
        return daysOfMonth;
    }

    public String[] getHours() {
        return hours;
    }

    public String[] getMinutes() {
        return minutes;
    }

    public String getWeekOfMonth() {
        return weekOfMonth;
    }
    
    public String getScheduleFrequency() {
    	
    	return scheduleFrequency;
    	
    }
    
    /**
     * Start date and time take precedence over the one-time date and time, and each pair is used
     * only when both parts are non-null. The text is parsed in the JVM's default time zone, e.g.
     * "2012/02/28" and "14:30:00" become "2012/02/28 14:30:00" and then its epoch milliseconds.
     */
    public long getLongDate() { 
    	DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date locdate = null;
		try {
			if(startDate != null && startTime != null)
				locdate = formatter.parse(startDate
						+ " " + startTime);
			else if(date != null && time != null)
				locdate = formatter.parse(date
						+ " " + time);
		} catch (ParseException e) {
		}
		// A parse failure leaves locdate null, as does having no complete pair, so both cases
		// return 0.
		if (locdate == null) {
			return 0;
		} else {
			return locdate.getTime();
		}
    }
    
    /**
     * An unset zone is filled with the JVM default zone ID on first read and kept, so later reads
     * return that ID even if the default changes; setTimeZone(null) makes the next read fetch it
     * again.
     */
    public String getTimeZone() {
    	if(timeZone == null){
    		timeZone = Calendar.getInstance().getTimeZone().getID();
    	}
    	return timeZone;
    }
    
    /**
     * Null clears the type. Any other value outside the four accepted words throws
     * IllegalArgumentException carrying that value and leaves the old type in place.
     */
    public void setType(String type) {
        if (type != null && !type.equals("once") && !type.equals("repeat") && !type.equals("complex")&& !type.equals("manual")) {
            throw new IllegalArgumentException(type);
        }
        this.type = type;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    /**
     * Only null, "true" or "false" pass; the match is case-sensitive, so "TRUE" throws.
     */
    public void setNoOverlap(String noOverlap) {
        if(noOverlap != null && !noOverlap.equals("true") && !noOverlap.equals("false")) {
        	throw new IllegalArgumentException(noOverlap);
        }
        this.noOverlap = noOverlap;
    }
    
    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMonths(String[] months) {
        this.months = months;
    }

    public void setDaysOfWeek(String[] daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setDaysOfMonth(String[] daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
    }

    public void setHours(String[] hours) {
        this.hours = hours;
    }

    public void setMinutes(String[] minutes) {
        this.minutes = minutes;
    }

    public void setWeekOfMonth(String weekOfMonth) {
        this.weekOfMonth = weekOfMonth;
    }
    
    public void setScheduleFrequency(String scheduleFrequency) {
    	
    	this.scheduleFrequency = scheduleFrequency;
    	
    }
    
    public void setIsDaysSelected(Boolean isDaysSelected) {
    	
    	this.isDaysSelected= isDaysSelected;
    }
    
    public void setTimeZone(String timeZone) {
    	this.timeZone= timeZone;
    }

    public static final String TRUE  = "true";
    public static final String FALSE = "false";

    /**
     * Returns a plain string representation of the object
     */
    public String toString() {
        StringBuffer s = new StringBuffer();

        // Any type other than null, "repeat" or "once" falls into the complex layout at the end,
        // "manual" as well as "complex".
        if (getType() == null) {
            s.append("---( NULL Schedule )---\n");
        } else if (getType().equals("repeat")) {
            s.append("---( Repeating Schedule )---\n");
            s.append("Delivery Svc: ").append(getService()).append("\n");
            s.append("Interval:     ").append(getInterval()).append("\n");
            s.append("No Overlap:   ").append(getNoOverlap());
            
        } else if (getType().equals("once")) {
            s.append("---( One-time Schedule )---\n");
            s.append("Delivery Svc: ").append(getService()).append("\n");
            s.append("Date:         ").append(getDate()).append("\n");
            s.append("Time:         ").append(getTime());
        } else {
            s.append("---( Complex Schedule )---\n");
            s.append("Delivery Svc: ").append(getService()).append("\n");
            s.append("StartDate:    ").append(getStartDate()).append("\n");
            s.append("StartTime:    ").append(getStartTime()).append("\n");
            s.append("EndDate:      ").append(getEndDate()).append("\n");
            s.append("EndTime:      ").append(getEndTime()).append("\n");
            s.append("Months:       ").append(arrayToString(getMonths())).append("\n");
            s.append("Days of month:").append(arrayToString(getDaysOfMonth())).append("\n");
            s.append("Days of week: ").append(arrayToString(getDaysOfWeek())).append("\n");
            s.append("Hours:        ").append(arrayToString(getHours())).append("\n");
            s.append("Minutes:      ").append(arrayToString(getMinutes())).append("\n");
        }

        return s.toString();
    }
    
    /**
     * Splits a count of seconds into weeks, days, hours, minutes and seconds by successive
     * division, and appends only the non-zero parts, with no separator between them. For "90061":
     * seconds 1, 1501 minutes gives minutes 1, 25 hours gives hours 1, 1 day gives days 1 and
     * weeks 0, so the result is "1 days1 hours1 minutes1 seconds".
     */
    private static String formatLongToDays(String interval){
    	StringBuffer dateString = new StringBuffer() ;
    	
    	// Text that Long.valueOf cannot parse, null included, throws and is swallowed, leaving 0
    	// so the interval reads as not yet set.
    	Long longValue = 0L;
		try {
			longValue = Long.valueOf(interval);
		} catch (Exception e) {
		}
    	
	   
	    // Not a number or no value set
	    if (null != longValue && longValue == 0) {
		dateString.append(" "+ "Not yet set");
		return dateString.toString();
	    }
	    
	    long longVal = longValue;  
	    
	    long seconds = longVal % 60; 
	    longVal /= 60; 
	    long minutes = longVal % 60; 
	    longVal /= 60; 
	    long hours =longVal % 24; 
	    longVal /= 24;
	    long days = longVal % 7;
	    longVal/=7;
	    
	    long weeks =longVal;
	    if(weeks>0){
	    	dateString.append(weeks+" week");
	    
	    }
	    
	    if(days>0){
	    	dateString.append(days+" days");
	    }
	    	
	    if(hours>0) {
		dateString.append(hours+" hours");
	    }
	    
	    if(minutes>0) {   
		dateString.append(minutes+" minutes");
	    }
	    
	    if(seconds>0) {
		dateString.append(seconds+" seconds");
	    }
	      
	    return dateString.toString();
    
	
    }

    /**
     * Returns a plain string representation of the object for auditing
     */
    public String toAuditString() {
        StringBuffer s = new StringBuffer();

        // A null type reads as "Run Once " here, while toString calls it a NULL schedule.
        if (getType() == null) {        
        	
        	s.append("Run Once ");
        	
        }  else if (getType().equals("manual")) {        
        	
        	s.append("Manual ");
			} else if (getType().equals("repeat")) {
			   s.append("(Fixed Interval) ");
			   
			   if(null != getService())
			   s.append(" ("+getService()+")");
			
			   if(null != getInterval())
			  s.append(" Interval:"+formatLongToDays(getInterval())+" ");
			   else
				   s.append(" No interval set ");
				   
			   if(null != getNoOverlap())
				   s.append(" No Overlap:"+getNoOverlap());
			
			
        } else if (getType().equals("once")) {
            s.append("(Run Once) scheduled at: ");
            
            if(null != getService())
			   s.append(" ("+getService()+")");
			
			   // Date and time are shown only as a pair; if either is missing the schedule reads
			   // as not yet scheduled.
			   if(null != getDate() && null != getTime())
			   s.append(" Date: "+ getDate() + " Time:" + getTime());
			      else s.append(" Not yet scheduled "); 
			      
			      if(null != getNoOverlap())
				   s.append(" No Overlap:"+getNoOverlap());
			
        } else {
            // As in toString, every type not matched above, including "complex", lands here.
            s.append("(Complex schedule)");
            if(null != getService())
 			   s.append(" ("+getService()+")");
 			
 			if(null != getStartDate() && null != getStartTime())
 			   s.append("Starts at:"+getStartDate()+ " "+ getStartTime()+" ");
 			if(null != getEndDate() && null != getEndTime())
 			  s.append("Ends at:      "+getEndDate()+ " "+ getEndTime()+" ");
 			
 			// arrayToString gives the word null for a null or empty array, and appendIfNotNull
 			// drops that value, so empty lists leave no label.
 			appendIfNotNull(s,"Months:", arrayToString(getMonths()));
 			appendIfNotNull(s,"Days:", arrayToString(getDaysOfMonth()));
	 		appendIfNotNull(s,"Days of week:",arrayToString(getDaysOfWeek()));
	 		appendIfNotNull(s,"These hours:",arrayToString(getHours()));
	 		appendIfNotNull(s,"Minutes:",arrayToString(getMinutes()));
	 		if(null != getNoOverlap())
				   s.append(" No Overlap:"+getNoOverlap());
        }

        return s.toString();
    }
    
    /**
     * Skips null, blank and the literal text "null"; otherwise it appends the label, a space, the
     * value and a trailing space.
     */
    private void appendIfNotNull(StringBuffer s,String fieldName, String value){
    	if(null != value && !value.equals("null") && !value.trim().isEmpty()){
    	  s.append(fieldName).append(" ").append(value).append(" ");
    	}
    }

    /**
     * convert from an array to a comma seperated string
     */
    private String arrayToString(String array[]) {
        // A missing or empty array yields the literal text "null" rather than an empty string.
        if (array == null || array.length == 0) {
            return "null";
        } else {
            // Each element is followed by a comma and the last comma is cut off, so {"1","15"}
            // gives "1,15"; null elements print as null.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                sb.append(array[i]);
                sb.append(",");
            }
            // remove last trailing comma.
            sb.setLength(sb.length() - 1);
            return sb.toString();
        }
    }

    /**
     * Accepts every value and adds nothing to errorList.
     */
    public boolean validateProperties(List<String> errorList) {
	return true;
    }

  
}
