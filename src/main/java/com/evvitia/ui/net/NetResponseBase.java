package com.evvitia.ui.net;

/**
 * 服务器返回的数据对象
 * @see NetEventFactory
 */
public class NetResponseBase {
}
