package xyz.velsato.mmbus;

import java.util.Map;

/**
 * HandlerFinder:查找处理器类
 */
interface HandlerFinder {
    /**
     * findAllSubscribers:查找所有事件处理器
     * @param eventType 事件类型
     * @param eventTarget 事件宿主（即事件注册者，通常指Activity，Fragment或Service）
     * @return 事件处理器映射
     */
    <T> Map<String, EventHandler<T>> findAllSubscribers(Class<T> eventType, T eventTarget);
    /**
     * keyFromSubscribers:查找指定事件处理器
     * @param eventType 事件处理器所属类
     * @param method 事件处理器方法名
     * @param parameterTypes 事件处理器方法参数数组
     * @return 事件处理器key
     */
    String keyFromSubscribers(Class<?> eventType, String method, Class<?>... parameterTypes);
}
