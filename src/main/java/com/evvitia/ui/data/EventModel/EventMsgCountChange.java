package com.evvitia.ui.data.EventModel;

/**
 * 消息数量变化
 */
public class EventMsgCountChange{

}
