/*
 * Copies an input stream into an output stream through a byte buffer and counts the bytes; neither
 * stream is closed. The class initializer prints one line separator into a BufferWriter of size 4
 * through a PrintWriter and closes both, rethrowing any failure.
 */
package stream.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import stream.util.output.BufferWriter;

public class StreamUtils  {
   public static int copy(InputStream inputStream, OutputStream outputStream) throws IOException {
      long count = copyLong(inputStream, outputStream);
      // Example: 3221225472 bytes exceeds 2147483647, so this returns -1 while copyLong would
      // return the full count.
      return count > Integer.MAX_VALUE ? -1 : (int)count;
   }

   public static long copyWithBufferSize(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
      byte[] buffer = new byte[bufferSize];
      return copyWithBuffer(inputStream, outputStream, buffer);
   }

   /**
    * The buffer must not be empty: reading into a zero-length array returns 0, never -1, so the
    * loop would not end.
    */
   public static long copyWithBuffer(InputStream inputStream, OutputStream outputStream, byte[] buffer) throws IOException {
      long count = 0L;

      while(true) {
         int n = inputStream.read(buffer);
         if (-1 == n) {
            return count;
         }

         outputStream.write(buffer, 0, n);
         count += n;
      }
   }

   public static void writeBytes(byte[] buffer, OutputStream outputStream) throws IOException {
      // A null buffer writes nothing.
      if (buffer != null) {
         outputStream.write(buffer);
      }

   }

   public static long copyLong(InputStream inputStream, OutputStream outputStream) throws IOException {
      return copyWithBufferSize(inputStream, outputStream, 4096);
   }

   static {
      BufferWriter writer = new BufferWriter(4);

      try {
         PrintWriter printWriter = new PrintWriter(writer);

         try {
            printWriter.println();
            writer.toString();
         } catch (Throwable printError) {
            try {
               printWriter.close();
            } catch (Throwable closeError) {
            }

            throw printError;
         }

         printWriter.close();
      } catch (Throwable error) {
         // the writer is closed on any failure before the error is passed on
         try {
            writer.close();
         } catch (Throwable closeError) {
         }

         // Any throwable leaving here fails class initialization, so StreamUtils cannot be used
         // afterwards.
         throw error;
      }

      writer.close();
   }
}
