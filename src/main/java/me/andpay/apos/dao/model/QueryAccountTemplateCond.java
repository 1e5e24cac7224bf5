/*
 * Adds no members; all of its state and behaviour come from Sorts.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;

public class QueryAccountTemplateCond extends Sorts {
}
