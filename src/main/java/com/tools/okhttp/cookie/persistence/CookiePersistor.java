package com.tools.okhttp.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * cachCooki的本地持久缓存
 */

public interface CookiePersistor {
    /**
     * 从数据库或者sp中加载数据
     *
     * @return List<Cookie>
     */
    List<Cookie> loadAll();

    /**
     * 全部保存到数据库或者其他存储工具中
     *
     * @param cookies 数据
     */
    void saveAll(Collection<Cookie> cookies);

    /**
     * 删除所有数据库或者存储工具的数据
     *
     * @param cookies 数据
     */
    void removeAll(Collection<Cookie> cookies);

    /**
     * 清空所有数据库或者存储工具的数据
     */
    void clear();

}
