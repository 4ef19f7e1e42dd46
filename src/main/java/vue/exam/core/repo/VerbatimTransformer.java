/*
 * Copies an entry byte for byte, reading the source's input stream and writing to the
 * destination's output stream in 8192-byte chunks. A failure to open either stream or to transfer
 * the data is rethrown as a RepositoryException that names the entries involved. The finally block
 * closes whichever streams were obtained and ignores errors on close.
 */
package vue.exam.core.repo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A simple resource transformer that merely copies the {@link vue.exam.core.repo.Entry }.
 *
 */
public class VerbatimTransformer implements EntryTransformer {

    /**
     * Construct a new transformer.
     */
    public VerbatimTransformer() {
        super();
    }

    @Override
    public void copy(Entry src, Entry dst) {

        if (null == src) {
            throw new IllegalArgumentException("Null: src.");
        }

        if (null == dst) {
            throw new IllegalArgumentException("Null: dst.");
        }

        InputStream is = null;

        try {
            is = src.getInputStream();
        } catch (Exception ex) {
            throw new RepositoryException("Failed to get input stream for source entry. " + src, ex);
        }

        OutputStream os = null;

        try {
            os = dst.getOutputStream();
        } catch (Exception ex) {
            throw new RepositoryException("Failed to get output stream for desination entry. " + dst, ex);
        }

        try {
            final byte[] buf = new byte[8192];
            // The loop ends once read returns 0 or -1; a 20000-byte source might be written as
            // 8192, 8192, then 3616 bytes.
            int n = is.read(buf);
            while (n > 0) {
                os.write(buf, 0, n);
                n = is.read(buf);
            }
            // Closing here, inside the try, means a failure while flushing or closing is reported
            // as a failed copy.
            os.close();
        } catch (Exception ex) {
            throw new RepositoryException("Entry copy failed. src=" + src + ", dst=" + dst, ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        } //end try-catch-finally
    } //end copy

    @Override
    public boolean isCopied(Entry entry) {

        if (entry == null) {
            throw new IllegalArgumentException("Null: entry.");
        }

        // Every non-null entry is reported as copied; null is rejected above.
        return true;
    } //end isCopied
} //end VerbatimTransformer.
