/*
 * Declares no members; an empty class in the xds constants package.
 */
package me.andpay.ac.consts.xds;

public class RongStatus {
}
