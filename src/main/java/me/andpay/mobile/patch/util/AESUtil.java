/*
 * AES in CBC mode with PKCS5 padding, for whole files. Two variants take a caller's input stream
 * and return the output File; two take file paths and return nothing. Key and IV come from
 * String.getBytes in the platform charset, so the key must encode to 16, 24 or 32 bytes and the IV
 * to exactly 16. Errors are printed and swallowed rather than thrown; only the decrypt variants
 * delete the partial output on failure. Every variant closes its input in finally, including a
 * stream passed in by the caller.
 */
package me.andpay.mobile.patch.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密
 */
public class AESUtil {

    /**AES加密算法标识常量*/
    private static final String CIPHER_ALGORITHM_CBC = "AES/CBC/PKCS5Padding";

    /**key规格常量，指定为AES*/
    private static final String AES_KEY_SPEC = "AES";

    /**
     * Bytes moved per read; the cipher streams may return fewer or more per call because of block
     * buffering.
     */
    private static final int CACHE_SIZE = 1024;

    /**
     * 加密文件
     */
    public static File encryptFile(InputStream inputStream, String key, String initialVector, File outputFile) {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outputFile);

            Cipher ciper = Cipher.getInstance(CIPHER_ALGORITHM_CBC);

            // The key byte count picks AES-128, 192 or 256; any other length or an IV not of 16
            // bytes makes init throw, which the catch below swallows.
            ciper.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), AES_KEY_SPEC), new IvParameterSpec(initialVector.getBytes()));

            // Encrypts on read: plaintext is pulled through the cipher and ciphertext written out;
            // the stream's end triggers the padded final block.
            CipherInputStream cipherInputStream = new CipherInputStream(inputStream, ciper);
            byte[] buffer = new byte[CACHE_SIZE];
            int count = 0;
            while((count = cipherInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                outputStream.flush();
            }
            cipherInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The method takes ownership of the caller's stream and always closes it, whether
                // or not encryption succeeded.
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return outputFile;
    }

    public static File decryptFile(InputStream inputStream, String key, String initialVector, File outputFile) {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outputFile);

            Cipher ciper = Cipher.getInstance(CIPHER_ALGORITHM_CBC);

            ciper.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), AES_KEY_SPEC), new IvParameterSpec(initialVector.getBytes()));
            // Decrypts on write: ciphertext pushed in comes out as plaintext into outputStream.
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, ciper);

            byte[] buffer = new byte[CACHE_SIZE];
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                cipherOutputStream.write(buffer, 0, count);
                cipherOutputStream.flush();
            }
            // Closing runs the final cipher step, which writes the last block and strips padding;
            // without it the output would lack its tail.
            cipherOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed decryption leaves no partial file behind, and null tells the caller it
            // failed; finally still closes both streams.
            outputFile.delete();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return outputFile;
    }

    /**
     * Path-based encryption; a missing or non-regular source file makes it return without writing
     * anything, and missing parent folders of the output are created.
     */
    public static void encryptFile(String key, String initialVector, String targetFilePath, String outputFilePath) {
        File targetFile = new File(targetFilePath);
        File outputFile = new File(outputFilePath);
        if(!targetFile.exists()) {
            return;
        }
        if(!targetFile.isFile()) {
            return;
        }
        if(!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            outputFile.createNewFile();
            inputStream = new FileInputStream(targetFile);
            outputStream = new FileOutputStream(outputFile);

            Cipher ciper = Cipher.getInstance(CIPHER_ALGORITHM_CBC);

            ciper.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), AES_KEY_SPEC), new IvParameterSpec(initialVector.getBytes()));
            CipherInputStream cipherInputStream = new CipherInputStream(inputStream, ciper);

            byte[] buffer = new byte[CACHE_SIZE];
            int count = 0;
            while ((count = cipherInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                outputStream.flush();
            }
            if (cipherInputStream != null) {
                cipherInputStream.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Path-based decryption used by PatchManager; callers learn of failure only by the output file
     * being absent afterwards.
     */
    public static void decryptFile(String key, String initialVector, String targetFilePath, String outputFilePath) {
        File targetFile = new File(targetFilePath);
        File outputFile = new File(outputFilePath);
        if(!targetFile.exists()) {
            return;
        }
        if(!targetFile.isFile()) {
            return;
        }
        if(!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            outputFile.createNewFile();
            inputStream = new FileInputStream(targetFile);
            outputStream = new FileOutputStream(outputFile);

            Cipher ciper = Cipher.getInstance(CIPHER_ALGORITHM_CBC);

            ciper.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), AES_KEY_SPEC), new IvParameterSpec(initialVector.getBytes()));
            // Here the cipher wraps the input side, so ciphertext is read and plaintext comes out,
            // opposite to the stream variant above.
            CipherInputStream cipherInputStream = new CipherInputStream(inputStream, ciper);

            byte[] buffer = new byte[CACHE_SIZE];
            int count = 0;
            while ((count = cipherInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                outputStream.flush();
            }
            if (cipherInputStream != null) {
                cipherInputStream.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Deletes the partly written plaintext so a truncated file is never left at the target
            // path.
            outputFile.delete();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
