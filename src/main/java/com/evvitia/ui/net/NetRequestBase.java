package com.evvitia.ui.net;

/**
 * 发送给服务器的参数对象，都需继承该类
 * @see NetEventFactory
 */
public class NetRequestBase {
}
