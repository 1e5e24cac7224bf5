package me.andpay.apos.common.event;

/**
 * A tap on an entry of the home page's bottom grid opens it as a tap on the top grid does: the route
 * of its click config, else the screen of its bizName.
 */
public class HomeBottomEventController extends HomeEventController {
}
