/*
 * Operation that, when run, asks its WebRequest to copy the buffered reader into the writer and
 * returns the request that copy yields.
 */
package com.umeng.message.payload;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

class ReaderWriterCall extends WebRequest.Operation {
   final WebRequest request;
   private final BufferedReader reader;
   private final Writer writer;

   /**
    * The closeable and flag are handed to the base operation, and the reader and writer are kept
    * for execute.
    */
   ReaderWriterCall(WebRequest request, Closeable closeable, boolean closeFlag, BufferedReader reader, Writer writer) {
      super(closeable, closeFlag);
      this.request = request;
      this.reader = reader;
      this.writer = writer;
   }

   @Override
   public Object run() throws WebRequest.RequestException, IOException {
      return this.execute();
   }

   public WebRequest execute() throws IOException {
      return this.request.copy(this.reader, this.writer);
   }
}
