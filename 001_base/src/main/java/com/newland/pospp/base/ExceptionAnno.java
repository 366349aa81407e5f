package com.newland.pospp.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描 述：异常码的注解，说明其提示信息，运行时通过反射读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExceptionAnno {

    /** 描述：提示信息 */
    String declare();

    /** 描述：异常级别，未声明时为0 */
    int level() default 0;
}
