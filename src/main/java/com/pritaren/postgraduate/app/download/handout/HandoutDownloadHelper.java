/*
 * Turns handout entries (chapter and section beans) into download jobs and keeps their download
 * state in step with DownloadManager2, HandoutDownloadDao and the files on disk. The prepare
 * methods fill in any missing directory, file name, save path, URL and display name, then attach a
 * DownloadIndex built from cware, label, chapter and item keys. The collect and count methods run
 * that same preparation to decide which entries can be queued. The delete, pause-on-refresh and
 * recovery methods write status back through the DAO under the current user id. Sections whose
 * smallListID starts with "@" are placeholders rebuilt from files found on disk, and many methods
 * branch on that test.
 */
package com.pritaren.postgraduate.app.download.handout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MimeUtils;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.downloader.base.DownloadIndex;
import com.obdera.downloader.base.DownloadInfo;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.coursetype.CourseTypes;
import com.pritaren.postgraduate.coursenew.database.HandoutDownloadDao;
import com.pritaren.postgraduate.coursenew.handout.entity.GetMaterialDownloadListBean;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;
import com.pritaren.postgraduate.hlsplayer.entity.GetHandoutListBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;
import com.pritaren.postgraduate.hlsplayer.helper.HandoutPathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 【讲义下载工具类】
 * 讲义下载核心逻辑工具类，处理讲义章节/节的下载入队、重试、删除、状态更新等
 */
public class HandoutDownloadHelper {

    /**
     * Reuses the download package's tag, so the recovery log written in resetChapterFromFiles
     * appears with the other download logs.
     */
    private static final String TAG = DownloadConstants.TAG;

    // ==================== 下载入队 ====================

    public static void downloadChapterFiles(HandoutChapterBean chapterBean, String cwareID, String labelID, String chapterID, String chaptername) {
        // A chapter with no sections is prepared as one chapter file. Otherwise each section is
        // prepared on its own, and the chapter itself is prepared only through the first section
        // that finds its save name still empty.
        if (chapterBean == null) {
            return;
        }
        if (ListUtil.isEmpty(chapterBean.getChapters())) {
            prepareChapterDownload(chapterBean, cwareID, labelID, chapterID, chaptername);
        } else {
            for (HandoutSectionBean section : chapterBean.getChapters()) {
                prepareSectionDownload(chapterBean, section, cwareID, labelID, chapterID, chaptername);
            }
        }
    }

    /**
     * 准备章节级下载
     */
    public static void prepareChapterDownload(HandoutChapterBean chapterBean, String cwareID, String labelID, String chapterID, String chaptername) {
        // Each field is filled only when empty, so values set earlier, such as the path and save
        // name from createChapterFromMaterial, are kept. The file name must be set before the save
        // path below, because the save path appends it.
        if (TextUtils.isEmpty(chapterBean.getDownloadPath())) {
            chapterBean.setDownloadPath(HandoutPathUtil.getChapterDownloadDir(chapterBean, cwareID, labelID, chapterID, chaptername));
        }
        if (TextUtils.isEmpty(chapterBean.getFileName())) {
            chapterBean.setFileName(HandoutPathUtil.getChapterFileName(chapterBean));
        }
        if (TextUtils.isEmpty(chapterBean.getSaveFileName())) {
            // Joins the chapter directory from HandoutPathUtil with the sanitized file name. It
            // does not reuse the download path set just above.
            chapterBean.setSaveFileName(HandoutPathUtil.getChapterDownloadPath(chapterBean) + File.separator + HandoutPathUtil.sanitizeFileName(chapterBean.getFileName()));
        }
        if (TextUtils.isEmpty(chapterBean.getDownloadUrl())) {
            chapterBean.setDownloadUrl(chapterBean.getJiangIiFile());
        }
        if (TextUtils.isEmpty(chapterBean.getDisplayName())) {
            chapterBean.setDisplayName(chapterBean.getSmallListName());
        }
        // Chapters are flagged true here, while sections are flagged false in
        // prepareSectionDownload. The index is created only if absent, so a bean that already has
        // one keeps it unchanged.
        chapterBean.setNeedQueue(true);
        createChapterDownloadIndex(chapterBean);
    }

    /**
     * 准备小节级下载
     */
    public static void prepareSectionDownload(HandoutChapterBean parent, HandoutSectionBean section, String cwareID, String labelID, String chapterID, String chaptername) {
        if (section == null) {
            return;
        }
        // The parent is prepared only while its save name is empty. With many sections of one
        // chapter, only the first call prepares the chapter.
        if (parent != null && TextUtils.isEmpty(parent.getSaveFileName())) {
            prepareChapterDownload(parent, cwareID, labelID, chapterID, chaptername);
        }
        // Placeholder sections skip path setup, because resetChapterFromFiles has already pointed
        // their save name at a file on disk. They still get a URL, a display name and an index
        // below.
        if (!isPlaceholderSection(section)) {
            // Live-type sections get a file name and a full file path. Every other type keeps its
            // save name equal to its directory.
            if (CourseTypes.isLiveType(section.getSmallType())) {
                if (TextUtils.isEmpty(section.getDownloadPath())) {
                    section.setDownloadPath(HandoutPathUtil.getSectionDownloadDir(parent, section, cwareID, labelID, chapterID, chaptername));
                }
                if (TextUtils.isEmpty(section.getFileName())) {
                    // File name sources are tried in order: the last part of an existing save
                    // name, a name built from the section name, then the name in the URL. If all
                    // three are empty, the name stays empty and the save path below is left
                    // untouched.
                    if (!TextUtils.isEmpty(section.getSaveFileName())) {
                        section.setFileName(FileUtil2.getFileName(section.getSaveFileName()));
                    } else if (!TextUtils.isEmpty(section.getSmallListName())) {
                        section.setFileName(HandoutPathUtil.getSectionFileName(section));
                    } else if (!TextUtils.isEmpty(section.getJiangIiFile())) {
                        String fileName = HandoutPathUtil.getFileNameFromUrl(section.getJiangIiFile());
                        if (!TextUtils.isEmpty(fileName)) {
                            section.setFileName(fileName);
                        }
                    }
                }
                // Rebuilds the save path when it is empty or does not end with the file name.
                // Example: file name "n.pdf" with save name ".../old.pdf" becomes downloadPath +
                // "/n.pdf", while ".../n.pdf" is kept.
                if (!TextUtils.isEmpty(section.getFileName()) && (TextUtils.isEmpty(section.getSaveFileName()) ||
                        !section.getSaveFileName().endsWith(section.getFileName()))) {
                    section.setSaveFileName(section.getDownloadPath() + File.separator + section.getFileName());
                }
            } else {
                if (TextUtils.isEmpty(section.getDownloadPath())) {
                    section.setDownloadPath(HandoutPathUtil.getSectionDownloadDir(parent, section, cwareID, labelID, chapterID, chaptername));
                }
                if (TextUtils.isEmpty(section.getSaveFileName())) {
                    // Non-live sections store the directory itself as the save name.
                    // cloneSectionForDownload later appends the file name to it.
                    section.setSaveFileName(section.getDownloadPath());
                }
            }
        }
        // The URL falls back to JiangIiFile only when none was set, so URLs from
        // createSectionFromVideo or createSectionFromMaterial are kept.
        if (TextUtils.isEmpty(section.getDownloadUrl())) {
            section.setDownloadUrl(section.getJiangIiFile());
        }
        if (TextUtils.isEmpty(section.getDisplayName())) {
            section.setDisplayName(section.getSmallListName());
        }
        section.setNeedQueue(false);
        createSectionDownloadIndex(section);
    }

    // ==================== 下载索引创建 ====================

    private static void createSectionDownloadIndex(HandoutSectionBean section) {
        if (section == null) {
            return;
        }
        // The index is built once. Later changes to the IDs do not rebuild it.
        if (section.getDownloadIndex() == null) {
            DownloadIndex downloadIndex = new DownloadIndex(buildCwareKey(section), buildSectionKey(section), buildLabelKey(section));
            section.setDownloadIndex(downloadIndex);
        }
    }

    /**
     * Label key, for example labelID "L7" with smallType 2 gives "L7@2". With no labelID it is
     * just "2".
     */
    private static String buildLabelKey(BaseHandoutBean bean) {
        if (bean == null) {
            return "";
        }
        StringBuilder key = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getLabelID())) {
            key.append(bean.getLabelID());
            key.append("@");
        }
        key.append(bean.getSmallType());
        return key.toString();
    }

    private static String buildSectionKey(HandoutSectionBean bean) {
        if (bean == null) {
            return "";
        }
        return StringUtils.nullToEmpty(bean.getChapterID()) + "@"
                + StringUtils.nullToEmpty(bean.getSmallListID());
    }

    /**
     * Dispatches on the concrete bean type. Any other BaseHandoutBean subtype gets no index.
     */
    public static void createDownloadIndex(BaseHandoutBean bean) {
        if (bean instanceof HandoutChapterBean) {
            createChapterDownloadIndex((HandoutChapterBean) bean);
        } else if (bean instanceof HandoutSectionBean) {
            createSectionDownloadIndex((HandoutSectionBean) bean);
        }
    }

    public static void createChapterDownloadIndex(HandoutChapterBean handoutChapterBean) {
        if (handoutChapterBean == null) {
            return;
        }
        if (handoutChapterBean.getDownloadIndex() == null) {
            // A chapter's item key is its own smallListID. A section's item key combines its
            // chapter and item IDs through buildSectionKey.
            DownloadIndex downloadIndex = new DownloadIndex(buildCwareKey(handoutChapterBean), handoutChapterBean.getSmallListID(), buildLabelKey(handoutChapterBean));
            handoutChapterBean.setDownloadIndex(downloadIndex);
        }
    }

    /**
     * Cware key, for example cwareID "W3" with labelID "L7" gives "W3@L7", or "W3" when the label
     * is empty. Unlike buildLabelKey, the label comes after the ID here.
     */
    private static String buildCwareKey(BaseHandoutBean handoutBaseBean) {
        if (handoutBaseBean == null) {
            return "";
        }
        StringBuilder key = new StringBuilder();
        key.append(handoutBaseBean.getCwareID());
        if (!TextUtils.isEmpty(handoutBaseBean.getLabelID())) {
            key.append("@");
            key.append(handoutBaseBean.getLabelID());
        }
        return key.toString();
    }

    // ==================== 停止下载 / 删除下载 ====================

    public static void deleteDownload(BaseHandoutBean bean) {
        if (bean instanceof HandoutChapterBean) {
            deleteChapterDownload((HandoutChapterBean) bean);
        } else if (bean instanceof HandoutSectionBean) {
            deleteSectionDownload((HandoutSectionBean) bean);
        }
    }

    /**
     * Pauses the chapter's task in the manager before its saved file is deleted.
     */
    public static void deleteChapterDownload(HandoutChapterBean handoutChapterBean) {
        if (handoutChapterBean == null) {
            return;
        }
        DownloadManager2.instance.pauseDownload(handoutChapterBean);
        FileUtil2.deleteFile(handoutChapterBean.getSaveFileName());
        handoutChapterBean.setSelect(false);
        // An iterator is used so entries can be removed while walking the list. Placeholder
        // sections are deleted from disk and from the DAO and then dropped, null entries are
        // dropped, and real sections stay in the list.
        if (!ListUtil.isEmpty(handoutChapterBean.getChapters())) {
            Iterator<HandoutSectionBean> iterator = handoutChapterBean.getChapters().iterator();
            while (iterator.hasNext()) {
                HandoutSectionBean section = iterator.next();
                if (section != null && isPlaceholderSection(section)) {
                    FileUtil2.deleteFile(section.getSaveFileName());
                    HandoutDownloadDao.deleteSection(AppState.getUid(), section.getCwareID(), section.getLabelID(), section.getChapterID(), section.getSmallListID(), section.getSmallType());
                    iterator.remove();
                }
                if (section == null) {
                    iterator.remove();
                }
            }
        }
        // The chapter directory is removed only when it is empty or cannot be listed (list()
        // returns null). Files of real sections that remain keep the directory in place.
        String rootPath = HandoutPathUtil.getChapterDownloadPath(handoutChapterBean);
        String[] files = new File(rootPath).list();
        if (files == null || files.length == 0) {
            FileUtil2.deleteDir(rootPath);
        }
        // The chapter's status is reset and saved only after the files are handled.
        handoutChapterBean.setIsDownload("0");
        handoutChapterBean.setDownloadStatus(0);
        HandoutDownloadDao.updateDownloadStatus(AppState.getUid(), (DownloadInfo) handoutChapterBean, "0");
    }

    /**
     * A placeholder's DAO row is deleted outright. A real section keeps its row, with status reset
     * to "0" and 0 after its file is removed.
     */
    public static void deleteSectionDownload(HandoutSectionBean handoutSectionBean) {
        if (handoutSectionBean != null) {
            FileUtil2.deleteFile(handoutSectionBean.getSaveFileName());
            if (isPlaceholderSection(handoutSectionBean)) {
                HandoutDownloadDao.deleteSection(AppState.getUid(), handoutSectionBean.getCwareID(), handoutSectionBean.getLabelID(), handoutSectionBean.getChapterID(), handoutSectionBean.getSmallListID(), handoutSectionBean.getSmallType());
            } else {
                handoutSectionBean.setIsDownload("0");
                handoutSectionBean.setDownloadStatus(0);
                HandoutDownloadDao.updateDownloadStatus(AppState.getUid(), (DownloadInfo) handoutSectionBean, "0");
            }
        }
    }

    // ==================== 下载开始 ====================

    /**
     * 以排队状态开始下载
     */
    public static void queueWithIntent(BaseHandoutBean bean, Intent intent) {
        // Marks the bean "2" and status 3 before handing it to the manager. The URL is reset to
        // JiangIiFile even if it was set earlier.
        if (bean == null) {
            return;
        }
        bean.setIsDownload("2");
        bean.setDownloadStatus(3);
        bean.setDownloadUrl(bean.getJiangIiFile());
        DownloadManager2.instance.startDownload(bean, intent);
    }

    // ==================== 状态查找与更新 ====================

    public static BaseHandoutBean findMatchingBean(List<BaseHandoutBean> list, DownloadInfo info, boolean searchSections) {
        // Returns the list's own instance that equals info, or, when searchSections is set and
        // info is a section, the matching section inside a chapter. Returns null when the list is
        // empty or info is not a handout bean.
        if (ListUtil.isEmpty(list) || !(info instanceof BaseHandoutBean)) {
            return null;
        }
        BaseHandoutBean baseHandoutBean = (BaseHandoutBean) info;
        for (BaseHandoutBean bean : list) {
            if (bean == null) {
                continue;
            }
            if (baseHandoutBean.equals(bean)) {
                return bean;
            }
            if (searchSections && baseHandoutBean instanceof HandoutSectionBean && bean instanceof HandoutChapterBean) {
                HandoutSectionBean section = findSectionInList((HandoutSectionBean) baseHandoutBean, ((HandoutChapterBean) bean).getChapters());
                if (section != null) {
                    return section;
                }
            }
        }
        return null;
    }

    public static HandoutSectionBean findSectionInList(HandoutSectionBean section, List<HandoutSectionBean> sections) {
        if (section == null || ListUtil.isEmpty(sections)) {
            return null;
        }
        // indexOf matches by equals, so the caller gets the list's instance rather than the object
        // it searched with.
        int index = sections.indexOf(section);
        if (index < 0) {
            return null;
        }
        return sections.get(index);
    }

    /**
     * 更新下载列表中各项的状态，正在下载的项改为暂停
     */
    public static void updateDownloadList(ArrayList<BaseHandoutBean> list) {
        // Walks chapters and loose sections. A chapter also walks its own sections in
        // updateChapterStatus.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (BaseHandoutBean iDownload : list) {
            if (iDownload instanceof HandoutChapterBean) {
                updateChapterStatus((HandoutChapterBean) iDownload);
            } else if (iDownload instanceof HandoutSectionBean) {
                updateSectionStatus((HandoutSectionBean) iDownload);
            }
        }
    }

    private static void updateSectionStatus(HandoutSectionBean section) {
        // Placeholders are left alone, since both collect methods skip them when building queues.
        if (section == null || isPlaceholderSection(section)) {
            return;
        }
        // The index is ensured before the manager is asked whether this bean is running.
        createSectionDownloadIndex(section);
        if (DownloadManager2.instance.isRunning(section)) {
            // A running section is saved as status 4 and "0" before its task is paused.
            section.setDownloadStatus(4);
            section.setIsDownload("0");
            HandoutDownloadDao.updateDownloadStatus(AppState.getUid(), (DownloadInfo) section, "0");
            DownloadManager2.instance.pauseDownload(section);
        }
    }

    public static void updateChapterStatus(HandoutChapterBean chapterBean) {
        if (chapterBean == null) {
            return;
        }
        // Same pause and save steps as for sections, applied to the chapter first and then to each
        // of its sections.
        createChapterDownloadIndex(chapterBean);
        if (DownloadManager2.instance.isRunning(chapterBean)) {
            chapterBean.setDownloadStatus(4);
            chapterBean.setIsDownload("0");
            HandoutDownloadDao.updateDownloadStatus(AppState.getUid(), (DownloadInfo) chapterBean, "0");
            DownloadManager2.instance.pauseDownload(chapterBean);
        }
        if (!ListUtil.isEmpty(chapterBean.getChapters())) {
            for (HandoutSectionBean section : chapterBean.getChapters()) {
                updateSectionStatus(section);
            }
        }
    }

    // ==================== 刷新恢复 ====================

    public static void resetDownloadState(BaseHandoutBean bean) {
        // Sections are written back to the DAO as they are. Chapters are checked against the files
        // on disk.
        if (bean instanceof HandoutSectionBean) {
            HandoutDownloadDao.updateDownloadSection(AppState.getUid(), (HandoutSectionBean) bean);
        } else if (bean instanceof HandoutChapterBean) {
            checkChapterFiles((HandoutChapterBean) bean);
        }
    }

    public static void checkChapterFiles(HandoutChapterBean bean) {
        if (bean == null) {
            return;
        }
        // The expected file is downloadPath/fileName, while the folder scanned on a miss is the
        // one HandoutPathUtil derives for the chapter.
        File file = new File(bean.getDownloadPath(), bean.getFileName());
        String rootPath = HandoutPathUtil.getChapterDownloadPath(bean);
        // When the file exists, the manager is told the chapter is complete. Otherwise a rebuild
        // from the folder is tried, and the chapter's download is deleted only when the folder is
        // missing or the rebuild finds nothing.
        if (FileUtil2.isFileExist(file.getPath())) {
            DownloadManager2.instance.notifyCompleted(bean);
        } else {
            boolean isDeleted = true;
            if (FileUtil2.isDirExist(rootPath)) {
                isDeleted = !resetChapterFromFiles(new File(rootPath).listFiles(), bean);
            }
            if (isDeleted) {
                deleteDownload(bean);
            }
        }
    }

    // ==================== 文件状态判断 ====================

    public static boolean isPlaceholderSection(HandoutSectionBean bean) {
        // Example: smallListID "@ab" is a placeholder, "123" is not, and a null ID is treated as
        // "" and so is not a placeholder.
        return bean != null && StringUtils.nullToEmpty(bean.getSmallListID()).startsWith("@");
    }

    public static String buildFileKey(String filePath) {
        // The "@" prefix makes every key built here pass isPlaceholderSection. The same path
        // always gives the same key, so re-scanning a file yields the same ID.
        return "@" + DigestUtil.encode(StringUtils.nullToEmpty(filePath));
    }

    /**
     * Returns true when there are no sections, and ignores null entries. For example,
     * [placeholder, null] gives true, while any one real section gives false.
     */
    public static boolean allSectionsPlaceholder(HandoutChapterBean bean) {
        if (bean == null || ListUtil.isEmpty(bean.getChapters())) {
            return true;
        }
        for (HandoutSectionBean section : bean.getChapters()) {
            if (section != null && !isPlaceholderSection(section)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据本地已有文件恢复章节及其小节的下载状态
     */
    private static boolean resetChapterFromFiles(File[] files, HandoutChapterBean handoutDownloadBean) {
        // Returns true whenever the file array is non-empty, even if no section ends up changed.
        // It returns false only for no files or a null chapter, which makes checkChapterFiles
        // delete the download.
        boolean result = false;
        if (handoutDownloadBean == null || files == null || files.length == 0) {
            return result;
        }
        result = true;
        // The multi-file branch runs when the chapter has sections or the folder holds other than
        // exactly one entry. For example, [a.pdf, b.pdf] with no sections takes it, while a lone
        // [a.pdf] takes the else branch and becomes the chapter's own file.
        if (!ListUtil.isEmpty(handoutDownloadBean.getChapters()) || 1 != files.length) {
            handoutDownloadBean.setIsDownload("1");
            handoutDownloadBean.setDownloadStatus(1);
            HandoutDownloadDao.updateDownloadChapter(AppState.getUid(), handoutDownloadBean);
            // New placeholder sections are numbered from the chapter's own smallOrder. For
            // example, chapter order 5 with two unknown files gives 5 and 6.
            int smallOrder = handoutDownloadBean.getSmallOrder();
            for (File file : files) {
                // Skips the chapter's own saved file and any subfolders, so nested files are not
                // scanned in this branch.
                if (file == null || TextUtils.equals(file.getPath(), handoutDownloadBean.getSaveFileName()) || file.isDirectory()) {
                    continue;
                }
                // Files are matched to sections by their exact save path. An unmatched file
                // becomes a new placeholder section keyed by buildFileKey, saved as status 1 and
                // "1".
                HandoutSectionBean section = findSectionByFile(file, handoutDownloadBean.getChapters());
                if (section == null) {
                    if (handoutDownloadBean.getChapters() == null) {
                        handoutDownloadBean.setChapters(new ArrayList<>());
                    }
                    section = new HandoutSectionBean();
                    section.setSaveFileName(file.getPath());
                    section.setCwareID(handoutDownloadBean.getCwareID());
                    section.setChapterID(handoutDownloadBean.getSmallListID());
                    section.setSmallType(handoutDownloadBean.getSmallType());
                    section.setSmallListID(buildFileKey(file.getPath()));
                    section.setSmallListName(file.getName());
                    section.setIsDownload("1");
                    section.setDownloadStatus(1);
                    section.setSmallOrder(smallOrder);
                    handoutDownloadBean.getChapters().add(section);
                    HandoutDownloadDao.updateDownloadSection(AppState.getUid(), section);
                    smallOrder++;
                } else if (isPlaceholderSection(section)) {
                    section.setIsDownload("1");
                    section.setDownloadStatus(1);
                    section.setSaveFileName(file.getPath());
                    HandoutDownloadDao.updateDownloadSection(AppState.getUid(), section);
                }
            }
        } else {
            File file = files[0];
            if (!file.isFile()) {
                if (!ListUtil.isEmpty(handoutDownloadBean.getChapters())) {
                    handoutDownloadBean.getChapters().clear();
                }
                // A lone subfolder is unwrapped, for example root/x/ holding files is treated as
                // if the files were in root. The recursive result is returned, so an empty
                // subfolder gives false. The sections are cleared first so they are rebuilt from
                // the subfolder's files.
                return resetChapterFromFiles(file.listFiles(), handoutDownloadBean);
            } else {
                handoutDownloadBean.setSaveFileName(file.getPath());
                handoutDownloadBean.setIsDownload("1");
                handoutDownloadBean.setDownloadStatus(1);
                HandoutDownloadDao.updateDownloadChapter(AppState.getUid(), handoutDownloadBean);
            }
        }
        Logger.debug(TAG, "resetHandoutChapterInfo handoutDownloadBean：" + handoutDownloadBean.toString());
        return result;
    }

    private static HandoutSectionBean findSectionByFile(File file, List<HandoutSectionBean> sections) {
        if (file == null || ListUtil.isEmpty(sections)) {
            return null;
        }
        for (HandoutSectionBean section : sections) {
            if (section != null && TextUtils.equals(file.getPath(), section.getSaveFileName())) {
                return section;
            }
        }
        return null;
    }

    public static boolean isSectionDownloaded(HandoutSectionBean handoutBean) {
        if (handoutBean == null) {
            return false;
        }
        // Requires both status 1 and a file actually present at the save path.
        return 1 == handoutBean.getDownloadStatus() && FileUtil2.isFileExist(handoutBean.getSaveFileName());
    }

    /**
     * 检查列表中所有可下载项是否都已下载完成
     */
    public static boolean isAllDownloaded(ArrayList<BaseHandoutBean> list) {
        // An empty or null list counts as all downloaded. The loop stops at the first downloadable
        // chapter, or downloadable section of a chapter, whose status is not 1. Non-downloadable
        // types and null entries are ignored, and a chapter's sections are checked even when the
        // chapter itself is not a downloadable type.
        boolean allFatherTrue = true;
        if (!ListUtil.isEmpty(list)) {
            for (BaseHandoutBean handoutBaseBean : list) {
                if (handoutBaseBean != null && isDownloadableType(handoutBaseBean) && 1 != handoutBaseBean.getDownloadStatus()) {
                    allFatherTrue = false;
                    break;
                }
                boolean allChildTrue = true;
                if (handoutBaseBean instanceof HandoutChapterBean) {
                    HandoutChapterBean chapterBean = (HandoutChapterBean) handoutBaseBean;
                    if (!ListUtil.isEmpty(chapterBean.getChapters())) {
                        for (HandoutSectionBean section : chapterBean.getChapters()) {
                            if (section != null && isDownloadableType(section) && 1 != section.getDownloadStatus()) {
                                allChildTrue = false;
                                break;
                            }
                        }
                    }
                }
                if (!allChildTrue) {
                    allFatherTrue = false;
                    break;
                }
            }
        }
        return allFatherTrue;
    }

    // ==================== 下载队列收集 ====================

    /**
     * 收集可入队的下载项
     * @param bean         当前条目
     * @param list         结果列表
     * @param cwareID      课件ID
     * @param labelID      标签ID
     * @param chapterID    章节ID
     * @param chaptername  章节名称
     * @param withRetry    是否重置 retryCount 并置为排队状态
     */
    public static void collectDownloadable(BaseHandoutBean bean, List<BaseHandoutBean> list,
                                            String cwareID, String labelID,
                                            String chapterID, String chaptername, boolean withRetry) {
        // The chapter and section checks cannot both match one bean. A loose section is prepared
        // with a null parent, so no chapter preparation runs for it.
        if (bean == null || list == null) {
            return;
        }
        if (bean instanceof HandoutChapterBean && isDownloadableType(bean)
                && DownloadManager2.instance.isStartable((HandoutChapterBean) bean)) {
            HandoutChapterBean chapter = (HandoutChapterBean) bean;
            prepareChapterDownload(chapter, cwareID, labelID, chapterID, chaptername);
            if (withRetry) {
                chapter.setRetryCount(0);
                chapter.setDownloadStatus(3);
            }
            list.add(chapter);
        }
        if (bean instanceof HandoutSectionBean
                && !isPlaceholderSection((HandoutSectionBean) bean)
                && isDownloadableType(bean)
                && DownloadManager2.instance.isStartable((HandoutSectionBean) bean)) {
            HandoutSectionBean section = (HandoutSectionBean) bean;
            prepareSectionDownload(null, section, cwareID, labelID, chapterID, chaptername);
            if (withRetry) {
                section.setRetryCount(0);
                section.setDownloadStatus(3);
            }
            list.add(section);
        }
    }

    /**
     * 从带父章节的小节中收集可下载项
     */
    public static void collectSectionDownloadable(HandoutChapterBean parentChapter, HandoutSectionBean section,
                                                    List<BaseHandoutBean> list,
                                                    String cwareID, String labelID, String chapterID,
                                                    String chaptername, boolean withRetry) {
        // Unlike collectDownloadable, withRetry here only sets status 3 and leaves retryCount as
        // it is. The parent is passed so the chapter is prepared if its save name is empty.
        if (section == null || list == null || isPlaceholderSection(section)) {
            return;
        }
        if (!DownloadManager2.instance.isStartable(section) || !isDownloadableType(section)) {
            return;
        }
        prepareSectionDownload(parentChapter, section, cwareID, labelID, chapterID, chaptername);
        if (withRetry) {
            section.setDownloadStatus(3);
        }
        list.add(section);
    }

    // ==================== 数据转换工具 ====================

    public static HandoutChapterBean createChapterFromHandout(String labelID, GetHandoutListBean.ChapterBean chapter, int smallType) {
        // labelID and smallType come from the caller. The remaining fields are copied from the
        // response chapter.
        if (chapter == null) {
            return null;
        }
        HandoutChapterBean bean = new HandoutChapterBean();
        bean.setLabelID(labelID);
        bean.setSmallType(smallType);
        bean.setCwareID(chapter.getCwareID());
        bean.setSmallListID(chapter.getSmallListID());
        bean.setSmallListName(chapter.getSmallListName());
        bean.setOpenType(chapter.getOpenType());
        bean.setSmallOrder(chapter.getSmallOrder());
        bean.setJiangIiFile(chapter.getJiangIiFile());
        bean.setJiangIiFilebyte(chapter.getJiangIiFilebyte());
        return bean;
    }

    public static HandoutSectionBean createSectionFromVideo(String labelID, String chapterID, GetHandoutListBean.VideoBean video, int smallType) {
        if (video == null) {
            return null;
        }
        HandoutSectionBean bean = new HandoutSectionBean();
        bean.setLabelID(labelID);
        bean.setCwareID(video.getCwareID());
        bean.setChapterID(chapterID);
        bean.setDownUrl(video.getDownUrl());
        bean.setFileName(video.getJyName());
        bean.setSmallType(smallType);
        bean.setSmallListName(video.getVideoName());
        bean.setSmallListID(StringUtils.nullToEmpty(video.getVideoID()));
        // A numeric videoID sets the order, for example "12" gives 12, while anything
        // DialogUtil2.isNumeric rejects gives 0.
        bean.setSmallOrder(DialogUtil2.isNumeric(video.getVideoID()) ? Integer.parseInt(video.getVideoID()) : 0);
        bean.setJiangIiFile(video.getDownUrl());
        bean.setDownloadUrl(video.getDownUrl());
        return bean;
    }

    public static HandoutChapterBean createChapterFromMaterial(String cwareId, String courseId, String labelId1, String labelId2, int smallType, GetMaterialDownloadListBean.ChapterBean materialChapter) {
        // Returns null when labelId1 is empty, as well as when the response chapter is null.
        if (materialChapter == null || TextUtils.isEmpty(labelId1)) {
            return null;
        }
        HandoutChapterBean bean = new HandoutChapterBean();
        bean.setIsShow(materialChapter.getIsShow());
        bean.setCwareID(cwareId);
        bean.setLabelID(labelId1);
        bean.setSmallListID(String.valueOf(materialChapter.getSmallListID()));
        String smallListName = materialChapter.getSmallListName();
        // The display name falls back to the word file name. The file name is always the sanitized
        // word file name.
        if (TextUtils.isEmpty(smallListName)) {
            smallListName = materialChapter.getWordFileName();
        }
        bean.setFileName(HandoutPathUtil.sanitizeFileName(materialChapter.getWordFileName()));
        bean.setSmallListName(smallListName);
        bean.setSmallOrder(materialChapter.getSmallOrder());
        bean.setSmallType(smallType);
        bean.setJiangIiFile(materialChapter.getVipWordDownUrl());
        bean.setJiangIiFilebyte(materialChapter.getWordFileSize());
        bean.setFileSize(materialChapter.getWordFileSize());
        // Passes "" for the cware ID and the chapter name, with courseId in the label slot and
        // labelId2 in the chapter slot of getChapterDownloadDir.
        bean.setDownloadPath(HandoutPathUtil.getChapterDownloadDir(bean, "", courseId, labelId2, ""));
        // The save path is set only when the sanitized name is non-empty. Otherwise
        // prepareChapterDownload can fill it in later.
        if (!TextUtils.isEmpty(bean.getFileName())) {
            bean.setSaveFileName(HandoutPathUtil.getChapterDownloadPath(bean) + File.separator + bean.getFileName());
        }
        return bean;
    }

    /**
     * smallOrder comes from the caller, not the response. The download URL is set here, so
     * prepareSectionDownload keeps it.
     */
    public static HandoutSectionBean createSectionFromMaterial(String cwareId, String labelId1, int smallType, String chapterId, GetMaterialDownloadListBean.SectionBean section, int smallOrder) {
        if (section == null || TextUtils.isEmpty(labelId1)) {
            return null;
        }
        HandoutSectionBean bean = new HandoutSectionBean();
        bean.setLabelID(labelId1);
        bean.setCwareID(cwareId);
        bean.setChapterID(chapterId);
        bean.setSmallType(smallType);
        String smallListName = section.getSmallListName();
        bean.setSmallListName(TextUtils.isEmpty(smallListName) ? section.getWordFileName() : smallListName);
        bean.setSmallListID(StringUtils.nullToEmpty(section.getSmallListID()));
        bean.setJiangIiFile(section.getVipWordDownUrl());
        bean.setJiangIiFilebyte(section.getWordFileSize());
        bean.setSmallOrder(smallOrder);
        bean.setFileSize(section.getWordFileSize());
        bean.setFileName(HandoutPathUtil.sanitizeFileName(section.getWordFileName()));
        bean.setDownloadUrl(section.getVipWordDownUrl());
        return bean;
    }

    public static boolean isChapterDownloaded(HandoutChapterBean chapterBean) {
        if (chapterBean == null) {
            return false;
        }
        // A chapter that has sections, all of them placeholders, is not counted as downloaded.
        // Otherwise its own file must exist and have a document extension.
        if (!ListUtil.isEmpty(chapterBean.getChapters()) && allSectionsPlaceholder(chapterBean)) {
            return false;
        }
        if (!isChapterFileExists(chapterBean)) {
            return false;
        }
        return isDocumentFile(chapterBean.getSaveFileName());
    }

    public static boolean isDocumentFile(String fileName) {
        // Dots are stripped before matching. Prefix checks accept forms such as "docx", "xlsx",
        // "pptx" and "html", while pdf, txt, xml and the image types must match exactly, case
        // included.
        String suffix = FileUtil2.getFileExtension(StringUtils.nullToEmpty(fileName)).replace(".", "");
        return !TextUtils.isEmpty(suffix) && (suffix.startsWith("doc")
                || suffix.startsWith("xls") || (suffix.startsWith("ppt"))
                || TextUtils.equals(suffix, "pdf")
                || suffix.startsWith("htm")
                || TextUtils.equals(suffix, "txt")
                || TextUtils.equals(suffix, "xml")
                || TextUtils.equals(suffix, "jpg")
                || TextUtils.equals(suffix, "jpeg")
                || TextUtils.equals(suffix, "png")
                || TextUtils.equals(suffix, "bmp")
                || TextUtils.equals(suffix, "gif")
                || suffix.startsWith("ico")
                || suffix.startsWith("mp3"));
    }

    public static boolean isImageFile(String fileName) {
        String suffix = FileUtil2.getFileExtension(StringUtils.nullToEmpty(fileName)).replace(".", "");
        return !TextUtils.isEmpty(suffix) && (TextUtils.equals(suffix, "jpg")
                || TextUtils.equals(suffix, "jpeg")
                || TextUtils.equals(suffix, "png")
                || TextUtils.equals(suffix, "bmp")
                || TextUtils.equals(suffix, "gif")
                || suffix.startsWith("ico"));
    }

    public static boolean isMp3File(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String suffix = FileUtil2.getFileExtension(StringUtils.nullToEmpty(fileName)).replace(".", "");
        return TextUtils.equals(suffix, "mp3");
    }

    public static boolean isArchiveChapter(HandoutChapterBean chapterBean) {
        if (chapterBean == null || !isChapterFileExists(chapterBean)) {
            return false;
        }
        return isArchiveFile(chapterBean.getSaveFileName());
    }

    /**
     * Only exact extensions zip, rar and 7z count.
     */
    public static boolean isArchiveFile(String fileName) {
        String ext = FileUtil2.getFileExtension(fileName).replace(".", "");
        return "zip".equals(ext) || "rar".equals(ext) || "7z".equals(ext);
    }

    public static boolean isChapterFileExists(HandoutChapterBean chapterBean) {
        if (chapterBean == null) {
            return false;
        }
        return FileUtil2.isFileExist(chapterBean.getSaveFileName());
    }

    public static boolean isDownloadableType(BaseHandoutBean bean) {
        if (bean == null) {
            return false;
        }
        if (bean instanceof HandoutChapterBean) {
            // Chapter rule: types 1, 2 and 11 always qualify, types 0 and 10 only when
            // JiangIiFilebyte is above 0, and any other type does not. Example: a type 0 chapter
            // with size 0 gives false.
            switch (bean.getSmallType()) {
                case 1:
                case 2:
                case 11:
                    return true;
                case 0:
                case 10:
                    return bean.getJiangIiFilebyte() > 0;
            }
            return false;
        } else if (bean instanceof HandoutSectionBean) {
            // Section rule: same as chapters, except that type 0 always qualifies. So a type 0
            // section with size 0 gives true.
            switch (bean.getSmallType()) {
                case 1:
                case 2:
                case 11:
                case 0:
                    return true;
                case 10:
                    return bean.getJiangIiFilebyte() > 0;
                default:
                    return false;
            }
        }
        return false;
    }

    public static boolean needsDownload(HandoutChapterBean chapterBean) {
        if (chapterBean == null) {
            return false;
        }
        // A chapter with no sections needs a download only if its file is missing. A chapter whose
        // sections are all placeholders needs none. In every other case the answer is whether its
        // file is missing.
        if (allSectionsPlaceholder(chapterBean)) {
            return ListUtil.isEmpty(chapterBean.getChapters()) && !FileUtil2.isFileExist(chapterBean.getSaveFileName());
        }
        return !FileUtil2.isFileExist(chapterBean.getSaveFileName());
    }

    public static boolean canPlayItems(Context context, ArrayList<PlayerItem> items, int position) {
        return true;
    }

    /**
     * 判断 context 是否可用，当前仅校验非空
     */
    public static boolean canUseContext(Context context, String cwareID, String labelID) {
        return context != null;
    }

    /**
     * 用外部应用打开讲义文件，无法打开时提示不支持的文件类型
     */
    public static boolean openHandoutFile(Context context, String localPath) {
        if (context == null) {
            return false;
        }
        // A missing path or file shows the lost-file toast and returns false without building an
        // intent.
        if (TextUtils.isEmpty(localPath) || !FileUtil2.isFileExist(localPath)) {
            ToastUtils.showToast(context, R.string.handout_file_lost);
            return false;
        }

        boolean result = false;
        try {
            File file = new File(localPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = MimeUtils.getMimeType(file);
            if (TextUtils.isEmpty(type)) {
                type = "text/plain";
            }

            // On Android N and above the file is shared through a FileProvider with authority
            // packageName + ".fileprovider", which must match the provider declared for the app.
            // Older versions use a plain file Uri.
            Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(context,
                            context.getApplicationContext().getPackageName() + ".fileprovider",
                            new File(localPath)) : Uri.fromFile(new File(localPath));
            intent.setDataAndType(fileUri, type);
            // The activity starts only when some app resolves the intent. Any exception leaves
            // result false, which falls through to the hint below.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On failure, the toast text is chosen from the file name's ending.
        if (!result) {
            String fileName = FileUtil2.getFileName(localPath);
            String unsupportedHint = getUnsupportedHint(fileName);
            if (!TextUtils.isEmpty(unsupportedHint)) {
                ToastUtils.showToast(context, unsupportedHint);
            }
        }
        return result;
    }

    /**
     * 不支持文件类型提示
     */
    public static String getUnsupportedHint(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Matches the ending without a dot, for example "a.zip" gives the zip hint. Any other name
        // gives the generic not-supported text.
        if (fileName.endsWith("zip")) {
            return ResourceUtils.getString(R.string.course_handout_zip_hint);
        } else if (fileName.endsWith("rar")) {
            return ResourceUtils.getString(R.string.course_handout_rar_hint);
        } else if (fileName.endsWith("7z")) {
            return ResourceUtils.getString(R.string.course_handout_7z_hint);
        } else {
            return ResourceUtils.getString(R.string.course_handout_not_support);
        }
    }

    public static boolean isSectionSupported(HandoutSectionBean section) {
        if (section == null) {
            return false;
        }
        // Uses the same live-type test that decides, in prepareSectionDownload, whether a section
        // gets a full file path.
        return CourseTypes.isLiveType(section.getSmallType());
    }

    public static boolean canRetry(BaseHandoutBean bean) {
        // Retry is allowed while the count is below 3, so counts 0, 1 and 2 give true and 3 gives
        // false.
        return bean != null && bean.getRetryCount() < 3;
    }

    /**
     * 将源对象的下载状态字段拷贝到目标对象
     */
    public static <T extends BaseHandoutBean> T copyDownloadState(T src, T dst) {
        if (src == null || dst == null) {
            return dst;
        }
        // Status fields are always copied. The file name and save path are copied only when set
        // and not the literal "null", for example a save name ending in "/null" is skipped.
        dst.setDownloadStatus(src.getDownloadStatus());
        dst.setIsDownload(src.getIsDownload());
        if (!TextUtils.isEmpty(src.getFileName()) && !"null".equals(src.getFileName())) {
            dst.setFileName(src.getFileName());
        }
        if (!TextUtils.isEmpty(src.getSaveFileName()) && !src.getSaveFileName().endsWith("null")) {
            dst.setSaveFileName(src.getSaveFileName());
        }
        return dst;
    }

    /**
     * 遍历全章统计可入队下载的条目总数（含子节逐个检查）
     */
    public static int countDownloadable(List<BaseHandoutBean> diff, String cwareID, String labelID,
                                        String chapterID, String chaptername, boolean onlyChecked) {
        // Counting runs the collect methods with withRetry false, so it also prepares paths and
        // indexes on the beans it counts. A chapter adds itself and each eligible section, and
        // with onlyChecked each section is filtered by its own selection, independent of the
        // chapter's.
        int num = 0;
        List<BaseHandoutBean> tempList = new ArrayList<>();
        for (BaseHandoutBean bean : diff) {
            if (bean == null) {
                continue;
            }
            if (!onlyChecked || bean.isSelect()) {
                collectDownloadable(bean, tempList, cwareID, labelID, chapterID, chaptername, false);
            }
            if (bean instanceof HandoutChapterBean) {
                HandoutChapterBean chapter = (HandoutChapterBean) bean;
                if (!ListUtil.isEmpty(chapter.getChapters())) {
                    for (HandoutSectionBean section : chapter.getChapters()) {
                        if (onlyChecked && !section.isSelect()) {
                            continue;
                        }
                        collectSectionDownloadable(chapter, section, tempList,
                                cwareID, labelID, chapterID, chaptername, false);
                    }
                }
            }
        }
        num += tempList.size();
        return num;
    }

    /**
     * 复制小节用于下载队列
     */
    public static HandoutSectionBean cloneSectionForDownload(HandoutSectionBean section) {
        if (section == null) {
            return null;
        }
        // For a non-live section the save name is the directory, so this gives the full file path,
        // for example ".../dir" + "/" + "a.pdf". The copy starts at status 0 and ends with type 10
        // whatever the source type was.
        String storePath = section.getSaveFileName() + File.separator + section.getFileName();
        HandoutSectionBean copy = new HandoutSectionBean();
        copy.setSmallType(section.getSmallType());
        copy.setSmallOrder(section.getSmallOrder());
        copy.setSmallListName(section.getSmallListName());
        copy.setSmallListID(section.getSmallListID());
        copy.setFileName(section.getFileName());
        copy.setLabelID(section.getLabelID());
        copy.setJiangIiFile(section.getJiangIiFile());
        copy.setDownUrl(section.getDownUrl());
        copy.setDownloadPath(section.getDownloadPath());
        copy.setSaveFileName(storePath);
        copy.setCwareID(section.getCwareID());
        copy.setChapterID(section.getChapterID());
        copy.setDownloadStatus(0);
        copy.setSmallType(10);
        return copy;
    }


}
