/*
 * Factory the banner calls through createHolder to get a Holder for each page.
 */
package com.evvitia.widget.banner;

/**
 * 用于创建Holder的工厂
 */
public interface CBViewHolderCreator<Holder> {

	Holder createHolder();
}
