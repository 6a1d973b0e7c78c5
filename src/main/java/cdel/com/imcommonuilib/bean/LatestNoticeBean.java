/*
 * Response wrapper whose payload is a single Notice object.
 */
package cdel.com.imcommonuilib.bean;

public class LatestNoticeBean extends BaseBean<Notice> {

}
