/*
 * Loads typefaces named "Knowledge-*" from the assets path fonts/<name>.otf and caches them by
 * name behind weak references. Each public method passes one fixed name to get. A cached typeface
 * is reused while something still holds it strongly. Once it has been garbage-collected, the next
 * call loads it again and replaces the entry.
 */
package com.dortevan.esslib.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class KnowledgeFont {

    /**
     * The values are weak, so the cache itself never keeps a typeface alive.
     */
    private static final Map<String, WeakReference<Typeface>> cache = new HashMap<String, WeakReference<Typeface>>();

    public static Typeface bold(Context c) {
        return get(c, "Knowledge-Bold");
    }

    public static Typeface boldItalic(Context c) {
        return get(c, "Knowledge-BoldItalic");
    }

    private static Typeface get(Context c, String fontName) {
        WeakReference<Typeface> ref = cache.get(fontName);
        // A missing entry and a collected referent both yield null, and both lead to a fresh load.
        Typeface typeface = ref == null ? null : ref.get();
        if (typeface == null) {
            typeface = Typeface.createFromAsset(c.getAssets(), String.format("fonts/%s.otf", fontName));
            cache.put(fontName, new WeakReference<Typeface>(typeface));
            return typeface;
        }
        return typeface;
    }

    public static Typeface light(Context c) {
        return get(c, "Knowledge-Light");
    }

    public static Typeface lightItalic(Context c) {
        return get(c, "Knowledge-LightItalic");
    }

    public static Typeface medium(Context c) {
        return get(c, "Knowledge-Medium");
    }

    public static Typeface mediumItalic(Context c) {
        return get(c, "Knowledge-MediumItalic");
    }

    public static Typeface regular(Context c) {
        return get(c, "Knowledge-Regular");
    }

    public static Typeface regularItalic(Context c) {
        return get(c, "Knowledge-RegularItalic");
    }

    public static Typeface ultraLight(Context c) {
        return get(c, "Knowledge-UltraLight");
    }

    public static Typeface ultraLightItalic(Context c) {
        return get(c, "Knowledge-UltraLightItalic");
    }
}
