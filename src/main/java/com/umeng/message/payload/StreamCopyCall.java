/*
 * Operation that copies an input stream into an output stream through a single byte buffer of the
 * request's bufferSize, and returns the request when the input ends.
 */
package com.umeng.message.payload;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class StreamCopyCall extends WebRequest.Operation {
   final WebRequest request;
   private final InputStream input;
   private final OutputStream output;

   StreamCopyCall(WebRequest request, Closeable closeable, boolean closeFlag, InputStream input, OutputStream output) {
      super(closeable, closeFlag);
      this.request = request;
      this.input = input;
      this.output = output;
   }

   @Override
   public Object run() throws WebRequest.RequestException, IOException {
      return this.execute();
   }

   public WebRequest execute() throws IOException {
      byte[] buffer = new byte[this.request.bufferSize];

      while(true) {
         int read = this.input.read(buffer);
         if(read == -1) {
            return this.request;
         }

         // Only the read count is written, so a short final read of 10 bytes doesn't resend stale
         // bytes left from an earlier, fuller read.
         this.output.write(buffer, 0, read);
      }
   }
}
