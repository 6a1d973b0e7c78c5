package com.obdera.router.main.provider;

import com.obdera.kt.router.template.IDLProvider;

/**
 * Takes the message id as a long, so an int id must be widened.
 */
public interface IModelApplicationProvider extends IDLProvider {
    void applyModel(long messageId);
}
