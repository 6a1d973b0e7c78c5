/*
 * Carries the settings for one stream: a name with an optional alias, audio and video switches,
 * playback flags, a level and a few unset extras. Only the name, the display name and the level
 * can be read back. The other fields are set through setters or keep their defaults of false, 0 or
 * null. Instances start empty and are filled one setter at a time.
 */
package com.bokecc.stream.model;

import java.util.HashMap;

public class StreamOptions {
    private String name;
    private boolean videoEnabled;
    private boolean autoPlay = false;
    private boolean muted = false;
    private boolean loop = false;
    private boolean retry = false;
    private boolean paused = false;
    private boolean ended = false;
    private HashMap<String, String> params = null;
    private int bufferSize = 0;
    private int level = 0;
    private String alias = null;
    private boolean audioEnabled;

    public StreamOptions(){
    }
    public String getName() {
        return name;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
    /**
     * The alias wins over the name: alias "main" with name "cam1" gives "main". With no alias set,
     * the name is returned, and that may itself be null.
     */
    public String getDisplayName() {
        return alias != null ? alias : name;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }


    public int getLevel() {
        return level;
    }


    public void setAudioEnabled(boolean b) {
        this.audioEnabled = b;
    }

    public void setLoop(boolean b) {
        this.loop = b;
    }

    public void setAutoPlay(boolean b) {
        this.autoPlay = b;
    }


}
