/*
 * Reflection helpers that look up classes by name, read, write and log their fields, call
 * constructors and methods, and log a class's members. Most lookups go through Class.forName and
 * getDeclaredField or getDeclaredMethod, then setAccessible so private members can be used. The
 * int, static and declared or public value helpers catch failures, print the stack trace and
 * return a default or null, while newInstance, newInstanceWithTypes, the call helpers and
 * getPublicField let exceptions reach the caller. The helpers that build parameter types from the
 * values all map Integer to int and Boolean to boolean.
 */
package com.torrorex.photo.anim;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Custom class-dumping class that provides greatly detailed information
 */
public final class ReflectUtil {

	/**
	 * Test if a class exists
	 * 
	 * @param className
	 *            class name
	 * @return true if class exits
	 */
	private static final boolean classExists(String className) {
		// Stays null unless Class.forName succeeds, which also loads and initializes the class.
		Class<?> reflectClass = null;

		try {
			reflectClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (ExceptionInInitializerError e) {
			e.printStackTrace();
		} catch (LinkageError e) {
			e.printStackTrace();
		}

		// Any caught failure, including an error thrown while the class initializes, is printed
		// and gives false.
		return reflectClass != null;
	}
	/**
	 * Get int field value
	 * 
	 * @param className
	 *            class name
	 * @param fieldName
	 *            field name
	 * @param defaultValue
	 *            default value to return if failed
	 * @return field value or default value if failed
	 */
	public static final int getStaticIntField(String className, String fieldName, int defaultValue) {
		// Starts at the default, so a missing field or a failed read returns defaultValue.
		int value = defaultValue;
		Field field = findField(className, fieldName);
		if (field != null) {
			try {
				// The null target means the field must be static; a failed read leaves the
				// default, which is then logged as the value.
				value = field.getInt(null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// Logged with the field name whenever the field was found, and as "null" below when it
			// was not.
			Log.e("tooken-intval", fieldName+":"+value);
		}  else {
			Log.e("tooken-intval", fieldName+":null");
		}
		return value;
	}
	
	/**
	 * Get int field value
	 * 
	 * @param object
	 *            object holding the field
	 * @param fieldName
	 *            field name
	 * @param defaultValue
	 *            default value to return if failed
	 * @return field value or default value if failed
	 */
	public static final int getIntField(Object object, String fieldName, int defaultValue) {
		// The object must not be null, since its class name is read first.
		int value = defaultValue;
		// Only the object's runtime class is searched, so a field declared in a superclass is not
		// found and the default comes back.
		Field field = findField(object.getClass().getName(), fieldName);
		if (field != null) {
			try {
				value = field.getInt(object);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Get field
	 * 
	 * @param className
	 *            class name
	 * @param fieldName
	 *            field name
	 * @return field
	 */
	private static final Field findField(String className, String fieldName) {
		// Returns null on any caught failure; a missing field is not printed, other lookup
		// failures are.
		Field field = null;
		
		try {
			Class<?> reflectClass = Class.forName(className);
			// getDeclaredField sees only fields declared by that class itself, private ones
			// included, not inherited ones.
			field = reflectClass.getDeclaredField(fieldName);
			// Making the field accessible lets callers read and write private fields without
			// further checks.
			field.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return field;
	}

	/**
	 * A null result means either a failed lookup or read, or a field that holds null.
	 */
	private static Object getStaticField(String classStr, String fieldName) {
		Object value = null;
		Field field = findField(classStr, fieldName);
		if (field != null) {
			try {
				value = field.get(null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Does nothing if the field is missing; a failed write is printed and the field keeps its
	 * value.
	 */
	public static void setStaticField(String classStr, String fieldName, Object newFieldValue) {
		Field field = findField(classStr, fieldName);
		if (field != null) {
			try {
				field.set(null, newFieldValue);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Matches the constructor by the declared types given. Primitive parameters and null values
	 * therefore work here, unlike in newInstance.
	 */
	public static Object newInstanceWithTypes(String className,
			Class<?>[] parameterTypes, Object... values) throws Exception {
		// Any failure, from a missing class to an exception thrown by the constructor, reaches the
		// caller.
		Class<?> actionClass = Class.forName(className);
		Constructor<?> con = actionClass.getDeclaredConstructor(parameterTypes);
		con.setAccessible(true);
		return con.newInstance(values);
	}

	/**
	 * Only public constructors are found; with no values the null type array selects the
	 * no-argument constructor.
	 */
	public static Object newInstance(String className, Object... values) throws Exception {
		Class<?> actionClass = Class.forName(className);
		Class<?>[] parameterTypes = null;
		if (values != null && values.length > 0) {
			int length = values.length;
			parameterTypes = new Class[length];
			for (int i = 0; i < length; i++) {
				// No value may be null, since its class is read; an Integer or Boolean matches
				// only an int or boolean parameter, and other types keep their runtime class, so
				// newInstance("X", 5, true) looks for X(int, boolean).
				parameterTypes[i] = values[i].getClass();
				if (parameterTypes[i] == Integer.class) {
					parameterTypes[i] = int.class;
	        } else if (parameterTypes[i] == Boolean.class) {
	        	parameterTypes[i] = boolean.class;
	        }
			}
		}
		// A parameter typed as a supertype of a value's runtime class is not matched, because the
		// types must be equal.
		Constructor<?> con = actionClass.getConstructor(parameterTypes);
		return con.newInstance(values);
	}

	/**
	 * Looks for a method declared by the named class itself, private ones included; target may be
	 * null for a static method.
	 */
	public static Object invokeMethod(String className, String methodName,
			Object target, Class[] parameterTypes, Object[] parameterValues) {
		Object result;
		try {
			Class<?> actionClass = Class.forName(className);
			Method method = actionClass.getDeclaredMethod(methodName, parameterTypes);
			method.setAccessible(true);
			// Exceptions thrown inside the called method are printed and return null, so a null
			// result cannot be told apart from a null or void return.
			result = method.invoke(target, parameterValues);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			result = null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			result = null;
		} catch (SecurityException e) {
			e.printStackTrace();
			result = null;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			result = null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			result = null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Same type derivation as newInstance, searching only methods declared by the object's runtime
	 * class; all failures are thrown.
	 */
	public static Object callDeclaredMethod(
			Object object,
			String methodName, Object... values) throws Exception {
		Class<?> reflectClass = object.getClass();
		Class<?>[] parameterTypes = null;
		if (values != null && values.length > 0) {
			int length = values.length;
			parameterTypes = new Class[length];
			for (int i = 0; i < length; i++) {
				parameterTypes[i] = values[i].getClass();
				if (parameterTypes[i] == Integer.class) {
					parameterTypes[i] = int.class;
	        } else if (parameterTypes[i] == Boolean.class) {
	        	parameterTypes[i] = boolean.class;
	        }
			}
		}
		Method method = reflectClass.getDeclaredMethod(methodName, parameterTypes);
		method.setAccessible(true);
		return method.invoke(object, values);
	}

	/**
	 * getMethod finds public methods, including inherited ones, so a private method here is not
	 * found.
	 */
	public static Object callPublicMethod(
			Object object,
			String methodName, Object... values) throws Exception {
		Class<?> reflectClass = object.getClass();
		Class<?>[] parameterTypes = null;
		if (values != null && values.length > 0) {
			int length = values.length;
			parameterTypes = new Class[length];
			for (int i = 0; i < length; i++) {
				parameterTypes[i] = values[i].getClass();
				if (parameterTypes[i] == Integer.class) {
					parameterTypes[i] = int.class;
	        } else if (parameterTypes[i] == Boolean.class) {
	        	parameterTypes[i] = boolean.class;
	        }
			}
		}
		// With no values the null type array is treated as empty, matching a method with no
		// parameters.
		Method method = reflectClass.getMethod(methodName, parameterTypes);
		method.setAccessible(true);
		return method.invoke(object, values);
	}

	/**
	 * Looks up a public method on objClass and invokes it with a null target, so the method must
	 * be static.
	 */
	public static Object callStaticMethod(
			Class<?> objClass, 
			String methodName, Object... values) throws Exception {
		Class<?>[] parameterTypes = null;
		if (values != null && values.length > 0) {
			int length = values.length;
			parameterTypes = new Class[length];
			for (int i = 0; i < length; i++) {
				parameterTypes[i] = values[i].getClass();
				if (parameterTypes[i] == Integer.class) {
					parameterTypes[i] = int.class;
	        } else if (parameterTypes[i] == Boolean.class) {
	        	parameterTypes[i] = boolean.class;
	        }
			}
		} else {
			// An empty array here plays the same role as the null array used by the other call
			// helpers.
			parameterTypes = new Class[0];
		}
		Method method = objClass.getMethod(methodName, parameterTypes);
		method.setAccessible(true);
		return method.invoke(null, values);
	}

	/**
	 * Reads a public field, inherited or not, from the object's runtime class; lookup and access
	 * failures are thrown.
	 */
	public static Object getPublicField(Object object, String fieldName)
			throws Exception {
		Class<?> reflectClass = object.getClass();

		Field field = reflectClass.getField(fieldName);
		return field.get(object);
	}

	/**
	 * classStr names the class that declares the field, which may be a superclass of the object's
	 * class; failures print and return null.
	 */
	public static Object getDeclaredFieldValue(String classStr,
			String fieldName, Object object) {
		Object value = null;
		try {
			Class<?> reflectClass = Class.forName(classStr);
			Field field = reflectClass.getDeclaredField(fieldName);
			field.setAccessible(true);
			value = field.get(object);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}
	
	/**
	 * Logs the runtime class name and the names of fields declared by that class only, not
	 * inherited ones.
	 */
	public static void dumpFields(Object object) {
		Class<?> dclass = object.getClass();
		Field[] dfields = dclass.getDeclaredFields();
		Log.e("tooken-dumpclass", object.getClass().getName());
		for (int i = 0; i < dfields.length; i++) {
			Log.e("tooken-dumpfield", dfields[i].getName());
		}
	}

	/**
	 * Failures are printed and give null, the same as a field holding null.
	 */
	public static Object getPublicFieldValue(String classStr,
			String fieldName, Object object) {
		Object value = null;
		try {
			// The field is looked up on the object's own class; classStr is not used.
			Class<?> reflectClass = object.getClass();
			Field field = reflectClass.getField(fieldName);
			field.setAccessible(true);
			value = field.get(object);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Returns the value the field held before the write, or null if the lookup or the read failed.
	 */
	public static Object setDeclaredFieldValue(String classStr,
			String fieldName, Object object, Object newFieldValue) {
		Object oldValue = null;
		try {
			Class<?> reflectClass = Class.forName(classStr);
			Field field = reflectClass.getDeclaredField(fieldName);
			field.setAccessible(true);
			// The old value is read before the write, so if the write then fails it is still
			// returned and the field is unchanged.
			oldValue = field.get(object);
			field.set(object, newFieldValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return oldValue;
	}

	/**
	 * Same as setDeclaredFieldValue but through getField, so only public fields, inherited ones
	 * included, are found.
	 */
	public static Object setPublicFieldValue(String classStr, String fieldName,
			Object object, Object newFieldValue) {
		Object oldValue = null;
		try {
			Class<?> reflectClass = Class.forName(classStr);
			Field field = reflectClass.getField(fieldName);
			field.setAccessible(true);
			oldValue = field.get(object);
			field.set(object, newFieldValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return oldValue;
	}

	/**
	 * Does nothing.
	 */
	public static void touchField(Field field, Object object) {
	}

	/**
	 * Logs the declared and public fields, methods and constructors of a class,
	 * including the parameter types of each constructor.
	 * 
	 * @param cls
	 *            class to dump
	 */
	public static void dumpClass(Class<?> cls) {
		// Declared and public members are logged under different tags, so a public member declared
		// by the class appears under both.
		Field[] dfields = cls.getDeclaredFields();
		Log.e("tooken-dumpclass", cls.getName());
		for (int i = 0; i < dfields.length; i++) {
			Log.e("tooken-dump-dfield", dfields[i].getName());
		}
		Field[] fields = cls.getFields();

		for (int i = 0; i < fields.length; i++) {
			Log.e("tooken-dumpfield", fields[i].getName());
		}

		Method declaredMeths[] = cls.getDeclaredMethods();
		for (int i = 0; i < declaredMeths.length; i++) {
			Log.e("tooken-dump-dmeth", declaredMeths[i].getName());
			// Parameter types of declared methods are logged only for methods with this exact
			// name.
			if (declaredMeths[i].getName().equals("createSystemClassLoader")) {
				Class<?>[] paramTypes = declaredMeths[i].getParameterTypes();
				for (int j = 0; j < paramTypes.length; j++) {
					Log.e("tooken-param-t", paramTypes[j].getName());
				}
			}
		}

		Method[] meths = cls.getMethods();
		for (int i = 0; i < meths.length; i++) {
			Log.e("tooken-dumpmeth", meths[i].getName());
		}

		Constructor<?>[] cons = cls.getConstructors();
		for (int i = 0; i < cons.length; i++) {
			Log.e("tooken-dumpcons", cons[i].getName());

			Class<?>[] paramTypes = cons[i].getParameterTypes();
			for (int j = 0; j < paramTypes.length; j++) {
				Log.e("tooken-dumpparam", paramTypes[j].getName());
			}
		}

		Constructor<?>[] dcons = cls.getDeclaredConstructors();
		for (int i = 0; i < dcons.length; i++) {
			Log.e("tooken-dump-dcons", dcons[i].getName());

			Class<?>[] paramTypes = dcons[i].getParameterTypes();
			for (int j = 0; j < paramTypes.length; j++) {
				Log.e("tooken-dump-dparam", paramTypes[j].getName());
			}
		}
	}

	/**
	 * Reads every declared field whose name starts or ends with "TRANSACTION" as a static int and
	 * logs it under a tag built from the class name.
	 */
	public static void dumpTransactionFields(String className) {
		try {
			Class<?> reflectClass = Class.forName(className);
			Field[] fields = reflectClass.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				field.setAccessible(true);
				// A matching field that is not static or not an int makes getInt throw an
				// exception that is not caught here, ending the loop.
				if (field.getName().startsWith("TRANSACTION") || field.getName().endsWith("TRANSACTION")) {
					Log.e("tooken-"+className, field.getName()+":"+field.getInt(null));
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes 1 into the private field "count" of the given String; if no such field exists the
	 * exception is printed and nothing changes.
	 */
	public static void setStringCount(String string) {
		try {
			Field fcount = String.class.getDeclaredField("count");
			fcount.setAccessible(true);
			fcount.set(string, 1);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes into the private fields of the given String in place and returns that same object,
	 * not a new String.
	 */
	public static String replaceStringValue(String string, String value) {
		char[] newValue = value.toCharArray();
		newValue = Arrays.copyOf(newValue, newValue.length);

		try {
			Field fvalue = String.class.getDeclaredField("value");
			fvalue.setAccessible(true);
			fvalue.set(string, newValue);

			// The four fields are written in order, so if one is missing the exception is printed
			// and the fields already written keep their new values.
			Field foffset = String.class.getDeclaredField("offset");
			foffset.setAccessible(true);
			foffset.set(string, 0);

			Field fcount = String.class.getDeclaredField("count");
			fcount.setAccessible(true);
			fcount.set(string, newValue.length);

			Field fhash = String.class.getDeclaredField("hashCode");
			fhash.setAccessible(true);
			fhash.set(string, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The returned reference is always the argument itself, whether or not the writes
		// succeeded.
		return string;
	}
}
