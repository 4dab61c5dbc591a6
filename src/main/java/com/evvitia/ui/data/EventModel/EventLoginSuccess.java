package com.evvitia.ui.data.EventModel;

/**
 * 用户登录完成
 */
public class EventLoginSuccess {

}
