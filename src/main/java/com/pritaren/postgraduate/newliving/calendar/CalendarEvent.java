/*
 * Plain holder for one calendar entry (title, description, start and end times, reminder minutes
 * and a note), filled through the constructor or the setters.
 */
package com.pritaren.postgraduate.newliving.calendar;

public class CalendarEvent {

    private long id;
    private long version;

    private String title;
    private String description;
    /**
     * Start and end are epoch milliseconds, written by CalendarHelper as the provider's DTSTART
     * and DTEND.
     */
    private long startTime;
    private long endTime;
    /**
     * Minutes before the start at which the reminder fires; CalendarHelper adds no reminder when
     * this is -2.
     */
    private int reminderMinutes;
    private String note;
    public CalendarEvent(){

    }

    public CalendarEvent(String title, String description, long startTime, long endTime, int reminderMinutes, String note) {
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reminderMinutes = reminderMinutes;
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getReminderMinutes() {
        return reminderMinutes;
    }

    public void setReminderMinutes(int reminderMinutes) {
        this.reminderMinutes = reminderMinutes;
    }

    @Override
    public int hashCode() {
        // Combines id and version as id*37+version truncated to int; for example, id 2 and version
        // 1 give 75. equals is not overridden alongside it.
        return (int) (id * 37L + version);
    }

}
