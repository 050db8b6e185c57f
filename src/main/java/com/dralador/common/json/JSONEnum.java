package com.dralador.common.json;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配合FastJSON使用<br>
 * 默认情况下，FastJson会将枚举类的名字转化为JSON数据，这个类优化这一点<br>
 * <br>
 * 这样，可以把枚举类的序号数据处理成FastJSON能管理的JSON对象<br>
 * <br>
 * 也可以指定一个整型数组，枚举类的序号会根据这个数组，转换成另一个整型<br>
 * 比如我们指定<br>
 * 
 * <pre>
 * &#064;JSONEnum({ 5, 7, 8, 0 })
 * public static enum TEST {
 * 	ONE, TWO, THREE, FOUR
 * }
 * </pre>
 * 
 * 那么ONE对应5，TWO对应7，THREE对应8，FOUR对应0<br>
 * 所以，当此枚举类被存入JSON的时候，ONE对应5,TWO对应7,etc.<br>
 * 反过来，当此枚举类被解析的时候，同样，5对应ONE,7对应TWO,etc.<br>
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JSONEnum {
	// Empty means the ordinal itself is written; otherwise entry i is the number for ordinal i, so
	// there must be one entry per constant.
	public abstract int[] value() default {};
}
