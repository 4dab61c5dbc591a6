/*
 * Holds one boolean flag and exports it as a single-entry map.
 */
package com.evvitia.jsnative.model;

import java.util.HashMap;
import java.util.Map;

public class NativePageConfig {
    /**
     * Defaults to false, so toMap reports false until assigned.
     */
    public boolean isNightMode;

    /**
     * The "nightmode" entry carries isNightMode.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> _mapData = new HashMap<String, Object>();
        _mapData.put("nightmode", isNightMode);
        return _mapData;
    }
}
