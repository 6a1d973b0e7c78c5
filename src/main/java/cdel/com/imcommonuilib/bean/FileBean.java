/*
 * Plain data holder for one shared file record, with every field public and filled directly.
 */
package cdel.com.imcommonuilib.bean;

public class FileBean {

    public String messageID;
    public String fileID;
    public String fileName;
    public String isTeacher;
    public String createUser;
    public String createTime;
    public String updateUser;
    public String updateTime;
    public String url;
    public String thumbnail;
    public String suffix;
    public String content;
    public long fileSize;
    public String userID;
    public String groupID;
    public int fileType;
    public int isRead;

    /**
     * Only the value 1 counts as read; 0 and any other number, such as 2, give false.
     */
    public boolean isRead() {
        return isRead == 1;
    }

}
