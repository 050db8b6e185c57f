/*
 * Extends fastjson in two directions. toJSONString serializes through a ValueFilter that writes
 * fields of @JSONEnum enum types as an ordinal or its mapped integer, and @JSONAsInteger boolean
 * fields as 1 or 0. parseObject parses through a ParserConfig that gives every enum type a
 * CustomEnumDeserializer, which turns integers back into constants. Per-class field details are
 * built once by processClass and cached in sClassMap, which the filter consults for every value.
 */
package com.dralador.common.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.EnumDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.ValueFilter;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * {@link JSON}的parseObject方法与toJSONString方法可以方便的把JSON字符串与POJO互相转换<br>
 * <br>
 * JSON里表达布尔的值必须为true或者false这样明确的单词<br>
 * 如果后台存成了1，0，而API文档上又没有说明，就无法直接对应<br>
 * <br>
 * 用{@link JSONAsInteger}标注的布尔字段，序列化时存储为1/0，而不是true/false<br>
 * <p>
 * 和前一个问题类似的是，此类用于处理枚举类字段的序列化和反序列化问题（见{@link JSONEnum}）。<br>
 * 这个类同时处理这两类问题<br>
 */
public class JSONTools {

	/**
	 * Hashtable synchronizes each get and put, but getClassConfig's check and put are separate
	 * calls, so two threads may both build a config for one class; both are built from the same
	 * fields.
	 */
	private static final Hashtable<Class<?>, ClassConfig> sClassMap = new Hashtable<Class<?>, ClassConfig>();

	private static ValueFilter serializerFilter = new ValueFilter() {

		@Override
		public Object process(Object object, String name, Object value) {
			if (value == null) {
				return null;
			}
			// object is the bean that owns the property, so the lookup is by its class; a class
			// with no marked fields stays normal and has every value passed through.
			ClassConfig cc = getClassConfig(object.getClass());
			if (cc.normal) {
				return value;
			}
			JSONEnum jenum = cc.enums.get(name);
			if (jenum != null) {
				int index = ((Enum<?>) value).ordinal();
				// With @JSONEnum({5, 7, 8, 0}) the constant THREE has ordinal 2 and is written as
				// 8; with an empty array it is written as 2.
				return jenum.value().length > 0 ? jenum.value()[index] : index;
			}
			if (cc.asInt.contains(name)) {
				return ((Boolean) value).booleanValue() ? 1 : 0;
			}
			return value;
		}
	};

	public static ParserConfig customEnumParserConfig = new ParserConfig() {
		@Override
		public ObjectDeserializer getDeserializer(Class<?> clazz, Type type) {
			if (clazz.isEnum()) {
				// One deserializer per enum type is created on first use and kept in this config's
				// map, so later lookups reuse it.
				ObjectDeserializer derializer = this.getDerializers().get(type);
				if (derializer == null) {
					derializer = new CustomEnumDeserializer(clazz);
					this.putDeserializer(type, derializer);
				}
				return derializer;
			} else {
				return super.getDeserializer(clazz, type);
			}
		}
	};

	private static ClassConfig processClass(Class<?> clazz) {
		ClassConfig cc = new ClassConfig();
		// getFields sees only public fields, including inherited public ones, so properties
		// exposed solely through getters are not recorded; keys use the @JSONField name when it is
		// non-empty.
		for (Field f : clazz.getFields()) {
			Class<?> fType = f.getType();
			String fieldName = f.getName();
			JSONField jf = f.getAnnotation(JSONField.class);
			if (jf != null && jf.name().length() > 0) {
				fieldName = jf.name();
			}
			if (fType.isEnum()) {
				JSONEnum jenum = fType.getAnnotation(JSONEnum.class);
				if (jenum != null) {
					cc.normal = false;
					cc.enums.put(fieldName, jenum);
					cc.map.put(fieldName, f);
				}
			} else {
				JSONAsInteger asInt = f.getAnnotation(JSONAsInteger.class);
				if (asInt != null) {
					// Boolean.TYPE is primitive boolean, so a Boolean wrapper field with
					// @JSONAsInteger also throws IllegalStateException.
					if (fType.equals(Boolean.TYPE)) {
						cc.normal = false;
						cc.asInt.add(fieldName);
						cc.map.put(fieldName, f);
					} else {
						throw new IllegalStateException("@JSONAsInteger can only be applied on boolean fields! not on "
								+ f.getName());
					}
				}
			}
		}
		return cc;
	}

	private static ClassConfig getClassConfig(Class<?> clazz) {
		ClassConfig cc = sClassMap.get(clazz);
		if (cc == null) {
			cc = processClass(clazz);
			sClassMap.put(clazz, cc);
		}
		return cc;
	}

	public static String toJSONString(Object bean) {
		return JSON.toJSONString(bean, serializerFilter);
	}

	public static <X> X parseObject(String json, Class<X> clazz) {
		return JSON.parseObject(json, clazz, JSONTools.customEnumParserConfig, JSON.DEFAULT_PARSER_FEATURE);
	}

	private static class ClassConfig {
		private boolean normal = true;
		public Map<String, JSONEnum> enums = new HashMap<String, JSONEnum>();
		public List<String> asInt = new ArrayList<String>();
		public Map<String, Field> map = new HashMap<String, Field>();
	}

	public static class CustomEnumDeserializer extends EnumDeserializer {
		private JSONEnum jEnum;
		private Class<?> enumClass;

		@SuppressWarnings("unchecked")
		public CustomEnumDeserializer(Class<?> clazz) {
			super((Class<? extends Enum<?>>) clazz);
			this.enumClass = clazz;
			this.jEnum = clazz.getAnnotation(JSONEnum.class);
		}

		@Override
		public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
			if (jEnum == null) {
				// Enum types without @JSONEnum keep fastjson's default handling.
				return super.deserialze(parser, type, fieldName);
			}
			JSONLexer lexer = parser.getLexer();
			// Accepted inputs are an integer, a numeric string, an empty string or null, and the
			// last two give null. A non-numeric string makes Integer.parseInt throw
			// NumberFormatException, and any other token leads to a JSONException.
			if (lexer.token() == JSONToken.LITERAL_INT) {
				int value = lexer.intValue();
				lexer.nextToken(JSONToken.COMMA);
				return intToEnum(value);
			}

			if (lexer.token() == JSONToken.LITERAL_STRING) {
				String name = lexer.stringVal();
				lexer.nextToken(JSONToken.COMMA);

				if (name.length() == 0) {
					return null;
				}
				int value = Integer.parseInt(name);
				return intToEnum(value);
			}

			if (lexer.token() == JSONToken.NULL) {
				lexer.nextToken(JSONToken.COMMA);
				return null;
			}

			throw new JSONException("parse enum " + enumClass.getName() + " error, value : " + parser.parse());
		}

		@SuppressWarnings("unchecked")
		private <T> T intToEnum(int value) {
			// Reverse lookup takes the first array position holding the value; with {5, 7, 8, 0},
			// 8 maps to index 2, that is THREE. A value with no constant is a parse error.
			if (jEnum.value() != null && jEnum.value().length != 0) {
				boolean find = false;
				for (int i = 0; i < jEnum.value().length; i++) {
					if (value == jEnum.value()[i]) {
						value = i;
						find = true;
						break;
					}
				}
				if (!find) {
					throw new JSONException("parse enum " + enumClass.getName() + " error, value : " + value);
				}
			}
			// Without a mapping array the integer is used directly as the ordinal; one outside the
			// constants' range throws ArrayIndexOutOfBoundsException.
			return (T) enumClass.getEnumConstants()[value];
		}
	}
}
