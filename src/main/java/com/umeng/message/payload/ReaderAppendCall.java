/*
 * Operation that drains a buffered reader into an Appendable in chunks sized by the request's
 * bufferSize, and returns the request once the reader reports end of stream.
 */
package com.umeng.message.payload;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.CharBuffer;

class ReaderAppendCall extends WebRequest.Operation {
   final WebRequest request;
   private final BufferedReader reader;
   private final Appendable appendable;

   ReaderAppendCall(WebRequest request, Closeable closeable, boolean closeFlag, BufferedReader reader, Appendable appendable) {
      super(closeable, closeFlag);
      this.request = request;
      this.reader = reader;
      this.appendable = appendable;
   }

   @Override
   public Object run() throws WebRequest.RequestException, IOException {
      return this.execute();
   }

   public WebRequest execute() throws IOException {
      CharBuffer buffer = CharBuffer.allocate(this.request.bufferSize);

      while(true) {
         // read leaves the position after the chars it filled, and CharBuffer subsequence offsets
         // count from the position. Rewinding to 0 makes append(buffer, 0, 100) take the 100 chars
         // just read, and the next read fills from the start again.
         int read = this.reader.read(buffer);
         if(read == -1) {
            return this.request;
         }

         ((Buffer) buffer).rewind();
         this.appendable.append(buffer, 0, read);
         ((Buffer) buffer).rewind();
      }
   }
}
