package me.andpay.apos.tam.flow.model;

public class SignContext  {
}
