/*
 * Writes a paper's content and time-point list into a folder and reads them back. save takes a
 * response map and the PaperParams, remembers the params, and routes each recognised entry to its
 * writer. readHtml and readTimeList take the folder and cware id directly and ignore the stored
 * params. A missing paper.xml or a read failure becomes PaperException code 6 for content and code
 * 7 for the time list.
 */
package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.base.util.IoUtils;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.crypto.CryptoUtil;
import com.obdera.dlpaperlibrary.paper.model.PaperParams;
import com.obdera.dlpaperlibrary.paper.model.TimedNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class PaperFileStore {
    /**
     * Set by save; savePaper and saveTimeList read it, so they depend on save having run first.
     */
    private PaperParams request;

    public void save(Map<String,Object> result,PaperParams request) throws PaperException {

        this.request = request;

        for (String key : result.keySet()) {
            saveEntry(key,result.get(key));
        }
    }

    private void saveEntry(String key, Object value) throws PaperException{
        // Keys other than "paper" and "timelist" are skipped, so extra entries in the response
        // map, such as "code", are ignored.
        switch (key) {
            case "paper":
                savePaper((String) value);
                break;

            case "timelist":
                saveTimeList((List<TimedNode>)value);
                break;
        }
    }

    protected void savePaper(String paper) throws PaperException{
        PaperXmlHelper.savePaper(request.getFolderPath() + File.separator + request.getFileName(), paper, request.getCwareId());
    }

    /**
     * Returns an empty string, not an error, when either argument is empty; otherwise reads
     * paper.xml and passes its text with cwareID to CryptoUtil.decrypt.
     */
    protected String readHtml(String folderPath,String cwareID) throws PaperException {
        if (StringUtils.isEmpty(folderPath) || StringUtils.isEmpty(cwareID)){
            return "";
        }

        File paperFile = new File( folderPath + File.separator + "paper.xml");
        if (!paperFile.exists()) {
            throw new PaperException(6, "getHtml is fail,because : " + folderPath + File.separator + "paper.xml Non-exists", "获取本地讲义文本信息失败");
        }

        try (InputStream xml = new FileInputStream(paperFile)) {
            String content = CryptoUtil.decrypt(cwareID, IoUtils.readString(xml));

            xml.close();
            return  content;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or decrypt failure is reported as code 6 with the same user message as a
            // missing file.
            throw new PaperException(6, "getHtml is fail,because : " + e.toString(), "获取本地讲义文本信息失败");
        }
    }

    /**
     * Creates the folder if needed, then writes timepoint.xml only when it is absent, so an
     * existing list is kept rather than replaced.
     */
    protected void saveTimeList(List<TimedNode> timedNodes) throws PaperException{
        FileUtil2.makeDirs(request.getFolderPath());


        String filePath = request.getFolderPath() + File.separator + "timepoint.xml";
        File paperDataFile = new File(filePath);
        if (!paperDataFile.exists()) {
            PaperXmlHelper.saveTimeList(timedNodes, paperDataFile);
        }

    }

    /**
     * Returns null for empty arguments or a missing timepoint.xml; otherwise reads the whole file
     * to a string and parses it from a new stream.
     */
    protected List<TimedNode> readTimeList(String folderPath, String cwareID) throws PaperException {
        if (StringUtils.isEmpty(folderPath) || StringUtils.isEmpty(cwareID)){
            return null;
        }

        List<TimedNode> timedNodes = null;
        File paperDataFile = new File(folderPath + File.separator, "timepoint.xml");
        try {
            if (paperDataFile.exists()) {
                try (InputStream xml = new FileInputStream(paperDataFile)) {
                    timedNodes = PaperXmlHelper.parseTimeList(IoUtils.toInputStream(IoUtils.readString(xml)));
                    xml.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new PaperException(7, "getTimeList is fail,because is " + e.toString(), "获取本地讲义时间点失败");
        }

        return timedNodes;
    }

}
