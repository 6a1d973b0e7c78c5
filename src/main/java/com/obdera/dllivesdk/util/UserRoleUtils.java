package com.obdera.dllivesdk.util;

import com.pritaren.liveplus.constants.UserRole;

/**
 * Role names of room members, as the chat compares them ("student" for a student).
 */
public class UserRoleUtils {
    public static String getUserRoleName(int role) {
        if (role == UserRole.TEACHER.value()) {
            return "teacher";
        } else if (role == UserRole.ASSISTANT.value()) {
            return "assistant";
        } else if (role == UserRole.STUDENT.value()) {
            return "student";
        } else if (role == UserRole.INSPECTION.value()) {
            return "inspection";
        }
        return "";
    }
}
