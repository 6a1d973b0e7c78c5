/*
 * Part of the backend stand-in (see BackendServer): its store, kept in memory. Seeded from every
 * backend-data*.json file in the data folder (system property backend.data.dir, default
 * stubs/com/pritaren/backend): each file is a JSON object of tables, each table an array of objects;
 * a part may ship its own backend-data-<part>.json. Writes stay in memory.
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendStore {

    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();

    static BackendStore load() throws IOException {
        BackendStore store = new BackendStore();
        File dir = new File(System.getProperty("backend.data.dir", "stubs/com/pritaren/backend"));
        File[] files = dir.listFiles((d, name) -> name.startsWith("backend-data") && name.endsWith(".json"));
        if (files == null || files.length == 0) {
            throw new IOException("no backend-data*.json in " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : data.entrySet()) {
                for (JsonElement row : t.getValue().getAsJsonArray()) {
                    store.insert(t.getKey(), row.getAsJsonObject());
                }
            }
        }
        return store;
    }

    /** The rows of a table (a new empty table if it has none); callers synchronize on the list to write. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = table(table);
        synchronized (rows) {
            for (JsonObject row : rows) {
                JsonElement v = row.get(field);
                if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                    return row;
                }
            }
        }
        return null;
    }

    public List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = table(table);
        synchronized (rows) {
            for (JsonObject row : rows) {
                JsonElement v = row.get(field);
                if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    public JsonObject insert(String table, JsonObject row) {
        List<JsonObject> rows = table(table);
        synchronized (rows) {
            rows.add(row);
        }
        return row;
    }

    public boolean remove(String table, JsonObject row) {
        List<JsonObject> rows = table(table);
        synchronized (rows) {
            return rows.remove(row);
        }
    }

    /** The rows as a JSON array (copies), for answers. */
    public static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r.deepCopy());
        }
        return a;
    }

    /** A token issued by +/auth/token/getTokenGateway and not yet past its timeout. */
    public boolean tokenValid(String token) {
        JsonObject t = find("tokens", "token", token);
        return t != null && t.get("expires").getAsLong() > System.currentTimeMillis();
    }

    /**
     * A call is expired when it names a token ("token") or a token's issue time ("ltime", the longtime the
     * app keeps with its token) that the server did not issue or that is past its timeout.
     */
    public boolean tokenExpired(String token, String ltime) {
        if (!token.isEmpty()) {
            return !tokenValid(token);
        }
        if (!ltime.isEmpty()) {
            JsonObject t = find("tokens", "longtime", ltime);
            return t == null || t.get("expires").getAsLong() <= System.currentTimeMillis();
        }
        return false;
    }

    public JsonObject issueToken(String uid, long lifeMillis) {
        JsonObject t = new JsonObject();
        t.addProperty("longtime", String.valueOf(System.currentTimeMillis()));
        t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("uid", uid);
        t.addProperty("expires", System.currentTimeMillis() + lifeMillis);
        return insert("tokens", t);
    }

    /** The last SMS code sent to a phone (no SMS leaves this machine: a test or the log reads it here). */
    public String lastSmsCode(String phone) {
        List<JsonObject> codes = findAll("smsCodes", "mobilePhone", phone);
        return codes.isEmpty() ? null : codes.get(codes.size() - 1).get("code").getAsString();
    }
}
