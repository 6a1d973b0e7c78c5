/*
 * Marker type for request kinds; it declares no members beyond UrlEnum's.
 */
package com.obdera.framework.config;

import com.obdera.dlnet.url.factory.base.UrlEnum;

@Deprecated
public interface RequestType extends UrlEnum {
}
