/*
 * Service group that DuidService names in its LnkService annotation.
 */
package me.andpay.ac.mspy.api.consts;

public class ServiceGroups {

    public static final String AC_MSPY_SRV = "ac-mspy.srv";

}
