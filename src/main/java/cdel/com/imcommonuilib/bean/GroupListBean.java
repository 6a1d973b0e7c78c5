/*
 * Response wrapper whose payload is a plain list of strings.
 */
package cdel.com.imcommonuilib.bean;

import java.util.List;

public class GroupListBean extends BaseBean<List<String>> {

}
