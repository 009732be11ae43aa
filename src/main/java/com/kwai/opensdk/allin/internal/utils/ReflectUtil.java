/*
 * Calls a method picked by name and by the runtime types of the arguments, using reflection, and
 * returns its result or a Boolean status. The overload taking an object forwards to the one taking
 * a class, which relies on isPrimitiveAlike to let boxed arguments match primitive parameters.
 */
package com.kwai.opensdk.allin.internal.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class ReflectUtil {

    public void test(String s, int i, Map map, boolean b, char c, byte bb, short ss, float f, double d) {
        System.out.println("ReflectUtil " + s);
    }

    /**
     * A null target yields Boolean false. Otherwise only methods declared by the target's runtime
     * class itself are searched, not inherited ones.
     */
    public static Object callMethod(Object o, String name, Object... objectParams) {
        if (o == null) {
            return false;
        }
        Class<?> aClass = o.getClass();
        return ReflectUtil.callMethod(aClass, o, name, objectParams);
    }

    /**
     * Returns the method's value, or true when it returns null or void, or when no declared method
     * matches, and false when the call cannot be accessed or throws. Example: callMethod(obj,
     * "test", "x", 1, map, true, 'c', (byte) 1, (short) 2, 1f, 2.0) boxes each primitive, each
     * wrapper pairs with its primitive parameter, so test runs and true comes back.
     */
    public static Object callMethod(Class classOriginal, Object o, String name, Object... objectParams) {
        Object value = true;
        if (objectParams == null) {
            objectParams = new Object[0];
        }
        Class<?>[] types = new Class[objectParams.length];
        for (int i = 0; i < objectParams.length; i++) {
            // A null argument has no runtime class; it fits any parameter that is not primitive.
            types[i] = objectParams[i] == null ? null : objectParams[i].getClass();
        }
        Method method = null;
        try {
            // getDeclaredMethods returns methods in no fixed order, so when several overloads
            // accept the arguments, which one runs is not fixed.
            Method[] methods = classOriginal.getDeclaredMethods();
            for (Method meth : methods) {
                if (meth.getName().equals(name)) {
                    Class<?>[] mParams = meth.getParameterTypes();
                    if (mParams.length == types.length) {
                        boolean hasEquals = true;
                        for (int i = 0; i < mParams.length; i++) {
                            boolean isEquals = types[i] == null ? !mParams[i].isPrimitive() :
                                    mParams[i].isPrimitive() ? isPrimitiveAlike(mParams[i], types[i]) :
                                    mParams[i].isAssignableFrom(types[i]);
                            if (!isEquals) {
                                hasEquals = false;
                                break;
                            }
                        }
                        if (!hasEquals)continue;
                        method = meth;
                        break;
                    }
                }
            }

            if (method != null) {
                method.setAccessible(true);
                value = method.invoke(o, objectParams);
                if (value == null) {
                    value = true;
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            value = false;
        }
        return value;
    }

    /**
     * No widening: an Integer argument matches int only, never long. The first check succeeds only
     * when alike is the primitive class itself, because a primitive class is assignable only to
     * itself.
     */
    private static boolean isPrimitiveAlike(Class<?> primitive, Class<?> alike) {
        if (alike.isAssignableFrom(primitive)) {
            return true;
        }
        String name = primitive.getName();
        if ("int".equals(name)) {
            return Integer.class.equals(alike);
        }
        if ("boolean".equals(name)) {
            return Boolean.class.equals(alike);
        }
        if ("char".equals(name)) {
            return Character.class.equals(alike);
        }
        if ("byte".equals(name)) {
            return Byte.class.equals(alike);
        }
        if ("short".equals(name)) {
            return Short.class.equals(alike);
        }
        if ("float".equals(name)) {
            return Float.class.equals(alike);
        }
        if ("long".equals(name)) {
            return Long.class.equals(alike);
        }
        if ("double".equals(name)) {
            return Double.class.equals(alike);
        }
        return false;
    }
}
