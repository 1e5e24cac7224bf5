/*
 * Adds no fields, so the whole result lies in what AbstractResponse holds.
 */
package me.andpay.ac.term.api.nglcs.service.pay;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

public class VerifiAuthCodeResponse extends AbstractResponse {
  
}
