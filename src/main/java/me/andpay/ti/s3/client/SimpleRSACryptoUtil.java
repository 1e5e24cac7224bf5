/*
 * Static RSA encryption, decryption, signing and verification built on JCA, taking keys either as
 * key objects or as encoded bytes that genPublicKey and genPrivateKey decode first. Encryption and
 * decryption get a Cipher from initRSACipher, then cut input longer than one RSA block into
 * pieces, run each through doFinal and concatenate the outputs. The plaintext limit per piece is
 * the modulus byte length minus the padding overhead, while ciphertext is cut at the full modulus
 * byte length, matching the fixed size of each RSA output block. Failures from the JCA calls are
 * rethrown as RuntimeException.
 */
package me.andpay.ti.s3.client;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

import javax.crypto.Cipher;

import me.andpay.ti.util.ArrayUtil;
import me.andpay.ti.util.ByteUtil;
import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.StringUtil;

/**
 * RSA加解密及签名工具类，支持分段加解密
 *
 */
public final class SimpleRSACryptoUtil {
  
  /**
   * Used for KeyFactory and KeyPairGenerator lookups, and passed by the encrypt and decrypt
   * methods as the first part of the cipher transformation.
   */
  public static final String ALG_RSA = "RSA";
  
  private static final String KEYSTORE_TYPE_PFX = "PKCS12";
  
  private static final String CERT_TYPE_X509 = "X.509";
  
  /**
   * Standard JCA signature algorithm names handed to Signature.getInstance by the sign and verify
   * methods.
   */
  public static final String SIGN_ALG_RSA_MD5 = "MD5WithRSA";
  

  public static final String SIGN_ALG_RSA_SHA256 = "SHA256WithRSA";
  
  public static final String SIGN_ALG_RSA_SHA1 = "SHA1WithRSA";
  
  private SimpleRSACryptoUtil() {

  }

  /**
   * A null padding lets initRSACipher pick PKCS1Padding when usePadding is true, or NoPadding when
   * it is false.
   */
  public static byte[] encryptByPublicKey(byte[] data, PublicKey publicKey, boolean usePadding) {
    
    return encryptByPublicKey(data, publicKey, usePadding, null);

  }

  public static byte[] encryptByPublicKey(byte[] data, PublicKey publicKey, 
      boolean usePadding, String padding) {
    Cipher cipher = initRSACipher(publicKey, ALG_RSA, usePadding, padding, Cipher.ENCRYPT_MODE);

    // The modulus is needed to size each block, so only RSAPublicKey instances are accepted.
    if(!(publicKey instanceof RSAPublicKey)) {
      throw new RuntimeException("Only support RSAPublicKey, key="+publicKey.getClass());
    }
    
    RSAPublicKey rsaKey = (RSAPublicKey) publicKey;

    /*
     * 1024 / 8 = 128byte为RSA分块长度，
     * 11byte为填充规则长度，不能作为源数据。
     * 实际分块数据长度为128 - 11 = 117 byte。
     * OAEPPadding需要更多填充空间。
     */
    int paddingLen = 11;
    // OAEP overhead is twice the digest length plus 2: SHA-1 gives 20*2+2 = 42 and SHA-256 gives
    // 32*2+2 = 66; plain OAEPPadding uses SHA-1. The OAEP name is matched without regard to case,
    // so any other padding name keeps the PKCS#1 overhead of 11.
    String upperPadding = padding == null ? "" : padding.toUpperCase(Locale.ROOT);
    if ("OAEPPADDING".equals(upperPadding)) {
      paddingLen = 42;
    } else if (upperPadding.startsWith("OAEPWITH") && upperPadding.endsWith("ANDMGF1PADDING")) {
      // The digest name sits between the 8-character OAEPWITH prefix and the 14-character
      // ANDMGF1PADDING suffix. OAEPWithSHA256AndMGF1Padding gives SHA256, which the regex rewrites
      // to SHA-256; OAEPWithSHA-256AndMGF1Padding already yields SHA-256 and is left unchanged.
      String digest = padding.substring(8, padding.length() - 14)
          .replaceFirst("(?i)^SHA(1|224|256|384|512)", "SHA-$1");
      try {
        // An unknown digest name makes MessageDigest.getInstance fail, and this is reported as an
        // unsupported OAEP digest.
        paddingLen = MessageDigest.getInstance(digest).getDigestLength() * 2 + 2;
      } catch (Exception e) {
        throw new RuntimeException("Unsupported OAEP digest, paddingMode=" + padding, e);
      }
    }
    // For a 2048-bit key, PKCS1Padding allows 256 - 11 = 245 bytes per piece, and
    // OAEPWithSHA-256AndMGF1Padding allows 256 - 66 = 190.
    int len = rsaKey.getModulus().bitLength() / Byte.SIZE - paddingLen;

    // Input of len bytes or fewer is encrypted in a single call; longer input is cut by
    // ArrayUtil.split and each piece is encrypted on its own, giving one modulus-length block per
    // piece.
    if (data.length > len) {
      byte[][] srcDatas = ArrayUtil.split(data, len);

      byte[][] destDatas = new byte[srcDatas.length][];

      for (int i = 0; i < srcDatas.length; i++) {
        try {
          // One Cipher serves every piece, because doFinal returns it to its initialised state
          // after each call.
          destDatas[i] = cipher.doFinal(srcDatas[i]);
        } catch (Exception e) {
          throw new RuntimeException("RSA encrypt by public key error, paddingMode="
              + padding, e);
        }
      }

      // With a 1024-bit key and PKCS#1 padding, 300 bytes of input form pieces of 117, 117 and 66
      // bytes, producing three 128-byte blocks or 384 bytes in all.
      return ByteUtil.concat(destDatas);

    } else {
      try {
        return cipher.doFinal(data);
      } catch (Exception e) {
        throw new RuntimeException("RSA encrypt by public key error, paddingMode="
            + padding, e);
      }
    }
  }
  
  public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey, boolean usePadding) {

    return encryptByPublicKey(data, publicKey, usePadding, null);
  }
  
  public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey, boolean usePadding, String padding) {
    // The key bytes must be an X.509 SubjectPublicKeyInfo encoding.
    PublicKey pubKey = genPublicKey(publicKey);

    return encryptByPublicKey(data, pubKey, usePadding, padding);
  }
  
  public static byte[] decryptByPrivateKey(byte[] data, PrivateKey privateKey, boolean usePadding) {
    
    return decryptByPrivateKey(data, privateKey, usePadding, null);

  }

  public static byte[] decryptByPrivateKey(byte[] data, PrivateKey privateKey, 
      boolean usePadding, String padding) {
    Cipher cipher = initRSACipher(privateKey, ALG_RSA, usePadding, padding, Cipher.DECRYPT_MODE);

    if(!(privateKey instanceof RSAPrivateKey)) {
      throw new RuntimeException("Only support RSAPrivateKey, key="+privateKey.getClass());
    }
    
    RSAPrivateKey rsaKey = (RSAPrivateKey) privateKey;

    /*
     * 密文按密钥模长分块解密。
     */
    int len = rsaKey.getModulus().bitLength() / Byte.SIZE;

    // Ciphertext is cut at the full modulus length, not at the plaintext limit used when
    // encrypting; 384 bytes under a 1024-bit key decrypt as three 128-byte blocks.
    if (data.length > len) {
      byte[][] srcDatas = ArrayUtil.split(data, len);

      byte[][] destDatas = new byte[srcDatas.length][];

      for (int i = 0; i < srcDatas.length; i++) {
        try {
          destDatas[i] = cipher.doFinal(srcDatas[i]);
        } catch (Exception e) {
          throw new RuntimeException("RSA decrypt by private key error, paddingMode="
              + padding, e);
        }
      }

      return ByteUtil.concat(destDatas);

    } else {
      try {
        return cipher.doFinal(data);
      } catch (Exception e) {
        throw new RuntimeException("RSA decrypt by private key error, paddingMode="
            + padding, e);
      }
    }
  }
  
  public static byte[] decryptByPrivateKey(byte[] data, byte[] privateKey, boolean usePadding) {
    return decryptByPrivateKey(data, privateKey, usePadding, null);
  }
  
  public static byte[] decryptByPrivateKey(byte[] data, byte[] privateKey, boolean usePadding, String padding) {
    // The key bytes must be PKCS#8 encoded; genPrivateKey decodes them before decryption.
    return decryptByPrivateKey(data, genPrivateKey(privateKey), usePadding, padding);

  }
  
  public static Cipher initRSACipher(Key key, String algorithm, 
      boolean usePadding, int opmode) {
    return initRSACipher(key, algorithm, usePadding, null, opmode);
  }

  /**
   * With usePadding the transformation is algorithm/ECB/padding, where a null padding becomes
   * PKCS1Padding. Without it the transformation is algorithm/NONE/NoPadding, and the padding
   * argument is ignored. For example, RSA with usePadding true and a null padding gives
   * RSA/ECB/PKCS1Padding.
   */
  public static Cipher initRSACipher(Key key, String algorithm, 
      boolean usePadding, String padding, int opmode) {
    StringBuilder sb = new StringBuilder();
    sb.append(algorithm).append("/").append(usePadding ? "ECB" : "NONE")
      .append("/");
    if(usePadding) {
      if(padding == null) {
        padding = "PKCS1Padding";
      }
    }
    else {
      padding = "NoPadding";
    }
    
    sb.append(padding);

    try {
      Cipher cipher = Cipher.getInstance(sb.toString());
      cipher.init(opmode, key);
      return cipher;
    } catch (Exception e) {
      throw new RuntimeException("Init RSA cipher error, mode="+opmode, e);
    }

  }

  /**
   * Reads one X.509 certificate from the stream and returns its public key. The finally block
   * closes the stream whether parsing succeeds or fails, so callers must not read from it
   * afterwards.
   */
  public static PublicKey getPublicKeyFromCer(InputStream cerFile) {
    try {
      CertificateFactory certificatefactory = CertificateFactory
          .getInstance(CERT_TYPE_X509);
      Certificate cert = certificatefactory.generateCertificate(cerFile);
      return cert.getPublicKey();
    } catch (Exception e) {
      throw new RuntimeException("Get public key from cert error", e);
    } finally {
      IOUtil.closeQuietly(cerFile);
    }
  }

  /**
   * Expects DER bytes in X.509 SubjectPublicKeyInfo form.
   */
  public static PublicKey genPublicKey(byte[] data) {
    try {
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(data);
      KeyFactory factory = KeyFactory.getInstance(ALG_RSA);
      return factory.generatePublic(keySpec);
      
    } catch (Exception e) {
      throw new RuntimeException("Get public key by key data error", e);
    }
  }
  
  /**
   * Only a CRT private key carries the public exponent, so any other private key returns null
   * instead of throwing. The modulus and public exponent together are enough to rebuild the public
   * key.
   */
  public static PublicKey genPublicKeyByPrivateKey(PrivateKey key){
    if (!(key instanceof RSAPrivateCrtKey))
      return null;
    RSAPrivateCrtKey rsaKey = (RSAPrivateCrtKey) key;
    RSAPublicKeySpec rSAPublicKeySpec = new RSAPublicKeySpec(rsaKey.getModulus(),rsaKey.getPublicExponent());
    PublicKey pubKey;
    try {
      pubKey = KeyFactory.getInstance(ALG_RSA)
          .generatePublic(rSAPublicKeySpec);
    } catch (Exception e) {
      throw new RuntimeException("Gen public key error",e);
    }
    return pubKey;
  }

  /**
   * Expects DER bytes in PKCS#8 form.
   */
  public static PrivateKey genPrivateKey(byte[] data) {
    try {
      PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(data);
      KeyFactory factory = KeyFactory.getInstance(ALG_RSA);
      return factory.generatePrivate(keySpec);
    } catch (Exception e) {
      throw new RuntimeException("Get private key by key data error", e);
    }
  }
  
  /**
   * The byte-array sign overloads decode the key as PKCS#8 first; the PrivateKey overloads pass
   * the key straight to signWithRSA.
   */
  public static byte[] signWithMD5(byte[] data, byte[] privateKey) {
    return signWithRSA(SIGN_ALG_RSA_MD5, data, genPrivateKey(privateKey));
  }
  
  public static byte[] signWithMD5(byte[] data, PrivateKey privateKey) {
    return signWithRSA(SIGN_ALG_RSA_MD5, data, privateKey);
  }
  
  public static byte[] signWithSHA1(byte[] data, byte[] privateKey) {
    return signWithRSA(SIGN_ALG_RSA_SHA1, data, genPrivateKey(privateKey));
  }
  
  public static byte[] signWithSHA1(byte[] data, PrivateKey privateKey) {
    return signWithRSA(SIGN_ALG_RSA_SHA1, data, privateKey);
  }
  
  public static byte[] signWithSHA256(byte[] data, byte[] privateKey) {
    return signWithRSA(SIGN_ALG_RSA_SHA256, data, genPrivateKey(privateKey));
  }
  
  public static byte[] signWithSHA256(byte[] data, PrivateKey privateKey) {
    return signWithRSA(SIGN_ALG_RSA_SHA256, data, privateKey);
  }

  /**
   * A new Signature is created for every call, so calls share no state; initSign must bind the key
   * before update feeds in the data.
   */
  private static byte[] signWithRSA(String algorithm, byte[] data, PrivateKey privateKey) {
    try {
      Signature signature = Signature.getInstance(algorithm);
      signature.initSign(privateKey);
      signature.update(data);
      return signature.sign();
    } catch (Exception e) {
      throw new RuntimeException("Sign by "+algorithm+" error", e);
    }
  }
  
  /**
   * The byte-array verify overloads decode the key as X.509 first; the PublicKey overloads pass
   * the key straight through.
   */
  public static boolean verifySignWithMD5(byte[] sign, byte[] data, byte[] publicKey) {
    return verifySignWithRSA(SIGN_ALG_RSA_MD5, sign, data, genPublicKey(publicKey));
  }
  
  public static boolean verifySignWithMD5(byte[] sign, byte[] data, PublicKey publicKey) {
    return verifySignWithRSA(SIGN_ALG_RSA_MD5, sign, data, publicKey);
  }
  
  public static boolean verifySignWithSHA1(byte[] sign, byte[] data, byte[] publicKey) {
    return verifySignWithRSA(SIGN_ALG_RSA_SHA1, sign, data, genPublicKey(publicKey));
  }
  
  public static boolean verifySignWithSHA1(byte[] sign, byte[] data, PublicKey publicKey) {
    return verifySignWithRSA(SIGN_ALG_RSA_SHA1, sign, data, publicKey);
  }
  
  public static boolean verifySignWithSHA256(byte[] sign, byte[] data, byte[] publicKey) {
    return verifySignWithRSA(SIGN_ALG_RSA_SHA256, sign, data, genPublicKey(publicKey));
  }
  
  public static boolean verifySignWithSHA256(byte[] sign, byte[] data, PublicKey publicKey) {
    return verifySignWithRSA(SIGN_ALG_RSA_SHA256, sign, data, publicKey);
  }
  
  /**
   * Returns false when the signature does not match, while a malformed signature or an unusable
   * key ends in a RuntimeException instead.
   */
  private static boolean verifySignWithRSA(String algorithm, byte[] sign, byte[] data, PublicKey publicKey) {
    try {
      Signature signature = Signature.getInstance(algorithm);
      signature.initVerify(publicKey);
      signature.update(data);
      return signature.verify(sign);
    } catch (Exception e) {
      throw new RuntimeException("Verify sign by sha1 error", e);
    }
  }

  /**
   * size is the modulus length in bits, such as 2048, and a new SecureRandom seeds the generator.
   */
  public static KeyPair genRandomRSAKeyPair(int size) {
    try {
      KeyPairGenerator kpg = KeyPairGenerator.getInstance(ALG_RSA);
      kpg.initialize(size, new SecureRandom());
      
      return kpg.generateKeyPair();
    } catch (Exception e) {
      throw new RuntimeException("Gen RSA key pair error, keySize="+size);
    }
  }
  
  /**
   * Returns null rather than an empty array when StringUtil.isEmpty holds for the password.
   */
  private static char[] convertPassword(String passwd) {
    if(StringUtil.isEmpty(passwd)) {
      return null;
    }
    
    return passwd.toCharArray();
    
  }
  
}
