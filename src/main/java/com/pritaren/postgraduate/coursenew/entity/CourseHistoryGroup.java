/*
 * Pairs a date string with the list of last play positions recorded for that day; both fields are
 * null until their setters are called.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;

import java.util.List;

/**
 * The study history of one day.
 */
public class CourseHistoryGroup {
    private String date;
    private List<LastPosition> historyList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<LastPosition> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<LastPosition> historyList) {
        this.historyList = historyList;
    }
}
