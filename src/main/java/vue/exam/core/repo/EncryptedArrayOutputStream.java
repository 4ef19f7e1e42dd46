package vue.exam.core.repo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 *
 * 
 * Utility class for getting a single byte[] out of the Cipher and/or compression collaboration
 * painlessly.
 * 
 * To use this class, create it with an optional Cipher, write to it, and retrieve the byte[]
 * that is produced with the toByteArray() method.  The class is just a little nicer than
 * ByteArrayOutputStream in that it can, if a Cipher is specified, attach to the
 * ByteArrayOutputStream via a Cipher and a GZIPOutputStream.
 */
public class EncryptedArrayOutputStream extends OutputStream {
 
    /*--[Members]----------------------------------------------------------*/

    private final ByteArrayOutputStream byteArrayOutputStream;
    private OutputStream outputStream;

    /*--[Constructors]-----------------------------------------------------*/

    public EncryptedArrayOutputStream(int size, Cipher c)
            throws IOException {
        // All output finally lands in this buffer, so size and toByteArray always report the
        // stored, possibly encrypted and compressed, bytes.
        byteArrayOutputStream = new ByteArrayOutputStream(size);
        if (c != null) {
            final CipherOutputStream cipherOutputStream =
                    new CipherOutputStream(byteArrayOutputStream, c);
            // Writes are compressed first and then encrypted, because gzip sits outside the cipher
            // stream.
            outputStream = new GZIPOutputStream(cipherOutputStream);
        } else {
            // With no cipher, bytes go into the buffer unchanged and uncompressed.
            outputStream = byteArrayOutputStream;
        }
    }

    /*--[Methods]----------------------------------------------------------*/

    @Override
    public void flush() throws IOException {
        outputStream.flush();
        // Flushing also closes the chain, which is what writes the gzip trailer and the final
        // cipher block; nothing can be written afterwards.
        outputStream.close();
    }

    public void reset() {
        // Only the buffer is cleared; a closed gzip or cipher chain stays closed.
        byteArrayOutputStream.reset();
    }

    public int size() {
        return byteArrayOutputStream.size();
    }

    public byte[] toByteArray() {
        return byteArrayOutputStream.toByteArray();
    }

    public void write(int b) throws IOException {
        outputStream.write(b);
    }

}
