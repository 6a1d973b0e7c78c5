package cdel.com.imcommonuilib.callback;

import cdel.com.imcommonuilib.bean.FileBean;

/**
 * 用于接收文件相关操作的回调
 * <p>
 * 如：打开文件、转发文件等
 */
public interface FileActionListener {
    /**
     * 打开文件
     *
     * @param url      文件地址
     * @param fileName 文件名
     */
    void openFile(String url, String fileName);

    /**
     * 取消已上传的文件(不发消息)
     *
     * @param fileBean 已保存在服务器上的消息
     *                 <p>
     *                 fileid有且只有在已保存在服务器上才有意义
     */
    void onFileRemoved(FileBean fileBean);

    /**
     * 转发文件到打点中
     *
     * @param fileBean 已保存在服务器上的消息
     *                 <p>
     *                 fileid有且只有在已保存在服务器上才有意义
     */
    void forwardFile(FileBean fileBean);

    /**
     * 进入到我要上课 ---> 考试详情
     */
    void jumpToStudyReport(String examId);

}
