/*
 * Delivers parsed card information, or an error message if parsing fails.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.info.CardInfo;

public interface ParseCardCallback {
    void parseSuccess(CardInfo cardInfo);

    void parseFailed(String errorMsg);
}
