/*
 * A process-wide registry maps string tags to Android Handlers, so code can post Messages to a
 * screen without holding that screen's Handler. Callers register a Handler under a tag, send
 * messages, and unregister the tag when the screen is destroyed. Instance overloads either
 * broadcast to every registered handler or target one tag. Static overloads skip the registry,
 * post straight to a given Handler and catch any exception. Every send takes a pooled Message and
 * queues it, so the handler runs later on its own thread, not inside the call.
 */
package me.andpay.apos.common.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Handler 消息工具类
 *
 */
public class MessageUtil {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private volatile static MessageUtil instance;

    /**
     * Tag-to-handler map; registering an existing tag replaces the earlier handler, so one tag
     * reaches at most one handler.
     */
    private Map<String, Handler> handlers = null;

    /**
     * The constructor is public, so an object made with new has its own map, separate from the
     * shared one returned by getInstance.
     */
    public MessageUtil() {
        handlers = new HashMap<String, Handler>();
    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both passed the outer check from each creating an instance.
     */
    public static MessageUtil getInstance() {
        if (instance == null) {
            synchronized (MessageUtil.class) {
                if (instance == null) {
                    instance = new MessageUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 根据tag注册一个handler，用于发送Message
     *
     * @param handle 发送消息的handler
     * @param tag    注册时的唯一tag
     */
    public void RegisterHandler(Handler handle, String tag) {
        if (handlers != null) {
            // A put with an already used tag silently drops the previous handler from the
            // registry.
            handlers.put(tag, handle);
        }
    }

    /**
     * 根据tag 删除注册的handler
     * 必须在Activity的destroy方法中调用避免内存泄露
     *
     * @param tag 注册时的唯一标示
     */
    public void UnRegisterHandler(String tag) {
        if (handlers != null) {
            // Removing a tag that was never registered changes nothing; after removal, sends to
            // that tag do nothing.
            handlers.remove(tag);
        }
    }

    /**
     * 根据 tag获取注册的handler
     *
     * @param tag 注册时的唯一标示
     *
     * @return 根据tag 返回注册的Handler
     */
    public Handler getHandler(String tag) {
        // Returns null for a tag that is not registered.
        return handlers.get(tag);
    }

    /**
     * 根据 what 发送message
     *
     * @param what 消息的类型
     */
    public void sendMessage(int what) {
        // Broadcast: the order follows HashMap iteration, not registration order, and each handler
        // gets its own Message because one is obtained per entry.
        if (handlers != null && handlers.size() > 0) {
            Iterator<Entry<String, Handler>> iterator = handlers.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Handler> entry = iterator.next();
                Handler hand = entry.getValue();
                if (hand != null) {
                    Message.obtain(hand, what).sendToTarget();
                }
            }
        }
    }

    /**
     * 根据 what 和tag 发送Message
     *
     * @param tag  注册时的标签
     * @param what 消息的类型
     */
    public void sendMessage(String tag, int what) {
        if (handlers != null) {
            // An unregistered tag sends nothing and gives the caller no sign of it.
            Handler hand = handlers.get(tag);
            if (hand != null) {
                Message.obtain(hand, what).sendToTarget();
            }
        }
    }

    /**
     * Every handler's Message carries the same object reference o, so a handler that changes it
     * affects what the others see.
     */
    public void sendMessage(int what, Object o) {
        if (handlers != null && handlers.size() > 0) {
            Iterator<Entry<String, Handler>> iterator = handlers.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Handler> entry = iterator.next();
                Handler hand = entry.getValue();
                if (hand != null) {
                    Message.obtain(hand, what, o).sendToTarget();
                }
            }
        }
    }

    public void sendMessage(String tag, int what, Object o) {
        if (handlers != null) {
            Handler hand = handlers.get(tag);
            if (hand != null) {
                Message.obtain(hand, what, o).sendToTarget();
            }
        }
    }

    /**
     * arg1 and arg2 go into the Message's int fields, which avoids allocating an object for small
     * values.
     */
    public void sendMessage(int what, int arg1, int arg2) {
        if (handlers != null && handlers.size() > 0) {
            Iterator<Entry<String, Handler>> iterator = handlers.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Handler> entry = iterator.next();
                Handler hand = entry.getValue();
                if (hand != null) {
                    Message.obtain(hand, what, arg1, arg2).sendToTarget();
                }
            }
        }

    }

    public void sendMessage(String tag, int what, int arg1, int arg2) {
        if (handlers != null) {
            Handler hand = handlers.get(tag);
            if (hand != null) {
                Message.obtain(hand, what, arg1, arg2).sendToTarget();
            }
        }
    }

    public void sendMessage(int what, int arg1, int arg2, Object o) {
        if (handlers != null && handlers.size() > 0) {
        	Iterator<Entry<String, Handler>> iterator = handlers.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Handler> entry = iterator.next();
                Handler hand = entry.getValue();
                if (hand != null) {
                    Message.obtain(hand, what, arg1, arg2, o).sendToTarget();
                }
            }
        }
    }

    public void sendMessage(String tag, int what, int arg1, int arg2, Object o) {
        if (handlers != null) {
            Handler hand = handlers.get(tag);
            if (hand != null) {
                Message.obtain(hand, what, arg1, arg2, o).sendToTarget();
            }
        }    
    }

    /**
     * The message goes straight to the given Handler; a null handler is ignored, and any exception
     * is printed rather than thrown.
     */
    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (null != handler) {
            try {
                Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions here are swallowed without a trace, as in the static overloads below.
     */
    public static void sendMessage(Handler handler, int what, int arg1, int arg2) {
        if (null != handler) {
            try {
                Message.obtain(handler, what, arg1, arg2).sendToTarget();
            } catch (Exception e) {
            	
            }
        }
    } 

    public static void sendMessage(Handler handler, int what, Object obj) {
        if (null != handler) {
            try {
                Message.obtain(handler, what, obj).sendToTarget();
            } catch (Exception e) {

            }
        }
    }

    public static void sendMessage(Handler handler, int what) {
        if (null != handler) {
            try {
                Message.obtain(handler, what).sendToTarget();
            } catch (Exception e) {

            }
        }
    }
    
    /**
     * The int delay is widened to milliseconds; for example, 500 means the handler runs no sooner
     * than 500 ms after this call.
     */
    public static void sendMessageDelayed(Handler handler, int what, int delayed) {
        if (null != handler) {
            try {
                Message msg = Message.obtain(handler, what);
                handler.sendMessageDelayed(msg, delayed);
            } catch (Exception e) {

            }
        }
    }
    
    public static void sendMessageDelayed(Handler handler, int what, Object o, long delayed) {
        if (null != handler) {
            try {
                Message msg = Message.obtain(handler, what, o);
                handler.sendMessageDelayed(msg, delayed);
            } catch (Exception e) {

            }
        }
    }

}
