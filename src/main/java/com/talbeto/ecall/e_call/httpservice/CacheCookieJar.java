/*
 * Keeps OkHttp cookies in memory, keyed by host: the cookies from each response replace the whole
 * list stored for that host, and a host with nothing stored gets an empty list. Nothing is kept
 * once the process ends.
 */
package com.talbeto.ecall.e_call.httpservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class CacheCookieJar implements CookieJar {
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>(16);

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.put(url.host(), cookies);
    }

    /**
     * 按host从HashMap里查找cookies，没有则返回一个空列表。
     *
     * @param url 请求地址
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.get(url.host());
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }
}
