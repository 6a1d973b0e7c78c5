/*
 * Response wrapper whose payload is a single string.
 */
package cdel.com.imcommonuilib.bean;

public class RemoveFileBean extends BaseBean<String> {

}
