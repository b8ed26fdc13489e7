package com.jalnoren.bbmodule.utils;

/**
 * 反射工具类
 */
public class ReflectUtil {

    /**
     * Reads the public static field fieldName of the class named className.
     */
    public static Object getStaticProperty(String className, String fieldName) throws Exception {
        // get(null) reads a static field; it throws if the class or field is not found or not
        // public.
        return Class.forName(className).getField(fieldName).get(null);
    }
}
