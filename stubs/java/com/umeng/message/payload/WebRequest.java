/*
 * Stands in for the Umeng push SDK's HTTP request (com.umeng.message.payload.WebRequest), whose copy steps are
 * the first commit's *Call classes: one HttpURLConnection's answer copied out.
 */
package com.umeng.message.payload;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class WebRequest {

    int bufferSize = 8192;
    private final HttpURLConnection connection;

    public WebRequest(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** copies the answer's body into output */
    public WebRequest receive(OutputStream output) throws IOException {
        try (InputStream input = connection.getInputStream()) {
            return new StreamCopyCall(this, input, true, input, output).execute();
        }
    }

    public WebRequest copy(BufferedReader reader, Writer writer) throws IOException {
        return new ReaderAppendCall(this, reader, true, reader, writer).execute();
    }

    /** a step on a stream, closed afterwards when closeFlag is set */
    abstract static class Operation {
        Operation(Closeable closeable, boolean closeFlag) {
        }

        protected abstract Object run() throws RequestException, IOException;
    }

    interface ConnectionFactory {
        HttpURLConnection create(URL url) throws IOException;

        HttpURLConnection create(URL url, Proxy proxy) throws IOException;
    }

    public static class RequestException extends IOException {
    }
}
