/*
 * Lists fully qualified class names under a package by finding the package through the context
 * class loader and reading either a directory tree or jar entries. listClassNames picks the reader
 * from the protocol of the resource URL. When the package resource is not found, it scans each jar
 * on a URLClassLoader's classpath instead. Both readers turn entry paths into dotted names and
 * drop the .class suffix.
 */
package com.syvezo.util;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassScanner {

    /**
     * Defaults to including subpackages.
     */
    public static List<String> listClassNames(String packageName) {
        return listClassNames(packageName, true);
    }

    public static List<String> listClassNames(String packageName, boolean recursive) {
        List<String> classNames = null;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String packagePath = packageName.replace(".", "/");
        URL url = loader.getResource(packagePath);

        if(url != null) {
            String protocol = url.getProtocol();
            // For a file URL the path comes from the URI, so percent-escaped characters are
            // decoded; if the URL is not a valid URI the raw path is used.
            if(protocol.equals("file")) {
                try {
                    classNames = listDirectoryClasses(packageName, new File(url.toURI()).getPath(), recursive);
                } catch (URISyntaxException ex) {
                    classNames = listDirectoryClasses(packageName, url.getPath(), recursive);
                }
            } else if(protocol.equals("jar")) {
                classNames = listJarClasses(url.getPath(), recursive);
            }
        } else {
            // With no resource found, only a URLClassLoader can be scanned and any other loader
            // yields an empty list. A URL with a protocol other than file or jar leaves classNames
            // null, and null is returned.
            classNames = loader instanceof URLClassLoader
                    ? listClassPathClasses(((URLClassLoader)loader).getURLs(), packagePath, recursive)
                    : new ArrayList<String>();
        }

        return classNames;
    }

    private static List<String> listDirectoryClasses(String packageName, String packagePath, boolean recursive) {
        List<String> classNames = new ArrayList<>();
        File[] files = (new File(packagePath)).listFiles();
        int i = 0;

        for(int filesCount = files.length; i < filesCount; ++i) {
            File file = files[i];
            if(file.isDirectory()) {
                if(recursive) {
                    classNames.addAll(listDirectoryClasses(packageName, file.getPath(), recursive));
                }
            } else {
                String fileName = file.getPath();
                if(fileName.endsWith(".class")) {
                    fileName = fileName.replace(File.separator, ".");
                    // Keeps the part from the package name to the last dot:
                    // /out/com/syvezo/util/NetConfig.class becomes
                    // .out.com.syvezo.util.NetConfig.class and then com.syvezo.util.NetConfig.
                    fileName = fileName.substring(fileName.indexOf(packageName), fileName.lastIndexOf("."));
                    classNames.add(fileName);
                }
            }
        }

        return classNames;
    }

    private static List<String> listJarClasses(String packagePath, boolean recursive) {
        List<String> classNames = new ArrayList<>();
        // Expects a path like file:/libs/app.jar!/com/syvezo/util, which gives the jar path
        // /libs/app.jar and the prefix com/syvezo/util.
        String[] jarInfo = packagePath.split("!");
        String jarFilePath = jarInfo[0].substring(jarInfo[0].indexOf("/"));
        String packagePrefix = jarInfo[1].substring(1);
        JarFile jarFile = null;

        try {
            jarFile = new JarFile(jarFilePath);
            Enumeration<JarEntry> e = jarFile.entries();

            while(e.hasMoreElements()) {
                JarEntry entry = e.nextElement();
                String entryName = entry.getName();
                if(entryName.endsWith(".class")) {
                    if(recursive) {
                        if(entryName.startsWith(packagePrefix)) {
                            // Recursive mode keeps every entry whose name starts with the prefix;
                            // lastIndexOf on the original name still fits the replaced string
                            // because replace keeps the length.
                            classNames.add(entryName.replace("/", ".").substring(0, entryName.lastIndexOf(".")));
                        }
                    } else {
                        int index = entryName.lastIndexOf("/");
                        String myPackagePath;
                        if(index != -1) {
                            myPackagePath = entryName.substring(0, index);
                        } else {
                            myPackagePath = entryName;
                        }

                        // Non-recursive mode keeps only entries whose directory equals the prefix
                        // exactly, so classes in subpackages are skipped.
                        if(myPackagePath.equals(packagePrefix)) {
                            classNames.add(entryName.replace("/", ".").substring(0, entryName.lastIndexOf(".")));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
            }

        }

        return classNames;
    }

    private static List<String> listClassPathClasses(URL[] urls, String packagePath, boolean recursive) {
        ArrayList classNames = new ArrayList();
        if(urls != null) {
            for(int i = 0; i < urls.length; ++i) {
                URL url = urls[i];
                String urlPath = url.getPath();
                // Classpath entries ending in classes plus a separator are taken as directories
                // and skipped; every other entry is read as a jar, with the package path appended
                // after an exclamation mark and a separator.
                if(!urlPath.endsWith("classes" + File.separator)) {
                    String jarPath = urlPath + "!" + File.separator + packagePath;
                    List<String> myClassName = listJarClasses(jarPath, recursive);
                    classNames.addAll(myClassName);
                }
            }
        }

        return classNames;
    }
}
