/*
 * Empty BaseGsonBean subclass that parseSubmitResponse fills with code and msg.
 */
package com.obdera.dllogin.model;

import com.obdera.dlnet.bean.BaseGsonBean;

public class SubmitResponseEntity extends BaseGsonBean {
}
