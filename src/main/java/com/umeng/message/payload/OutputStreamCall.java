/*
 * Operation that has its WebRequest receive the response into the given output stream when run.
 */
package com.umeng.message.payload;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

class OutputStreamCall extends WebRequest.Operation {
   final WebRequest request;
   private final OutputStream output;

   /**
    * The closeable and flag are passed to the base operation.
    */
   OutputStreamCall(WebRequest request, Closeable closeable, boolean closeFlag, OutputStream output) {
      super(closeable, closeFlag);
      this.request = request;
      this.output = output;
   }

   @Override
   protected Object run() throws WebRequest.RequestException, IOException {
      return this.execute();
   }

   /**
    * Returns the request that receive hands back, so callers can chain further calls on it.
    */
   protected WebRequest execute() throws WebRequest.RequestException, IOException {
      return this.request.receive(this.output);
   }
}
