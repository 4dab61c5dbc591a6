/*
 * Callbacks for a personal-center item: a tap on a radar entry, and a request to open the personal
 * center.
 */
package com.evvitia.ui.feed.recycler.viewholder;

import com.evvitia.widget.radar.TitleValueEntity;

public interface IPersonalCenterItemListener {

    void onRadarClick(TitleValueEntity titleValueEntity);

    void gotoPersonalCenter();

}
