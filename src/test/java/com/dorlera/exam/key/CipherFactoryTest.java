/*
 * Tests that CipherFactory can build a caller's own subclass from its class name, both directly
 * and as the default, and that algorithmName takes the algorithm out of a transformation
 * descriptor. Unknown class names, an empty name and a descriptor with no algorithm are refused.
 */
package com.dorlera.exam.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import javax.crypto.Cipher;

import org.junit.Test;

import vue.exam.core.repo.RepositoryException;

public class CipherFactoryTest {

    /** A caller's own factory; it holds whatever key it is given. */
    public static class CallersCipherFactory extends CipherFactory {
        /**
         * Both arrays start empty, and the setters store the given array itself, so each getter
         * returns the very array last set.
         */
        private byte[] key = new byte[0];
        private byte[] iv = new byte[0];

        /**
         * Both cipher getters return null; these tests only select factories and parse descriptors
         * and never build a cipher.
         */
        public Cipher getCipher(int mode) {
            return null;
        }

        public String getCipherDescriptor() {
            return "AES/CBC/PKCS5Padding";
        }

        public Cipher getCipherPbe(int mode) {
            return null;
        }

        public byte[] getInitializationBytes() {
            return iv;
        }

        public byte[] getKeyBytes() {
            return key;
        }

        public void setInitializationBytes(byte[] initializationBytes) {
            iv = initializationBytes;
        }

        public void setKeyBytes(byte[] keyBytes) {
            key = keyBytes;
        }
    }

    @Test
    public void aCallersFactoryIsChosenByClassName() {
        String name = CallersCipherFactory.class.getName();
        assertTrue(CipherFactory.createCipherFactoryFromName(name) instanceof CallersCipherFactory);
        // Sets the default by class name; the next assertion checks that the default now comes
        // from the caller's class.
        CipherFactory.setDefaultCipherFactory(name);
        assertTrue(CipherFactory.getDefaultCipherFactory() instanceof CallersCipherFactory);
        // The algorithm is the first nonempty part before a slash: "AES/CBC/PKCS5Padding" gives
        // "AES", and "/AES/CBC" also gives "AES", so a leading slash does not produce an empty
        // name.
        assertEquals("AES", CipherFactory.algorithmName(new CallersCipherFactory().getCipherDescriptor()));
        assertEquals("AES", CipherFactory.algorithmName("/AES/CBC"));
    }

    @Test
    public void badNamesAndDescriptorsAreRefused() {
        // An unknown class fails with a runtime exception, and so does an empty default name; "//"
        // has no algorithm at all and is reported as a RepositoryException.
        assertThrows(RuntimeException.class, () -> CipherFactory.createCipherFactoryFromName("no.such.Factory"));
        assertThrows(RuntimeException.class, () -> CipherFactory.setDefaultCipherFactory(""));
        assertThrows(RepositoryException.class, () -> CipherFactory.algorithmName("//"));
    }
}
