/*
 * Pairs the teacher video path with the document video path of a recording. The pair is either
 * given directly or picked out of a collection of file paths by substring. There are no setters,
 * so both values are fixed at construction and stay null when nothing matched.
 */
package com.pritaren.liveplus.core.entity;

import java.util.Collection;

public class LivePlusRecordUnzipBean {

    private String teacherVideoPath;
    private String docVideoPath;


    /**
     * 以 teacherVideoPath 和 docVideoPath 创建解压实体。
     * @param teacherVideoPath
     * @param docVideoPath
     */
    public LivePlusRecordUnzipBean(String teacherVideoPath, String docVideoPath) {
        this.teacherVideoPath = teacherVideoPath;
        this.docVideoPath = docVideoPath;
    }

    public LivePlusRecordUnzipBean(Collection<String> collection) {
        if (collection !=null) {
            for (String item : collection) {
                if (item != null) {
                    // "0.mp4" is tested before "1.mp4", so an item containing both goes to the
                    // teacher path. A name such as "10.mp4" also contains "0.mp4" and lands here.
                    // When several items match, the last one in iteration order wins.
                    if (item.contains("0.mp4")) {
                        teacherVideoPath = item;
                    } else if (item.contains("1.mp4")) {
                        docVideoPath = item;
                    }
                }
            }
        }
    }

    public String getTeacherVideoPath() {
        return teacherVideoPath;
    }

    public String getDocVideoPath() {
        return docVideoPath;
    }
}
