/*
 * One-letter codes for the distinct type setting, naming user name, ID number or party id.
 */
package me.andpay.ac.consts.ecs;

public interface DistinctTypes {
    String USER_NAME = "U";

    String ID_NO = "I";

    String PARTY_ID = "P";
}
