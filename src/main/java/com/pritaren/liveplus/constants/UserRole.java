package com.pritaren.liveplus.constants;

/**
 * 用户角色定义 Teacher - 老师 Assistant - 助教 Student - 学生 Inspection - 巡查 Invalid - 无效
 */
public enum UserRole {
    /**
     * value() 0–2 equals LivePlusConstants.IM_ROLE_*, and INVALID uses -1.
     */
    TEACHER(0),
    ASSISTANT(1),
    STUDENT(2),
    INSPECTION(3),
    INVALID(-1);

    private int val;

    UserRole(int val) {
        this.val = val;
    }

    public int value() {
        return val;
    }
}
