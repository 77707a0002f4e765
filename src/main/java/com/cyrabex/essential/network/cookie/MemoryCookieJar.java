/*
 * OkHttp cookie jar that keeps cookies in one in-memory list for the life of the instance.
 * saveFromResponse merges incoming cookies by name, domain and path. loadForRequest filters that
 * list for each URL and prunes expired entries. Both methods synchronize on the jar, and the
 * merged list is also exposed through NetworkUtils.cookies.
 */
package com.cyrabex.essential.network.cookie;

import com.cyrabex.essential.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class MemoryCookieJar implements CookieJar {

    private List<Cookie> cookies;

    public MemoryCookieJar() {
        cookies = new ArrayList<>();
    }

    /**
     * A stored cookie with the same name, domain and path is replaced in place, and others are
     * appended: stored [a] plus response [a2, b] yields [a2, b]. Two same-key cookies in one
     * response are both appended.
     */
    @Override
    synchronized public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        boolean exist;
        // only cookies stored before this response are checked for replacement
        int oldCookieSize = this.cookies.size();
        for (Cookie newCookie : cookies) {
            exist = false;
            for (int index = 0; index < oldCookieSize; index++) {
                Cookie oldCookie = this.cookies.get(index);
                if (oldCookie.name().equals(newCookie.name())
                        && oldCookie.domain().equals(newCookie.domain())
                        && oldCookie.path().equals(newCookie.path())) {
                    exist = true;
                    this.cookies.set(index, newCookie);
                    break;
                }
            }
            if (!exist) {
                this.cookies.add(newCookie);
            }
        }

        // Assigns the jar's own list, not a copy, so removals made later in loadForRequest also
        // show there.
        NetworkUtils.cookies = this.cookies;
    }

    /**
     * Changes the store as well as reading it, which is why it is synchronized like
     * saveFromResponse.
     */
    @Override
    synchronized public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Expired cookies, also those the server expired to delete them, are dropped.
        // Cookie.matches checks domain, path and the secure flag against the url.
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

}
