/*
 * Moves a given folder to the front of a class loader's native library search path by rewriting
 * the loader's private fields through reflection. installNativeLibraryPath is the public entry. It
 * checks that the folder exists, tries V25, and on any Throwable falls back to V23; a V23 failure
 * propagates to the caller. Each variant drops an existing copy of the folder before inserting it
 * first.
 */
package com.renmenex.sillyboy.pathinsert;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadLibraryUtils {
    private static final String TAG = "LoadLibrary";

    /**
     * A null or nonexistent folder is only logged, and the method returns normally. A V25 error is
     * logged with the SDK level before V23 is tried.
     */
    public static void installNativeLibraryPath(ClassLoader classLoader, File folder) throws Throwable {
        if (folder != null && folder.exists()) {
            try {
                V25.install(classLoader, folder);
            } catch (Throwable throwable) {
                Log.e(TAG, String.format("installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23", Build.VERSION.SDK_INT, throwable.getMessage()));
                V23.install(classLoader, folder);
            }
        } else {
            Log.e(TAG, "installNativeLibraryPath, folder is illegal");
        }

    }
    
    private static final class V4 {
        private V4() {
        }

        private static void install(ClassLoader classLoader, File folder) throws Throwable {
            String path = folder.getPath();
            // Rebuilds the colon-separated libPath with path first, skipping every existing copy.
            // For example, libPath "/a:/x:/b" with path "/x" starts as "/x", appends ":/a", skips
            // "/x", and ends as "/x:/a:/b".
            Field f = ShareReflectUtil.findField(classLoader, "libPath");
            String libPath = (String) f.get(classLoader);
            String[] libPaths = libPath.split(":");
            StringBuilder sb = new StringBuilder(path);
            for (String v : libPaths) {
                if (v == null) {
                    continue;
                }
                if (!path.equals(v)) {
                    sb.append(':').append(v);
                }
            }
            libPath = sb.toString();
            f.set(classLoader, libPath);

            // make app lib Path first
            f = ShareReflectUtil.findField(classLoader, "libraryPathElements");
            // Only the first matching entry is removed before inserting at index 0. The list is
            // edited in place and then written back.
            List<String> libraryPathElements = (List<String>) f.get(classLoader);
            Iterator<String> it = libraryPathElements.iterator();
            while (it.hasNext()) {
                if (path.equals(it.next())) {
                    it.remove();
                    break;
                }
            }
            libraryPathElements.add(0, path);
            f.set(classLoader, libraryPathElements);
        }
    }

    private static final class V14 {
        private V14() {
        }

        private static void install(ClassLoader classLoader, File folder) throws Throwable {
            // Here nativeLibraryDirectories is a File array. A new array is built with folder
            // first, followed by every other entry in order except those equal to folder, and it
            // replaces the old array.
            Object dexPathList = ShareReflectUtil.findField(classLoader, "pathList").get(classLoader);
            Field f = ShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
            File[] libraryDirectories = (File[]) f.get(dexPathList);

            // create a new array, make app lib dir first
            List<File> newLibDirs = new ArrayList<>(libraryDirectories.length + 1);
            newLibDirs.add(folder);
            for (File libDir : libraryDirectories) {
                if (!folder.equals(libDir)) {
                    newLibDirs.add(libDir);
                }
            }
            f.set(dexPathList, newLibDirs.toArray(new File[0]));
        }
    }

    private static final class V23 {
        private V23() {
        }

        private static void install(ClassLoader classLoader, File folder) throws Throwable {
          // nativeLibraryDirectories is a List edited in place. The app and system directories are
          // then merged and turned into path elements by makePathElements, and the result replaces
          // nativeLibraryPathElements.
          Object dexPathList = ShareReflectUtil.findField(classLoader, "pathList").get(classLoader);

          List<File> libDirs = (List<File>) ShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
          if (libDirs == null) {
            libDirs = new ArrayList<>(2);
          }
          // remove duplicate folder
          Iterator<File> it = libDirs.iterator();
          File sourceFile;
          while (it.hasNext()) {
            sourceFile = it.next();
            if (folder.equals(sourceFile)) {
              it.remove();
              break;
            }
          }
          libDirs.add(0, folder);

          List<File> systemLibDirs = (List<File>) ShareReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
          if (systemLibDirs == null) {
            systemLibDirs = new ArrayList<>(2);
          }

          // fill nativeLibraryPathElements
          List<File> newLibDirs = new ArrayList<>(libDirs.size() + systemLibDirs.size() + 1);
          newLibDirs.addAll(libDirs);
          newLibDirs.addAll(systemLibDirs);
          Method makePathElements = ShareReflectUtil.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            // This makePathElements takes the directory list, null for the File argument, and a
            // fresh list that is discarded afterwards.
            Object[] elements =(Object[]) makePathElements.invoke(dexPathList, newLibDirs, null, new ArrayList<>());
          ShareReflectUtil.findField(dexPathList, "nativeLibraryPathElements").set(dexPathList, elements);
        }
    }

    private static final class V25 {
        private V25() {
        }

        /**
         * Same steps as V23, but this makePathElements accepts only the directory list. If that
         * method or any field is absent, reflection throws and the caller retries with V23.
         */
        private static void install(ClassLoader classLoader, File folder) throws Throwable {
          Object dexPathList = ShareReflectUtil.findField(classLoader, "pathList").get(classLoader);

          List<File> libDirs = (List<File>) ShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories").get(dexPathList);
          if (libDirs == null) {
            libDirs = new ArrayList<>(2);
          }
            File sourceFile;
          // remove duplicate folder
          Iterator<File> it2 = libDirs.iterator();
          while (it2.hasNext()) {
            sourceFile = it2.next();
            if (folder.equals(sourceFile)) {
              it2.remove();
              break;
            }
          }
          libDirs.add(0, folder);

          List<File> systemLibDirs = (List<File>) ShareReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
          if (systemLibDirs == null) {
            systemLibDirs = new ArrayList<>(2);
          }

          // fill nativeLibraryPathElements
          List<File> newLibDirs = new ArrayList<>(libDirs.size() + systemLibDirs.size() + 1);
          newLibDirs.addAll(libDirs);
          newLibDirs.addAll(systemLibDirs);
            // The order of newLibDirs is the search order: folder, then the other app directories,
            // then the system ones. For example, app [/data/app/lib] and system [/system/lib] with
            // folder /f give [/f, /data/app/lib, /system/lib].
            Object[] elements =(Object[]) ShareReflectUtil.findMethod(dexPathList, "makePathElements", List.class).invoke(dexPathList, newLibDirs);
          ShareReflectUtil.findField(dexPathList, "nativeLibraryPathElements").set(dexPathList, elements);
        }
    }
}
