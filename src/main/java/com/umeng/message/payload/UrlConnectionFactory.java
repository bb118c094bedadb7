/*
 * Connection factory that opens URLs either directly or through a proxy and casts the result to
 * HttpURLConnection, so a non-HTTP URL fails with ClassCastException.
 */
package com.umeng.message.payload;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

class UrlConnectionFactory implements WebRequest.ConnectionFactory {
   @Override
   public HttpURLConnection create(URL url) throws IOException {
      return (HttpURLConnection)url.openConnection();
   }

   @Override
   public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
      return (HttpURLConnection)url.openConnection(proxy);
   }
}
