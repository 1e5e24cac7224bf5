/*
 * Normalizes OS names so "iOS" in any case becomes "iPhone OS", then compares names or checks them
 * against the two supported ones.
 */
package me.andpay.ac.consts.mb;

public class MobileOS {
  
  public static final String ANDROID = "Android";
  
  public static final String IOS = "iPhone OS";
  
  public static final String IOS_ALIAS1 = "iOS";
  
  /**
   * Only the alias is rewritten, other names come back unchanged; a null os throws
   * NullPointerException, so the methods below check null first.
   */
  public static String regularOs(String os) {
    if(os.toUpperCase().equals(IOS_ALIAS1.toUpperCase())) {
      return IOS;
    } else {
      return os;
    }
  }
  
  /**
   * Case-insensitive after normalizing, so "ios" matches "iPhone OS"; null on either side gives
   * false.
   */
  public static boolean isSameOs(String os1, String os2) {
    if(os1 == null || os2 == null) {
      return false;
    }
    
    String regularOs1 = regularOs(os1);
    String regularOs2 = regularOs(os2);
    return regularOs1.toUpperCase().equals(regularOs2.toUpperCase());
  }
  
  public static boolean isSupportedOs(String os) {
    if(os == null) {
      return false;
    }
    
    String regularedOs = regularOs(os);
    // Exact-case match, so "android" is unsupported even though isSameOs treats it as equal to
    // "Android".
    if(regularedOs.equals(ANDROID) || regularedOs.equals(IOS)) {
      return true;
    } else {
      return false;
    }
    
  }
}
