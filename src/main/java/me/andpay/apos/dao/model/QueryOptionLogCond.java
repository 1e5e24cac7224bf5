/*
 * Condition with no filter fields of its own, so it carries only what it inherits from Sorts.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;

public class QueryOptionLogCond extends Sorts{
}
