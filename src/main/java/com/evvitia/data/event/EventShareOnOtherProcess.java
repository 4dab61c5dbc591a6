package com.evvitia.data.event;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface EventShareOnOtherProcess {

    void onShareWebOnOtherProcess(SHARE_MEDIA platform, String url, String title, String description, String imgUrl);

}
