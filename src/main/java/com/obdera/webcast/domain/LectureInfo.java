package com.obdera.webcast.domain;

/** The document the teacher shows ("flip"): its page images' folder, name, page and page count. */
public class LectureInfo {
    private String url;
    private String name;
    private Integer page_num;
    private int page_count;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public Integer getPage_num() {
        return page_num;
    }

    public int getPage_count() {
        return page_count;
    }
}
