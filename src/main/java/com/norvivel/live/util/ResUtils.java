package com.norvivel.live.util;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.norvivel.live.LiveApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// UI texts and gift images from an assets zip: strings.properties (UTF-8) and image files by name
public class ResUtils {
    private static final String STRINGS = "strings.properties";
    private static final ResUtils instance = new ResUtils();

    private final Properties strings = new Properties();
    private final Map<String, byte[]> images = new HashMap<>();

    public static ResUtils getInstance() {
        return instance;
    }

    // the bundled zip is not encrypted, so the password is not used
    public void init(String zipName, String password) {
        try (ZipInputStream zip = new ZipInputStream(LiveApp.getContext().getAssets().open(zipName))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (STRINGS.equals(entry.getName())) {
                    strings.load(new InputStreamReader(zip, StandardCharsets.UTF_8));
                } else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    images.put(entry.getName(), out.toByteArray());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // the text for key; the key itself when the zip has none
    public static String getStr(String key) {
        return instance.strings.getProperty(key, key);
    }

    // the image file as a Drawable, null when the zip has none
    public static Drawable file2Drawable(String fileName) {
        byte[] data = instance.images.get(fileName);
        if (data == null) {
            return null;
        }
        return new BitmapDrawable(LiveApp.getContext().getResources(), BitmapFactory.decodeByteArray(data, 0, data.length));
    }
}
