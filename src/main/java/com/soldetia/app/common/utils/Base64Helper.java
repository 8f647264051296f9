/*
 * Converts a Serializable object to a Base64 string through Java object serialization, and back
 * again. Both methods catch every exception, print it and return an empty String instead, so a
 * failed decode, including a null input, returns "" rather than null.
 */
package com.soldetia.app.common.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Base64Helper {

    public static String encode(Object obj) {
        String productBase64 = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Base64.DEFAULT inserts line breaks into long output; decode uses the same flag to
            // read them back.
            productBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            baos.close();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productBase64;
    }


    public static Object decode(String base64) {
        Object object = "";
        try {
            byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            object = objectInputStream.readObject();
            byteArrayInputStream.close();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
