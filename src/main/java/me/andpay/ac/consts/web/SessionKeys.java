/*
 * Declares no members; an empty class in the web constants package.
 */
package me.andpay.ac.consts.web;

public class SessionKeys {
}
