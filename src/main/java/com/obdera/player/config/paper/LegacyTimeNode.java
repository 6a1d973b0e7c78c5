package com.obdera.player.config.paper;

import com.obdera.dlpaperlibrary.paper.model.TimedNode;

/**
 * 时间节点信息类
 */
@Deprecated
public class LegacyTimeNode extends TimedNode {


}
