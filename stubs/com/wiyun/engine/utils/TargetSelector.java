// Stand-in for the closed WiEngine engine: calls a named method of a target by reflection.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The signature is written as "name(type, type)"; spaces are allowed and types may be simple or
 * full class names. When the first parameter is a float, timers pass their elapsed time in it.
 */
public class TargetSelector {
	private final Object target;
	private final String signature;
	private final Object[] args;
	private Method method;

	public TargetSelector(Object target, String signature, Object[] args) {
		this.target = target;
		this.signature = signature.replace(" ", "");
		this.args = args == null ? new Object[0] : args;
	}

	/** Calls the method with the arguments as given. */
	public void invoke() {
		call(args);
	}

	/** Calls the method with the first float argument replaced by delta. */
	public void invoke(float delta) {
		Object[] a = args.clone();
		if (a.length > 0 && a[0] instanceof Float)
			a[0] = delta;
		call(a);
	}

	private void call(Object[] a) {
		try {
			Method m = resolve();
			m.invoke(target, a);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException)
				throw (RuntimeException) c;
			if (c instanceof Error)
				throw (Error) c;
			throw new RuntimeException(c);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private Method resolve() {
		if (method != null)
			return method;
		int open = signature.indexOf('(');
		String name = open < 0 ? signature : signature.substring(0, open);
		String[] types = open < 0 || signature.indexOf(')') == open + 1 ? new String[0]
				: signature.substring(open + 1, signature.indexOf(')')).split(",");
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && matches(m.getParameterTypes(), types)) {
					m.setAccessible(true);
					return method = m;
				}
			}
		}
		throw new IllegalArgumentException("no method " + signature + " in " + target.getClass().getName());
	}

	private static boolean matches(Class<?>[] params, String[] types) {
		if (params.length != types.length)
			return false;
		for (int i = 0; i < params.length; i++) {
			if (!params[i].getName().equals(types[i]) && !params[i].getSimpleName().equals(types[i]))
				return false;
		}
		return true;
	}
}
