package me.andpay.apos.tam.context.handler;

public abstract class GenChangeStatusHander  {
}
