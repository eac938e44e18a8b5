/*
 * Builds a ViewBinding for a class by reflection. findBindingClass starts at the given class and
 * climbs its superclasses. At each level it checks the type arguments of the generic superclass
 * and takes the first one that is a ViewBinding subtype. Both create overloads then invoke that
 * class's static inflate. Either one throws IllegalArgumentException when no ancestor up to Any
 * has such an argument.
 */
package com.zenvator.aiphotochat.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 通过反射创建 ViewBinding：沿着类继承链找到第一个 ViewBinding 类型实参，调用其 inflate 方法
 */
object ViewBindingUtils {

    @JvmStatic
    fun create(clazz: Class<*>, inflater: LayoutInflater): ViewBinding {
        val bindingClass = findBindingClass(clazz)
        val method = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        // inflate is looked up as a public static method, so invoke gets a null receiver. A class
        // without the one-argument overload makes getMethod throw NoSuchMethodException.
        return method.invoke(null, inflater) as ViewBinding
    }

    @JvmStatic
    fun create(clazz: Class<*>, inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val bindingClass = findBindingClass(clazz)
        val method = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        // Passing false leaves the inflated root unattached, so container only supplies layout
        // params and may be null.
        return method.invoke(null, inflater, container, false) as ViewBinding
    }

    private fun findBindingClass(clazz: Class<*>): Class<*> {
        var current: Class<*>? = clazz
        // The loop ends at Any or when superclass runs out, so the search covers only the class
        // chain and never interfaces.
        while (current != null && current != Any::class.java) {
            val type = current.genericSuperclass
            if (type is ParameterizedType) {
                for (argument in type.actualTypeArguments) {
                    // For class A : Base<FooBinding>(), the argument is the Class FooBinding. A
                    // parameterized argument yields its raw class. A type variable gives null
                    // here, so the search moves up to an ancestor that binds it.
                    val argumentClass = when (argument) {
                        is Class<*> -> argument
                        is ParameterizedType -> argument.rawType as? Class<*>
                        else -> null
                    }
                    // The first matching argument in declaration order wins, and the nearest class
                    // in the chain wins over its ancestors.
                    if (argumentClass != null && ViewBinding::class.java.isAssignableFrom(argumentClass)) {
                        return argumentClass
                    }
                }
            }
            current = current.superclass
        }
        throw IllegalArgumentException("no ViewBinding type argument found for ${clazz.name}")
    }
}
