package com.obdera.framework.config;

import com.obdera.dlnet.sign.api.config.BaseType;

/**
 * Adds nothing to BaseType; it only marks the types used by the builder classes.
 */
@Deprecated
public interface RequestType extends BaseType {
}
