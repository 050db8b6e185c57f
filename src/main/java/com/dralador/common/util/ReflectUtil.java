/*
 * Copies values between object fields, found by reflection, and Android stores: setField fills a
 * field from a Cursor column, writeField saves a field into a SharedPreferences.Editor, and the
 * two readField overloads load it back. Each method branches on the field's declared type and
 * throws for any type it has no branch for. A FieldFormat is built from a field and a format
 * string, and tells setField and the string-based readField to parse dates, read booleans as
 * integers or decode JSON. Enum columns go through getEnumConstFromInt, which requires a @JSONEnum
 * annotation on the enum.
 */
package com.dralador.common.util;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.dralador.common.json.JSONEnum;
import com.dralador.common.json.JSONTools;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("rawtypes")
public class ReflectUtil {

	/**
	 * Joins String[] elements in writeField and splits them in readField, so an element that
	 * itself contains a comma reads back as two elements.
	 */
	private static final String STRING_ARRAY_SEPARATOR = ",";
	/**
	 * Settings derived from a format string for one field; both flags match case-insensitively,
	 * e.g. "INTEGER" sets useInteger, and any other string leaves both false.
	 */
	public static class FieldFormat {
		
		/**
		 * Null for any field that is not a Date; setField then reads the column as epoch
		 * milliseconds instead of parsing text.
		 */
		public final SimpleDateFormat dateFormat;
		public final boolean useInteger;
		public final boolean useJson;
		
		public FieldFormat(Field field, String format) {
			this.dateFormat = (field.getType() == Date.class) ? 
					new SimpleDateFormat(format) :
					null;
			this.useInteger = "integer".equalsIgnoreCase(format);
			this.useJson = "json".equalsIgnoreCase(format);
		}
	}

	/**
	 * Maps an integer to an enum constant, using the @JSONEnum values if given,
	 * otherwise the ordinal. Returns null if no value matches.
	 * @throws IllegalStateException if the enum class has no @JSONEnum annotation
	 */
	public static Object getEnumConstFromInt(
			Class<?> clz, int ordinal) {
		// The annotation is required even when it lists no values and only the ordinal would be
		// used.
		JSONEnum annotation = clz.getAnnotation(JSONEnum.class);
		if(annotation == null) {
			throw new IllegalStateException("Field <"+clz+"> is enum, must be decoreated by @JSONEnum annotation!");
		}
		
		Object[] constants = clz.getEnumConstants();
		// With an empty value list the integer is the constant's index, so a value outside
		// 0..count-1 throws ArrayIndexOutOfBoundsException rather than returning null.
		if(annotation.value().length == 0) {
			return constants[ordinal];
		} else {
			// The position of the matching value picks the constant: with values {10, 20}, input
			// 20 matches at index 1 and returns the second constant; if a value is listed twice,
			// the first match wins.
			for (int i = 0; i < annotation.value().length; ++i) {
				if (annotation.value()[i] == ordinal) {
					return constants[i];
				}
			}
		}
		
		// No listed value matched; setField turns this null into an IllegalStateException.
		return null;
	}

	public static void setField(
			Object inst, Field field, Cursor c, String columnName, 
			FieldFormat fmt) 
		throws IllegalAccessException, ParseException, IllegalStateException {
		// A missing column leaves the field's current value untouched instead of failing.
		final int colIdx = c.getColumnIndex(columnName);
		if(colIdx < 0) {
			return;
		}
		Class<?> type = field.getType();
		if(type.isEnum()) {
			// Enum columns are stored as integers and mapped back through getEnumConstFromInt.
			int ordinal = c.getInt(colIdx);
			Object value = getEnumConstFromInt(type, ordinal); 
			if(value == null) {
				throw new IllegalStateException("Integer value "+ordinal+" can not be translated into enum value of "+type);
			}
			field.set(inst, value);
		} else if(type == Date.class) {
			if(fmt == null || fmt.dateFormat == null) {
				// Without a date pattern the column holds milliseconds since the epoch.
				field.set(inst, new Date(c.getLong(colIdx)));
			} else {
				String dateString = c.getString(colIdx);
				// A string that does not match the pattern throws ParseException out of setField.
				Date dateValue = fmt.dateFormat.parse(dateString);
				field.set(inst, dateValue);
			}
		} else if(type == boolean.class) { 
			// Any non-zero integer counts as true, e.g. 2 gives true and 0 gives false.
			field.setBoolean(inst, c.getInt(colIdx) != 0 ? true : false);
		} else if(type == Boolean.class) { 
			field.set(inst, c.getInt(colIdx) != 0 ? true : false);
		} else if(type == byte.class) { 
			// The narrowing cast keeps only the low 8 bits: 300 becomes 44.
			field.setByte(inst, (byte)c.getInt(colIdx));
		} else if(type == Byte.class) { 
			field.set(inst, (byte)c.getInt(colIdx));
		} else if(type == short.class) {
			field.setShort(inst, c.getShort(colIdx));
		} else if(type == Short.class) {
			field.set(inst, c.getShort(colIdx));
		} else if(type == int.class) {
			field.setInt(inst, c.getInt(colIdx));
		} else if(type == Integer.class) {
			field.set(inst, c.getInt(colIdx));
		} else if(type == char.class) {
			// The integer is taken as a UTF-16 code unit, so 65 gives 'A'.
			field.setChar(inst, (char)c.getInt(colIdx));
		} else if(type == Character.class) {
			field.set(inst, (char)c.getInt(colIdx));
		} else if(type == long.class) {
			field.setLong(inst, c.getLong(colIdx));
		} else if(type == Long.class) {
			field.set(inst, c.getLong(colIdx));
		} else if(type == float.class) {
			field.setFloat(inst, c.getFloat(colIdx));
		} else if(type == Float.class) {
			field.set(inst, c.getFloat(colIdx));
		} else if(type == double.class) {
			field.setDouble(inst, c.getDouble(colIdx));
		} else if(type == Double.class) {
			field.set(inst, c.getDouble(colIdx));
		} else if(type == String.class) {
			field.set(inst, c.getString(colIdx));
		} else {
			throw new IllegalStateException("Don't know how to handle: <"+type+">");
		}		
	}
	
	/**
	 * Only primitives, String and String[] are handled; boxed types such as Integer reach the
	 * final branch and throw UnsupportedOperationException.
	 */
	public static void writeField(
			Object inst, Field field, SharedPreferences.Editor editor, String key) 
		throws IllegalAccessException, IllegalStateException {
		Class<?> type = field.getType();
		if(type == String[].class) {
			// A null array is stored as "null", which readField turns back into null.
			if(field.get(inst) == null) {
				editor.putString(key, "null");
				return;
			}
			// Starts with a separator and appends one after each element, then drops the leading
			// one: {"a","b"} becomes ",a,b," then "a,b,", and String.split drops the trailing
			// empty piece, so readField gets ["a","b"] back.
			StringBuilder sb=new StringBuilder(STRING_ARRAY_SEPARATOR);
			for(String str : (String[])field.get(inst)){
				sb.append(str).append(STRING_ARRAY_SEPARATOR);
			}
			String result=sb.toString();
			editor.putString(key, result.substring(STRING_ARRAY_SEPARATOR.length()));
		}
		else if(type == boolean.class) {
			editor.putBoolean(key, field.getBoolean(inst));
		} else if(type == byte.class) {
			// byte, short and char have no SharedPreferences putter of their own, so they are
			// widened and stored as int.
			editor.putInt(key, field.getByte(inst));
		} else if(type == short.class) {
			editor.putInt(key, field.getShort(inst));
		} else if(type == int.class) {
			editor.putInt(key, field.getInt(inst));
		} else if(type == char.class) {
			editor.putInt(key, field.getChar(inst));
		} else if(type == long.class) {
			editor.putLong(key, field.getLong(inst));
		} else if(type == float.class || type == double.class) {
			// Float and double fields are both stored as float; getDouble widens a float field,
			// while a double field loses any precision beyond float.
			editor.putFloat(key, (float) field.getDouble(inst));
		} else if(type == String.class) {
			Object value = field.get(inst);
			editor.putString(key, value == null ? null : value.toString());
		} else {
			throw new UnsupportedOperationException(
					"Unsupported field type \""+type+"\" for PreferenceEntity");				
		}
	}
	
	/**
	 * Reads every type from a string preference; a missing key leaves the field as it is. The JSON
	 * format is checked first, then integer booleans, then the field's own type.
	 */
	public static void readField(
			Object inst, Field field, SharedPreferences prefs, String key,
			FieldFormat fmt) 
		throws IllegalAccessException, IllegalStateException {
		Class<?> type = field.getType();
		final String value = prefs.getString(key, null);
		if(value == null) {
			return;
		} 
		if(fmt != null && fmt.useJson) {
			// JSON decoding covers any field type, including those with no branch below.
			field.set(inst, JSONTools.parseObject(value, type));
		}  else if(fmt != null && fmt.useInteger && type == boolean.class) {
			// With the integer format, "0" gives false and any other number true; text that is not
			// a number throws NumberFormatException.
			field.setBoolean(inst, Integer.parseInt(value) != 0);
		} else if(type == String[].class) {
			field.set(inst, value.split(STRING_ARRAY_SEPARATOR));
		} else if(type == boolean.class) {
			// Only "true", in any letter case, yields true; every other string yields false.
			field.setBoolean(inst, Boolean.parseBoolean(value));
		} else if(type == byte.class) {
			field.setByte(inst, (byte)Integer.parseInt(value));
		} else if(type == short.class) {
			// The value is parsed as int and then narrowed, so "70000" becomes 4464.
			field.setShort(inst, (short)Integer.parseInt(value));
		} else if(type == int.class) {
			field.setInt(inst, Integer.parseInt(value));
		} else if(type == char.class) {
			field.setChar(inst, (char)Integer.parseInt(value));
		} else if(type == long.class) {
			field.setLong(inst, Long.parseLong(value));
		} else if(type == float.class || type == double.class) {
			// setFloat on a double field widens the float, so both types accept the same stored
			// text.
			field.setFloat(inst, Float.parseFloat(value));
		} else if(type == String.class) {
			field.set(inst, value);
		} else {
			throw new IllegalStateException(
					"Unsupported field type \""+type+"\" for PreferenceEntity");				
		}
	}
	
	/**
	 * Counterpart of writeField, reading each type with its typed getter. A missing key sets the
	 * field to false, 0 or null rather than leaving it unchanged.
	 */
	public static void readField(
			Object inst, Field field, SharedPreferences prefs, String key) 
		throws IllegalAccessException, IllegalStateException {
		Class<?> type = field.getType();
		if(type == String[].class) {
			// The "null" default makes a missing key and a stored null array both end as null.
			final String value = prefs.getString(key, "null");
			if("null".equalsIgnoreCase(value)) {
				field.set(inst, null);
			} else {
				field.set(inst, value.split(STRING_ARRAY_SEPARATOR));
			}
		} else if(type == boolean.class) {
			field.setBoolean(inst, prefs.getBoolean(key, false));
		} else if(type == byte.class) {
			field.setByte(inst, (byte)prefs.getInt(key, 0));
		} else if(type == short.class) {
			field.setShort(inst, (short)prefs.getInt(key, 0));
		} else if(type == int.class) {
			field.setInt(inst, prefs.getInt(key, 0));
		} else if(type == char.class) {
			field.setChar(inst, (char)prefs.getInt(key, 0));
		} else if(type == long.class) {
			field.setLong(inst, prefs.getLong(key, 0L));
		} else if(type == float.class || type == double.class) {
			// Matches writeField, which saved both float and double fields with putFloat.
			field.setFloat(inst, prefs.getFloat(key, 0.f));
		} else if(type == String.class) {
			field.set(inst, prefs.getString(key, null));
		} else {
			throw new IllegalStateException(
					"Unsupported field type \""+type+"\" for PreferenceEntity");				
		}
	}
}
