/*
 * Response wrapper whose payload is a list of groups, each pairing a date string with the FileBean
 * items under it.
 */
package cdel.com.imcommonuilib.bean;

import java.util.List;

public class ClassFilePicOrVideoBean extends BaseBean<List<ClassFilePicOrVideoBean.PicOrVideoBean>> {
    public static class PicOrVideoBean {

        public String date;
        public List<FileBean> item;
    }
}
