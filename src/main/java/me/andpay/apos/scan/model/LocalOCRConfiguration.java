package me.andpay.apos.scan.model;

public class LocalOCRConfiguration {
}
