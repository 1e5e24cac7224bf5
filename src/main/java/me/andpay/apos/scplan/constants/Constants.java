/*
 * Router keys for the swipe-card plan pages, in plain and tab-prefixed forms, for both the first
 * and second versions.
 */
package me.andpay.apos.scplan.constants;

public interface Constants {
    String SCPLAN_KEY = "app://urlrouter/scplan";
    String SCPLAN_KEY_NEW = "app://urlrouter/tab/scplan";

    String SCPLAN_V2_KEY = "app://urlrouter/scplanv2";
    String SCPLAN_V2_KEY_NEW = "app://urlrouter/tab/scplanv2";
}
