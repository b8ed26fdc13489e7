package com.ralbetec.jalnoren.base.util;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtil {

	/**
	 * Calls the public static method of that name taking as many arguments as given. Inherited
	 * methods count too, so a loader of BoxTextures can be called on Textures.
	 */
	public static Object invokeStaticMethod(String className, String methodName, Object... args) throws Exception {
		// getMethods lists public methods only, inherited ones included. With overloads of the
		// same argument count, whichever is found first is called.
		for (Method method : Class.forName(className).getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(className + "." + methodName);
	}

	/**
	 * Makes an object of the class through its public constructor without arguments.
	 */
	public static Object newInstance(String className) throws Exception {
		return Class.forName(className).getConstructor().newInstance();
	}
}
