package com.obdera.dlconfig.core.model;

/** A unit of work run by the framework. */
public abstract class BaseModel {
    /** Runs the model's work. */
    public abstract void execute();
}
