package com.zx.caohai;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part of ARouter: on a device it finds its generated route tables by scanning the APK's dex
 * files; under Robolectric they are listed from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        Enumeration<URL> dirs = ShadowARouterClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            for (String f : files == null ? new String[0] : files) {
                if (f.endsWith(".class")) names.add(packageName + "." + f.substring(0, f.length() - 6));
            }
        }
        return names;
    }
}
