/*
 * Writes and reads a handout's local files. savePaper stores the text through FileUtil2 with the
 * courseware id. saveTimeList writes the time nodes as XML in the element layout that
 * parseTimeList reads back, and parsing makes the list the one PaperUtils maps play positions
 * against. Save failures surface as PaperException code 5.
 */
package com.obdera.dlpaperlibrary.paper;

import android.util.Xml;

import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlpaperlibrary.paper.model.TimedNode;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A handout's local files: the text, encrypted with the courseware id, and timepoint.xml
 * (ret/timeNode{timestart, timeEnd, id}, the layout the handout downloader writes too).
 */
public class PaperXmlHelper {

    public static void savePaper(String path, String paper, String cwareId) throws PaperException {
        // The write reports failure by returning false, which is turned into the exception here.
        if (!FileUtil2.write(path, paper, cwareId)) {
            throw new PaperException(5, "savePaper is fail: " + path, "保存讲义失败");
        }
    }

    public static void saveTimeList(List<TimedNode> nodes, File file) throws PaperException {
        if (nodes == null) {
            // A null list writes nothing and leaves any existing file as it was.
            return;
        }
        // Try-with-resources closes the stream on every path; any exception inside, including I/O
        // and serializer errors, is rethrown as PaperException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "ret");
            for (TimedNode node : nodes) {
                serializer.startTag("", "timeNode");
                tag(serializer, "timestart", String.valueOf(node.getStartTime()));
                tag(serializer, "timeEnd", String.valueOf(node.getEndTime()));
                // A null name is written as an empty id element.
                tag(serializer, "id", node.getNodeName() == null ? "" : node.getNodeName());
                serializer.endTag("", "timeNode");
            }
            serializer.endTag("", "ret");
            serializer.endDocument();
        } catch (Exception e) {
            throw new PaperException(5, "saveTimeList is fail, because : " + e, "保存讲义时间点失败");
        }
    }

    private static void tag(XmlSerializer serializer, String name, String text) throws Exception {
        serializer.startTag("", name);
        serializer.text(text);
        serializer.endTag("", name);
    }

    /** The time list of a timepoint.xml; it becomes the current one (see PaperUtils). */
    public static List<TimedNode> parseTimeList(InputStream in) throws Exception {
        List<TimedNode> nodes = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        TimedNode node = null;
        // The caller owns and closes the stream. Tags match case-insensitively, and child tags
        // outside a timeNode are ignored because node is null there.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("timeNode".equalsIgnoreCase(name)) {
                    node = new TimedNode();
                } else if (node != null && "timestart".equalsIgnoreCase(name)) {
                    // Non-numeric text makes parseInt throw NumberFormatException, which ends the
                    // parse and leaves the current list unchanged.
                    node.setStartTime(Integer.parseInt(parser.nextText().trim()));
                } else if (node != null && "timeEnd".equalsIgnoreCase(name)) {
                    node.setEndTime(Integer.parseInt(parser.nextText().trim()));
                } else if (node != null && "id".equalsIgnoreCase(name)) {
                    node.setNodeName(parser.nextText());
                }
            } else if (event == XmlPullParser.END_TAG && "timeNode".equalsIgnoreCase(parser.getName()) && node != null) {
                // Example:
                // <timeNode><timestart>10</timestart><timeEnd>25</timeEnd><id>a</id></timeNode>
                // adds a node named a from 10 to 25 seconds, so PaperUtils.getIndexByTime(12000)
                // then gives its index.
                nodes.add(node);
                node = null;
            }
        }
        PaperUtils.setCurrentNodes(nodes);
        return nodes;
    }
}
