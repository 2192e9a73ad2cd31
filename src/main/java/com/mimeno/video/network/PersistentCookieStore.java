package com.mimeno.video.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Cookie存储，保存在SharedPreferences中，重启后仍可用
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (String key : prefs.getAll().keySet()) {
            String value = prefs.getString(key, null);
            int split = key.indexOf('|');
            if (value == null || split < 0) {
                continue;
            }
            for (HttpCookie cookie : HttpCookie.parse(value)) {
                store.add(URI.create(key.substring(0, split)), cookie);
            }
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        // Uses the same key layout the constructor splits, so one cookie name per scheme and host
        // keeps only its latest value.
        String key = uri.getScheme() + "://" + uri.getHost() + "|" + cookie.getName();
        // An expired cookie removes its saved entry instead of being written. Only the name, value
        // and path are written, so other attributes are not restored on reload.
        if (cookie.hasExpired()) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, "Set-Cookie: " + cookie.getName() + "=" + cookie.getValue()
                    + (cookie.getPath() == null ? "" : "; Path=" + cookie.getPath())).apply();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // Builds the key the same way add does, so the saved entry and the memory entry are
        // removed together.
        prefs.edit().remove(uri.getScheme() + "://" + uri.getHost() + "|" + cookie.getName()).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // clear() wipes every entry in the cookie preferences file before the memory store is
        // emptied.
        prefs.edit().clear().apply();
        return store.removeAll();
    }
}
