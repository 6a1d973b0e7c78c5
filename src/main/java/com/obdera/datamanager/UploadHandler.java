package com.obdera.datamanager;

/** Gets the server's reply to an accepted batch of its record type. */
public interface UploadHandler {
    void handle(String response);
}
