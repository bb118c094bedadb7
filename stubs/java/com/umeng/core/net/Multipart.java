/*
 * Stands in for the Umeng SDK's multipart body (com.umeng.core.net.Multipart): its file part.
 */
package com.umeng.core.net;

public class Multipart {

    public static class FilePart {
        public final String fileName;
        public final byte[] data;

        public FilePart(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }
}
