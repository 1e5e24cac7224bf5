package me.andpay.apos.vas.flow.model;

public class ProductSalesContext {
}
