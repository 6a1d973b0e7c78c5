/*
 * Host-app callbacks through which the chat library opens files, URLs, reports and exam questions.
 */
package com.tencent.qcloud.tim.lib.api;

public interface ImApiListener {
	void jumpToStudyReport(String eid);

	void openFile(String type,String url);

	void openUrl(String url);

	void updateHeadImage( );

	void jumpToExamQuestion(String examid);


}
