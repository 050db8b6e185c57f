/*
 * Maps a subclass's fields onto the SharedPreferences file named by the @PreferenceName annotation
 * on its runtime class. save writes, through ReflectUtil, each field declared directly in that
 * class that has a non-empty @JSONField name and no @PreferenceIgnore, then stamps the time. load
 * reads the same fields back into this object and parses the stamp into lastUpdate. getLastUpdate
 * and isUpdatedToday report the value from the latest load, so load must run first;
 * clearLastUpdate only removes the stored stamp.
 */
package com.dralador.common.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.dralador.common.util.DateUtil;
import com.dralador.common.util.Logger;
import com.dralador.common.util.ReflectUtil;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fields annotated with {@link PreferenceIgnore} will be ignored.
 * 
 * @param <T> the concrete entity type returned by {@link #load(Context)}
 */
public class PreferenceEntity<T extends PreferenceEntity> implements Savable {

	@JSONField(deserialize = false, serialize = false)
	private Logger log = new Logger(this.getClass());

	private static final String KEY_UPDATE_TIME = "UPDATE_TIME";

	/**
	 * The 'Z' is quoted, so it is literal text rather than a zone; format and parse both use this
	 * formatter's default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	private static final DateFormat UPDATE_TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");

	@SuppressLint("SimpleDateFormat")
	private static final DateFormat ONE_DAY_FORMATTER = new SimpleDateFormat("yyyyMMdd");

	@JSONField(deserialize = false, serialize = false)
	private Date lastUpdate;

	@JSONField(deserialize = false, serialize = false)
	protected final SharedPreferences getSharedPreference(Context context) {
		// Without @PreferenceName there is no file name, so this throws IllegalStateException
		// instead of picking a default.
		PreferenceName prefName = getClass().getAnnotation(PreferenceName.class);
		if (prefName == null) {
			throw new IllegalStateException(
					"PreferenceEntity class MUST be declared with annotation " + String.valueOf(PreferenceName.class));
		}
		return context.getSharedPreferences(prefName.value(), Context.MODE_PRIVATE);
	}

	@Override
	public boolean save(Context context) {
		SharedPreferences pref = getSharedPreference(context);
		SharedPreferences.Editor editor = pref.edit();
		// getDeclaredFields returns only fields declared by the runtime class, so fields inherited
		// from a parent entity are neither saved nor loaded.
		for (Field field : getClass().getDeclaredFields()) {
			PreferenceIgnore ignore = field.getAnnotation(PreferenceIgnore.class);
			JSONField jfield = field.getAnnotation(JSONField.class);
			String name;
			if (jfield != null && !TextUtils.isEmpty(jfield.name()) && ignore == null) {
				name = jfield.name();
			} else {
				continue;
			}
			try {
				// A field that fails is logged and skipped; the remaining fields and the timestamp
				// are still written.
				ReflectUtil.writeField(this, field, editor, name);
			} catch (IllegalAccessException e) {
				log.e("Error writing field: " + field, e);
			}
		}
		// The timestamp is written on every save with minute precision, so seconds are dropped.
		// The formatter is shared by every entity, so each use holds it.
		synchronized (UPDATE_TIME_FORMATTER) {
			editor.putString(KEY_UPDATE_TIME, UPDATE_TIME_FORMATTER.format(new Date()));
		}
		// commit writes synchronously, and its result is what save returns.
		return editor.commit();
	}

	@SuppressWarnings("unchecked")
	public T load(Context context) {
		SharedPreferences pref = getSharedPreference(context);
		for (Field field : getClass().getDeclaredFields()) {
			JSONField jfield = field.getAnnotation(JSONField.class);
			PreferenceIgnore ignore = field.getAnnotation(PreferenceIgnore.class);
			String name;
			if (jfield != null && !TextUtils.isEmpty(jfield.name()) && ignore == null) {
				name = jfield.name();
			} else {
				continue;
			}
			try {
				ReflectUtil.readField(this, field, pref, name);
			} catch (IllegalAccessException e) {
				log.e("Error reading field: " + field, e);
			}
		}
		// A missing or unparseable stamp makes parsing fail, and the catch turns that into a null
		// lastUpdate.
		String updateTimeStr = pref.getString(KEY_UPDATE_TIME, null);
		try {
			synchronized (UPDATE_TIME_FORMATTER) {
				this.lastUpdate = UPDATE_TIME_FORMATTER.parse(updateTimeStr);
			}
		} catch (Exception e) {
			this.lastUpdate = null;
		}
		return (T) this;
	}

	@JSONField(deserialize = false, serialize = false)
	public Date getLastUpdate() {
		return lastUpdate;
	}

	@SuppressLint("CommitPrefEdits")
	@JSONField(deserialize = false, serialize = false)
	public void clearLastUpdate(Context context) {
		SharedPreferences pref = getSharedPreference(context);
		// The field lastUpdate keeps its value until the next load.
		pref.edit().remove(KEY_UPDATE_TIME).commit();
	}

	@JSONField(deserialize = false, serialize = false)
	public boolean isUpdatedToday() {
		// Uses the stamp read by the latest load, not the stored one, and leaves its handling,
		// including null, to DateUtil.beforeToday.
		return !DateUtil.beforeToday(getLastUpdate());
	}
}
