package unnamed;

import java.io.IOException;

import okhttp3.Request;

import okio.Source;

/**
 * Writes a request and reads its response over a wo4 connection. Every I/O method may throw
 * IOException.
 */
public interface ExchangeCodec {
   Companion instance = Companion.INSTANCE;

   void cancel();

   /**
    * The returned OutgoingSink receives the request body. contentLength is passed through as
    * given.
    */
   OutgoingSink createRequestBody(Request request, long contentLength) throws IOException;

   Source openResponseBody(zn4 response) throws IOException;

   void writeRequestHeaders(Request request) throws IOException;

   void finishRequest() throws IOException;

   void flushRequest() throws IOException;

   zn4.a_2 readResponseHeaders(boolean expectContinue) throws IOException;

   long reportedContentLength(zn4 response) throws IOException;

   wo4 getConnection();

   final class Companion {

      public static final Companion INSTANCE = new Companion();
   }
}
