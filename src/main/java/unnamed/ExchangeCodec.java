/*
 * Declares how one HTTP exchange is carried out. On the request side the methods write headers,
 * create a body sink, then flush and finish. On the response side they read headers, open the body
 * source and report the content length. cancel and getConnection sit alongside these. The
 * companion holds only a singleton instance.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

import okio.Source;

/**
 * Writes a request and reads its response over a RealConnection connection. Every I/O method may throw
 * IOException.
 */
public interface ExchangeCodec {
   Companion instance = Companion.INSTANCE;

   void cancel();

   OutgoingSink createRequestBody(Request request, long contentLength) throws IOException;

   Source openResponseBody(Response response) throws IOException;

   void writeRequestHeaders(Request request) throws IOException;

   void finishRequest() throws IOException;

   void flushRequest() throws IOException;

   Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

   long reportedContentLength(Response response) throws IOException;

   RealConnection getConnection();

   final class Companion {

      public static final Companion INSTANCE = new Companion();
   }
}
