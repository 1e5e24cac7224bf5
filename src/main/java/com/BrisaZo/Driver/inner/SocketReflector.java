package com.BrisaZo.Driver.inner;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射按通道号创建 RFCOMM 连接，用于不支持 SDP 查询的机型
 */
class SocketReflector {

    static BluetoothSocket createSecureSocket(Class<?> deviceClass, BluetoothDevice device, int channel)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return create(deviceClass, "createRfcommSocket", device, channel);
    }

    static BluetoothSocket createInsecureSocket(Class<?> deviceClass, BluetoothDevice device, int channel)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return create(deviceClass, "createInsecureRfcommSocket", device, channel);
    }

    private static BluetoothSocket create(Class<?> deviceClass, String name, BluetoothDevice device, int channel)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = deviceClass.getMethod(name, int.class);
        return (BluetoothSocket) method.invoke(device, channel);
    }
}
