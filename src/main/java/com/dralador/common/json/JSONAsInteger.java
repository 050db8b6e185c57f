package com.dralador.common.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在FastJSON中存储布尔值时，true存储为true；false存储为false<br>
 * 这个注解指示JSON中的true、false存储的时候用1、0存储<br>
 * <br>
 * 此注解只对基本{@link Boolean}类型的域有效<br>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface JSONAsInteger {
}
