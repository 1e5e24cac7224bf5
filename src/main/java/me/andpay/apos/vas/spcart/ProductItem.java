package me.andpay.apos.vas.spcart;

public class ProductItem {
}
