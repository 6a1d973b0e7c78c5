/*
 * Builds the local folder and file names under which handout documents are stored, from chapter
 * and section beans and course labels. Names pass through one of two sanitizers before they become
 * path segments, and the strict one also removes dots and "、". Paths start at getAppStorageDir,
 * getHandoutDir adds a handout folder, and the download-dir methods add a label folder from
 * buildFileName and then chapter, section or live/replay subfolders. getFileExtension and
 * getFileNameFromUrl strip query strings and one trailing slash from URLs. uniqueFilePath picks a
 * numbered name that no existing entry in a folder uses.
 */
package com.pritaren.postgraduate.hlsplayer.helper;

import android.text.TextUtils;

import com.obdera.dlconfig.util.StringUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.coursetype.CourseTypes;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;

import java.io.File;

/**
 * Class descp: 讲义目录路径相关工具
 */
public class HandoutPathUtil {
    /**
     * 文件处理
     *
     * @param fileName filename
     * @return filename
     */
    public static String sanitizeFileName(String fileName) {
        // A null or empty name is returned unchanged, so callers can get null back. Otherwise
        // slashes become hyphens and backslashes, ASCII spaces and full-width spaces are removed,
        // e.g. "第1章 绪论/上" becomes "第1章绪论-上".
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        } else {
            return fileName.replace("/", "-").replace("\\", "").replace(" ", "").replace("　", "");
        }
    }


    /**
     * 处理HTML5Player中涉及的特殊字符问题
     *
     * @param fileName filename
     * @return filename
     */
    public static String sanitizeFileNameStrict(String fileName) {

        // Same as sanitizeFileName but also removes every "." and "、", e.g. "1.2 概论、上" becomes
        // "12概论上"; null or empty input is returned unchanged.
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        } else {
            return fileName.replace("/", "-").replace("\\", "").replace(" ", "").replace("　", "").replace(".", "").replace("、", "");
        }

    }

    /**
     * 获取讲义目录章文件名
     *
     * @param chapterBean 章目录对象
     * @return chapter file name
     */
    public static String getChapterFileName(HandoutChapterBean chapterBean) {
        // A null bean yields an empty name rather than null.
        if (chapterBean == null) {
            return "";
        }

        // 直接使用SaveFileName
        if (!TextUtils.isEmpty(chapterBean.getSaveFileName())) {
            return chapterBean.getSaveFileName();
        }

        String extStr = getFileExtension(chapterBean.getJiangIiFile());

        String fileName = sanitizeFileName(chapterBean.getSmallListName());

        if (!TextUtils.isEmpty(extStr)) {
            // The name gets "." plus the extension only when it doesn't already end with it, e.g.
            // "第1章绪论" with "pdf" becomes "第1章绪论.pdf".
            if (!fileName.endsWith(extStr)) {
                fileName = fileName + "." + extStr;
            }
        } else {
            // jiangIiFile为空时候 使用fileName
            if (!TextUtils.isEmpty(chapterBean.getFileName())) {
                fileName = chapterBean.getFileName();
            }
        }

        // Sanitized again because the fileName branch takes the bean's raw file name.
        return sanitizeFileName(fileName);
    }

    /**
     * 获取讲义目录节文件名
     *
     * @param sectionBean 节目录对象
     * @return section file name
     */
    public static String getSectionFileName(HandoutSectionBean sectionBean) {
        if (sectionBean == null) {
            return "";
        }

        // Unlike chapters, no extension is added; the section's list name is only sanitized.
        String fileName = sanitizeFileName(sectionBean.getSmallListName());

        return fileName;

    }

    /**
     * 获取文件扩展名
     *
     * @param filePath http://files.example/abc.doc
     * @return doc
     */
    public static String getFileExtension(String filePath) {
        String extStr = "";
        if (!TextUtils.isEmpty(filePath)) {
            // The query string is cut first so its dots and slashes don't count, then one trailing
            // slash is removed.
            if (filePath.contains("?")) {
                filePath = filePath.substring(0, filePath.indexOf("?"));
            }
            if (!TextUtils.isEmpty(filePath)) {
                if (filePath.endsWith("/")) {
                    filePath = filePath.substring(0, filePath.length() - 1);
                }
            }
            int pos = filePath.lastIndexOf(".");
            if (pos >= 0 && pos > filePath.lastIndexOf('/')) {
                extStr = filePath.substring(pos + 1);
            }
        }
        // 没有扩展名时默认doc
        if (TextUtils.isEmpty(extStr)) {
            extStr = "doc";
        }
        return extStr;
    }

    /**
     * 通过fileUrl获取文件名
     *
     * @param fileUrl http://files.example/abc.doc
     * @return abc.doc
     */
    public static String getFileNameFromUrl(String fileUrl) {
        // Returns "" for null or empty input.
        if (TextUtils.isEmpty(fileUrl)) {
            return "";
        }

        String fileName = "";

        if (!TextUtils.isEmpty(fileUrl)) {
            if (fileUrl.contains("?")) {
                fileUrl = fileUrl.substring(0, fileUrl.indexOf("?"));
            }
            if (!TextUtils.isEmpty(fileUrl)) {
                if (fileUrl.endsWith("/")) {
                    fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
                }
            }
            int pos = fileUrl.lastIndexOf('/');
            if (pos >= 0) {
                fileName = fileUrl.substring(pos + 1);
            }
        }
        return fileName;
    }

    /**
     * 目录名称组装
     *
     * @param cName       课程名称
     * @param iName       讲义名称
     * @param goalName    分类名称
     * @param packageName 分类中文名称
     * @return 目录名称
     */
    public static String buildFileName(String cName, String iName, String goalName, String packageName) {
        // Parts are joined with "-" in the order course name, handout name, package name. The goal
        // name is then appended in square brackets, or used alone when nothing came before it.
        // Example: "考研 政治", "强化/讲义", "数学", "A" gives "考研政治-强化-讲义-A[数学]".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(cName)) {
            cName = sanitizeFileName(cName);
            sb.append(cName);
        }
        if (!TextUtils.isEmpty(iName)) {
            // Only the path separator is replaced in the handout name; its other characters are
            // left for the strict pass at the end.
            iName = iName.replace(File.separator, "-");
            if (!TextUtils.isEmpty(iName)) {
                if (sb.length() > 0) {
                    sb.append("-");
                }
                sb.append(iName);
            }
        }

        if (!TextUtils.isEmpty(packageName)) {
            if (sb.length() > 0) {
                sb.append("-");
            }
            sb.append(packageName);
        }
        // 课程、讲义名称为空的时候  把分类名称作为目录名称
        if (!TextUtils.isEmpty(goalName)) {
            goalName = sanitizeFileName(goalName);
            if (!TextUtils.isEmpty(goalName)) {
                if (sb.length() > 0) {
                    sb.append("[");
                    sb.append(goalName);
                    sb.append("]");
                } else {
                    sb.append(goalName);
                }
            }
        }

        String fileName = sb.toString();
        // The strict pass runs over the joined string, so dots and "、" are removed from every
        // part, including the package name, which gets no sanitizing of its own.
        fileName = sanitizeFileNameStrict(fileName);

        return fileName;
    }

    /**
     * 获取本地存储路径
     *
     * @return /storage/emulated/0/Android/data/xxx/files/{uid}/
     */
    public static String getAppStorageDir() {
        File file;
        StringBuilder sb = new StringBuilder();
        // The folder is named by the user id under the app's external files directory. If that
        // is unavailable, the cache directory plus the token is used. Returns "" if both are null.
        file = ModelApplication.appContext.getExternalFilesDir(AppState.getUid());
        // getExternalFilesDir returns null when external storage is unavailable. The
        // cache-directory fallback appends the uid as a folder so the path still ends in the
        // user's folder. When both are null the builder stays empty and "" is returned.
        if (null == file) {
            file = ModelApplication.appContext.getCacheDir();
            if (null != file) {
                sb.append(file.getPath());
                sb.append(File.separator);
                sb.append(AppState.getUid());
            }
        } else {
            sb.append(file.getPath());
        }
        return sb.toString();
    }

    /**
     * 获取讲义数据路径
     *
     * @return /storage/emulated/0/Android/data/xxx/files/{uid}/handout
     */
    public static String getHandoutDir() {
        StringBuilder sb = new StringBuilder();
        String rebulletinRootPath = getAppStorageDir();
        // An empty root yields "" instead of a bare "/handout", so callers can detect that no
        // storage is available.
        if (!TextUtils.isEmpty(rebulletinRootPath)) {
            sb.append(rebulletinRootPath);
            sb.append(File.separator);
            sb.append("handout");
        }
        return sb.toString();
    }


    /**
     * 获取全路径(path+名称)
     *
     * @param chapterBean 章目录对象，直播和回播类型会追加类型目录
     * @return 讲义目录/目录名称/类型目录
     */
    public static String getChapterDownloadDir(HandoutChapterBean chapterBean, String practiceTypeName, String subjecName, String year, String goalName) {
        StringBuilder sb = new StringBuilder();
        String dataDir = HandoutPathUtil.getHandoutDir();
        if (TextUtils.isEmpty(dataDir)) {
            return "";
        }

        sb.append(dataDir);


        // The argument order puts year in buildFileName's package-name slot and goalName in the
        // bracketed suffix, giving "practice-subject-year[goal]".
        String dirPath = HandoutPathUtil.buildFileName(practiceTypeName, subjecName, goalName, year);


        if (!TextUtils.isEmpty(dirPath)) {
            sb.append(File.separator);
            sb.append(dirPath);
        }

        if (null != chapterBean) {
            // Small type 1 adds the live-type folder and 2 the replay-type folder, both named by
            // string resources. Any other type or a null bean adds nothing.
            if (1 == chapterBean.getSmallType() || 2 == chapterBean.getSmallType()) {
                sb.append(File.separator);
                sb.append(1 == chapterBean.getSmallType() ? ResourceUtils.getString(R.string.course_live_type) : ResourceUtils.getString(R.string.course_replay_type));
            }
        }


        return sb.toString();
    }


    /**
     * 拼接章目录对象的完整路径
     *
     * @param chapterBean 章目录对象
     * @return chapter download path
     */
    public static String getChapterDownloadPath(HandoutChapterBean chapterBean) {
        if (chapterBean == null) {
            return "";
        }

        // The chapter's own download path is joined with its list name after strict sanitizing,
        // the same form getSectionDownloadDir uses for the chapter folder.
        return chapterBean.getDownloadPath() + File.separator +
                sanitizeFileNameStrict(chapterBean.getSmallListName());

    }

    /**
     * 根据小节对象拼接本地下载的存储路径
     *
     * @param sectionBean 节的对象
     * @return section download dir
     */
    public static String getSectionDownloadDir(HandoutChapterBean chapterBean, HandoutSectionBean sectionBean, String practiceTypeName, String subjecName, String year, String goalName) {

        CourseTypes.isReplayType(sectionBean.getSmallType());

        // The layout is handout dir, label folder from buildFileName, strictly sanitized chapter
        // name, then a section folder. Returns "" when there is no storage root.
        String dataDir = HandoutPathUtil.getHandoutDir();
        if (TextUtils.isEmpty(dataDir)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        sb.append(dataDir);

        String dirPath = HandoutPathUtil.buildFileName(practiceTypeName, subjecName, goalName, year);

        if (!TextUtils.isEmpty(dirPath)) {
            sb.append(File.separator);
            sb.append(dirPath);
        }

        if (null != chapterBean) {
            sb.append(File.separator);
            sb.append(HandoutPathUtil.sanitizeFileNameStrict(chapterBean.getSmallListName()));
        }

        if (sectionBean != null) {
            // For live and replay sections the last extension is stripped, e.g. "第1讲.mp4" becomes
            // "第1讲", and nothing is added if that leaves the name empty. Other sections append the
            // sanitized name as is, extension included.
            if (CourseTypes.isLiveType(sectionBean.getSmallType()) || CourseTypes.isReplayType(sectionBean.getSmallType())) {
                if (!TextUtils.isEmpty(sectionBean.getSmallListName())) {
                    String dirName = sanitizeFileName(sectionBean.getSmallListName());
                    if (dirName.contains(".")) {
                        dirName = dirName.substring(0, dirName.lastIndexOf("."));
                    }
                    if (!TextUtils.isEmpty(dirName)) {
                        sb.append(File.separator);
                        sb.append(dirName);
                    }
                }
            } else {
                sb.append(File.separator);
                sb.append(HandoutPathUtil.getSectionFileName(sectionBean));
            }
        }

        return sb.toString();

    }

    /**
     * 根据文件名获取不包含扩展名的部分
     *
     * @param fileName eg 1.jpg
     * @return 1
     */
    public static String getFileBaseName(String fileName) {
        StringBuilder sb = new StringBuilder();

        // The extension starts at the first dot, so "a.b.jpg" gives "a"; null or empty input gives
        // "".
        if (!TextUtils.isEmpty(fileName)) {
            String extStr = "";
            if (fileName.contains(".")) {
                extStr = fileName.substring(fileName.indexOf("."));
            }

            sb.append(fileName.substring(0, fileName.length() - extStr.length()));
        }
        return sb.toString();

    }

    /**
     * 返回目录下不存在的名字 名字后追加递增的序号
     *
     * @param rootPath 目录
     * @param fileName 是：eg 1.doc            否：eg 220548
     * @return 目录/1-1.doc
     */
    public static String uniqueFilePath(String rootPath, String fileName) {
        StringBuilder sb = new StringBuilder();

        int num = 1;
        // A path that does not exist is treated as a file, so the suffix rules below decide its
        // candidate names.
        boolean isDir = new File(rootPath, fileName).isDirectory();
        if (isDir) {//文件夹
            // Numbering starts at 1 and is appended directly. For folder "220548" the candidates
            // are "2205481", "2205482" and so on until one doesn't exist.
            while (new File(rootPath, fileName + num).exists()) {
                num++;
            }

            sb.append(rootPath);
            sb.append(File.separator);
            sb.append(fileName + num);

        } else {//文件

            String extStr = "";
            // The suffix is taken from the first dot, so "a.b.doc" keeps ".b.doc" as its suffix.
            if (fileName.contains(".")) {
                extStr = fileName.substring(fileName.indexOf("."));
            }

            if (!TextUtils.isEmpty(extStr)) {
                //有后缀
                String fileNameWithOutExt = fileName.substring(0, fileName.length() - StringUtils.normalizeExtension(extStr).length());

                // The base drops as many trailing characters as StringUtils.normalizeExtension
                // returns for the suffix. Candidates put the number between base and suffix,
                // counting up from 1, so the first candidate is numbered even when the plain name
                // is free.
                while (new File(rootPath, fileNameWithOutExt + num + extStr).exists()) {
                    num++;
                }

                sb.append(rootPath);
                sb.append(File.separator);
                sb.append(fileNameWithOutExt + num + extStr);

            } else {
                //没有后缀【eg文件夹】


                while (new File(rootPath, fileName + num).exists()) {
                    num++;
                }

                sb.append(rootPath);
                sb.append(File.separator);
                sb.append(fileName + num);
            }

        }
        return sb.toString();

    }

}
