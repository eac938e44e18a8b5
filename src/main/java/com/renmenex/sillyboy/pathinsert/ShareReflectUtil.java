/*
 * Both finders walk the class chain the same way. They try the exact declared member on each class
 * from the runtime class up to Object. On NoSuchFieldException or NoSuchMethodException they step
 * to the superclass, and they throw only after the chain runs out. The first class that declares
 * the name wins, so a subclass member hides a superclass member with the same name.
 */
package com.renmenex.sillyboy.pathinsert;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reflection lookups used by LoadLibraryUtils: a field or method is searched from the instance's
 * class up through its superclasses and made accessible.
 */
public class ShareReflectUtil {

    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                // setAccessible(true) lets callers read and write private or protected members
                // found this way.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // 继续在父类中查找
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // Parameter types must match the declaration exactly; for example, passing
                // String.class does not find a method declared with Object.
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                // 继续在父类中查找
            }
        }
        throw new NoSuchMethodException("Method " + name + " with parameters "
                + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }
}
