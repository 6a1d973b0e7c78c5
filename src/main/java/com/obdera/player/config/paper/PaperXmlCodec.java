/*
 * Converts paper timing data between XML and in-memory form. parsePaper walks a pull parser over
 * the response and collects three things into a map: the return code, the joined node text, and a
 * list of LegacyTimeNode objects. saveTimeNodes writes a node list back out as an XML file. Both
 * methods print exceptions instead of throwing them.
 */
package com.obdera.player.config.paper;

import android.util.Xml;

import com.obdera.dlconfig.base.util.ConvertUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/***
 * 试卷节点的parser
 */
public class PaperXmlCodec {

	/**
	 * xml to map
	 */
	public static Map<String, Object> parsePaper(InputStream inputStream) {
		XmlPullParser parserinfo = Xml.newPullParser();
		LegacyTimeNode timeNode = null;// node节点
		List<LegacyTimeNode> timeList = null;// node节点list
		Map<String, Object> resultConfig = null;// 最终结果地图
		try {
			// Any failure is caught below, and the method returns the map built so far, or null if
			// no map was built.
			parserinfo.setInput(inputStream, "UTF-8");
			int event_type = parserinfo.getEventType();
			int timeNum = 0;
			while (event_type != XmlPullParser.END_DOCUMENT) {
				switch (event_type) {
					case XmlPullParser.START_DOCUMENT:
						// The first event seen is START_DOCUMENT, so the map and list exist before
						// any tag is handled.
						resultConfig = new HashMap<String, Object>();
						timeList = new ArrayList<LegacyTimeNode>();
						break;
					case XmlPullParser.START_TAG:
						if (parserinfo.getName().equalsIgnoreCase("ReturnCode")) {
							String text = parserinfo.nextText();
							// nextText leaves the parser on the ReturnCode end tag.
							resultConfig.put("code", text);
						} else if (parserinfo.getName().equalsIgnoreCase("ReturnHTML")) {
							StringBuffer stringBuffer = new StringBuffer();
							int sub_type = parserinfo.next();
							// Loops until the end tag of ReturnHTML. TEXT is tested first because
							// getName returns null for text events.
							while (sub_type == XmlPullParser.TEXT || !parserinfo.getName().equalsIgnoreCase("ReturnHTML")) {
								switch (sub_type) {
									case XmlPullParser.START_TAG:
										if (parserinfo.getName().equalsIgnoreCase("node")) {
											timeNode = new LegacyTimeNode();
										} else if (parserinfo.getName().equalsIgnoreCase("nodeid")) {
											String unid = parserinfo.nextText();// id
											timeNode.setNodeName(unid);
										} else if (parserinfo.getName().equalsIgnoreCase("timestart")) {
											// 预留节点时间用，此字段无用
											parserinfo.nextText();
										} else if (parserinfo.getName().equalsIgnoreCase("videotime")) {
											try {
												String timeStrative = parserinfo.nextText();// 开始时间
												// If the text is not an integer, timeNum keeps the
												// previous node's value.
												timeNum = Integer.valueOf(timeStrative);
											} catch (Exception e) {
												e.printStackTrace();
											}
											timeNode.setStartTime(timeNum);
											int size = timeList.size();
											// Each node's start closes the previous node. For
											// example, videotime values 0, 30 and 75 give the
											// first two nodes end times 30 and 75, and the last
											// node's end is left unset.
											if (size > 0) {
												timeList.get(size - 1).setEndTime(timeNum);
											}
										} else if (parserinfo.getName().equalsIgnoreCase("nodeText")) {
											String knowledgeText = parserinfo.nextText();
											// Text from all nodes is appended into the single
											// paper string with no separator.
											stringBuffer.append(knowledgeText);
										}
										break;
									case XmlPullParser.END_TAG:
										if (parserinfo.getName().equalsIgnoreCase("node")) {
											// A node joins the list only at its end tag, so it is
											// not yet the last entry while its own videotime is
											// read.
											timeList.add(timeNode);
										}
										break;
								}
								sub_type = parserinfo.next();
							}
							resultConfig.put("paper", stringBuffer.toString());
							resultConfig.put("timelist", timeList);
						}
						break;
					default:
						break;
				}
				event_type = parserinfo.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultConfig;
	}

	/**
	 * list to xml
	 */
	public static void saveTimeNodes(List<LegacyTimeNode> result, File file) {
		// A null list writes nothing, not even an empty file.
		if (result == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			XmlSerializer serializer = Xml.newSerializer();
			out = new FileOutputStream(file);
			serializer.setOutput(out, "UTF-8");
			// Writes a standalone UTF-8 document with one timeNode element per entry, each holding
			// timestart, timeEnd and id children.
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "ret");
			int size = result.size();
			for (int i = 0; i < size; i++) {
				serializer.startTag("", "timeNode");
				serializer.startTag("", "timestart");
				serializer.text(ConvertUtil.intToString(result.get(i).getStartTime()));
				serializer.endTag("", "timestart");
				serializer.startTag("", "timeEnd");
				serializer.text(ConvertUtil.intToString(result.get(i).getEndTime()));
				serializer.endTag("", "timeEnd");
				serializer.startTag("", "id");
				serializer.text(result.get(i).getNodeName());
				serializer.endTag("", "id");
				serializer.endTag("", "timeNode");
			}
			serializer.endTag("", "ret");
			serializer.endDocument();
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing again after a successful close is harmless; this path matters when writing
			// threw before the close.
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
