/*
 * Response wrapper whose payload holds a paged file list: a status code, a message, a total count
 * and the FileBean rows.
 */
package cdel.com.imcommonuilib.bean;

import java.util.List;

public class ClassFileBean extends BaseBean<ClassFileBean.ClassFile> {
    public static class ClassFile {

        public int code;
        public String msg;
        public int total;
        public List<FileBean> rows;
    }
}
