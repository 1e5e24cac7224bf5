/*
 * Route stage names as lower-camel strings; the class has no private constructor, so it can be
 * instantiated.
 */
package me.andpay.ac.consts.bts.route;

public final class RouteStages {
  
  public static final String TXN = "txn";
  
  public static final String BIND_CARD = "bindCard";
  
  public static final String CARD_LIST = "cardList";
  
  public static final String ISSUER_LIST = "issuerList";
  
  public static final String BOUND_AUTH_MERCH = "boundAuthMerch";
  
}
