/*
 * Defines tax obligation codes and three lists built from them in a static block: person codes
 * (declare tax or not), corporate codes (invoice or not), and their union, which isValid checks
 * against.
 */
package me.andpay.ac.consts.cif;

import java.util.ArrayList;
import java.util.List;

public final class TaxObligations {

  //开票
  public static final String  OPEN_INVOICE          = "OI";

  //不开票
  public static final String NONE_OPEN_INVOICE     = "NOI";

  public static final String  DECLARE_TAX           = "DT";

  public static final String NONE_DECLARE_TAX      = "NDT";

  public static final List<String> VALID_LIST       = new ArrayList<String>();

  public static final List<String> PERSON_VALID_LIST = new ArrayList<String>();

  public static final List<String> CORP_VALID_LIST   = new ArrayList<String>();

  static{
    PERSON_VALID_LIST.add(DECLARE_TAX);
    PERSON_VALID_LIST.add(NONE_DECLARE_TAX);

    CORP_VALID_LIST.add(OPEN_INVOICE);
    CORP_VALID_LIST.add(NONE_OPEN_INVOICE);

    // The union is filled only after both sub-lists, so it holds DT, NDT, OI, NOI in that order.
    VALID_LIST.addAll(PERSON_VALID_LIST);
    VALID_LIST.addAll(CORP_VALID_LIST);
  }

  /**
   * Null or any other string gives false; matching is exact, so "dt" is rejected.
   */
  public static boolean isValid(String obligation){
    return VALID_LIST.contains(obligation);
  }


  private TaxObligations(){}

}
