package com.pritaren.websocketclient.websocket.enums;

/** The roles a web broadcast room's socket names its senders by. */
public enum UserRole {
    ROLE_TEACHER("teacher"),
    ROLE_STUDENT("student");

    private final String role;

    UserRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }
}
