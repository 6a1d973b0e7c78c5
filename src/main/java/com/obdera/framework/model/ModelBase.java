/*
 * Deprecated abstract subclass that adds nothing to BaseModel's members.
 */
package com.obdera.framework.model;

import com.obdera.dlconfig.core.model.BaseModel;

@Deprecated
public abstract class ModelBase extends BaseModel {

}
