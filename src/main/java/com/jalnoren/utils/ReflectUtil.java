/*
 * Calls a public method by name through reflection, on an instance or statically, picking the
 * overload from the runtime classes of the given arguments.
 */
package com.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * 反射工具类：按参数的实际类型查找 public 方法
 */
public class ReflectUtil {

    public static Object invokeMethod(Object owner, String methodName, Object[] args) throws Exception {
        return findMethod(owner.getClass(), methodName, args).invoke(owner, args);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        return findMethod(Class.forName(className), methodName, args).invoke(null, args);
    }

    private static Method findMethod(Class<?> cls, String methodName, Object[] args) throws NoSuchMethodException {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // The target's parameter types must equal these runtime classes exactly, so a
            // parameter declared int or as a supertype is not matched. A null argument throws
            // NullPointerException here.
            types[i] = args[i].getClass();
        }
        return cls.getMethod(methodName, types);
    }
}
