/*
 * Rewrites image URLs between two host prefixes. URLs on the old host move onto the current
 * prefix, keeping only the segment after the last slash. The sized variant also appends an
 * "@{w}w_{h}h" resize suffix. Null or blank input gives an empty string from every method, and
 * parseOssOldPrefixUrl maps current-host URLs back onto the old host.
 */
package com.pririvan.util;

public class OssFileUrlParser {
    public static final String prefix = "http://img.photohost.example";

    private static String oldPrefix = "http://oss01.photohost.example";

    public static String parseOssFileUrl(String url,int w, int h) {
        String ossFileUrl = "";
        if(url != null && !url.trim().equals("")) {
            if(url.contains(prefix)) {
                // With w=200 and h=100 this appends "@200w_100h" to the URL as it stands, even if
                // it already ends in a suffix.
                ossFileUrl = url + "@"+w+"w_"+h+"h";
            } else if (url.contains(oldPrefix)) {
                int lastIndex = url.lastIndexOf("/");
                if (lastIndex == -1) {
                    ossFileUrl = url;
                } else {
                    // The substring starts at the slash itself, so fileName keeps its leading "/"
                    // and joins the prefix without another separator.
                    String fileName = url.substring(lastIndex, url.length());
                    ossFileUrl = prefix + fileName;
                    ossFileUrl = ossFileUrl + "@"+w+"w_"+h+"h";
                }
            } else {
                // For URLs on neither host, the text from the last "@" onward is stripped, so
                // "a/b.jpg@1w_1h" becomes "a/b.jpg"; w and h are not used in this branch.
                int lastIndex = url.lastIndexOf("@");
                if (lastIndex != -1) {
                    String fileName = url.substring(0, lastIndex);
                    ossFileUrl = fileName;
                } else {
                    ossFileUrl = url;
                }
            }
        }
        return ossFileUrl;
    }

    public static String parseOssFileUrl(String url) {
        String ossFileUrl = "";
        if(url != null && !url.trim().equals("")) {
            if (url.contains(prefix)) {
                ossFileUrl = url;
            } else if (url.contains(oldPrefix)) {
                int lastIndex = url.lastIndexOf("/");
                if (lastIndex == -1) {
                    ossFileUrl = url;
                } else {
                    // Any path directories between host and file name are dropped; only the last
                    // segment survives.
                    String fileName = url.substring(lastIndex, url.length());
                    ossFileUrl = prefix + fileName;
                }
            } else {
                ossFileUrl = url;
            }
        }
        return ossFileUrl;
    }

    public static String parseOssOldPrefixUrl(String url) {
        String ossFileUrl = "";
        if(url != null && !url.trim().equals("")) {
            if (url.contains(prefix)) {
                int lastIndex = url.lastIndexOf("/");
                if (lastIndex == -1) {
                    ossFileUrl = url;
                } else {
                    String fileName = url.substring(lastIndex, url.length());
                    ossFileUrl = oldPrefix + fileName;
                }
            } else {
                ossFileUrl = url;
            }
        }
        return ossFileUrl;
    }

}
