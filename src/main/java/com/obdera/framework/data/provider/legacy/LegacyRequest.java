/*
 * Deprecated request type that adds nothing to CommonRequest's inherited behaviour.
 */
package com.obdera.framework.data.provider.legacy;

@Deprecated
public class LegacyRequest extends com.obdera.dlnet.core.data.provider.legacy.CommonRequest {


}
