package com.obdera.player.config.paper;

import com.obdera.dlpaperlibrary.paper.PaperPage;

/**
 * 试卷页对象
 */
@Deprecated
public class LegacyPaperPage extends PaperPage {

}
