package com.evvitia.jsnative.model;

import java.util.HashMap;
import java.util.Map;

public class NativePageConfig {
    public boolean isNightMode;

    /**
     * The "nightmode" entry is always true; isNightMode is not read here.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> _mapData = new HashMap<String, Object>();
        _mapData.put("nightmode", true);
        return _mapData;
    }
}
