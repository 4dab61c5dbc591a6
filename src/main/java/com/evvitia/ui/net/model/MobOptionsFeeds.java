/*
 * Wraps a single MobOptionsFeed under the options field, null until set, and prints it nested
 * inside its own toString output.
 */
package com.evvitia.ui.net.model;

/**
 * @Description: 问答 所有选项 数据结构
 */
public class MobOptionsFeeds {
    private MobOptionsFeed options = null;

    public MobOptionsFeed getOptions() {
        return options;
    }

    public void setOptions(MobOptionsFeed options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "MobOptionsFeeds{" +
                "options=" + options +
                '}';
    }
}
