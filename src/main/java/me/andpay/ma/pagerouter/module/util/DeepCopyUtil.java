/*
 * Makes a deep copy of an object by serializing it with Java object streams into an in-memory byte
 * array and reading it back, so every object reachable from it must be serializable.
 */
package me.andpay.ma.pagerouter.module.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DeepCopyUtil {
    public static  <T> T deepCopy(T dto) {
        T clonedObj = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(dto);
            oos.flush();
            oos.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(baos
                    .toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Any exception while writing or reading is caught below and its stack trace printed,
            // and the method then returns null instead of a copy.
            clonedObj = (T) ois.readObject();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return clonedObj;
    }

}
