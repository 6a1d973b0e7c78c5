package com.obdera.dlconfig.core.model;

/** An item with a fixed number of attributes, filled by a model. */
public abstract class BaseItem {
    protected final String[] attributes;

    public BaseItem(int numAttributes) {
        attributes = new String[numAttributes];
    }

    /** Runs the model and then {@link #onComplete()}. */
    public void start(BaseModel model) {
        if (model != null) {
            model.execute();
        }
        onComplete();
    }

    public void onComplete() {
    }
}
